/*
 * Wraps a list of short goods entries, each holding only id, picture, title and price as text,
 * with plain getters and setters and no logic.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Txd_History_Bean {
    /**
     * Null until set; getData returns this same list, so callers that add or remove entries change
     * the bean itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String goods_id;
        private String pic;
        private String title;
        private String price;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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
    }
}
