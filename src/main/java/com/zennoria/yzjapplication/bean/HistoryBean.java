/*
 * Wraps a single list of His_Bean entries behind a getter and setter.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class HistoryBean {
    private List<His_Bean> data;

    public List<His_Bean> getData() {
        return data;
    }

    public void setData(List<His_Bean> data) {
        this.data = data;
    }
}
