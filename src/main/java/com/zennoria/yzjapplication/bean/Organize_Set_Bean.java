/*
 * Holds a list of setting entries, each a set of five Strings: logo, title, template, name and
 * value. The outer class only stores and returns that list reference, which stays null until
 * setData runs.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Organize_Set_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String logo;
        private String title;
        private String template;
        private String name;
        /**
         * value is plain text; this class does not relate it to template or name or check its
         * form.
         */
        private String value;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
