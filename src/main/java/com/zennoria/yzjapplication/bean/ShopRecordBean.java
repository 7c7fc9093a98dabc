/*
 * Holds one record of three String values, phone, shopmoney and create_at, each passed through its
 * getter and setter unchanged. It implements Serializable without a declared serialVersionUID, so
 * the JVM derives one from the class structure.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class ShopRecordBean implements Serializable {

    private String phone;
    private String shopmoney;
    private String create_at;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopmoney() {
        return shopmoney;
    }

    public void setShopmoney(String shopmoney) {
        this.shopmoney = shopmoney;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
