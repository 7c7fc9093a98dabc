/*
 * Holds a list of DataBean rows, each with a title, a creation time and a pre_shop_money value,
 * all as strings.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Log_ItemBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * Createtime is stored as given, with no date parsing or time zone handling here.
         */
        private String createtime;
        /**
         * Because pre_shop_money is a string, it needs parsing before it can go into any sum.
         */
        private String pre_shop_money;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getPre_shop_money() {
            return pre_shop_money;
        }

        public void setPre_shop_money(String pre_shop_money) {
            this.pre_shop_money = pre_shop_money;
        }
    }
}
