/*
 * Two-level tree of text/value pairs: the outer list holds DataBean nodes, each with its own text
 * and value plus a son list of SonBean leaves that carry the same two fields. Nothing links a son
 * back to its parent, so code that needs the parent must keep the DataBean it came from.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Ad_Cate_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String text;
        private String value;
        /**
         * Null until set; SonBean has no children of its own, so the tree stops at two levels.
         */
        private List<SonBean> son;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public void setSon(List<SonBean> son) {
            this.son = son;
        }

        public static class SonBean {
            private String text;
            private String value;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
