/*
 * Models a response of an int code plus a DataBeanX wrapper whose data is a list of DataBean
 * records, each with memo, createtime, price and status strings. Readers go through
 * getData().getData() and should check both levels for null.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class TiXianBean {
    private DataBeanX data;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int code;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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
            private String memo;
            /**
             * A string, so any date order needs parsing.
             */
            private String createtime;
            /**
             * price and status stay strings; totals need parsing, and status is not limited to any
             * fixed set of values here.
             */
            private String price;
            private String status;

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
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
