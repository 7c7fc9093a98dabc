/*
 * Wraps a list of entries, each holding an amount, a memo and a creation time as plain text with
 * no parsing or ordering.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class ComList_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Text, not a number; a sum over entries must parse each value and handle null.
         */
        private String money;
        private String memo;
        private String createtime;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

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
    }
}
