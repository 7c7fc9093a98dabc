/*
 * The outer class has no fields or methods of its own; it only encloses DataBean, which holds
 * card_num, active_time and memo as Strings, so callers refer to it as Call_LogBean.DataBean.
 */
package com.zennoria.yzjapplication.bean;

public class Call_LogBean {

    public static class DataBean {
        private String card_num;
        private String active_time;
        private String memo;

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public String getActive_time() {
            return active_time;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
