/*
 * Wraps a list of Coupon_Bean items, stored and returned by reference, null until set.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class MyCoupon_ListBean {
    private List<Coupon_Bean> data;

    public List<Coupon_Bean> getData() {
        return data;
    }

    public void setData(List<Coupon_Bean> data) {
        this.data = data;
    }
}
