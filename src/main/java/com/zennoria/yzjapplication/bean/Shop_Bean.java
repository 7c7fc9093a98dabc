/*
 * Wraps a list of entries two levels deep. The outer object holds one DataBeanX, which holds the
 * list of DataBean entries with phone, order, avatar, name and hot strings. Reaching an entry
 * takes getData().getData(), and either level may be null until its setter runs.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Shop_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The middle layer. Its own data field is the entry list, so the outer and middle getData
     * methods return different types.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * All five fields are kept as text exactly as set. None is parsed or checked here.
             */
            private String phone;
            private String order;
            private String avatar;
            private String name;
            private String hot;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }
        }
    }
}
