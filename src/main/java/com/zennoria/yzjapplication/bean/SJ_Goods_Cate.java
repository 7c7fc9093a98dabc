package com.zennoria.yzjapplication.bean;

import java.util.List;

public class SJ_Goods_Cate {
    private String catename;
    private String id;
    private List<SJ_List_Bean.DataBean.GoodBean> data;

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SJ_List_Bean.DataBean.GoodBean> getData() {
        return data;
    }

    public void setData(List<SJ_List_Bean.DataBean.GoodBean> data) {
        this.data = data;
    }
}
