/*
 * Holds the detail record of one goods item inside an outer wrapper: the outer class carries only
 * the nested record, and every getter returns exactly what the matching setter stored. All values
 * are Strings except the image list, and nothing is checked or converted, so every field stays
 * null until it is set.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Txd_GoodsDetailBean {
    /**
     * The single nested record is null until setData is called, so a chained read such as
     * getData().getTitle() must first check that the record exists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String goods_id;
        private String title;
        /**
         * Price, original price, sale count and the rebate and coupon amounts below are all text,
         * so any comparison or arithmetic on them needs the caller to parse the string and handle
         * values that are null, empty or not numeric.
         */
        private String price;
        private String org_price;
        private String salenum;
        /**
         * A list of image strings is kept beside the single pic string; they are separate fields,
         * and nothing here keeps them consistent.
         */
        private List<String> imgs;
        private String pic;
        private String rebateType;
        private String rebateMoney;
        private String totalPrice;
        private String rebateStage;
        private String perPrice;
        private String couponPrice;
        private String couponStage;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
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

        public String getOrg_price() {
            return org_price;
        }

        public void setOrg_price(String org_price) {
            this.org_price = org_price;
        }

        public String getSalenum() {
            return salenum;
        }

        public void setSalenum(String salenum) {
            this.salenum = salenum;
        }

        /**
         * Returns the stored list reference itself, so changes made through it change this bean's
         * contents.
         */
        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getRebateType() {
            return rebateType;
        }

        public void setRebateType(String rebateType) {
            this.rebateType = rebateType;
        }

        public String getRebateMoney() {
            return rebateMoney;
        }

        public void setRebateMoney(String rebateMoney) {
            this.rebateMoney = rebateMoney;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getRebateStage() {
            return rebateStage;
        }

        public void setRebateStage(String rebateStage) {
            this.rebateStage = rebateStage;
        }

        public String getPerPrice() {
            return perPrice;
        }

        public void setPerPrice(String perPrice) {
            this.perPrice = perPrice;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getCouponStage() {
            return couponStage;
        }

        public void setCouponStage(String couponStage) {
            this.couponStage = couponStage;
        }
    }
}
