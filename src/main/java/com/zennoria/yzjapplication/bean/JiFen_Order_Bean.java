/*
 * Wraps a list of order rows two levels deep: the outer class holds a DataBeanX, whose data field
 * holds the DataBean list. Each row carries a list of picture strings plus nine string fields:
 * order number, short title, score, username, creation time, memo, order status, shipping status
 * and goods attributes. Nothing converts or checks these values, so each one reads back exactly as
 * it was set, or null.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class JiFen_Order_Bean {
    /**
     * Reaching a row takes getData().getData().get(i), and either getData call returns null when
     * its level was never filled.
     */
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
            /**
             * Goods_pic is the only list in a row and can be null or empty, so code that shows the
             * first picture must check both before calling get(0).
             */
            private List<String> goods_pic;
            private String order_sn;
            private String short_title;
            /**
             * Score is text, so summing or comparing scores requires parsing it to a number first.
             */
            private String score;
            private String username;
            private String create_at;
            private String memo;
            /**
             * Order_status and shipping_status are kept separately as strings, and this class
             * defines no fixed set of values for them.
             */
            private String order_status;
            private String shipping_status;
            private String goods_attr;

            public List<String> getGoods_pic() {
                return goods_pic;
            }

            public void setGoods_pic(List<String> goods_pic) {
                this.goods_pic = goods_pic;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getShort_title() {
                return short_title;
            }

            public void setShort_title(String short_title) {
                this.short_title = short_title;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getShipping_status() {
                return shipping_status;
            }

            public void setShipping_status(String shipping_status) {
                this.shipping_status = shipping_status;
            }

            public String getGoods_attr() {
                return goods_attr;
            }

            public void setGoods_attr(String goods_attr) {
                this.goods_attr = goods_attr;
            }
        }
    }
}
