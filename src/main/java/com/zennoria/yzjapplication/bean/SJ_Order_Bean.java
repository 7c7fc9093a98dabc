/*
 * Holds an order's trader_phone and trader_order strings plus two lists: good items kept as raw
 * Gson JsonObject values, and conpon entries that each carry one qid.
 */
package com.zennoria.yzjapplication.bean;

import com.google.gson.JsonObject;
import java.util.List;

public class SJ_Order_Bean {
    private String trader_phone;
    private String trader_order;
    /**
     * Items stay untyped JsonObject values, so reading a member takes calls such as get(name),
     * which return null when that member is missing.
     */
    private List<JsonObject> good;
    private List<ConponBean> conpon;

    public String getTrader_phone() {
        return trader_phone;
    }

    public void setTrader_phone(String trader_phone) {
        this.trader_phone = trader_phone;
    }

    public String getTrader_order() {
        return trader_order;
    }

    public void setTrader_order(String trader_order) {
        this.trader_order = trader_order;
    }

    public List<JsonObject> getGood() {
        return good;
    }

    public void setGood(List<JsonObject> good) {
        this.good = good;
    }

    public List<ConponBean> getConpon() {
        return conpon;
    }

    public void setConpon(List<ConponBean> conpon) {
        this.conpon = conpon;
    }

    public static class ConponBean {
        private String qid;

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }
    }
}
