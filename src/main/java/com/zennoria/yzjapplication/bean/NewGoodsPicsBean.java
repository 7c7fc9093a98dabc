/*
 * Holds one goods-detail response: an outer wrapper with a success flag, an int code, a message
 * and a single nested DataBean that carries the item's text, price, coupon, seller-score and shop
 * fields, plus a list of image strings. Both classes only store and return values. No method
 * validates, converts or combines them, so any check or arithmetic falls to whoever reads the
 * bean. Fields left unset keep Java defaults: null for objects, false for the flag and 0 for the
 * ints.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

/**
 * Nothing ties success, code and msg to data, so a wrapper can report success while data is still
 * null; check getData before reading goods fields.
 */
public class NewGoodsPicsBean {

    private boolean success;
    private int code;
    private DataBean data;
    private String msg;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be created without an outer instance; every field is a String
     * except IsTmall and the Imgs list.
     */
    public static class DataBean {

        private String Quan_link;
        private String SellerID;
        private String GoodsID;
        private String Title;
        private String D_title;
        private String Commission;
        private String Quan_price;
        private String Cid;
        private String Seller_Dsr_Score;
        private String Quan_time;
        private String Quan_condition;
        private String Quan_surplus;
        private String Pic;
        private String Yongjin_type;
        /**
         * Prices, commissions, counts and scores are kept as text, so comparing or summing them
         * needs parsing first; for example "19.9" parses to 19.9, while null or a non-numeric
         * string makes Double.parseDouble throw.
         */
        private String Price;
        private String SellerName;
        private String Org_Price;
        private String Sales_num;
        private String Seller_desc;
        private String Seller_Service_Score;
        private String Quan_receive;
        private String Seller_Ship_Score;
        private String Introduce;
        /**
         * May be null, empty, or hold duplicate entries; nothing here checks its contents.
         */
        private List<String> Imgs;

        /**
         * Accepts any int, since no setter limits it to a range.
         */
        private int IsTmall;

        /**
         * Several fields, such as agent_share_com, are declared after their accessors; Java lets a
         * method use a field declared further down the class, so this order has no effect.
         */
        public String getAgent_share_com() {
            return agent_share_com;
        }

        public void setAgent_share_com(String agent_share_com) {
            this.agent_share_com = agent_share_com;
        }

        private String agent_share_com;

        public String getShare_com() {
            return share_com;
        }

        public void setShare_com(String share_com) {
            this.share_com = share_com;
        }

        private String share_com;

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

        private String buy_info;
        private String buy_tips;

        public String getQuan_condition() {
            return Quan_condition;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so a bare
         * assignment reaches the field without this.
         */
        public void setQuan_condition(String quan_condition) {
            Quan_condition = quan_condition;
        }

        public String getQuan_price() {
            return Quan_price;
        }

        public void setQuan_price(String quan_price) {
            Quan_price = quan_price;
        }

        public String getD_title() {
            return D_title;
        }

        public void setD_title(String d_title) {
            D_title = d_title;
        }

        public String getQuan_link() {
            return Quan_link;
        }

        public void setQuan_link(String quan_link) {
            Quan_link = quan_link;
        }

        public int getIsTmall() {
            return IsTmall;
        }

        public void setIsTmall(int isTmall) {
            IsTmall = isTmall;
        }

        public String getCommission() {
            return Commission;
        }

        public void setCommission(String commission) {
            Commission = commission;
        }

        public String getQuan_time() {
            return Quan_time;
        }

        public void setQuan_time(String quan_time) {
            Quan_time = quan_time;
        }

        public String getQuan_surplus() {
            return Quan_surplus;
        }

        public void setQuan_surplus(String quan_surplus) {
            Quan_surplus = quan_surplus;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String pic) {
            Pic = pic;
        }

        public String getSeller_Dsr_Score() {
            return Seller_Dsr_Score;
        }

        public void setSeller_Dsr_Score(String seller_Dsr_Score) {
            Seller_Dsr_Score = seller_Dsr_Score;
        }

        public String getYongjin_type() {
            return Yongjin_type;
        }

        public void setYongjin_type(String yongjin_type) {
            Yongjin_type = yongjin_type;
        }

        public String getSales_num() {
            return Sales_num;
        }

        public void setSales_num(String sales_num) {
            Sales_num = sales_num;
        }

        public String getOrg_Price() {
            return Org_Price;
        }

        public void setOrg_Price(String org_Price) {
            Org_Price = org_Price;
        }

        public String getSeller_Ship_Score() {
            return Seller_Ship_Score;
        }

        /**
         * Here the parameter has the field's exact name and shadows it, so this. is required;
         * without it the parameter would be assigned to itself and the field would stay unchanged.
         */
        public void setSeller_Ship_Score(String Seller_Ship_Score) {
            this.Seller_Ship_Score = Seller_Ship_Score;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String introduce) {
            Introduce = introduce;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getSeller_desc() {
            return Seller_desc;
        }

        public void setSeller_desc(String Seller_desc) {
            this.Seller_desc = Seller_desc;
        }

        public String getSeller_Service_Score() {
            return Seller_Service_Score;
        }

        public void setSeller_Service_Score(String Seller_Service_Score) {
            this.Seller_Service_Score = Seller_Service_Score;
        }

        public String getSellerID() {
            return SellerID;
        }

        public void setSellerID(String SellerID) {
            this.SellerID = SellerID;
        }

        public String getQuan_receive() {
            return Quan_receive;
        }

        public void setQuan_receive(String Quan_receive) {
            this.Quan_receive = Quan_receive;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(String GoodsID) {
            this.GoodsID = GoodsID;
        }

        public String getSellerName() {
            return SellerName;
        }

        public void setSellerName(String SellerName) {
            this.SellerName = SellerName;
        }

        public String getCid() {
            return Cid;
        }

        public void setCid(String Cid) {
            this.Cid = Cid;
        }

        public String getHas() {
            return has;
        }

        public void setHas(String has) {
            this.has = has;
        }

        private String has;

        /**
         * shopUrl, shopIcon and taoShopUrl are separate fields, and setting one leaves the others
         * as they were.
         */
        public String getShopUrl() {
            return shopUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getTaoShopUrl() {
            return taoShopUrl;
        }

        public void setTaoShopUrl(String taoShopUrl) {
            this.taoShopUrl = taoShopUrl;
        }

        private String shopUrl;

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getMax_share_com() {
            return max_share_com;
        }

        public void setMax_share_com(String max_share_com) {
            this.max_share_com = max_share_com;
        }

        private String fans;

        private String max_share_com;
        private String shopIcon;
        private String taoShopUrl;

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean's Imgs.
         */
        public List<String> getImgs() {
            return Imgs;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up through getImgs; passing null clears the images.
         */
        public void setImgs(List<String> Imgs) {
            this.Imgs = Imgs;
        }
    }
}
