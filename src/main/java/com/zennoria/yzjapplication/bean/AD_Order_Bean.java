/*
 * Plain holder of six String fields with matching getters and setters, no validation and, unlike
 * AD_Bean_Sub, no Serializable. num, money and total are Strings like num_text and money_text, so
 * any arithmetic on them needs parsing by the caller first.
 */
package com.zennoria.yzjapplication.bean;

public class AD_Order_Bean {
    private String name;
    private String total;
    private String num_text;
    private String money_text;
    private String num;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getNum_text() {
        return num_text;
    }

    public void setNum_text(String num_text) {
        this.num_text = num_text;
    }

    public String getMoney_text() {
        return money_text;
    }

    public void setMoney_text(String money_text) {
        this.money_text = money_text;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
