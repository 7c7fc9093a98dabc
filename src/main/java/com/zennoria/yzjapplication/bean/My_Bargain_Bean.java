/*
 * Wraps a list of DataBean records, each with an act_sn, one goods_pic string, al_bargain,
 * bargain_progress and end_time, all read and written through plain accessors.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class My_Bargain_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String act_sn;
        /**
         * Unlike the goods records that carry List<String> pictures, goods_pic here is a single
         * String.
         */
        private String goods_pic;
        private String al_bargain;
        /**
         * Progress and end time are strings with no parsing here, so a caller turning them into a
         * number or a time must handle text in an unexpected form.
         */
        private String bargain_progress;
        private String end_time;

        public String getAct_sn() {
            return act_sn;
        }

        public void setAct_sn(String act_sn) {
            this.act_sn = act_sn;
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
    }
}
