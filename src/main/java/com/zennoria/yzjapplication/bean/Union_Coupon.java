/*
 * Holds one coupon as four text values and can be built only through its four-argument
 * constructor.
 */
package com.zennoria.yzjapplication.bean;

public class Union_Coupon {
    private String cond_full;
    private String num;
    private String text;
    private String id;

    /**
     * There is no no-arg constructor, so every instance needs all four values, given in the order
     * id, text, num, cond_full, which is the reverse of the field order above; because all four
     * are Strings, swapped arguments still compile.
     */
    public Union_Coupon(String id, String text, String num, String cond_full) {
        this.id = id;
        this.text = text;
        this.num = num;
        this.cond_full = cond_full;
    }

    public String getCond_full() {
        return cond_full;
    }

    public void setCond_full(String cond_full) {
        this.cond_full = cond_full;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
