/*
 * Models a response whose data is a list of DataBean entries, each with name, cid, image and id
 * strings, a sub list of SubBean children and an ad list of AdData entries. All three item types
 * implement Serializable, so a DataBean can be serialized with its children while the outer
 * wrapper cannot.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class TBbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String name;
        /**
         * cid and id are separate strings; no code here derives one from the other.
         */
        private String cid;
        private String image;
        private String id;
        /**
         * The getter hands back this same list, so changes made through it change this entry's
         * children.
         */
        private List<SubBean> sub;
        private List<AdData> ad;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        public List<AdData> getAd() {
            return ad;
        }

        public void setAd(List<AdData> ad) {
            this.ad = ad;
        }

        /**
         * A child entry with its own name, image and id strings and no further nesting.
         */
        public static class SubBean implements Serializable {
            private String name;
            private String image;
            private String id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * Declared beside DataBean rather than inside it, so outside code names it TBbean.AdData;
     * serializing a DataBean also writes its ad list, which this type allows.
     */
    public static class AdData implements Serializable {
        private String pic1;
        private String pic1_url;
        private String txt1;

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic1_url() {
            return pic1_url;
        }

        public void setPic1_url(String pic1_url) {
            this.pic1_url = pic1_url;
        }

        public String getTxt1() {
            return txt1;
        }

        public void setTxt1(String txt1) {
            this.txt1 = txt1;
        }
    }
}
