/*
 * Holds a list of DataBean entries directly under data, each keeping station, oil and gun labels,
 * an order time and three amounts, all as text with plain accessors and no logic.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Gas_Order {
    /**
     * Starts null until setData runs; getData returns that list itself, so edits made through it
     * change this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String gasName;
        private String oilNo;
        private String gunNo;
        /**
         * Amounts are text, so arithmetic needs parsing. Double.parseDouble("12.50") gives 12.5
         * and drops the trailing zero if printed back, while new BigDecimal("12.50") keeps it.
         */
        private String amountPay;
        private String orderTime;
        private String amountGun;
        private String amountDiscounts;

        public String getGasName() {
            return gasName;
        }

        public void setGasName(String gasName) {
            this.gasName = gasName;
        }

        public String getOilNo() {
            return oilNo;
        }

        public void setOilNo(String oilNo) {
            this.oilNo = oilNo;
        }

        public String getGunNo() {
            return gunNo;
        }

        public void setGunNo(String gunNo) {
            this.gunNo = gunNo;
        }

        public String getAmountPay() {
            return amountPay;
        }

        public void setAmountPay(String amountPay) {
            this.amountPay = amountPay;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getAmountGun() {
            return amountGun;
        }

        public void setAmountGun(String amountGun) {
            this.amountGun = amountGun;
        }

        public String getAmountDiscounts() {
            return amountDiscounts;
        }

        public void setAmountDiscounts(String amountDiscounts) {
            this.amountDiscounts = amountDiscounts;
        }
    }
}
