/*
 * Holds one DataBean with a tips String and a card_type list of title/val pairs, reached as
 * getData().getCard_type().
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Card_Type_Limit_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String tips;
        /**
         * Null until set; getCard_type returns the stored list itself, not a copy.
         */
        private List<CardTypeBean> card_type;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public List<CardTypeBean> getCard_type() {
            return card_type;
        }

        public void setCard_type(List<CardTypeBean> card_type) {
            this.card_type = card_type;
        }

        /**
         * Same fields as Card_Type_Bean.DataBean yet a distinct class, so converting between them
         * means copying title and val one by one.
         */
        public static class CardTypeBean {
            private String title;
            private String val;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }
}
