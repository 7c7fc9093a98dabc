/*
 * Models a response of an int code and a list of entries, each holding one hottag_name string.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class SuperSearch_HotBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike the keyword entry in SuperSearch_HisBean, this entry does not implement Serializable.
     */
    public static class DataBean {
        private String hottag_name;

        public String getHottag_name() {
            return hottag_name;
        }

        public void setHottag_name(String hottag_name) {
            this.hottag_name = hottag_name;
        }
    }
}
