/*
 * Wraps a list of entries two levels deep, reached through getData().getData(). Each entry holds
 * trader_phone, createtime, price and status as text. The classes only store what their setters
 * receive. None of them is Serializable, and nothing is parsed or checked.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Shop_TXLog_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String trader_phone;
            private String createtime;
            /**
             * price and status are strings, so sums need parsing and status checks need text
             * comparison by the caller. Unset values are null.
             */
            private String price;
            private String status;

            public String getTrader_phone() {
                return trader_phone;
            }

            public void setTrader_phone(String trader_phone) {
                this.trader_phone = trader_phone;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
