/*
 * Wraps one record of title, content, a set_label and set_text pair, rate and status, all held as
 * text with no checks or conversion.
 */
package com.zennoria.yzjapplication.bean;

public class Unioninfo {
    /**
     * Null until setData is called, so callers must check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String set_label;
        private String set_text;
        /**
         * rate and status are Strings, so code that compares status against a value or does math
         * on rate must parse the text and cope with null or non-numeric content.
         */
        private String rate;
        private String status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSet_label() {
            return set_label;
        }

        public void setSet_label(String set_label) {
            this.set_label = set_label;
        }

        public String getSet_text() {
            return set_text;
        }

        public void setSet_text(String set_text) {
            this.set_text = set_text;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
