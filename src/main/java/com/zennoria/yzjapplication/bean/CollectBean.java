/*
 * Models a response with an int code and a list of goods records, all carried as text fields
 * behind plain accessors. The outer class keeps the code and the list side by side but never links
 * them: setting a code does not clear or check the list, and setting the list does not touch the
 * code. Getters return stored references unchanged, so changing a list obtained from getData also
 * changes this bean. Only the nested record type is Serializable; the outer wrapper is not.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class CollectBean {
    /**
     * A primitive, so it reads 0 until setCode runs, which cannot be told apart from a code of 0
     * that was set on purpose.
     */
    private int code;
    /**
     * Null until set; iterate only after a null check.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Marked Serializable, and since every field is a String, default serialization covers the
     * whole record. The outer CollectBean is not Serializable, so pass the records rather than the
     * wrapper where a Serializable is required.
     */
    public static class DataBean implements Serializable {
        private String goods_id;
        private String ctype;
        /**
         * The price, sale and commission values below are all text. No arithmetic or formatting
         * happens in this class, so any total or comparison must parse them first.
         */
        private String goods_coupon_price;
        private String commission;
        private String goods_image;
        private String goods_title;
        private String price;
        private String sale;
        private String coupon_price;
        private String quan_link;
        private String quan_time;
        /**
         * Despite the plural name this is one String; splitting it into several values, if needed,
         * is left to the caller.
         */
        private String goods_imgs;
        /**
         * A text value, not a boolean, so callers must compare it against the expected string
         * rather than test it as a flag.
         */
        private String isTmall;
        private String cid;
        private String max_share_com;
        private String share_com;
        private String agent_share_com;
        private String goods_desc;
        /**
         * Held apart from goods_id, and the class never checks that the two agree or that either
         * is present.
         */
        private String id;
        private String detail;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getCtype() {
            return ctype;
        }

        public void setCtype(String ctype) {
            this.ctype = ctype;
        }

        public String getGoods_coupon_price() {
            return goods_coupon_price;
        }

        public void setGoods_coupon_price(String goods_coupon_price) {
            this.goods_coupon_price = goods_coupon_price;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getQuan_link() {
            return quan_link;
        }

        public void setQuan_link(String quan_link) {
            this.quan_link = quan_link;
        }

        public String getQuan_time() {
            return quan_time;
        }

        public void setQuan_time(String quan_time) {
            this.quan_time = quan_time;
        }

        public String getGoods_imgs() {
            return goods_imgs;
        }

        public void setGoods_imgs(String goods_imgs) {
            this.goods_imgs = goods_imgs;
        }

        public String getIsTmall() {
            return isTmall;
        }

        public void setIsTmall(String isTmall) {
            this.isTmall = isTmall;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getMax_share_com() {
            return max_share_com;
        }

        public void setMax_share_com(String max_share_com) {
            this.max_share_com = max_share_com;
        }

        public String getShare_com() {
            return share_com;
        }

        public void setShare_com(String share_com) {
            this.share_com = share_com;
        }

        public String getAgent_share_com() {
            return agent_share_com;
        }

        public void setAgent_share_com(String agent_share_com) {
            this.agent_share_com = agent_share_com;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
