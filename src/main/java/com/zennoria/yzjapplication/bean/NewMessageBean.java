/*
 * Models a message list response in three levels: the outer object holds an int code and a
 * DataBeanX, which holds the message list plus an int not_read count, and each DataBean in that
 * list is one message with content, url, url_type, is_read, id, logo, title, createtime and
 * referrer strings. Reaching a message goes through getData().getData().get(i), so a null at
 * either level must be checked first.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class NewMessageBean {
    private DataBeanX data;
    /**
     * Primitive int, so an unset code reads as 0.
     */
    private int code;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * not_read is a separate int and is not computed from the is_read values in the list; it
         * keeps whatever value was set, even if that disagrees with the list, and reads 0 when
         * never set.
         */
        private int not_read;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public int getNot_read() {
            return not_read;
        }

        public void setNot_read(int not_read) {
            this.not_read = not_read;
        }

        public static class DataBean {
            private String content;
            private String url;
            private String url_type;
            /**
             * is_read is text rather than a boolean, so callers must compare its exact string
             * value.
             */
            private String is_read;
            private String id;
            private String logo;
            private String title;
            /**
             * createtime is an unparsed string; any sorting or date display needs conversion by
             * the caller.
             */
            private String createtime;
            private String referrer;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl_type() {
                return url_type;
            }

            public void setUrl_type(String url_type) {
                this.url_type = url_type;
            }

            public String getIs_read() {
                return is_read;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getReferrer() {
                return referrer;
            }

            public void setReferrer(String referrer) {
                this.referrer = referrer;
            }
        }
    }
}
