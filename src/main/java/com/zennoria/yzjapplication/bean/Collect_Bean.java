/*
 * Wraps a list of items two levels deep: the outer data holds a DataBeanX, whose own data holds
 * the list, so the items are reached as getData().getData(). Either step returns null until its
 * setter runs, so that chain throws a NullPointerException unless both levels are present.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Collect_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Exists only to add the second data level; it has no other fields.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;
            private String good_id;
            private String type;
            /**
             * A nested object, not text. It is null when absent, so reads such as
             * getGood_info().getGoods_title() need a null check first.
             */
            private GoodInfoBean good_info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public GoodInfoBean getGood_info() {
                return good_info;
            }

            public void setGood_info(GoodInfoBean good_info) {
                this.good_info = good_info;
            }

            /**
             * Three text fields only; money_price is not parsed, so any display or sum must
             * convert it.
             */
            public static class GoodInfoBean {
                private String goods_pic;
                private String goods_title;
                private String money_price;

                public String getGoods_pic() {
                    return goods_pic;
                }

                public void setGoods_pic(String goods_pic) {
                    this.goods_pic = goods_pic;
                }

                public String getGoods_title() {
                    return goods_title;
                }

                public void setGoods_title(String goods_title) {
                    this.goods_title = goods_title;
                }

                public String getMoney_price() {
                    return money_price;
                }

                public void setMoney_price(String money_price) {
                    this.money_price = money_price;
                }
            }
        }
    }
}
