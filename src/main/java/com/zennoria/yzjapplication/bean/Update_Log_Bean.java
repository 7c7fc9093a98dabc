/*
 * Holds a list of log entries, each with title, createtime and content as text, nested two levels
 * deep: the outer object holds a DataBeanX, which in turn holds the list.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Update_Log_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Reaching an entry takes getData().getData().get(i), and either getData call can return
         * null, so both levels need checks.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String title;
            /**
             * createtime is a plain string, so any ordering or date handling needs the caller to
             * parse it.
             */
            private String createtime;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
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
