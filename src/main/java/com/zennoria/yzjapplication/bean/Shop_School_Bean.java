/*
 * Holds a list of groups, each with a name, an id and a list of ListBean entries. Each entry
 * carries text for type, url, pic, title, dsc, create_at, progress, cate_name, read, is_read,
 * vodie_time, id and vid. Unlike the wrapped beans, the outer data is a list directly, so access
 * goes through getData() and then getList(). Only the group and entry classes are Serializable, so
 * the outer object cannot be written as a whole.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Shop_School_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable along with its ListBean list, so a group and all its entries can be written
     * together as long as the runtime list is serializable too.
     */
    public static class DataBean implements Serializable {
        /**
         * Null until setList runs. The getter returns the live list, so changes made through it
         * alter the group.
         */
        private List<ListBean> list;
        private String name;
        private String id;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Every field is a String, so is_read, progress and vodie_time stay as text until a caller
         * parses them. A null value means the field was never set.
         */
        public static class ListBean implements Serializable {
            /**
             * is_read and read are two independent fields, so setting one does not change the
             * other.
             */
            private String is_read;
            private String type;
            private String url;
            private String pic;
            private String title;
            private String dsc;
            private String create_at;
            private String progress;
            private String cate_name;
            private String read;
            private String vodie_time;
            /**
             * The entry id and vid are separate strings. Group ids live on DataBean, and nothing
             * here checks for the same id text at both levels.
             */
            private String id;
            private String vid;

            public String getIs_read() {
                return is_read;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDsc() {
                return dsc;
            }

            public void setDsc(String dsc) {
                this.dsc = dsc;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public String getRead() {
                return read;
            }

            public void setRead(String read) {
                this.read = read;
            }

            public String getVodie_time() {
                return vodie_time;
            }

            public void setVodie_time(String vodie_time) {
                this.vodie_time = vodie_time;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }
        }
    }
}
