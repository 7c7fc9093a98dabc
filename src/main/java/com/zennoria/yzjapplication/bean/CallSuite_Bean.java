/*
 * Holds a list of DataBean entries, each a call_money and a title String. call_money is text, so
 * using it as a number needs parsing, e.g. "10" via Integer.parseInt.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class CallSuite_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String call_money;
        private String title;

        public String getCall_money() {
            return call_money;
        }

        public void setCall_money(String call_money) {
            this.call_money = call_money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
