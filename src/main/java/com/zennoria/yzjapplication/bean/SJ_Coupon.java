package com.zennoria.yzjapplication.bean;

public class SJ_Coupon {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
