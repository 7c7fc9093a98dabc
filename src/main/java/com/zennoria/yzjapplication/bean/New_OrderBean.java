/*
 * Models an order listing: the outer object holds one DataBeanX, which carries pay_num, pay_money
 * and total_rec summary strings beside a list of DataBean orders. Each order has a serial, icon,
 * type, title, pay price, xiaog_yg, create time, status, an int sd_status, closing date, level
 * text, reckon and commission. All values pass through plain getters and setters that store and
 * return references unchanged.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class New_OrderBean {
    /**
     * Null until set; reaching an order takes getData().getData().get(i), so both levels need null
     * checks.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * The three summary values are independent strings; none is derived from the list here, so
         * pay_num need not equal the list's size and pay_money need not equal the sum of the
         * pay_price values, e.g. a list of two orders may sit beside any pay_num a caller set.
         */
        private String pay_num;
        private String pay_money;
        private String total_rec;
        private List<DataBean> data;

        public String getPay_num() {
            return pay_num;
        }

        public void setPay_num(String pay_num) {
            this.pay_num = pay_num;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getTotal_rec() {
            return total_rec;
        }

        public void setTotal_rec(String total_rec) {
            this.total_rec = total_rec;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String order_sn;
            private String gicon;
            private String order_type;
            private String goods_title;
            /**
             * Money fields such as pay_price, reckon and commission are Strings; summing "1.50"
             * and "2.25" needs parsing first, for instance new BigDecimal("1.50").add(new
             * BigDecimal("2.25")) gives 3.75.
             */
            private String pay_price;
            private String xiaog_yg;
            /**
             * create_time and closing_date are unparsed text, so ordering or comparing them is
             * left to the caller.
             */
            private String create_time;
            private String order_status;
            /**
             * sd_status is the only primitive in this record, so it reads 0 when never set, while
             * the String field order_status reads null.
             */
            private int sd_status;
            private String closing_date;
            private String level_text;
            private String reckon;
            private String commission;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getGicon() {
                return gicon;
            }

            public void setGicon(String gicon) {
                this.gicon = gicon;
            }

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public String getPay_price() {
                return pay_price;
            }

            public void setPay_price(String pay_price) {
                this.pay_price = pay_price;
            }

            public String getXiaog_yg() {
                return xiaog_yg;
            }

            public void setXiaog_yg(String xiaog_yg) {
                this.xiaog_yg = xiaog_yg;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public int getSd_status() {
                return sd_status;
            }

            public void setSd_status(int sd_status) {
                this.sd_status = sd_status;
            }

            public String getClosing_date() {
                return closing_date;
            }

            public void setClosing_date(String closing_date) {
                this.closing_date = closing_date;
            }

            public String getLevel_text() {
                return level_text;
            }

            public void setLevel_text(String level_text) {
                this.level_text = level_text;
            }

            public String getReckon() {
                return reckon;
            }

            public void setReckon(String reckon) {
                this.reckon = reckon;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }
        }
    }
}
