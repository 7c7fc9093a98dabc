/*
 * Wraps a list of rows two objects deep, DataBeanX inside the bean and the row list inside
 * DataBeanX, so a row is reached as getData().getData().get(i). Either level is null until set, so
 * each step needs a check.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class CallLogBean {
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
         * Each row holds called, createtime, hold_time and cost, all as Strings, so hold_time or
         * cost must be parsed before any arithmetic; for example "30" and "45" only sum to 75
         * after Integer.parseInt.
         */
        public static class DataBean {
            private String called;
            private String createtime;
            private String hold_time;
            private String cost;

            public String getCalled() {
                return called;
            }

            public void setCalled(String called) {
                this.called = called;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getHold_time() {
                return hold_time;
            }

            public void setHold_time(String hold_time) {
                this.hold_time = hold_time;
            }

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }
        }
    }
}
