/*
 * Models a response of detail records nested two levels deep: the root's data is a DataBeanX whose
 * own data is the list of DataBean entries, each holding item, create_at and money strings.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class TX_Detail_BEan {
    /**
     * Reaching the records takes getData().getData(); either level can be null when unset, so
     * check both.
     */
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
            private String item;
            /**
             * Kept as a string, so ordering records by time requires parsing it.
             */
            private String create_at;
            private String money;

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
