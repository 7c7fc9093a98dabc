/*
 * Wraps one record that combines location lists, level and progress text, an idcard string, a
 * title and header, and two lists of nested entries: info items with desc, icon, tag, isProfit and
 * content, and list items with type_name, type_con, progress, type, an int status and a url. The
 * classes only store values, and every getter returns exactly the object its setter was given. The
 * outer wrapper is not Serializable, but the record and both nested types are, so the record can
 * be serialized on its own.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Up_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization writes the whole object graph, so every field here must hold Serializable
     * objects at runtime; that is why ListBean and InfoBean also implement Serializable, and a
     * list element of any other type would fail with NotSerializableException. No serialVersionUID
     * is declared, so the JVM derives one from the class shape, and adding or removing fields
     * makes earlier serialized copies unreadable.
     */
    public static class DataBean implements Serializable {
        /**
         * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
         */
        private ArrayList<String> provinceList;
        /**
         * The inner lists are typed only as List, so whatever implementation is stored there must
         * itself be Serializable for the record to serialize; nothing here ties the number of
         * inner lists to the size of provinceList.
         */
        private ArrayList<List<String>> cityList;
        private String level_id;
        private String agentarea;
        private String total_progress;
        private String idcard;
        private String title;
        private List<InfoBean> info;
        private List<ListBean> list;
        private String header;

        public ArrayList<String> getProvinceList() {
            return provinceList;
        }

        public void setProvinceList(ArrayList<String> provinceList) {
            this.provinceList = provinceList;
        }

        public ArrayList<List<String>> getCityList() {
            return cityList;
        }

        public void setCityList(ArrayList<List<String>> cityList) {
            this.cityList = cityList;
        }

        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public String getAgentarea() {
            return agentarea;
        }

        public void setAgentarea(String agentarea) {
            this.agentarea = agentarea;
        }

        public String getTotal_progress() {
            return total_progress;
        }

        public void setTotal_progress(String total_progress) {
            this.total_progress = total_progress;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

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

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public static class ListBean implements Serializable {
            private String type_name;
            private String type_con;
            private String progress;
            private String type;
            /**
             * The only int field here, it reads 0 when never set, so a missing status cannot be
             * told apart from a status of 0.
             */
            private int status;
            private String url;

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getType_con() {
                return type_con;
            }

            public void setType_con(String type_con) {
                this.type_con = type_con;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class InfoBean implements Serializable {
            private String desc;
            private String icon;
            private String tag;
            private String isProfit;
            private String content;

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

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getIsProfit() {
                return isProfit;
            }

            public void setIsProfit(String isProfit) {
                this.isProfit = isProfit;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
