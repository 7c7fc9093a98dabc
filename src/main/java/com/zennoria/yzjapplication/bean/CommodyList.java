/*
 * Holds a list of item records, DataBean, alongside the status fields msg, code and success.
 * getData returns the stored list itself, and each entry is a flat record of getters and setters
 * with no logic. Both the outer class and DataBean implement Serializable, so the whole object
 * graph can be written with Java serialization as long as the List stored in data is itself
 * serializable. Most values are Strings, but Cid, ctype and IsTmall are ints that default to 0
 * when unset. Two fields named Price and price differ only in case and have different accessors.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape; adding, removing or
 * retyping a field changes it, and bytes written earlier then fail to deserialize with
 * InvalidClassException.
 */
public class CommodyList implements Serializable {

    private String msg;
    private int code;
    private boolean success;
    /**
     * No default list is created, so this stays null until setData; callers must check for null
     * before iterating, and an empty list is stored as is.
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
     * Returns the stored list, not a copy, so adding or removing entries through it changes this
     * object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable; its fields are all String or int, both serializable, so
     * instances need no extra handling to serialize.
     */
    public static class DataBean implements Serializable{
        private String id;
        /**
         * Cid, ctype and IsTmall are ints, so an unset value reads as 0 and cannot be told apart
         * from a real 0, unlike the String fields, which stay null.
         */
        private int Cid;
        private int ctype;
        private String GoodsID;
        private String D_title;
        private String Pic;
        private String Quan_link;
        private int IsTmall;
        private String Commission;
        private String Quan_time;
        private String Quan_surplus;
        private String Title;
        private String Jihua_shenhe;
        private String Yongjin_type;
        private String Sales_num;
        private String Org_Price;
        private String Introduce;
        /**
         * Price with a capital P is read by getPrice; the lowercase price at the end of the field
         * list is a separate field.
         */
        private String Price;
        private String SellerID;
        private String Quan_receive;
        private String SellerName;
        private String Seller_Ship_Score;
        private String Seller_Service_Score;
        private String Seller_Dsr_Score;
        private String Seller_desc;
        private String share_com;
        private String nickName;
        private String Quan_price;
        private String logo;
        private String imgs;
        private String Quan_id;
        private String Quan_condition;
        private String Dsr;
        private String address;
        private String buy_info;
        private String buy_tips;
        private String start_time;
        private String end_time;
        private String all_num;
        private String is_get_num;
        private String goods_price;
        private String agent_share_com;
        private String max_share_com;
        /**
         * Distinct from Price because Java names are case-sensitive; setting either one through
         * its setter never changes the other.
         */
        private String price;

        /**
         * Reads the lowercase price, not Price: after setPrice("9.9") alone, this still returns
         * null until set_tlj_Price is called.
         */
        public String get_tlj_Price() {
            return price;
        }

