/*
 * Wraps a response code and a list of records, each carrying a title, name, level_id, four icon
 * strings and two nested lists: info items pairing a desc with an icon, and list items holding a
 * content string. Every type here only stores values, and none of them implements Serializable.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Up_MsgBean {
    /**
     * An int, so it reads 0 when never set; callers testing for a particular code cannot tell an
     * unset code from a real 0.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private List<InfoBean> info;
        /**
         * info and list are separate lists with no link between their sizes or positions, and each
         * may be null independently of the other.
         */
        private List<ListBean> list;
        private String name;
        private String level_id;
        /**
         * big_icon, small_icon, t_b_icon and t_s_icon are four independent strings; nothing here
         * picks one over another, so that choice lies with the code that reads them.
         */
        private String big_icon;
        private String small_icon;
        private String t_b_icon;
        private String t_s_icon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public String getBig_icon() {
            return big_icon;
        }

        public void setBig_icon(String big_icon) {
            this.big_icon = big_icon;
        }

        public String getSmall_icon() {
            return small_icon;
        }

        public void setSmall_icon(String small_icon) {
            this.small_icon = small_icon;
        }

        public String getT_b_icon() {
            return t_b_icon;
        }

        public void setT_b_icon(String t_b_icon) {
            this.t_b_icon = t_b_icon;
        }

        public String getT_s_icon() {
            return t_s_icon;
        }

        public void setT_s_icon(String t_s_icon) {
            this.t_s_icon = t_s_icon;
        }

        public static class ListBean {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Each entry pairs a desc with an icon string, and either may be null.
         */
        public static class InfoBean {
            private String desc;
            private String icon;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
