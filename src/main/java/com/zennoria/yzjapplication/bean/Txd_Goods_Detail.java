/*
 * Carries a list of goods summary records, each holding id, title, prices, sale count, picture and
 * rebate type as text; the outer class only wraps the list and has no logic.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Txd_Goods_Detail {
    /**
     * Null until set, which callers iterating it must tell apart from an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Only the nested record is Serializable, so a single item can go through Java serialization
     * but the wrapper holding the list cannot; every field here is a String, which is itself
     * Serializable.
     */
    public static class DataBean implements Serializable {
        private String goods_id;
        private String title;
        private String price;
        private String org_price;
        private String salenum;
        private String pic;
        private String rebateType;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrg_price() {
            return org_price;
        }

        public void setOrg_price(String org_price) {
            this.org_price = org_price;
        }

        public String getSalenum() {
            return salenum;
        }

        public void setSalenum(String salenum) {
            this.salenum = salenum;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getRebateType() {
            return rebateType;
        }

        public void setRebateType(String rebateType) {
            this.rebateType = rebateType;
        }
    }
}
