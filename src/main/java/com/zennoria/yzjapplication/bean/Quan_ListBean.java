/*
 * Holds a list response: an outer wrapper with success, code and msg, and data as a List of
 * DataBean items rather than a single object. Each DataBean is a flat record of goods id, name,
 * picture, category, price, count, type, expiry, note, sell-status, account, buy-text and
 * Quan_price values, all Strings. Nothing here filters, sorts or validates items, so the list
 * comes back in whatever order and with whatever entries were set.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Quan_ListBean {

    private boolean success;
    private int code;
    private String msg;
    /**
     * Null until setData is called; an empty list and a null one are different states, so loops
     * over getData need a null check first.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so removing or adding items through it changes this
     * response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so items can be built on their own; each of its 18 fields is a String with a
     * plain getter and setter.
     */
    public static class DataBean {

        private String GoodsID;
        private String GoodName;
        private String GoodPic;
        private String GoodCid;
        private String GoodCname;
        private String Price;
        private String GoodOriPrice;
        /**
         * GoodNum and GoodBuyMaxNum are text, so comparing them needs parsing: with "5" and "2",
         * Integer.parseInt gives 5 and 2, while null or "" makes it throw.
         */
        private String GoodNum;
        private String GoodBuyMaxNum;
        private String GoodsTypeID;
        private String GoodsTypeName;
        private String GoodExpiry;
        private String GoodNote;
        private String SellStatus;
        /**
         * is_account is a String, not a boolean, so its value is returned as set and is not mapped
         * to true or false here.
         */
        private String is_account;
        private String buy_info;
        private String buy_tips;
        private String Quan_price;

        public String getQuan_price() {
            return Quan_price;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment reaches the
         * field; setters such as setPrice below use this. because their parameter shadows the
         * field.
         */
        public void setQuan_price(String quan_price) {
            Quan_price = quan_price;
        }

        public String getBuy_tips() {
            return buy_tips;
        }

        public void setBuy_tips(String buy_tips) {
            this.buy_tips = buy_tips;
        }

        public String getBuy_info() {
            return buy_info;
        }

        public void setBuy_info(String buy_info) {
            this.buy_info = buy_info;
        }

        public String getIs_account() {
            return is_account;
        }

        public void setIs_account(String is_account) {
            this.is_account = is_account;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(String GoodsID) {
            this.GoodsID = GoodsID;
        }

        public String getGoodName() {
            return GoodName;
        }

        public void setGoodName(String GoodName) {
            this.GoodName = GoodName;
        }

        public String getGoodPic() {
            return GoodPic;
        }

        public void setGoodPic(String GoodPic) {
            this.GoodPic = GoodPic;
        }

        public String getGoodCid() {
            return GoodCid;
        }

        public void setGoodCid(String GoodCid) {
            this.GoodCid = GoodCid;
        }

        public String getGoodCname() {
            return GoodCname;
        }

        public void setGoodCname(String GoodCname) {
            this.GoodCname = GoodCname;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getGoodOriPrice() {
            return GoodOriPrice;
        }

        public void setGoodOriPrice(String GoodOriPrice) {
            this.GoodOriPrice = GoodOriPrice;
        }

        public String getGoodNum() {
            return GoodNum;
        }

        public void setGoodNum(String GoodNum) {
            this.GoodNum = GoodNum;
        }

        public String getGoodBuyMaxNum() {
            return GoodBuyMaxNum;
        }

        public void setGoodBuyMaxNum(String GoodBuyMaxNum) {
            this.GoodBuyMaxNum = GoodBuyMaxNum;
        }

        public String getGoodsTypeID() {
            return GoodsTypeID;
        }

        public void setGoodsTypeID(String GoodsTypeID) {
            this.GoodsTypeID = GoodsTypeID;
        }

        public String getGoodsTypeName() {
            return GoodsTypeName;
        }

        public void setGoodsTypeName(String GoodsTypeName) {
            this.GoodsTypeName = GoodsTypeName;
        }

        public String getGoodExpiry() {
            return GoodExpiry;
        }

        public void setGoodExpiry(String GoodExpiry) {
            this.GoodExpiry = GoodExpiry;
        }

        public String getGoodNote() {
            return GoodNote;
        }

        public void setGoodNote(String GoodNote) {
            this.GoodNote = GoodNote;
        }

        public String getSellStatus() {
            return SellStatus;
        }

        public void setSellStatus(String SellStatus) {
            this.SellStatus = SellStatus;
        }
    }
}
