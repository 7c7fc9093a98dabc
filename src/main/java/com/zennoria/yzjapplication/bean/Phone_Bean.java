/*
 * Pairs a phone string with a name; the only constructor takes both, phone first, so there is no
 * no-argument form.
 */
package com.zennoria.yzjapplication.bean;

public class Phone_Bean {
    private String phone;
    private String name;

    public Phone_Bean(String phone, String name) {
        this.phone = phone;
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
