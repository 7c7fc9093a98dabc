/*
 * Holds a list of goods records as plain mutable state. The outer object carries only the list,
 * and each element gathers one good's text fields, two string lists and two nested info objects.
 * Every getter hands back the stored reference and every setter replaces it, with no copying,
 * checks or defaults, so any field never set reads as null. Only the element type implements
 * Serializable; the outer holder does not.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Show_Goods_Bean {
    /**
     * Null until setData is called. The getter returns this same list instance, so a caller that
     * adds to or removes from it changes what this object holds.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Marked Serializable so that a single element can be serialized without its holder. Java
     * serialization then also writes every non-null field, so each list instance and nested object
     * assigned here must itself be serializable at run time.
     */
    public static class DataBean implements Serializable {
        /**
         * Image list that may be null or empty; nothing here guards index access, so a caller
         * reading the first entry must check size first.
         */
        private List<String> goods_pic;
        private String goods_title;
        private String short_title;
        /**
         * All price fields in this element are stored as text. Nothing in this class parses or
         * compares them, so a caller that sums or orders prices must convert each one and handle
         * null or malformed strings itself.
         */
        private String bargain_price;
        private String org_price;
        private String price;
        /**
         * A count kept as a string, like the prices, so numeric use needs parsing too.
         */
        private String sales_num;
        private String pre_com;
        private String id;
        private String snatch_price;
        private String trader_nickname;
        private String trader_address;
        private String servicePhone;
        private String ship_type;
        /**
         * trader_lat and trader_lnt are kept as separate strings; a caller needing numbers must
         * parse both and treat them as a pair.
         */
        private String trader_lat;
        private String trader_lnt;
        private String goods_sn;
        private String cat_name;
        private String cat_id;
        private String level_tip;
        /**
         * Snatch_Info_Bean implements Serializable, as do its nested types, so a value set here
         * does not stop this element from being serialized.
         */
        private Snatch_Info_Bean snatch_info;
        /**
         * Second string list, independent of goods_pic; null when unset and stored by reference
         * like the rest.
         */
        private List<String> detail;
        /**
         * Serializing the element also serializes this value when it is set, so the assigned
         * object must be serializable at run time; a null value is written without trouble.
         */
        private Bargain_Info_Bean bargain_info;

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

        public String getShort_title() {
            return short_title;
        }

        public void setShort_title(String short_title) {
            this.short_title = short_title;
        }

        public String getBargain_price() {
            return bargain_price;
        }

        public void setBargain_price(String bargain_price) {
            this.bargain_price = bargain_price;
        }

        public String getOrg_price() {
            return org_price;
        }

        public void setOrg_price(String org_price) {
            this.org_price = org_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSales_num() {
            return sales_num;
        }

        public void setSales_num(String sales_num) {
            this.sales_num = sales_num;
        }

        public String getPre_com() {
            return pre_com;
        }

        public void setPre_com(String pre_com) {
            this.pre_com = pre_com;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSnatch_price() {
            return snatch_price;
        }

        public void setSnatch_price(String snatch_price) {
            this.snatch_price = snatch_price;
        }

        public String getTrader_nickname() {
            return trader_nickname;
        }

        public void setTrader_nickname(String trader_nickname) {
            this.trader_nickname = trader_nickname;
        }

        public String getTrader_address() {
            return trader_address;
        }

        public void setTrader_address(String trader_address) {
            this.trader_address = trader_address;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public String getShip_type() {
            return ship_type;
        }

        public void setShip_type(String ship_type) {
            this.ship_type = ship_type;
        }

        public String getTrader_lat() {
            return trader_lat;
        }

        public void setTrader_lat(String trader_lat) {
            this.trader_lat = trader_lat;
        }

        public String getTrader_lnt() {
            return trader_lnt;
        }

        public void setTrader_lnt(String trader_lnt) {
            this.trader_lnt = trader_lnt;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getLevel_tip() {
            return level_tip;
        }

        public void setLevel_tip(String level_tip) {
            this.level_tip = level_tip;
        }

        public Snatch_Info_Bean getSnatch_info() {
            return snatch_info;
        }

        public void setSnatch_info(Snatch_Info_Bean snatch_info) {
            this.snatch_info = snatch_info;
        }

        public List<String> getDetail() {
            return detail;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }

        public Bargain_Info_Bean getBargain_info() {
            return bargain_info;
        }

        public void setBargain_info(Bargain_Info_Bean bargain_info) {
            this.bargain_info = bargain_info;
        }
    }
}
