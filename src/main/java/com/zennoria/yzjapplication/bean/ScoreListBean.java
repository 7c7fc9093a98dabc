/*
 * Holds a list of entries two wrappers deep: the outer data field holds a DataBeanX, whose own
 * data field holds the DataBean list. Each entry has icon, name, score, update_at, phone and
 * order, all strings. Getters hand back the stored references, so changes to the returned list
 * alter this bean.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class ScoreListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String icon;
            private String name;
            /**
             * score is text as well; to rank entries by it a caller must parse it, and a null
             * score makes Integer.parseInt throw.
             */
            private String score;
            private String update_at;
            private String phone;
            /**
             * order is a String, so sorting entries by it compares text: "10" sorts before "9"
             * unless the caller parses it as a number first.
             */
            private String order;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }
        }
    }
}
