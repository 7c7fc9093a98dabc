/*
 * Records one entry with goodsid, order_sn, icon, title, create_at, ctype and status strings, plus
 * a nested Lottery_Sj_Bean. Both this class and Lottery_Sj_Bean implement Serializable, so Java
 * serialization writes the nested object out together with the entry.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class Lottery_Log_Bean implements Serializable {
    /**
     * Null unless setSj_bean is called; a null reference serializes as null, so code that reads
     * the entry back must check it.
     */
    private Lottery_Sj_Bean sj_bean;
    private String goodsid;
    private String order_sn;
    private String icon;
    private String title;
    private String create_at;
    /**
     * Ctype and status are free strings, and this class defines no fixed set of values for them.
     */
    private String ctype;
    private String status;

    public Lottery_Sj_Bean getSj_bean() {
        return sj_bean;
    }

    public void setSj_bean(Lottery_Sj_Bean sj_bean) {
        this.sj_bean = sj_bean;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
