/*
 * Wraps a DataBean that holds a coupon_union string plus two lists. The elements of both lists are
 * Option_Bean.DataBean entries, so the two lists share one entry shape defined in Option_Bean.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Option_All_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String coupon_union;
        /**
         * list and option are separate fields, set independently. The getters hand back the stored
         * list itself, so changes made through it show up here.
         */
        private List<Option_Bean.DataBean> list;
        private List<Option_Bean.DataBean> option;

        public String getCoupon_union() {
            return coupon_union;
        }

        public void setCoupon_union(String coupon_union) {
            this.coupon_union = coupon_union;
        }

        public List<Option_Bean.DataBean> getList() {
            return list;
        }

        public void setList(List<Option_Bean.DataBean> list) {
            this.list = list;
        }

        public List<Option_Bean.DataBean> getOption() {
            return option;
        }

        public void setOption(List<Option_Bean.DataBean> option) {
            this.option = option;
        }
    }
}
