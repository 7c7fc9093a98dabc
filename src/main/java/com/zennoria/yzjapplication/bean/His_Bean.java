/*
 * Flat Serializable holder of twenty-three String fields, each with a getter and setter that store
 * and return the value unchanged. Nothing converts types, so numeric-looking values such as price,
 * sales_num and the commission fields stay text and must be parsed by callers. Three fields begin
 * with a capital letter while their accessors do not, which matters to any tool that maps by field
 * name rather than by accessor name.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set breaks reading back instances
 * serialized before the change.
 */
public class His_Bean implements Serializable {

    /**
     * Quan_link, Quan_price and Org_Price are the capitalised fields. Their setters take
     * parameters that differ only in case, which Java treats as distinct names.
     */
    private String Quan_link;
    private String quan_id;
    private String sales_num;
    private String Quan_price;
    private String Org_Price;
    private String istmall;
    private String price;
    private String pic;
    private String goods_imgs;
    private String id;
    private String uid;
    private String gid;
    private String cid;
    private String title;
    private String create_time;
    /**
     * ctype is a String here, whereas JDPDD_Bean.DataBean stores ctype as an int, so values moved
     * between the two need conversion.
     */
    private String ctype;
    private String share_com;
    private String max_share_com;
    private String commission;
    private String detail;
    private String goods_desc;
    private String quan_time;
    private String agent_share_com;

    public String getAgent_share_com() {
        return agent_share_com;
    }

    public void setAgent_share_com(String agent_share_com) {
        this.agent_share_com = agent_share_com;
    }

    public String getMax_share_com() {
        return max_share_com;
    }

    public void setMax_share_com(String max_share_com) {
        this.max_share_com = max_share_com;
    }

    public String getShare_com() {
        return share_com;
    }

    public void setShare_com(String share_com) {
        this.share_com = share_com;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGoods_imgs() {
        return goods_imgs;
    }

    public void setGoods_imgs(String goods_imgs) {
        this.goods_imgs = goods_imgs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuan_price() {
        return Quan_price;
    }

    public void setQuan_price(String quan_price) {
        this.Quan_price = quan_price;
    }

    /**
     * price, Org_Price and Quan_price are three independent fields; no code here derives one from
     * the others.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrg_Price() {
        return Org_Price;
    }

    public void setOrg_Price(String org_Price) {
        this.Org_Price = org_Price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }

    public String getIstmall() {
        return istmall;
    }

    public void setIstmall(String istmall) {
        this.istmall = istmall;
    }

    public String getQuan_id() {
        return quan_id;
    }

    public void setQuan_id(String quan_id) {
        this.quan_id = quan_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }


    public String getQuan_link() {
        return Quan_link;
    }

    public void setQuan_link(String quan_link) {
        this.Quan_link = quan_link;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getQuan_time() {
        return quan_time;
    }

    public void setQuan_time(String quan_time) {
        this.quan_time = quan_time;
    }
}
