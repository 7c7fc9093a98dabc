/*
 * Holds a list of card rows under data, each DataBean carrying ten Strings: card_num, card_pwd,
 * batch_num, user_phone, id, memo, limite_time, c_status, status and active_time. No field is
 * parsed or checked, so times and statuses stay as whatever text was stored, and a row may have
 * any of them null. The list is kept by reference, so setData and getData share one object.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class SJCardBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String card_num;
        /**
         * Kept as plain text in memory and returned unchanged by its getter, so anything that logs
         * or displays a whole row shows it too.
         */
        private String card_pwd;
        private String batch_num;
        private String user_phone;
        private String id;
        private String memo;
        private String limite_time;
        /**
         * c_status and status are two separate fields with no link in this code; setting one
         * leaves the other unchanged.
         */
        private String c_status;
        private String status;
        private String active_time;

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public String getCard_pwd() {
            return card_pwd;
        }

        public void setCard_pwd(String card_pwd) {
            this.card_pwd = card_pwd;
        }

        public String getBatch_num() {
            return batch_num;
        }

        public void setBatch_num(String batch_num) {
            this.batch_num = batch_num;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getLimite_time() {
            return limite_time;
        }

        public void setLimite_time(String limite_time) {
            this.limite_time = limite_time;
        }

        public String getC_status() {
            return c_status;
        }

        public void setC_status(String c_status) {
            this.c_status = c_status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getActive_time() {
            return active_time;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }
    }
}
