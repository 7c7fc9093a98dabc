/*
 * Models a response listing goods as DataBean items, each a flat record of string fields covering
 * the product, its prices and sales, a distance, and trader contact and order values. No class
 * here implements Serializable, and every value is passed through as given.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class TJ_Goods_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String pro_pic;
        private String pro_title;
        private String pro_des;
        /**
         * A string, so sorting items by distance means parsing it first; a missing or non-numeric
         * value has to be handled by the caller.
         */
        private String distance;
        private String total_sales_num;
        private String dis_title;
        /**
         * pro_price and dis_price are independent strings; any difference between them must be
         * computed by parsing both, since no field holds it.
         */
        private String pro_price;
        private String dis_price;
        /**
         * Trader values sit in each item as plain strings; no field here refers to a
         * TJ_Trader_Bean entry.
         */
        private String trader_phone;
        private String trader_order;
        /**
         * pro_cid and pro_id are separate strings, kept as given, with no check for duplicates
         * across the list.
         */
        private String pro_cid;
        private String pro_id;

        public String getPro_pic() {
            return pro_pic;
        }

        public void setPro_pic(String pro_pic) {
            this.pro_pic = pro_pic;
        }

        public String getPro_title() {
            return pro_title;
        }

        public void setPro_title(String pro_title) {
            this.pro_title = pro_title;
        }

        public String getPro_des() {
            return pro_des;
        }

        public void setPro_des(String pro_des) {
            this.pro_des = pro_des;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getTotal_sales_num() {
            return total_sales_num;
        }

        public void setTotal_sales_num(String total_sales_num) {
            this.total_sales_num = total_sales_num;
        }

        public String getDis_title() {
            return dis_title;
        }

        public void setDis_title(String dis_title) {
            this.dis_title = dis_title;
        }

        public String getPro_price() {
            return pro_price;
        }

        public void setPro_price(String pro_price) {
            this.pro_price = pro_price;
        }

        public String getDis_price() {
            return dis_price;
        }

        public void setDis_price(String dis_price) {
            this.dis_price = dis_price;
        }

        public String getTrader_phone() {
            return trader_phone;
        }

        public void setTrader_phone(String trader_phone) {
            this.trader_phone = trader_phone;
        }

        public String getTrader_order() {
            return trader_order;
        }

        public void setTrader_order(String trader_order) {
            this.trader_order = trader_order;
        }

        public String getPro_cid() {
            return pro_cid;
        }

        public void setPro_cid(String pro_cid) {
            this.pro_cid = pro_cid;
        }

        public String getPro_id() {
            return pro_id;
        }

        public void setPro_id(String pro_id) {
            this.pro_id = pro_id;
        }
    }
}
