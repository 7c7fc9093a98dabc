/*
 * Holds a suite as id, title, price and memo strings plus a list of Equity_Data entries, all
 * exposed through plain accessors with no checks.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the data list, so the list object and each of its elements must
 * be serializable too.
 */
public class Suite_Bean implements Serializable {
    private String id;
    private List<Equity_Data> data;
    private String title;
    private String price;
    private String memo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Equity_Data> getData() {
        return data;
    }

    public void setData(List<Equity_Data> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
