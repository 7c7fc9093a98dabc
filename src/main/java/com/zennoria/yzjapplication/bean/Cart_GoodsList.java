/*
 * Holds items three levels deep: the bean holds DataBeanX, which holds a list of DataBean items,
 * each with goods Strings, a goods_pic list, price Strings and a boolean is_Sel. All three levels
 * implement Serializable, so the whole structure can be written with Java serialization as long as
 * the stored List implementations are serializable too.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Cart_GoodsList implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            private String goods_num;
            private String goods_sn;
            private String goods_id;
            /**
             * The only list-valued item field; it holds Strings and may be null or empty, so code
             * taking its first element must check the size first.
             */
            private List<String> goods_pic;
            private String goods_title;
            /**
             * price, bargain_price and goods_num are Strings; a line total needs both parsed, e.g.
             * price "12.50" and goods_num "3" give 37.50 after new
             * BigDecimal("12.50").multiply(new BigDecimal("3")).
             */
            private String price;
            private String new_sel_img;
            /**
             * goods_attr_sel and goods_attr_new are separate Strings with nothing keeping them in
             * step.
             */
            private String goods_attr_sel;
            /**
             * The only boolean field; it starts false on a new object, and within this class only
             * setIs_Sel changes it, independent of every other field.
             */
            private boolean is_Sel;
            /**
             * id is separate from goods_id and goods_sn; the class keeps all three without tying
             * them together.
             */
            private String id;
            private String goods_attr_new;
            private String bargain_price;

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getGoods_sn() {
                return goods_sn;
            }

            public void setGoods_sn(String goods_sn) {
                this.goods_sn = goods_sn;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public List<String> getGoods_pic() {
                return goods_pic;
            }

            public void setGoods_pic(List<String> goods_pic) {
                this.goods_pic = goods_pic;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNew_sel_img() {
                return new_sel_img;
            }

            public void setNew_sel_img(String new_sel_img) {
                this.new_sel_img = new_sel_img;
            }

            public String getGoods_attr_sel() {
                return goods_attr_sel;
            }

            public void setGoods_attr_sel(String goods_attr_sel) {
                this.goods_attr_sel = goods_attr_sel;
            }

            public boolean getIs_Sel() {
                return is_Sel;
            }

            public void setIs_Sel(boolean is_Sel) {
                this.is_Sel = is_Sel;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoods_attr_new() {
                return goods_attr_new;
            }

            public void setGoods_attr_new(String goods_attr_new) {
                this.goods_attr_new = goods_attr_new;
            }

            public String getBargain_price() {
                return bargain_price;
            }

            public void setBargain_price(String bargain_price) {
                this.bargain_price = bargain_price;
            }
        }
    }
}
