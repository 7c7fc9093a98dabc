/*
 * Holds one DataBean with the status fields msg, code and success. The DataBean carries two time
 * Strings and two lists: roundsList of RoundsListBean entries and list of ListBean item records.
 * Every nested class is static and Serializable, so the whole tree can be written with Java
 * serialization provided the List instances in it are serializable too. Every ListBean value is a
 * String, including Cid and IsTmall, which CommodyList.DataBean keeps as int, so moving data
 * between the two beans needs conversion. Accessors store and return values unchanged, with no
 * parsing or copying.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM computes one from the class structure, so any field
 * change stops bytes written before it from deserializing.
 */
public class DDQ_Bean implements Serializable {

    private String msg;
    private int code;
    private boolean success;
    /**
     * Null until setData runs, so getData().getList() throws NullPointerException on a bean that
     * was never filled.
     */
    private DataBean data;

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

    public static class DataBean implements Serializable {
        /**
         * The ddqTime here and the one in each RoundsListBean are separate Strings; nothing links
         * the current value to an entry of roundsList or checks that it appears there.
         */
        private String ddqTime;
        /**
         * Kept as text; this class neither parses it nor compares it with ddqTime.
         */
        private String nextTime;
        /**
         * Both lists start null and are set independently, so either may be null, empty or of any
         * length regardless of the other.
         */
        private List<RoundsListBean> roundsList;
        private List<ListBean> list;

        public String getDdqTime() {
            return ddqTime;
        }

        public void setDdqTime(String ddqTime) {
            this.ddqTime = ddqTime;
        }

        public String getNextTime() {
            return nextTime;
        }

        public void setNextTime(String nextTime) {
            this.nextTime = nextTime;
        }

        public List<RoundsListBean> getRoundsList() {
            return roundsList;
        }

        public void setRoundsList(List<RoundsListBean> roundsList) {
            this.roundsList = roundsList;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Pairs a ddqTime with a status, both plain Strings, with no allowed set of status values
         * enforced here.
         */
        public static class RoundsListBean implements Serializable {
            private String ddqTime;
            private String status;

            public String getDdqTime() {
                return ddqTime;
            }

            public void setDdqTime(String ddqTime) {
                this.ddqTime = ddqTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Every field is a String, so an unset value reads as null rather than 0, and
         * numeric-looking fields such as Price or Quan_surplus must be parsed by the caller.
         */
        public static class ListBean implements Serializable {
            private String Cid;
            private String GoodsID;
            private String D_title;
            private String Pic;
            private String Quan_link;
            private String IsTmall;
            private String Commission;
            private String Quan_time;
            private String Quan_surplus;
            private String Title;
            private String Jihua_shenhe;
            private String Yongjin_type;
            private String Org_Price;
            private String Introduce;
            private String Price;
            private String SellerID;
            private String Quan_receive;
            private String SellerName;
            private String Seller_Ship_Score;
            private String Seller_Service_Score;
            private String Seller_Dsr_Score;
            private String Seller_desc;
            private String Quan_price;
            private String Quan_condition;

            /**
             * Quan_progress and Quan_total sit beside Quan_surplus and Quan_receive, but the class
             * derives none of these from the others, so each must be set on its own.
             */
            private String Quan_progress;
            private String Quan_total ;

            public String getQuan_progress() {
                return Quan_progress;
            }

            /**
             * The field starts with an uppercase Q and the parameter with a lowercase q, so the
             * plain assignment reaches the field without this.
             */
            public void setQuan_progress(String quan_progress) {
                Quan_progress = quan_progress;
            }

            public String getQuan_condition() {
                return Quan_condition;
            }

            /**
             * The parameter shares the field's exact name, so this. is what makes the assignment
             * reach the field; without it the field would stay unchanged.
             */
            public void setQuan_condition(String Quan_condition) {
                this.Quan_condition = Quan_condition;
            }

            public String getQuan_price() {
                return Quan_price;
            }

            public void setQuan_price(String Quan_price) {
                this.Quan_price = Quan_price;
            }

            public String getQuan_link() {
                return Quan_link;
            }

            public void setQuan_link(String Quan_link) {
                this.Quan_link = Quan_link;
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

            public String getQuan_total() {
                return Quan_total;
            }

            public void setQuan_total(String Quan_total) {
                this.Quan_total = Quan_total;
            }

            public String getQuan_surplus() {
                return Quan_surplus;
            }

            public void setQuan_surplus(String Quan_surplus) {
                this.Quan_surplus = Quan_surplus;
            }

            public String getQuan_receive() {
                return Quan_receive;
            }

            public void setQuan_receive(String Quan_receive) {
                this.Quan_receive = Quan_receive;
            }

            public String getD_title() {
                return D_title;
            }

            public void setD_title(String D_title) {
                this.D_title = D_title;
            }

            /**
             * Returns a String here, whereas CommodyList.DataBean.getIsTmall returns an int.
             */
            public String getIsTmall() {
                return IsTmall;
            }

            public void setIsTmall(String IsTmall) {
                this.IsTmall = IsTmall;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getPic() {
                return Pic;
            }

            public void setPic(String Pic) {
                this.Pic = Pic;
            }

            public String getSeller_Dsr_Score() {
                return Seller_Dsr_Score;
            }

            public void setSeller_Dsr_Score(String Seller_Dsr_Score) {
                this.Seller_Dsr_Score = Seller_Dsr_Score;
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

            /**
             * Declared between accessors rather than with the other fields; Java resolves field
             * references regardless of declaration position, so the accessors above still compile
             * and work.
             */
            private String Sales_num;

            public String getOrg_Price() {
                return Org_Price;
            }

            public void setOrg_Price(String Org_Price) {
                this.Org_Price = Org_Price;
            }

            public String getSeller_Ship_Score() {
                return Seller_Ship_Score;
            }

            public void setSeller_Ship_Score(String Seller_Ship_Score) {
                this.Seller_Ship_Score = Seller_Ship_Score;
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

            public String getSellerName() {
                return SellerName;
            }

            public void setSellerName(String SellerName) {
                this.SellerName = SellerName;
            }

            /**
             * String form of Cid; Integer.parseInt on a null or non-numeric value throws, so
             * converting to the int Cid of CommodyList.DataBean needs a guard.
             */
            public String getCid() {
                return Cid;
            }

            public void setCid(String Cid) {
                this.Cid = Cid;
            }

            public String getGoodsID() {
                return GoodsID;
            }

            /**
             * Like every other setter in ListBean it replaces the stored value with no check, so
             * GoodsID may be null or empty.
             */
            public void setGoodsID(String GoodsID) {
                this.GoodsID = GoodsID;
            }
        }
    }
}
