/*
 * Describes one order record of goods: serial and id, quantity, total and cash price strings,
 * pictures, title, a goods_arr string, an order count and three status or payment strings. The
 * outer class declares no fields or accessors, so an instance of it carries nothing; the data
 * lives only in the static nested DataBean, which can be created on its own.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Material_Order_Bean {

    /**
     * Every field stays null until its setter runs; the accessors do no validation, trimming or
     * conversion, so empty or malformed strings pass through unchanged.
     */
    public static class DataBean {
        private String order_sn;
        private String goods_num;
        private String all_price;
        /**
         * The picture list is kept by reference: the getter returns the same list the setter
         * received.
         */
        private List<String> goods_pic;
        private String goods_title;
        private String goods_arr;
        private String cash_price;
        private String order_num;
        /**
         * Both statuses and pay_content are free strings; nothing here limits them to a fixed set
         * of values, so callers comparing them must match the exact text.
         */
        private String pay_status;
        private String order_status;
        private String pay_content;
        private String id;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getAll_price() {
            return all_price;
        }

        public void setAll_price(String all_price) {
            this.all_price = all_price;
        }

        public List<String> getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(List<String> goods_pic) {
            this.goods_pic = goods_pic;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_arr() {
            return goods_arr;
        }

        public void setGoods_arr(String goods_arr) {
            this.goods_arr = goods_arr;
        }

        public String getCash_price() {
            return cash_price;
        }

        public void setCash_price(String cash_price) {
            this.cash_price = cash_price;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getPay_content() {
            return pay_content;
        }

        public void setPay_content(String pay_content) {
            this.pay_content = pay_content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
