/*
 * Holds a response nested as data → data → list of records, each with a memo, a creation time and
 * a commission. All three are strings. Callers use getData().getData() and must allow for a null
 * at either level.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class XL_Bean {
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
         * One record; commission is text, so parse it before adding totals.
         */
        public static class DataBean {
            private String memo;
            private String createtime;
            /**
             * Kept as received; nothing here checks its format.
             */
            private String commission;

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

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }
        }
    }
}
