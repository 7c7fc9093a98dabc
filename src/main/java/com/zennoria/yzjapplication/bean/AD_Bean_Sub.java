/*
 * Serializable data holder with a name, an int position and a list of ListBean entries, each
 * carrying seven String fields with plain getters and setters. Both levels implement Serializable,
 * so the whole object, list included, can go through Java serialization as long as the List
 * implementation stored in list is serializable too.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class AD_Bean_Sub implements Serializable {
    private String name;
    /**
     * Unlike ListBean.position, which is a String, this position is an int and reads 0 when never
     * set.
     */
    private int position;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries can be created without an AD_Bean_Sub instance; every field
     * is a String, and any numeric use needs parsing by the caller.
     */
    public static class ListBean implements Serializable {
        private String position;
        private String id;
        private String pic1;
        private String txt1;
        private String tag;
        private String status;
        private String pic1_url;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getTxt1() {
            return txt1;
        }

        public void setTxt1(String txt1) {
            this.txt1 = txt1;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPic1_url() {
            return pic1_url;
        }

        public void setPic1_url(String pic1_url) {
            this.pic1_url = pic1_url;
        }
    }
}
