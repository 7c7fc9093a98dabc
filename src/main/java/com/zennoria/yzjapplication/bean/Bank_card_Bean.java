/*
 * Wraps a list of DataBean items, each with seven String fields such as prodId, title, fee and
 * desc.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper does not implement Serializable while DataBean does, so a single item can go through
 * Java serialization, for example Bundle.putSerializable, but the wrapper cannot.
 */
public class Bank_card_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String prodId;
        private String img;
        private String title;
        /**
         * total_com, profit and fee are Strings; any arithmetic on them needs parsing, e.g. "1.5"
         * becomes 1.5 through Double.parseDouble.
         */
        private String total_com;
        private String profit;
        private String fee;
        private String desc;

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal_com() {
            return total_com;
        }

        public void setTotal_com(String total_com) {
            this.total_com = total_com;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
