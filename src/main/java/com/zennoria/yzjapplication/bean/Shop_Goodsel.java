/*
 * Wraps a list of entries two levels deep, reached through getData().getData(). Each entry holds
 * pro_id, pic, title, traderPrice, totalPrice, sell, limit_time and totle as text. Every field is
 * plain storage, with no parsing, defaults other than null, or checks.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Shop_Goodsel {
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

        /**
         * Not Serializable, unlike the entry types in Shop_GoodAll and Shop_DetailBean, so these
         * entries cannot go through Java serialization as declared.
         */
        public static class DataBean {
            private String pro_id;
            private String pic;
            private String title;
            /**
             * traderPrice and totalPrice are separate strings. Nothing here relates one to the
             * other, so any total must be set by the caller.
             */
            private String traderPrice;
            private String sell;
            /**
             * limit_time is text, so any time comparison needs parsing by whoever reads it.
             */
            private String limit_time;
            private String totalPrice;
            private String totle;

            public String getPro_id() {
                return pro_id;
            }

            public void setPro_id(String pro_id) {
                this.pro_id = pro_id;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTraderPrice() {
                return traderPrice;
            }

            public void setTraderPrice(String traderPrice) {
                this.traderPrice = traderPrice;
            }

            public String getSell() {
                return sell;
            }

            public void setSell(String sell) {
                this.sell = sell;
            }

            public String getLimit_time() {
                return limit_time;
            }

            public void setLimit_time(String limit_time) {
                this.limit_time = limit_time;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getTotle() {
                return totle;
            }

            public void setTotle(String totle) {
                this.totle = totle;
            }
        }
    }
}
