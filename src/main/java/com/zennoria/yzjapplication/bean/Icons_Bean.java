/*
 * Wraps a list whose element type, AdBean.DataBean.IndexIconBean, is reused from elsewhere rather
 * than declared here.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Icons_Bean {
    private List<AdBean.DataBean.IndexIconBean> data;

    public List<AdBean.DataBean.IndexIconBean> getData() {
        return data;
    }

    public void setData(List<AdBean.DataBean.IndexIconBean> data) {
        this.data = data;
    }
}
