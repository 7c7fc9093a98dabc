/*
 * Holds an id and a list of child entries, each with its own id, price and img text. There is no
 * data wrapper, so both fields are reached directly through their getters.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Show_Arr_Bean {
    private String id;
    private List<ChildBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ChildBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildBean> children) {
        this.children = children;
    }

    /**
     * Child ids are separate from the parent id, and nothing here links or checks them.
     */
    public static class ChildBean {
        private String id;
        private String price;
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
