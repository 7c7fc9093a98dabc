/*
 * Wraps coupon records two levels deep, reached as getData().getData(). Each level is null until
 * its setter runs, so check both before iterating.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class CouponListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Adds only the inner data level and holds no other field.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * All five fields are text: status is not an enum and the dates are not parsed, so
         * filtering by status or expiry must convert them first.
         */
        public static class DataBean {
            private String coupon_sn;
            private String price;
            private String status;
            /**
             * Not compared to anything here; whether a coupon has ended is never decided inside
             * this class.
             */
            private String end;
            private String update_at;

            public String getCoupon_sn() {
                return coupon_sn;
            }

            public void setCoupon_sn(String coupon_sn) {
                this.coupon_sn = coupon_sn;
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

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }
        }
    }
}
