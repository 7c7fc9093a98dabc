/*
 * Holds two picture strings, pic1 and pic2, each null until set and never checked.
 */
package com.zennoria.yzjapplication.bean;

public class Index_Goods_Bean {
    private String pic1;
    private String pic2;

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }
}
