/*
 * Describes items in detail. The outer object holds a list of DataBean records, each carrying text
 * for pictures, title, several money values, trader phone and order, address and lat/lnt, plus
 * lists for task entries, specs, extra pictures and buy_limit. Everything is plain storage:
 * getters return the stored references and setters replace them, so nothing is computed, copied or
 * validated. Only DataBean is Serializable, so a single record can be written on its own but the
 * outer list wrapper cannot.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Shop_DetailBean {
    /**
     * Null until setData is called, so callers that iterate it must check for null first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Java serialization of a record also writes its list fields. It therefore succeeds only when
     * the runtime List implementations and their elements, TaskData and Goods_Specs included, are
     * serializable. No serialVersionUID is declared, so the default one is derived from the class
     * shape, and adding or removing fields stops instances written before the change from reading
     * back.
     */
    public static class DataBean implements Serializable {
        private String pic;
        private String title;
        /**
         * Money-like values here are Strings. Any arithmetic or comparison needs parsing by the
         * caller, and an absent value stays null rather than zero.
         */
        private String money;
        private String shopmoney;
        private String sell;
        private String distance;
        private String detail;
        /**
         * goods_sn is kept as text, so leading zeros or letters survive unchanged.
         */
        private String goods_sn;
        private String cate_name;
        private String trader_name;
        private String limit;
        private String totle;
        private String status;
        /**
         * Reuses the TaskData type nested in Exchange_Goods_Bean rather than a type of its own, so
         * changing that class changes the shape of this record too.
         */
        private List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> task;
        private List<Goods_Specs> specs;
        private List<String> goods_pic;
        private String address;
        /**
         * lat and lnt are text, so any code that needs numbers must parse them and handle null or
         * non-numeric input itself.
         */
        private String lat;
        private String lnt;
        private String trader_phone;
        private String trader_order;
        private List<String> buy_limit;
        private String price;
        /**
         * shopmoneyRate is stored independently of shopmoney. Nothing here derives one from the
         * other.
         */
        private String shopmoneyRate;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getShopmoney() {
            return shopmoney;
        }

        public void setShopmoney(String shopmoney) {
            this.shopmoney = shopmoney;
        }

        public String getSell() {
            return sell;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getTrader_name() {
            return trader_name;
        }

        public void setTrader_name(String trader_name) {
            this.trader_name = trader_name;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getTotle() {
            return totle;
        }

        public void setTotle(String totle) {
            this.totle = totle;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns the live list, so adding to it or clearing it changes this record. The same
         * holds for the specs, goods_pic and buy_limit getters.
         */
        public List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> getTask() {
            return task;
        }

        public void setTask(List<Exchange_Goods_Bean.DataBeanX.DataBean.TaskData> task) {
            this.task = task;
        }

        public List<Goods_Specs> getSpecs() {
            return specs;
        }

        public void setSpecs(List<Goods_Specs> specs) {
            this.specs = specs;
        }

        public List<String> getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(List<String> goods_pic) {
            this.goods_pic = goods_pic;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLnt() {
            return lnt;
        }

        public void setLnt(String lnt) {
            this.lnt = lnt;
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

        public List<String> getBuy_limit() {
            return buy_limit;
        }

        public void setBuy_limit(List<String> buy_limit) {
            this.buy_limit = buy_limit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getShopmoneyRate() {
            return shopmoneyRate;
        }

        public void setShopmoneyRate(String shopmoneyRate) {
            this.shopmoneyRate = shopmoneyRate;
        }
    }
}
