/*
 * Carries one DataBean of account status: an established flag, three amounts kept as text, two
 * binding flags and elecAcctNo. The outer class only wraps that DataBean. Reading any value means
 * calling getData() first, which returns null until setData is called.
 */
package com.zennoria.yzjapplication.bean;

public class Oil_CardMsg_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean established;
        /**
         * The three amounts are Strings with no parsing or checks here. A value such as "12.50"
         * stays text, and any arithmetic must convert it first.
         */
        private String totalAmount;
        private String availableAmount;
        private String toBeReturnedAmount;
        /**
         * Primitive booleans read false until they are set, so an unset binding flag cannot be
         * told apart from an explicit false.
         */
        private boolean is_bind_card_wx;
        private boolean is_bind_card_zfb;
        private String elecAcctNo;

        public boolean isEstablished() {
            return established;
        }

        public void setEstablished(boolean established) {
            this.established = established;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(String availableAmount) {
            this.availableAmount = availableAmount;
        }

        public String getToBeReturnedAmount() {
            return toBeReturnedAmount;
        }

        public void setToBeReturnedAmount(String toBeReturnedAmount) {
            this.toBeReturnedAmount = toBeReturnedAmount;
        }

        public boolean isIs_bind_card_wx() {
            return is_bind_card_wx;
        }

        public void setIs_bind_card_wx(boolean is_bind_card_wx) {
            this.is_bind_card_wx = is_bind_card_wx;
        }

        public boolean isIs_bind_card_zfb() {
            return is_bind_card_zfb;
        }

        public void setIs_bind_card_zfb(boolean is_bind_card_zfb) {
            this.is_bind_card_zfb = is_bind_card_zfb;
        }

        public String getElecAcctNo() {
            return elecAcctNo;
        }

        public void setElecAcctNo(String elecAcctNo) {
            this.elecAcctNo = elecAcctNo;
        }
    }
}
