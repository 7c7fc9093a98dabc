/*
 * Defines only a nested entry type with cond_full, price, id and text, all as Strings. The outer
 * class has no fields and serves as the enclosing name for that type, which the Option_All_Bean
 * lists reuse.
 */
package com.zennoria.yzjapplication.bean;

public class Option_Bean {

    public static class DataBean {
        private String cond_full;
        private String price;
        private String id;
        private String text;

        public String getCond_full() {
            return cond_full;
        }

        public void setCond_full(String cond_full) {
            this.cond_full = cond_full;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
