/*
 * Holds a picture and a text, each with its own link string, and is Serializable.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one, and
 * copies serialized earlier no longer read back.
 */
public class Lock_Banner implements Serializable {
    private String pic1;
    private String pic1_url;
    private String txt1;
    private String txt1_url;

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

    public String getTxt1() {
        return txt1;
    }

    public void setTxt1(String txt1) {
        this.txt1 = txt1;
    }

    public String getTxt1_url() {
        return txt1_url;
    }

    public void setTxt1_url(String txt1_url) {
        this.txt1_url = txt1_url;
    }
}
