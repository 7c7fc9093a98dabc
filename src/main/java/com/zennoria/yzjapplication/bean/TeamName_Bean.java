/*
 * Models a response listing DataBean entries, each a text, name and order string trio with plain
 * accessors.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class TeamName_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String text;
        private String name;
        /**
         * A string, so sorting by it uses text order, where "10" comes before "9", unless the
         * value is parsed first.
         */
        private String order;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
