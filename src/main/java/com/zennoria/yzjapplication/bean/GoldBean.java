/*
 * Wraps a list of gold entries two levels deep: GoldBean holds a DataBeanX, whose own data field
 * holds the list of DataBean items, each with gold, price and status text. Reaching an item takes
 * getData().getData().get(i), and either getData call returns null if that level was never set.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class GoldBean {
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
            /**
             * All three values stay strings, and nothing here checks or converts them.
             */
            private String gold;
            private String price;
            private String status;

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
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
