/*
 * Holds a list of title/val String pairs. Card_Type_Limit_Bean has a nested class of the same
 * shape, but the two are separate types and cannot be swapped.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Card_Type_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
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
