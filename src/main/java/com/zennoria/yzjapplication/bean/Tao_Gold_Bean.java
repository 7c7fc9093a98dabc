/*
 * Holds one result wrapper made of a success flag, an integer code, a message and a list of
 * DataBean items. All members are plain fields with getters and setters that only read or assign
 * them; nothing validates, converts or computes. Most item values are kept as String, including
 * prices, counts and times, so any arithmetic or date handling happens in the caller after
 * parsing. Each item has two groups of fields, a lowercase snake_case group and a capitalized
 * group, and a few names in the two groups differ only by case.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

/**
 * Top-level wrapper; callers normally check success or code before reading data, since nothing
 * here ties the three together.
 */
public class Tao_Gold_Bean {

    private boolean success;
    /**
     * Primitive int, so it reads 0 when never set and cannot tell a missing value from a real
     * zero.
     */
    private int code;
    /**
     * May be null when never assigned; no default text is supplied.
     */
    private String msg;
    /**
     * Stays null until setData is called; getData returns the same list reference it was given, so
     * changes made by a caller show up here too.
     */
    private java.util.List<DataBean> data;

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
     * Returns null rather than an empty list when nothing was set, so guard before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list, with no link back to its wrapper; the snake_case fields come first
     * and the capitalized fields follow.
     */
    public static class DataBean {

        private String id;
        private String create_at;
        private String title;
        private String goods_id;
        private String goods_name;
        /**
         * Held as raw text; any numeric amount must be parsed by the caller.
         */
        private String coupon;
        private String pid;
        private String rights_id;
        private String address;
        private String share_com;
        private String vegas_code;
        /**
         * The start and end times are plain strings with no format enforced, so comparing or
         * ordering them is the caller's job.
         */
        private String end_time;
        private String start_time;
        private String fee_time;
        private String fee_time_type;
        /**
         * Price-like values in this group (goods_price, all_price, price) are Strings and may be
         * null or non-numeric; parse them with a guard.
         */
        private String goods_price;
        /**
         * One of only two int fields in the item (the other is IsTmall), so it defaults to 0 when
         * absent.
         */
        private int ctype;
        private String agent_share_com;
        /**
         * These counters are Strings, so "10" and "9" sort as text; convert them before any
         * comparison or sum.
         */
        private String all_num;
        private String is_get_num;
        private String get_num;
        private String all_price;
        /**
         * The lowercase price, which is separate from the capitalized Price below; each has its
         * own accessors and value.
         */
        private String price;

        /**
         * The getter keeps the field's underscores, so it does not follow camel-case bean naming.
         */
        public String getIs_get_num() {
            return is_get_num;
        }

        public void setIs_get_num(String is_get_num) {
            this.is_get_num = is_get_num;
        }

        public String getAgent_share_com() {
            return agent_share_com;
        }

        public void setAgent_share_com(String agent_share_com) {
            this.agent_share_com = agent_share_com;
        }

        /**
         * Returns 0 when ctype was never set, because int fields start at 0.
         */
        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getRights_id() {
            return rights_id;
        }

