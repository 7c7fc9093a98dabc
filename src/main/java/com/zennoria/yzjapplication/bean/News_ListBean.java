/*
 * Holds a list of article entries in a three-level wrapper: News_ListBean carries one DataBeanX,
 * and DataBeanX carries two separate lists of the same DataBean entry type. Each entry gives a
 * title, an author, a url, a create_time and a list of image strings. No method does more than
 * store or return a reference. So every field stays null until it is set, and each list is the
 * same object the caller passed in.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class News_ListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * The two lists, list and data, hold the same entry type but are set independently;
         * nothing here merges them or keeps them in step.
         */
        private List<DataBean> list;
        private List<DataBean> data;

        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private List<String> imgs;
            private String title;
            private String author;
            private String url;
            private String create_time;

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
