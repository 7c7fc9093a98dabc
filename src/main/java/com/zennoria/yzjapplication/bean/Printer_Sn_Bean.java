/*
 * Holds a list of model and name pairs, both Strings, behind a single data field. getData returns
 * the same list reference that setData stored, or null before any call.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Printer_Sn_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String model;
        private String name;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
