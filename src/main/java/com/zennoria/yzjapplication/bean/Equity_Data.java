/*
 * Holds two text fields, pic and name, with plain accessors; since both fields are Strings,
 * implementing Serializable lets instances pass through Java serialization.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class Equity_Data implements Serializable {
    private String pic;
    private String name;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
