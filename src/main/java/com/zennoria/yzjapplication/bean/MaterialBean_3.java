/*
 * Wraps a list of DataBean items two levels deep under DataBeanX, the same layout as
 * MaterialBean_1 and MaterialBean_2, but each item has neither goods nor mtype. Each item carries
 * id, author, create_time, content, title, icon and share_num strings plus a list of image
 * strings.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class MaterialBean_3 {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        /**
         * Returns the list itself, which is null until setData is called on this DataBeanX.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;
            /**
             * Imgs may be null or empty, so code that shows images should check both before
             * indexing.
             */
            private List<String> imgs;
            private String author;
            private String create_time;
            /**
             * Content is free text, and this class enforces no length limit or format on it.
             */
            private String content;
            private String title;
            private String icon;
            /**
             * Share_num and the other strings are stored as given, with no trimming or defaults,
             * so an unset one reads back as null.
             */
            private String share_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getShare_num() {
                return share_num;
            }

            public void setShare_num(String share_num) {
                this.share_num = share_num;
            }
        }
    }
}
