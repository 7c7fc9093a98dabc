/*
 * Holds a list of entries, each pairing a catename string with an id string; the outer class only
 * wraps that list and adds no lookup, ordering or duplicate check.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class SJ_Cate_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String catename;
        private String id;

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
    }
}
