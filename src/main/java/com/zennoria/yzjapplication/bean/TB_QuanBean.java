/*
 * Models a response whose DataBean holds two flat lists, hot and news, and a grouped list of
 * ListBeanX entries that each nest their own list of HotBean items. The same HotBean type serves
 * all three places. HotBean and ListBeanX implement Serializable, so a group can be serialized
 * with its items, while the outer two layers cannot.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class TB_QuanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<HotBean> hot;
        /**
         * Shares the HotBean element type with hot, so code written for one list takes the other
         * unchanged.
         */
        private List<HotBean> news;
        private List<ListBeanX> list;

        public List<HotBean> getHot() {
            return hot;
        }

        public void setHot(List<HotBean> hot) {
            this.hot = hot;
        }

        public List<HotBean> getNews() {
            return news;
        }

        public void setNews(List<HotBean> news) {
            this.news = news;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public static class HotBean implements Serializable {
            /**
             * A string here, unlike the int ctype in SuperSearch_Bean, so comparisons use equals
             * rather than ==.
             */
            private String ctype;
            private String id;
            /**
             * A plain string; nothing in this class links it to a ListBeanX id or checks that such
             * a parent exists.
             */
            private String parent_id;
            private String image;
            private String name;
            private String des;

            public String getCtype() {
                return ctype;
            }

            public void setCtype(String ctype) {
                this.ctype = ctype;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }
        }

        /**
         * Serializing a group also writes its list of HotBean items, which works because HotBean
         * is serializable, provided the List implementation holding them is serializable as well.
         */
        public static class ListBeanX implements Serializable {
            private String id;
            private String name;
            private List<HotBean> list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<HotBean> getList() {
                return list;
            }

            public void setList(List<HotBean> list) {
                this.list = list;
            }
        }
    }
}
