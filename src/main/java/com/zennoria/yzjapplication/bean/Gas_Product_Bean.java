/*
 * Holds a nested record: the outer object wraps one DataBean, which wraps a list of
 * ListProductBean entries, each carrying a money and a commission value. Every field starts null
 * and gets a value only through its setter.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Gas_Product_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListProductBean> listProduct;

        public List<ListProductBean> getListProduct() {
            return listProduct;
        }

        public void setListProduct(List<ListProductBean> listProduct) {
            this.listProduct = listProduct;
        }

        public static class ListProductBean {
            /**
             * Money and commission are kept as text, so any arithmetic needs the caller to parse
             * them first.
             */
            private String money;
            private String commission;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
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
