/*
 * Groups pro_id, probability and position for one prize, all set through the only constructor, in
 * that order.
 */
package com.zennoria.yzjapplication.bean;

public class PrizeBean_up {
    private String pro_id;
    /**
     * probability is a String, so a value like "0.25" must be parsed before any arithmetic;
     * nothing here checks its range.
     */
    private String probability;
    private String position;

    public PrizeBean_up(String pro_id, String probability, String position) {
        this.pro_id = pro_id;
        this.probability = probability;
        this.position = position;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
