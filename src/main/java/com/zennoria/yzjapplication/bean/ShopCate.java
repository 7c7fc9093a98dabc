/*
 * Holds a list of entries that each pair a name string with a cid string. Access is through plain
 * getters and setters, with no validation.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class ShopCate {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created without a ShopCate instance.
     */
    public static class DataBean {
        private String name;
        private String cid;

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
    }
}
