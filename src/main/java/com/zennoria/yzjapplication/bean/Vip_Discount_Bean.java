/*
 * Holds a list of discount entries, each made of a logo, a title and a discount, all as strings.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Vip_Discount_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String logo;
        private String title;
        /**
         * Kept as text as received, so convert it before doing any arithmetic with it.
         */
        private String discount;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }
}
