/*
 * Holds one text string, null until setText is called.
 */
package com.zennoria.yzjapplication.bean;

public class Meua_Bean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
