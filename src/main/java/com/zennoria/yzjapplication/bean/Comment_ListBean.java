/*
 * Wraps one summary object that pairs several count fields with a list of Comment_Bean records.
 * The counts and the list are set independently, so nothing ties total_num to the list size: the
 * list may hold more or fewer items than total_num reports.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Comment_ListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The counts are text; parse them before comparing or adding.
         */
        private String total_num;
        private String nest_num;
        private String pic_num;
        private String nice_num;
        private String bad_num;
        /**
         * Null until setList runs; its size is not derived from any count field.
         */
        private List<Comment_Bean> list;

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getNest_num() {
            return nest_num;
        }

        public void setNest_num(String nest_num) {
            this.nest_num = nest_num;
        }

        public String getPic_num() {
            return pic_num;
        }

        public void setPic_num(String pic_num) {
            this.pic_num = pic_num;
        }

        public String getNice_num() {
            return nice_num;
        }

        public void setNice_num(String nice_num) {
            this.nice_num = nice_num;
        }

        public String getBad_num() {
            return bad_num;
        }

        public void setBad_num(String bad_num) {
            this.bad_num = bad_num;
        }

        public List<Comment_Bean> getList() {
            return list;
        }

        public void setList(List<Comment_Bean> list) {
            this.list = list;
        }
    }
}
