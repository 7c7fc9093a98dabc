/*
 * Flat holder for one record's phone, goods_attr and createtime, each a String stored and returned
 * as is, null until set.
 */
package com.zennoria.yzjapplication.bean;

public class RecordBean {
    private String phone;
    private String goods_attr;
    private String createtime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
