/*
 * Holds a response shaped as data → data → list of video entries, each a DataBean of string
 * fields. Callers reach the entries through getData().getData(). Either level may be null when
 * that part was never set. Every value, numeric ones included, is kept as a String, so callers
 * must parse it before doing arithmetic.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Video_Learning_Bean {
    /**
     * Outer wrapper; the entry list sits one level deeper, inside DataBeanX.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Middle level whose only content is the list of video entries.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Only this level implements Serializable, so one entry can be passed on its own as a
         * Serializable extra; the two wrapper classes cannot.
         */
        public static class DataBean implements Serializable {
            /**
             * Stored as text; parse it before comparing or computing with it.
             */
            private String progress;
            private String playUrl;
            private String name;
            private String catname;
            /**
             * A count kept as a String; an empty or non-numeric value fails when parsed as a
             * number.
             */
            private String videoCount;
            /**
             * Field and accessor names keep this exact spelling, so a rename changes the bean's
             * property name.
             */
            private String last_tiem;
            private String id;
            private String vid;
            private String imageUrl;
            private String logid;

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCatname() {
                return catname;
            }

            public void setCatname(String catname) {
                this.catname = catname;
            }

            public String getVideoCount() {
                return videoCount;
            }

            public void setVideoCount(String videoCount) {
                this.videoCount = videoCount;
            }

            public String getLast_tiem() {
                return last_tiem;
            }

            public void setLast_tiem(String last_tiem) {
                this.last_tiem = last_tiem;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getLogid() {
                return logid;
            }

            public void setLogid(String logid) {
                this.logid = logid;
            }
        }
    }
}
