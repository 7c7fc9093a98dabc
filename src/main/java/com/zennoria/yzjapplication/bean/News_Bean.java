/*
 * Wraps a list of strings, null until set and returned without copying.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class News_Bean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
