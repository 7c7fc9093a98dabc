/*
 * Holds a list of entries, each with id, order_status, title, totalPrice, totalNum, create_at and
 * a list of good_pic strings. The outer class only wraps the list, and getData() returns null
 * until setData runs. Totals and status are text, so any arithmetic must parse them, and nothing
 * here checks that totalNum matches the size of good_pic.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class SJ_Order_StatusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * order_status is free text with no fixed set of values enforced here, so code that
         * branches on it must compare strings and handle null.
         */
        private String order_status;
        private String title;
        private String totalPrice;
        private String totalNum;
        private List<String> good_pic;
        private String create_at;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public List<String> getGood_pic() {
            return good_pic;
        }

        public void setGood_pic(List<String> good_pic) {
            this.good_pic = good_pic;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }
    }
}