        /**
         * Writes only the lowercase price field; getPrice and setPrice are unaffected.
         */
        public void set_tlj_Price(String price) {
            this.price = price;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * start_time and end_time are independent Strings; nothing here parses them or checks that
         * the start comes before the end.
         */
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

        public String getAll_num() {
            return all_num;
        }

        public void setAll_num(String all_num) {
            this.all_num = all_num;
        }

        /**
         * Held as text like all_num; no code here compares the two values.
         */
        public String getIs_get_num() {
            return is_get_num;
        }

        public void setIs_get_num(String is_get_num) {
            this.is_get_num = is_get_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getAgent_share_com() {
            return agent_share_com;
        }

        public void setAgent_share_com(String agent_share_com) {
            this.agent_share_com = agent_share_com;
        }

        public String getMax_share_com() {
            return max_share_com;
        }

        public void setMax_share_com(String max_share_com) {
            this.max_share_com = max_share_com;
        }

        public String getSeller_Dsr_Score() {
            return Seller_Dsr_Score;
        }

        /**
         * No this. is needed because the parameter starts with a lowercase s and the field with an
         * uppercase S, so the names do not clash.
         */
        public void setSeller_Dsr_Score(String seller_Dsr_Score) {
            Seller_Dsr_Score = seller_Dsr_Score;
        }

        public String getSeller_desc() {
            return Seller_desc;
        }

        public void setSeller_desc(String seller_desc) {
            Seller_desc = seller_desc;
        }

        public String getSellerName() {
            return SellerName;
        }

        public void setSellerName(String sellerName) {
            SellerName = sellerName;
        }

        public String getShare_com() {
            return share_com;
        }

        public void setShare_com(String share_com) {
            this.share_com = share_com;
        }

        public String getSeller_Ship_Score() {
            return Seller_Ship_Score;
        }

        public void setSeller_Ship_Score(String seller_Ship_Score) {
            Seller_Ship_Score = seller_Ship_Score;
        }

        public String getSeller_Service_Score() {
            return Seller_Service_Score;
        }

        public void setSeller_Service_Score(String seller_Service_Score) {
            Seller_Service_Score = seller_Service_Score;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * imgs is a single String, not a list, and this class does not split it.
         */
        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getQuan_condition() {
            return Quan_condition;
        }

        /**
         * The parameter has exactly the field's name, so this. is required; dropping it would
         * assign the parameter to itself and leave the field unchanged.
         */
        public void setQuan_condition(String Quan_condition) {
            this.Quan_condition = Quan_condition;
        }

        public String getDsr() {
            return Dsr;
        }

        public void setDsr(String Dsr) {
            this.Dsr = Dsr;
        }

        public String getQuan_id() {
            return Quan_id;
        }

        public void setQuan_id(String Quan_id) {
            this.Quan_id = Quan_id;
        }

        public String getQuan_price() {
            return Quan_price;
        }

        public void setQuan_price(String Quan_price) {
            this.Quan_price = Quan_price;
        }

        public String getD_title() {
            return D_title;
        }

        public void setD_title(String D_title) {
            this.D_title = D_title;
        }

        public String getQuan_link() {
            return Quan_link;
        }

        public void setQuan_link(String Quan_link) {
            this.Quan_link = Quan_link;
        }

        /**
         * Returns an int, while DDQ_Bean's list items keep IsTmall as a String, so code moving
         * values between the two beans must convert.
         */
        public int getIsTmall() {
            return IsTmall;
        }

        public void setIsTmall(int IsTmall) {
            this.IsTmall = IsTmall;
        }

        public String getCommission() {
            return Commission;
        }

        public void setCommission(String Commission) {
            this.Commission = Commission;
        }

        public String getQuan_time() {
            return Quan_time;
        }

        public void setQuan_time(String Quan_time) {
            this.Quan_time = Quan_time;
        }

        public String getQuan_surplus() {
            return Quan_surplus;
        }

        public void setQuan_surplus(String Quan_surplus) {
            this.Quan_surplus = Quan_surplus;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getJihua_shenhe() {
            return Jihua_shenhe;
        }

        public void setJihua_shenhe(String Jihua_shenhe) {
            this.Jihua_shenhe = Jihua_shenhe;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String Pic) {
            this.Pic = Pic;
        }

        public String getYongjin_type() {
            return Yongjin_type;
        }

        public void setYongjin_type(String Yongjin_type) {
            this.Yongjin_type = Yongjin_type;
        }

        public String getSales_num() {
            return Sales_num;
        }

        public void setSales_num(String Sales_num) {
            this.Sales_num = Sales_num;
        }

        public String getOrg_Price() {
            return Org_Price;
        }

        public void setOrg_Price(String Org_Price) {
            this.Org_Price = Org_Price;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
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

        /**
         * Cid is an int here but a String in DDQ_Bean.ListBean; converting between them needs
         * parsing, which throws NumberFormatException on non-numeric text.
         */
        public int getCid() {
            return Cid;
        }

        public void setCid(int Cid) {
            this.Cid = Cid;
        }

        /**
         * ctype has no counterpart in DDQ_Bean.ListBean and reads 0 when never set.
         */
        public int getCtype() {
            return ctype;
        }

        /**
         * Like every other setter in DataBean it overwrites the previous value with no range or
         * null check.
         */
        public void setCtype(int ctype) {
            this.ctype = ctype;
        }


    }
}