        public void setRights_id(String rights_id) {
            this.rights_id = rights_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getVegas_code() {
            return vegas_code;
        }

        public void setVegas_code(String vegas_code) {
            this.vegas_code = vegas_code;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getFee_time() {
            return fee_time;
        }

        public void setFee_time(String fee_time) {
            this.fee_time = fee_time;
        }

        public String getFee_time_type() {
            return fee_time_type;
        }

        public void setFee_time_type(String fee_time_type) {
            this.fee_time_type = fee_time_type;
        }

        public String getAll_num() {
            return all_num;
        }

        public void setAll_num(String all_num) {
            this.all_num = all_num;
        }

        public String getAll_price() {
            return all_price;
        }

        public void setAll_price(String all_price) {
            this.all_price = all_price;
        }

        public String getGet_num() {
            return get_num;
        }

        public void setGet_num(String get_num) {
            this.get_num = get_num;
        }

        /**
         * Reads the lowercase price field. getPrice reads the capitalized Price field instead, so
         * the two names lead to different data.
         */
        public String get_Price() {
            return price;
        }

        /**
         * Writes only the lowercase price field; Price stays unchanged.
         */
        public void set_Price(String price) {
            this.price = price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        /**
         * Start of the capitalized group. These fields are separate from the lowercase ones, even
         * where the names are close, for example GoodsID and goods_id, or Title and title.
         */
        private String Cid;

        private String Commission;
        private String D_title;
        private String GoodsID;
        /**
         * Primitive int like ctype, so it defaults to 0 when unset.
         */
        private int IsTmall;
        private String Org_Price;
        private String Pic;

        /**
         * The capitalized Price, reached through getPrice/setPrice, while the lowercase price uses
         * get_Price/set_Price.
         */
        private String Price;
        private String Quan_condition;
        private String Quan_link;
        /**
         * The Quan_* values are all Strings with no format checks, including amounts and times.
         */
        private String Quan_price;
        private String Quan_receive;
        private String Quan_surplus;
        private String Quan_time;
        private String Sales_num;
        private String SellerID;


        private String SellerName;
        private String Seller_Dsr_Score;
        private String Seller_Service_Score;
        private String Seller_Ship_Score;
        private String Seller_desc;
        /**
         * The capitalized Title, reached through get_Title/set_Title, while getTitle/setTitle
         * handle the lowercase title.
         */
        private String Title;

        private String Yongjin_type;

        private String Introduce;

        public String getCommission() {
            return Commission;
        }

        public void setCommission(String Commission) {
            this.Commission = Commission;
        }

        public String getD_title() {
            return D_title;
        }

        public void setD_title(String D_title) {
            this.D_title = D_title;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(String GoodsID) {
            this.GoodsID = GoodsID;
        }

        /**
         * Returns 0 when unset; any other value is passed through exactly as stored.
         */
        public int getIsTmall() {
            return IsTmall;
        }

        public void setIsTmall(int IsTmall) {
            this.IsTmall = IsTmall;
        }

        public String getOrg_Price() {
            return Org_Price;
        }

        public void setOrg_Price(String Org_Price) {
            this.Org_Price = Org_Price;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String Pic) {
            this.Pic = Pic;
        }

        /**
         * Reads the capitalized Price, not the lowercase price returned by get_Price.
         */
        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getQuan_condition() {
            return Quan_condition;
        }

        public void setQuan_condition(String Quan_condition) {
            this.Quan_condition = Quan_condition;
        }

        public String getQuan_link() {
            return Quan_link;
        }

        public void setQuan_link(String Quan_link) {
            this.Quan_link = Quan_link;
        }

        public String getQuan_price() {
            return Quan_price;
        }

        public void setQuan_price(String Quan_price) {
            this.Quan_price = Quan_price;
        }

        public String getQuan_receive() {
            return Quan_receive;
        }

        public void setQuan_receive(String Quan_receive) {
            this.Quan_receive = Quan_receive;
        }

        public String getQuan_surplus() {
            return Quan_surplus;
        }

        public void setQuan_surplus(String Quan_surplus) {
            this.Quan_surplus = Quan_surplus;
        }

        public String getQuan_time() {
            return Quan_time;
        }

        public void setQuan_time(String Quan_time) {
            this.Quan_time = Quan_time;
        }

        public String getSales_num() {
            return Sales_num;
        }

        public void setSales_num(String Sales_num) {
            this.Sales_num = Sales_num;
        }

        public String getSellerID() {
            return SellerID;
        }

        public void setSellerID(String SellerID) {
            this.SellerID = SellerID;
        }

        public String getSellerName() {
            return SellerName;
        }

        public void setSellerName(String SellerName) {
            this.SellerName = SellerName;
        }

        public String getSeller_Dsr_Score() {
            return Seller_Dsr_Score;
        }

        public void setSeller_Dsr_Score(String Seller_Dsr_Score) {
            this.Seller_Dsr_Score = Seller_Dsr_Score;
        }

        public String getSeller_Service_Score() {
            return Seller_Service_Score;
        }

        public void setSeller_Service_Score(String Seller_Service_Score) {
            this.Seller_Service_Score = Seller_Service_Score;
        }

        public String getSeller_Ship_Score() {
            return Seller_Ship_Score;
        }

        public void setSeller_Ship_Score(String Seller_Ship_Score) {
            this.Seller_Ship_Score = Seller_Ship_Score;
        }

        public String getSeller_desc() {
            return Seller_desc;
        }

        public void setSeller_desc(String Seller_desc) {
            this.Seller_desc = Seller_desc;
        }

        /**
         * The underscore sets this apart from getTitle, which reads the lowercase title.
         */
        public String get_Title() {
            return Title;
        }

        public void set_Title(String Title) {
            this.Title = Title;
        }

        public String getYongjin_type() {
            return Yongjin_type;
        }

        public void setYongjin_type(String Yongjin_type) {
            this.Yongjin_type = Yongjin_type;
        }

        public String getCid() {
            return Cid;
        }

        public void setCid(String Cid) {
            this.Cid = Cid;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        /**
         * share_com is declared near the top of the item, but its accessors sit here at the end of
         * the class.
         */
        public String getShare_com() {
            return share_com;
        }

        public void setShare_com(String share_com) {
            this.share_com = share_com;
        }


    }
}
