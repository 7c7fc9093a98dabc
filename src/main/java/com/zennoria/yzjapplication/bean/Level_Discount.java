/*
 * Serializable holder of four Strings, title, level_name, level_logo and discount, each with a
 * plain getter and setter. discount stays text, so any numeric use of it needs parsing by the
 * caller.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class Level_Discount implements Serializable{

    private String title;
    private String level_name;
    private String level_logo;
    private String discount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_logo() {
        return level_logo;
    }

    public void setLevel_logo(String level_logo) {
        this.level_logo = level_logo;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
