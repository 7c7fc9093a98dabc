/*
 * Holds a flat list of DataBean entries, each with six string fields: id, price, text,
 * receive_time, source and status. Unlike GoldBean there is no wrapper level, so getData() gives
 * the list directly, and it is null until setData runs.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Goods_Quan_Bean {
    private List<DataBean> data;

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String price;
        private String text;
        /**
         * Receive_time is kept as raw text, and no date format is parsed or enforced.
         */
        private String receive_time;
        private String source;
        private String status;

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

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(String receive_time) {
            this.receive_time = receive_time;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
