/*
 * Holds one child entry with name, cid and image strings; it is Serializable so lists of it inside
 * SJ_Meua_Bean entries can be serialized along with their parent.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class SJ_Sub implements Serializable {
    private String name;
    private String cid;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
