/*
 * Holds a list of goods records, each a DataBean carrying pictures, a title, two price strings, a
 * sales count, tags, category fields, a list of Show_Arr_Bean entries and detail strings. The
 * outer class only wraps the list; every value lives in the nested DataBean and is read and
 * written through plain getters and setters that do no checks or conversion.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Material_Bean {
    /**
     * Null until setData is called; the getter hands back the same list object it was given, so a
     * change made through it is seen by every holder of this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The prices and sales_num are Strings, so no arithmetic or number parsing happens here; a
     * caller that compares or sums them must parse them itself and handle text that is not a
     * number.
     */
    public static class DataBean {
        private List<String> goods_pic;
        private String goods_title;
        private String cash_price;
        private String yuan_price;
        private String sales_num;
        private List<String> tag;
        private String short_title;
        private String goods_id;
        private String cat_name;
        private String cat_id;
        /**
         * Each element is a Show_Arr_Bean; the list is stored and returned by reference, not
         * copied.
         */
        private List<Show_Arr_Bean> goods_attr;
        private List<String> detail;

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

        public String getCash_price() {
            return cash_price;
        }

        public void setCash_price(String cash_price) {
            this.cash_price = cash_price;
        }

        public String getYuan_price() {
            return yuan_price;
        }

        public void setYuan_price(String yuan_price) {
            this.yuan_price = yuan_price;
        }

        public String getSales_num() {
            return sales_num;
        }

        public void setSales_num(String sales_num) {
            this.sales_num = sales_num;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public String getShort_title() {
            return short_title;
        }

        public void setShort_title(String short_title) {
            this.short_title = short_title;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public List<Show_Arr_Bean> getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(List<Show_Arr_Bean> goods_attr) {
            this.goods_attr = goods_attr;
        }

        public List<String> getDetail() {
            return detail;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }
    }
}
