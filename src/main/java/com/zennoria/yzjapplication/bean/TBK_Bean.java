/*
 * Models a response carrying a single DataBean item whose fields are all strings, exposed through
 * plain accessors with no parsing or checks; neither class implements Serializable.
 */
package com.zennoria.yzjapplication.bean;

public class TBK_Bean {
    /**
     * Null until set, so callers check getData() before reading item fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String num_iid;
        /**
         * price, commission and quan_price are strings; deriving any figure from them means
         * parsing each one and handling null or non-numeric text.
         */
        private String price;
        private String commission;
        /**
         * buy_info and buy_tips are independent strings; neither setter touches the other.
         */
        private String buy_info;
        private String buy_tips;
        private String quan_price;
        private String pict_url;
        private String title;
        /**
         * A distinct field from share_com below; each has its own accessor pair, and neither value
         * is derived from the other.
         */
        private String agent_share_com;
        private String share_com;

        /**
         * Stored as a string, so leading zeros or very long digit runs survive unchanged.
         */
        public String getNum_iid() {
            return num_iid;
        }

        public void setNum_iid(String num_iid) {
            this.num_iid = num_iid;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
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

        public String getQuan_price() {
            return quan_price;
        }

        public void setQuan_price(String quan_price) {
            this.quan_price = quan_price;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAgent_share_com() {
            return agent_share_com;
        }

        public void setAgent_share_com(String agent_share_com) {
            this.agent_share_com = agent_share_com;
        }

        public String getShare_com() {
            return share_com;
        }

        public void setShare_com(String share_com) {
            this.share_com = share_com;
        }
    }
}
