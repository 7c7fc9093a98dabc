/*
 * Holds a list of DataBean log rows, each made of title, user, tips and time strings with no
 * conversion or checks.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class HB_Log_Bean {
    private List<DataBean> data;

    /**
     * Null until setData runs, so an empty list and a missing list are different states here.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String user;
        private String tips;
        /**
         * Time stays as text, in whatever form it was set.
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
