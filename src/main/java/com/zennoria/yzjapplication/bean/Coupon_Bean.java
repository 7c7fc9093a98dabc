/*
 * Describes one coupon offer as eleven text fields with plain getters and setters;
 * Coupon_Centen_Bean holds a list of these.
 */
package com.zennoria.yzjapplication.bean;

/**
 * Not Serializable and with only the default constructor, so every field starts null until it is
 * set.
 */
public class Coupon_Bean {
    private String status;
    private String id;
    /**
     * The money values here are text; comparing shop_money with price needs parsing first, and the
     * class never relates the two.
     */
    private String shop_money;
    private String shop_money_tip;
    private String price;
    private String cond_full_text;
    private String conf_content;
    /**
     * start and end are stored as given; the class does not parse them or check that start comes
     * before end.
     */
    private String start;
    private String end;
    private String title;
    /**
     * May be null; nothing here ensures it matches any existing item.
     */
    private String jump_goods_id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_money() {
        return shop_money;
    }

    public void setShop_money(String shop_money) {
        this.shop_money = shop_money;
    }

    public String getShop_money_tip() {
        return shop_money_tip;
    }

    public void setShop_money_tip(String shop_money_tip) {
        this.shop_money_tip = shop_money_tip;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCond_full_text() {
        return cond_full_text;
    }

    public void setCond_full_text(String cond_full_text) {
        this.cond_full_text = cond_full_text;
    }

    public String getConf_content() {
        return conf_content;
    }

    public void setConf_content(String conf_content) {
        this.conf_content = conf_content;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJump_goods_id() {
        return jump_goods_id;
    }

    public void setJump_goods_id(String jump_goods_id) {
        this.jump_goods_id = jump_goods_id;
    }
}
