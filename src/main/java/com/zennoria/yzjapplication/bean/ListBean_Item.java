/*
 * Serializable holder of eight String fields whose accessors store and return values unchanged,
 * with no validation or conversion.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the fields, and changing them
 * breaks reading back previously serialized instances.
 */
public class ListBean_Item implements Serializable {
    private String id;
    private String cid;
    private String txt1;
    private String pic1;
    private String pic1_url;
    /**
     * avg_rebate is kept as text, so numeric use requires parsing; a never-set value is null
     * rather than 0.
     */
    private String avg_rebate;
    private String tag;
    private String tbseller_id;
    public String getTbseller_id() {
        return tbseller_id;
    }

    public void setTbseller_id(String tbseller_id) {
        this.tbseller_id = tbseller_id;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTxt1() {
        return txt1;
    }

    public void setTxt1(String txt1) {
        this.txt1 = txt1;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic1_url() {
        return pic1_url;
    }

    public void setPic1_url(String pic1_url) {
        this.pic1_url = pic1_url;
    }

    public String getAvg_rebate() {
        return avg_rebate;
    }

    public void setAvg_rebate(String avg_rebate) {
        this.avg_rebate = avg_rebate;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
