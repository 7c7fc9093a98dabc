/*
 * Holds a list of DataBean entries, each a name, image and id, all Strings with plain getters and
 * setters. The list getter returns the stored reference, so changes to it show in the bean.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Bank_MeuaBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String image;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
