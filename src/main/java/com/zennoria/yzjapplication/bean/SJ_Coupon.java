/*
 * Holds a single title string behind a getter and setter and can be written with Java
 * serialization.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class SJ_Coupon implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
