/*
 * Stores five Strings for one user: phone, password, icon, token and uid. They are set together
 * through the constructor and can be changed one by one through the setters.
 */
package com.zennoria.yzjapplication.bean;

public class Persent_Bean {
    private String phone;
    private String password;
    private String icon;
    private String token;
    private String uid;

    /**
     * The argument order is phone, password, token, icon, uid, which differs from the field order.
     * Swapping token and icon at a call site still compiles but stores each value in the other's
     * field.
     */
    public Persent_Bean(String phone, String password, String token, String icon, String uid) {
        this.phone = phone;
        this.password = password;
        this.token = token;
        this.icon = icon;
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
