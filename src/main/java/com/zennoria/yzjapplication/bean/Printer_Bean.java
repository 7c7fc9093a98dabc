/*
 * Holds a list of printer entries, each with sn, logo, name and pr_model as Strings. The outer
 * class only stores and returns the list reference.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Printer_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * sn is text, so leading zeros or letters in it survive unchanged; nothing here checks
         * that entries have distinct sn values.
         */
        private String sn;
        private String logo;
        private String name;
        private String pr_model;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPr_model() {
            return pr_model;
        }

        public void setPr_model(String pr_model) {
            this.pr_model = pr_model;
        }
    }
}
