/*
 * Models an order list reply: an int code and a DataBean whose data field is a list of order
 * entries. The entry type sits at DataBeanX.DataBean, while the wrapper that holds the list is the
 * top-level DataBean. So the nesting of the classes does not follow the path the data takes, which
 * runs OrderListBean to DataBean to a List of DataBeanX.DataBean.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class OrderListBean {
    /**
     * code is a primitive int and reads 0 until it is set.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBeanX has no fields or methods of its own; it only encloses the entry type.
     */
    public static class DataBeanX {

        public static class DataBean {
            private String goods_title;
            private String order_status;
            private String create_time;
            /**
             * pay_price and the other entry values are Strings with no parsing here, so amounts
             * and times stay text until a caller converts them.
             */
            private String pay_price;
            private String jies_je;
            private String xiaog_yg;
            private String order_sn;
            private String gicon;

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPay_price() {
                return pay_price;
            }

            public void setPay_price(String pay_price) {
                this.pay_price = pay_price;
            }

            public String getJies_je() {
                return jies_je;
            }

            public void setJies_je(String jies_je) {
                this.jies_je = jies_je;
            }

            public String getXiaog_yg() {
                return xiaog_yg;
            }

            public void setXiaog_yg(String xiaog_yg) {
                this.xiaog_yg = xiaog_yg;
            }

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
        }
    }

    public static class DataBean {
        /**
         * The elements are of type DataBeanX.DataBean, not this class; the name data is reused at
         * two levels.
         */
        private List<DataBeanX.DataBean> data;

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public void setData(List<DataBeanX.DataBean> data) {
            this.data = data;
        }
    }
}
