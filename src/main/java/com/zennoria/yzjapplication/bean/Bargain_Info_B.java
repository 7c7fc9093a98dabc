/*
 * Holds one DataBean reached through getData(), combining goods fields, several status strings and
 * a bargain_list of BargainListBean entries. Every field is a String or a list, with no checks in
 * the setters, so values come back exactly as set and parsing is left to callers.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Bargain_Info_B {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String goods_title;
        private String goods_pic;
        private String al_bargain;
        private String rule;
        private String share_url;
        /**
         * bargain_progress is a String, so using it as a number needs parsing first: "40" becomes
         * 40 via Integer.parseInt, and a null or non-numeric text makes that call throw.
         */
        private String bargain_progress;
        /**
         * end_time is kept as raw text; turning it into a time requires a parser that matches the
         * format the value arrives in.
         */
        private String end_time;
        /**
         * The setter keeps the given list reference and the getter returns it, so later edits to
         * that list change this bean too.
         */
        private List<BargainListBean> bargain_list;
        private String goods_id;

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(String goods_pic) {
            this.goods_pic = goods_pic;
        }

        public String getAl_bargain() {
            return al_bargain;
        }

        public void setAl_bargain(String al_bargain) {
            this.al_bargain = al_bargain;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getBargain_progress() {
            return bargain_progress;
        }

        public void setBargain_progress(String bargain_progress) {
            this.bargain_progress = bargain_progress;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public List<BargainListBean> getBargain_list() {
            return bargain_list;
        }

        public void setBargain_list(List<BargainListBean> bargain_list) {
            this.bargain_list = bargain_list;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        /**
         * One row of bargain_list with icon, username, desc and price_txt; price_txt is text, not
         * a number, so it can be shown as is but must be parsed before any sum.
         */
        public static class BargainListBean {
            private String icon;
            private String username;
            private String desc;
            private String price_txt;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getPrice_txt() {
                return price_txt;
            }

            public void setPrice_txt(String price_txt) {
                this.price_txt = price_txt;
            }
        }
    }
}
