/*
 * Wraps a list of entries two levels deep, reached through getData().getData(). Each entry has
 * pic, title, price, create_at, order_sn, username and order_status as strings, plus spacs as a
 * plain Object. Getters return exactly what setters stored. Nothing is converted, so every reader
 * parses or casts on its own.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Shop_OrderBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String pic;
            private String title;
            private String price;
            /**
             * create_at is text, so sorting by it compares characters rather than times unless the
             * caller parses it first.
             */
            private String create_at;
            private String order_sn;
            private String username;
            /**
             * order_status is a free string, and this class defines no set of allowed values.
             */
            private String order_status;
            /**
             * Declared as Object, so it holds whatever value was set. Readers must check the
             * runtime type before casting, because a wrong cast throws ClassCastException.
             */
            private Object spacs;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public Object getSpacs() {
                return spacs;
            }

            public void setSpacs(Object spacs) {
                this.spacs = spacs;
            }
        }
    }
}
