/*
 * Serializable holder for five display strings, each with a plain getter and setter and null until
 * set. It declares no serialVersionUID, so Java serialization computes one from the class shape.
 * Adding or renaming a field therefore makes copies serialized earlier fail to deserialize.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class Bargain_Info_Bean implements Serializable {
    private String al_bargain_txt;
    private String bargain_desc;
    private String bargain_desc_bt;
    private String bargain_more_bt;
    private String bargain_buy_bt;

    public String getAl_bargain_txt() {
        return al_bargain_txt;
    }

    public void setAl_bargain_txt(String al_bargain_txt) {
        this.al_bargain_txt = al_bargain_txt;
    }

    public String getBargain_desc() {
        return bargain_desc;
    }

    public void setBargain_desc(String bargain_desc) {
        this.bargain_desc = bargain_desc;
    }

    public String getBargain_desc_bt() {
        return bargain_desc_bt;
    }

    public void setBargain_desc_bt(String bargain_desc_bt) {
        this.bargain_desc_bt = bargain_desc_bt;
    }

    public String getBargain_more_bt() {
        return bargain_more_bt;
    }

    public void setBargain_more_bt(String bargain_more_bt) {
        this.bargain_more_bt = bargain_more_bt;
    }

    public String getBargain_buy_bt() {
        return bargain_buy_bt;
    }

    public void setBargain_buy_bt(String bargain_buy_bt) {
        this.bargain_buy_bt = bargain_buy_bt;
    }
}
