/*
 * Wraps a list of log entries, each with two amounts, a memo and a creation time, all held as text
 * with no logic.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Comor_Log {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String money;
        private String createtime;
        private String memo;
        /**
         * Kept apart from money, and the class never relates the two, so any difference between
         * them must be computed by the caller after parsing both.
         */
        private String pay_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }
    }
}
