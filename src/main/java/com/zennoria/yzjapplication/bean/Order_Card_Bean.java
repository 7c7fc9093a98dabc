/*
 * Holds a list of card orders. Each DataBean carries display values such as title, price and
 * goodPic, goods details including the number, password and link, effective_time, order_no and two
 * status fields. The outer class is a plain holder for that list and is not Serializable itself;
 * only the entry type is.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Order_Card_Bean {
    /**
     * The getter returns this very list, so adding or removing entries through it changes what
     * this bean holds.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implementing Serializable lets a single entry be written and read by Java serialization on
     * its own. All fourteen fields are Strings, which are themselves Serializable, so nothing in
     * the entry blocks that.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String create_time;
        /**
         * state and status are two distinct fields. Neither is derived from the other, so updating
         * one leaves the other as it was.
         */
        private String state;
        private String price;
        private String goodPic;
        private String goods_name;
        private String effective_time;
        private String goodNote;
        /**
         * goods_password is stored and returned exactly as given, with no masking or
         * transformation in this class.
         */
        private String goods_password;
        private String goods_type;
        private String goods_number;
        private String goods_link;
        private String order_no;
        private String status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoodPic() {
            return goodPic;
        }

        public void setGoodPic(String goodPic) {
            this.goodPic = goodPic;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getEffective_time() {
            return effective_time;
        }

        public void setEffective_time(String effective_time) {
            this.effective_time = effective_time;
        }

        public String getGoodNote() {
            return goodNote;
        }

        public void setGoodNote(String goodNote) {
            this.goodNote = goodNote;
        }

        public String getGoods_password() {
            return goods_password;
        }

        public void setGoods_password(String goods_password) {
            this.goods_password = goods_password;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getGoods_link() {
            return goods_link;
        }

        public void setGoods_link(String goods_link) {
            this.goods_link = goods_link;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
