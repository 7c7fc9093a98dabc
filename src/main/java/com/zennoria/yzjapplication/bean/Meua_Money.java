/*
 * Holds name, title and val strings; val is kept as text, so any numeric use needs parsing by the
 * caller, and every field starts null.
 */
package com.zennoria.yzjapplication.bean;

public class Meua_Money {
    private String name;
    private String title;
    private String val;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
