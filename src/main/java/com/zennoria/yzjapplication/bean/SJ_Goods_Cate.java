/*
 * Groups a list of SJ_List_Bean.DataBean.GoodBean items under a catename and id, and add_Goods
 * lets items be appended one at a time without creating the list first.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SJ_Goods_Cate implements Serializable {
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

    /**
     * Creates the list lazily: on a fresh object the first call makes an ArrayList and adds the
     * item, giving size 1; if setData stored an unmodifiable list, add throws.
     */
    public void add_Goods(SJ_List_Bean.DataBean.GoodBean goodBean) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(goodBean);
    }
}
