/*
 * Holds a response envelope with a success flag, an int code, a message and a list of DataBean
 * records. Each record is a flat set of mostly String fields plus two String lists and two ints.
 * Getters and setters store and return references unchanged, the lists included. Several fields
 * differ only by letter case, and their accessors are renamed to keep Java bean property names
 * apart, so the field behind each accessor must be found by reading its body rather than its name.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields, and any field
 * change breaks previously serialized copies.
 */
public class JDPDD_Bean implements Serializable {

    private boolean success;
    private int code;
    private String msg;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Two field pairs clash only by case: cname and Cname, and imgs and Imgs. Java keeps each pair
     * as separate fields, and the accessors split them: getCname and getM_Cname, and getImgs,
     * which returns the String, versus getImageList, which returns the List.
     */
    public static class DataBean implements Serializable {

        private String agent_share_com;
        private String buy_info;
        private String buy_tips;
        private String max_share_com;
        private String ShopName;
        private String AvgLgst;
        private String AvgServ;
        private String AvgDesc;
        private String ShopId;
        private String share_com;
        /**
         * A single String, distinct from the Imgs list; getImgs returns this one.
         */
        private String imgs;
        private String materiaUrl;
        /**
         * getCname reads this field; the capitalised Cname below is reached only through
         * getM_Cname and setM_Cname.
         */
        private String cname;
        private String Cname;
        private String discount;
        private String wlCommissionShare;
        private String sales;
        private String skuName;
        private String picUrl;
        private String wlCommission;
        /**
         * wlPrice_after and wlPrice are independent Strings; nothing here computes one from the
         * other or from discount.
         */
        private String wlPrice_after;
        /**
         * couponList is a single String, not a List; any structure inside it must be parsed by the
         * caller.
         */
        private String couponList;
        private String quota;
        private String wlPrice;
        private String skuDesc;
        private String commission;
        private String beginTime;
        private String endTime;
        private String skuId;
        /**
         * ctype and cid are the only int fields in DataBean, so both read 0 when never set.
         */
        private int ctype;
        /**
         * GoodPicUrls and Imgs are separate lists of Strings, and each stays null until its own
         * setter runs.
         */
        private List<String> GoodPicUrls;
        /**
         * Reached through getImageList and setImageList, because getImgs already returns the
         * String field imgs.
         */
        private List<String> Imgs;

        public String getAgent_share_com() {
            return agent_share_com;
        }

        public void setAgent_share_com(String agent_share_com) {
            this.agent_share_com = agent_share_com;
        }

        public String getBuy_info() {
            return buy_info;
        }

        public void setBuy_info(String buy_info) {
            this.buy_info = buy_info;
        }

        public String getBuy_tips() {
            return buy_tips;
        }

        public void setBuy_tips(String buy_tips) {
            this.buy_tips = buy_tips;
        }

        public String getMax_share_com() {
            return max_share_com;
        }

        public void setMax_share_com(String max_share_com) {
            this.max_share_com = max_share_com;
        }

        public String getShopName() {
            return ShopName;
        }

        /**
         * Assigns without this. because the parameter shopName differs in case from the field
         * ShopName. If the parameter were renamed to match the field, the line would assign the
         * parameter to itself and leave the field unchanged; the same holds for the other
         * capitalised setters below.
         */
        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public List<String> getGoodPicUrls() {
            return GoodPicUrls;
        }

        public void setGoodPicUrls(List<String> goodPicUrls) {
            GoodPicUrls = goodPicUrls;
        }

        public String getAvgLgst() {
            return AvgLgst;
        }

        public void setAvgLgst(String avgLgst) {
            AvgLgst = avgLgst;
        }

        public String getAvgServ() {
            return AvgServ;
        }

        public void setAvgServ(String avgServ) {
            AvgServ = avgServ;
        }

        public String getAvgDesc() {
            return AvgDesc;
        }

        public void setAvgDesc(String avgDesc) {
            AvgDesc = avgDesc;
        }

        public String getShopId() {
            return ShopId;
        }

        public void setShopId(String shopId) {
            ShopId = shopId;
        }

        public List<String> getImageList() {
            return Imgs;
        }

        public void setImageList(List<String> imgList) {
            this.Imgs = imgList;
        }

        public String getShare_com() {
            return share_com;
        }

        public void setShare_com(String share_com) {
            this.share_com = share_com;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getMateriaUrl() {
            return materiaUrl;
        }

        public void setMateriaUrl(String materiaUrl) {
            this.materiaUrl = materiaUrl;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getM_Cname() {
            return Cname;
        }

        /**
         * Writes the capital-C field: the parameter is the lower-case cname, but this. points the
         * assignment at the field Cname, not at the field cname.
         */
        public void setM_Cname(String cname) {
            this.Cname = cname;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getWlCommissionShare() {
            return wlCommissionShare;
        }

        public void setWlCommissionShare(String wlCommissionShare) {
            this.wlCommissionShare = wlCommissionShare;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getWlCommission() {
            return wlCommission;
        }

        public void setWlCommission(String wlCommission) {
            this.wlCommission = wlCommission;
        }

        public String getWlPrice_after() {
            return wlPrice_after;
        }

        public void setWlPrice_after(String wlPrice_after) {
            this.wlPrice_after = wlPrice_after;
        }

        public String getCouponList() {
            return couponList;
        }

        public void setCouponList(String couponList) {
            this.couponList = couponList;
        }

        public String getQuota() {
            return quota;
        }

        public void setQuota(String quota) {
            this.quota = quota;
        }

        public String getWlPrice() {
            return wlPrice;
        }

        public void setWlPrice(String wlPrice) {
            this.wlPrice = wlPrice;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        /**
         * cid is declared after its accessors, which Java allows, so the position has no effect.
         * It is an int here, while His_Bean stores cid as a String.
         */
        private int cid;

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }
    }
}
