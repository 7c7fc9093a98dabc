/*
 * Holds a goods-list response: success, code and msg plus a list of DataBean items, one per
 * product, each with seller, price and score fields. DataBean is a static nested class, so items
 * can be built without an outer AllGoodsBean, unlike the inner classes of the account beans. Most
 * field names start with a capital letter. Their setters assign the field directly without a this.
 * prefix, because each parameter name differs from its field only in case.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class AllGoodsBean {

    private boolean success;
    private int code;
    private String msg;
    /**
     * Null until set; an empty response and an absent list are different states here.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so new AllGoodsBean.DataBean() works on its own and each instance carries no
     * reference to an outer bean.
     */
    public static class DataBean {

        private String SellerName;
        private String Title;
        private String Pic;
        /**
         * Price values are doubles, so they hold binary approximations: 0.1 + 0.2 evaluates to
         * 0.30000000000000004. Any display or comparison has to round explicitly.
         */
        private double Price;
        private double Org_Price;
        /**
         * An int count; if never set it reads 0.
         */
        private int Sales_num;
        private double Commission;
        /**
         * The four seller scores are doubles and are stored as given; nothing here checks their
         * range.
         */
        private double Seller_Dsr_Score;
        private double Seller_Ship_Score;
        private double Seller_Service_Score;
        private double Seller_desc;
        /**
         * The seller and goods identifiers are strings, so leading zeros and long values survive
         * unchanged.
         */
        private String SellerID;
        private String GoodsID;
        private double Quan_price;
        private double Quan_condition;
        /**
         * Kept as raw text; nothing here parses it into a date or time.
         */
        private String Quan_time;
        /**
         * Both counts are ints that read 0 when unset.
         */
        private int Quan_surplus;
        private int Quan_receive;
        private String Quan_link;
        private String Introduce;
        /**
         * An int flag rather than a boolean, so callers compare numbers; an unset value reads 0.
         */
        private int IsTmall;
        private String D_title;
        private String Yongjin_type;
        /**
         * The list of image strings; null unless set.
         */
        private List<String> Imgs;
        /**
         * Cid, ctype and cname are all ints and default to 0.
         */
        private int Cid;
        private int ctype;
        private String share_com;
        private int cname;
        /**
         * has, shopUrl, shopIcon and fans are plain strings, null until set.
         */
        private String has;
        private String shopUrl;
        private String shopIcon;
        private String fans;

        /**
         * Each getter returns its field as it stands, and each setter overwrites it; no validation
         * or conversion happens in this class.
         */
        public double getQuan_condition() {
            return Quan_condition;
        }

        public void setQuan_condition(double quan_condition) {
            Quan_condition = quan_condition;
        }

        public double getQuan_price() {
            return Quan_price;
        }

        public void setQuan_price(double quan_price) {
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

        public double getCommission() {
            return Commission;
        }

        public void setCommission(double commission) {
            Commission = commission;
        }

        public String getQuan_time() {
            return Quan_time;
        }

        public void setQuan_time(String quan_time) {
            Quan_time = quan_time;
        }

        public int getQuan_surplus() {
            return Quan_surplus;
        }

        public void setQuan_surplus(int quan_surplus) {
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

        public double getSeller_Dsr_Score() {
            return Seller_Dsr_Score;
        }

        public void setSeller_Dsr_Score(double seller_Dsr_Score) {
            Seller_Dsr_Score = seller_Dsr_Score;
        }

        public String getYongjin_type() {
            return Yongjin_type;
        }

        public void setYongjin_type(String yongjin_type) {
            Yongjin_type = yongjin_type;
        }

        public int getSales_num() {
            return Sales_num;
        }

        public void setSales_num(int sales_num) {
            Sales_num = sales_num;
        }

        public double getOrg_Price() {
            return Org_Price;
        }

        public void setOrg_Price(double org_Price) {
            Org_Price = org_Price;
        }

        public double getSeller_Ship_Score() {
            return Seller_Ship_Score;
        }

        public void setSeller_Ship_Score(double seller_Ship_Score) {
            Seller_Ship_Score = seller_Ship_Score;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String introduce) {
            Introduce = introduce;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public double getSeller_desc() {
            return Seller_desc;
        }

        public void setSeller_desc(double seller_desc) {
            Seller_desc = seller_desc;
        }

        public double getSeller_Service_Score() {
            return Seller_Service_Score;
        }

        public void setSeller_Service_Score(double seller_Service_Score) {
            Seller_Service_Score = seller_Service_Score;
        }

        public String getSellerID() {
            return SellerID;
        }

        public void setSellerID(String sellerID) {
            SellerID = sellerID;
        }

        public int getQuan_receive() {
            return Quan_receive;
        }

        public void setQuan_receive(int quan_receive) {
            Quan_receive = quan_receive;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(String goodsID) {
            GoodsID = goodsID;
        }

        public String getSellerName() {
            return SellerName;
        }

        public void setSellerName(String sellerName) {
            SellerName = sellerName;
        }


        /**
         * Plain accessors for the int Cid field.
         */
        public int getCid() {
            return Cid;
        }

        public void setCid(int cid) {
            Cid = cid;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getShare_com() {
            return share_com;
        }

        public void setShare_com(String share_com) {
            this.share_com = share_com;
        }

        public int getCname() {
            return cname;
        }

        public void setCname(int cname) {
            this.cname = cname;
        }

        public String getHas() {
            return has;
        }

        public void setHas(String has) {
            this.has = has;
        }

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

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }


        /**
         * Returns the stored list reference itself, so changes a caller makes to it show up in
         * this bean.
         */
        public List<String> getImgs() {
            return Imgs;
        }

        public void setImgs(List<String> imgs) {
            Imgs = imgs;
        }
    }
}
