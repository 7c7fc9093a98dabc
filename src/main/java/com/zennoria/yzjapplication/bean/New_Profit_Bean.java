/*
 * Holds an earnings-and-orders summary response: an outer wrapper with success, code and msg, and
 * a nested DataBean of day, yes, month, pre, settle and cumulative figures. Every figure is a
 * String that is stored and returned unchanged. The class computes nothing, so no value is checked
 * against or derived from another, such as a month figure against its day parts. Callers that add,
 * compare or display these as numbers must parse them and handle null for any figure left unset.
 */
package com.zennoria.yzjapplication.bean;

public class New_Profit_Bean {

    /**
     * Defaults to false, so a wrapper built without setSuccess reads as unsuccessful.
     */
    private boolean success;
    private int code;
    /**
     * Null until setData is called, and getData passes it through, so reading any figure needs a
     * null check on this first.
     */
    private DataBean data;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested holder for the figures: all 23 fields are Strings, and each getter returns
     * exactly what its setter last stored.
     */
    public static class DataBean {

        /**
         * Order counts are text too, so "12" and "012" are different strings even though
         * Integer.parseInt gives 12 for both; compare them only after parsing.
         */
        private String order_num;
        private String day_reckon_profit;
        private String day_order_num;
        private String yes_reckon_profit;
        private String yes_order_num;
        private String month_order_num;
        private String pre_m_order_num;
        private String pre_my_reckon_money;
        private String pre_m_my_order_num;
        /**
         * The my_ figures sit beside the plain ones with no link between them, so setting
         * my_reckon_money leaves reckon_money untouched, and the reverse holds too.
         */
        private String my_reckon_money;
        private String moneth_my_order_num;
        private String day_my_reckon_profit;
        private String day_my_order_num;
        private String yes_my_reckon_profit;
        private String yes_my_order_num;
        /**
         * pre_reckon_money is declared here, but its accessors sit further down next to
         * reckon_money; declaration order inside a class does not matter to Java.
         */
        private String pre_reckon_money;
        /**
         * The four settle fields are independent strings, and nothing sums day_settle into
         * mon_settle, so each reads back exactly what was set for it, even if the values disagree.
         */
        private String day_settle;
        private String yes_settle;
        private String mon_settle;
        private String pre_mon_settle;
        /**
         * cum_earnings and pre_earnings are not cross-checked either: an empty string and null
         * both pass through unchanged, and parsing either one for arithmetic throws.
         */
        private String cum_earnings;
        private String pre_earnings;

        /**
         * The accessors for reckon_money come before the field itself, which Java allows for
         * instance fields used in methods.
         */
        public String getReckon_money() {
            return reckon_money;
        }

        public void setReckon_money(String reckon_money) {
            this.reckon_money = reckon_money;
        }

        private String reckon_money;

        public String getPre_reckon_money() {
            return pre_reckon_money;
        }

        public void setPre_reckon_money(String pre_reckon_money) {
            this.pre_reckon_money = pre_reckon_money;
        }

        public String getCum_earnings() {
            return cum_earnings;
        }

        public void setCum_earnings(String cum_earnings) {
            this.cum_earnings = cum_earnings;
        }

        public String getPre_earnings() {
            return pre_earnings;
        }

        public void setPre_earnings(String pre_earnings) {
            this.pre_earnings = pre_earnings;
        }

        public String getOrder_num() {
            return order_num;
        }

        /**
         * Stores the String reference as given; since String is immutable, nothing done elsewhere
         * can alter the stored value.
         */
        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getDay_reckon_profit() {
            return day_reckon_profit;
        }

        public void setDay_reckon_profit(String day_reckon_profit) {
            this.day_reckon_profit = day_reckon_profit;
        }

        public String getDay_order_num() {
            return day_order_num;
        }

        public void setDay_order_num(String day_order_num) {
            this.day_order_num = day_order_num;
        }

        public String getYes_reckon_profit() {
            return yes_reckon_profit;
        }

        public void setYes_reckon_profit(String yes_reckon_profit) {
            this.yes_reckon_profit = yes_reckon_profit;
        }

        public String getYes_order_num() {
            return yes_order_num;
        }

        public void setYes_order_num(String yes_order_num) {
            this.yes_order_num = yes_order_num;
        }

        public String getMonth_order_num() {
            return month_order_num;
        }

        public void setMonth_order_num(String month_order_num) {
            this.month_order_num = month_order_num;
        }

        public String getPre_m_order_num() {
            return pre_m_order_num;
        }

        public void setPre_m_order_num(String pre_m_order_num) {
            this.pre_m_order_num = pre_m_order_num;
        }

        public String getPre_my_reckon_money() {
            return pre_my_reckon_money;
        }

        public void setPre_my_reckon_money(String pre_my_reckon_money) {
            this.pre_my_reckon_money = pre_my_reckon_money;
        }

        public String getPre_m_my_order_num() {
            return pre_m_my_order_num;
        }

        public void setPre_m_my_order_num(String pre_m_my_order_num) {
            this.pre_m_my_order_num = pre_m_my_order_num;
        }

        public String getMy_reckon_money() {
            return my_reckon_money;
        }

        public void setMy_reckon_money(String my_reckon_money) {
            this.my_reckon_money = my_reckon_money;
        }

        public String getMoneth_my_order_num() {
            return moneth_my_order_num;
        }

        public void setMoneth_my_order_num(String moneth_my_order_num) {
            this.moneth_my_order_num = moneth_my_order_num;
        }

        public String getDay_my_reckon_profit() {
            return day_my_reckon_profit;
        }

        public void setDay_my_reckon_profit(String day_my_reckon_profit) {
            this.day_my_reckon_profit = day_my_reckon_profit;
        }

        public String getDay_my_order_num() {
            return day_my_order_num;
        }

        public void setDay_my_order_num(String day_my_order_num) {
            this.day_my_order_num = day_my_order_num;
        }

        public String getYes_my_reckon_profit() {
            return yes_my_reckon_profit;
        }

        public void setYes_my_reckon_profit(String yes_my_reckon_profit) {
            this.yes_my_reckon_profit = yes_my_reckon_profit;
        }

        public String getYes_my_order_num() {
            return yes_my_order_num;
        }

        public void setYes_my_order_num(String yes_my_order_num) {
            this.yes_my_order_num = yes_my_order_num;
        }
        public String getDay_settle() {
            return day_settle;
        }

        public void setDay_settle(String day_settle) {
            this.day_settle = day_settle;
        }

        public String getYes_settle() {
            return yes_settle;
        }

        public void setYes_settle(String yes_settle) {
            this.yes_settle = yes_settle;
        }

        public String getMon_settle() {
            return mon_settle;
        }

        public void setMon_settle(String mon_settle) {
            this.mon_settle = mon_settle;
        }

        public String getPre_mon_settle() {
            return pre_mon_settle;
        }

        public void setPre_mon_settle(String pre_mon_settle) {
            this.pre_mon_settle = pre_mon_settle;
        }
    }
}
