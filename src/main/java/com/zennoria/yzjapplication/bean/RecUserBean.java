/*
 * Flat holder for one user's icon, nickname, mobile and wx_num, each a String with a plain getter
 * and setter; any field never set reads back as null.
 */
package com.zennoria.yzjapplication.bean;

public class RecUserBean {
    private String icon;
    private String nickname;
    private String mobile;
    private String wx_num;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWx_num() {
        return wx_num;
    }

    public void setWx_num(String wx_num) {
        this.wx_num = wx_num;
    }
}
