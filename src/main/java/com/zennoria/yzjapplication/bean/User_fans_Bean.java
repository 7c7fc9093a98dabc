/*
 * Holds a fans answer: one data object carrying four int counts and a list whose items reuse
 * FansBean.DataBean.ListBean.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class User_fans_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The int counts read 0 until they are set, and list stays null until setList is called, so
     * callers must handle a null list when the answer carried none.
     */
    public static class DataBean {
        private int dir_count;
        private int indir_count;
        private int day_invite;
        private int yes_day_invite;
        /**
         * The item type is shared with FansBean, so any change to ListBean also changes these
         * rows.
         */
        private List<FansBean.DataBean.ListBean> list;

        public int getDir_count() {
            return dir_count;
        }

        public void setDir_count(int dir_count) {
            this.dir_count = dir_count;
        }

        public int getIndir_count() {
            return indir_count;
        }

        public void setIndir_count(int indir_count) {
            this.indir_count = indir_count;
        }

        public int getDay_invite() {
            return day_invite;
        }

        public void setDay_invite(int day_invite) {
            this.day_invite = day_invite;
        }

        public int getYes_day_invite() {
            return yes_day_invite;
        }

        public void setYes_day_invite(int yes_day_invite) {
            this.yes_day_invite = yes_day_invite;
        }

        public List<FansBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<FansBean.DataBean.ListBean> list) {
            this.list = list;
        }
    }
}
