/*
 * Holds a summary and its rows: DataBeanX carries order_total and sales_total strings and a list
 * of DataBean rows, each with sale_day, order_num and sales_num. Nothing here computes the totals
 * from the rows, so they can disagree; rows with order_num 2 and 3 do not force order_total to be
 * 5.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class SJ_Report_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private String order_total;
        private String sales_total;
        /**
         * Rows are kept in the order given, with no sort by sale_day and no duplicate check.
         */
        private List<DataBean> data;

        public String getOrder_total() {
            return order_total;
        }

        public void setOrder_total(String order_total) {
            this.order_total = order_total;
        }

        public String getSales_total() {
            return sales_total;
        }

        public void setSales_total(String sales_total) {
            this.sales_total = sales_total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * sale_day is text, so ordering rows by date needs parsing or a format whose string
             * order matches date order.
             */
            private String sale_day;
            private String order_num;
            private String sales_num;

            public String getSale_day() {
                return sale_day;
            }

            public void setSale_day(String sale_day) {
                this.sale_day = sale_day;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getSales_num() {
                return sales_num;
            }

            public void setSales_num(String sales_num) {
                this.sales_num = sales_num;
            }
        }
    }
}
