/*
 * Holds one DataBean that carries call_money and account strings beside a list of ListBean
 * entries, each pairing an id with a price.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Line_page {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Call_money is text like the prices below it, so any total built from these values needs
         * each one parsed first.
         */
        private String call_money;
        private String account;
        private List<ListBean> list;

        public String getCall_money() {
            return call_money;
        }

        public void setCall_money(String call_money) {
            this.call_money = call_money;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * Returns the stored list without copying, and it is null until setList runs.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            /**
             * Each ListBean keeps its id and price together, so one entry is enough to read both.
             */
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
