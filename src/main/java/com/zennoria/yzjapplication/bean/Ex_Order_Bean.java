/*
 * Holds a nested record with no logic. Ex_Order_Bean wraps one DataBeanX, which pairs a menu_list
 * of Meua_Bean with a data list of DataBean order entries. Both the root and DataBeanX name their
 * field data, so reaching an entry takes two getData calls in a row, e.g.
 * bean.getData().getData().get(0).getOrder_sn(). Every reference starts null until its setter
 * runs, so each step of such a chain needs its own null check. Getters return the stored objects,
 * not copies.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Ex_Order_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * A nested class cannot share its simple name with an enclosing class, so this holder and the
     * DataBean inside it need different names.
     */
    public static class DataBeanX {
        private List<Meua_Bean> menu_list;
        /**
         * A null list and an empty list are different states here; get(0) fails on either, with
         * NullPointerException or IndexOutOfBoundsException.
         */
        private List<DataBean> data;

        public List<Meua_Bean> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(List<Meua_Bean> menu_list) {
            this.menu_list = menu_list;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String order_sn;
            private String pay_content;
            private String short_title;
            private String goods_attr;
            private String memo;
            /**
             * money_price, cash_price and score are all text, so summing them needs parsing; as
             * text, "5" + "10" concatenates to "510" rather than giving 15.
             */
            private String money_price;
            private String cash_price;
            private String score;
            private String create_at;
            /**
             * The picture list is returned by reference; a caller showing only the first picture
             * must check it is non-null and non-empty before get(0).
             */
            private List<String> goods_pic;
            /**
             * The four status fields are text, not ints, so comparisons must use equals.
             * "1".equals(status) works, while status == "1" compares references and can be false
             * for equal text.
             */
            private String order_status;
            private String shipping_status;
            private String pay_status;
            private String service_status;
            private String goods_id;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getPay_content() {
                return pay_content;
            }

            public void setPay_content(String pay_content) {
                this.pay_content = pay_content;
            }

            public String getShort_title() {
                return short_title;
            }

            public void setShort_title(String short_title) {
                this.short_title = short_title;
            }

            public String getGoods_attr() {
                return goods_attr;
            }

            public void setGoods_attr(String goods_attr) {
                this.goods_attr = goods_attr;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getMoney_price() {
                return money_price;
            }

            public void setMoney_price(String money_price) {
                this.money_price = money_price;
            }

            public String getCash_price() {
                return cash_price;
            }

            public void setCash_price(String cash_price) {
                this.cash_price = cash_price;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public List<String> getGoods_pic() {
                return goods_pic;
            }

            public void setGoods_pic(List<String> goods_pic) {
                this.goods_pic = goods_pic;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getShipping_status() {
                return shipping_status;
            }

            public void setShipping_status(String shipping_status) {
                this.shipping_status = shipping_status;
            }

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getService_status() {
                return service_status;
            }

            public void setService_status(String service_status) {
                this.service_status = service_status;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }
        }
    }
}
