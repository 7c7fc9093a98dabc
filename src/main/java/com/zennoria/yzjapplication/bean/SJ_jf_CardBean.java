/*
 * Holds a list of card records two wrappers deep: the outer data field holds a DataBeanX, whose
 * own data field holds the DataBean list. Each record has card_num, card_pwd, batch_num, score,
 * c_status and status, all as strings. A caller reaches the list with getData().getData() and must
 * check both steps for null.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class SJ_jf_CardBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String card_num;
            private String card_pwd;
            private String batch_num;
            /**
             * score is text, so summing scores across cards needs parsing, and a null or
             * non-numeric entry makes Integer.parseInt throw.
             */
            private String score;
            /**
             * c_status and status are two separate strings that nothing here ties together, so
             * code reading a card's state must decide which one it checks.
             */
            private String c_status;
            private String status;

            public String getCard_num() {
                return card_num;
            }

            public void setCard_num(String card_num) {
                this.card_num = card_num;
            }

            public String getCard_pwd() {
                return card_pwd;
            }

            public void setCard_pwd(String card_pwd) {
                this.card_pwd = card_pwd;
            }

            public String getBatch_num() {
                return batch_num;
            }

            public void setBatch_num(String batch_num) {
                this.batch_num = batch_num;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getC_status() {
                return c_status;
            }

            public void setC_status(String c_status) {
                this.c_status = c_status;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
