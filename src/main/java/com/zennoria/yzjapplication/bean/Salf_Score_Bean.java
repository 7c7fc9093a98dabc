/*
 * Holds one record of five strings under a single data field: can_with_score, total_score,
 * wait_with_score, wait_com_score and desc. Nothing here computes total_score from the other three
 * or checks that they add up, so each value reads back exactly as it was set.
 */
package com.zennoria.yzjapplication.bean;

public class Salf_Score_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * All score values are text, so a caller comparing or adding them must parse each one and
         * handle null or non-numeric content.
         */
        private String can_with_score;
        private String total_score;
        private String wait_with_score;
        private String wait_com_score;
        private String desc;

        public String getCan_with_score() {
            return can_with_score;
        }

        public void setCan_with_score(String can_with_score) {
            this.can_with_score = can_with_score;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getWait_with_score() {
            return wait_with_score;
        }

        public void setWait_with_score(String wait_with_score) {
            this.wait_with_score = wait_with_score;
        }

        public String getWait_com_score() {
            return wait_com_score;
        }

        public void setWait_com_score(String wait_com_score) {
            this.wait_com_score = wait_com_score;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
