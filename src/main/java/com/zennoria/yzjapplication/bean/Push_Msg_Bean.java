/*
 * Holds a list of messages two levels deep: the root's DataBeanX keeps res, a list of ResBean rows
 * with title, create_time and content as text. Reaching the rows takes getData().getRes(), and
 * each step may return null.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Push_Msg_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * The list given to setRes is stored as is, not copied, so changes made through either
         * reference show in both.
         */
        private List<ResBean> res;

        public List<ResBean> getRes() {
            return res;
        }

        public void setRes(List<ResBean> res) {
            this.res = res;
        }

        public static class ResBean {
            private String title;
            private String create_time;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
