/*
 * Holds a list of entries, each with a name, cid, id, tag and a list of SJ_Sub children, forming a
 * two-level tree. Both levels implement Serializable, and so does SJ_Sub, so a whole list can go
 * through Java serialization as long as the list instances themselves are serializable.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class SJ_Meua_Bean implements Serializable {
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
         * Children are kept as the list given; each SJ_Sub has its own cid besides this entry's
         * cid, and nothing here links the two.
         */
        private List<SJ_Sub> sub;
        private String cid;
        private String id;
        private String tag;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SJ_Sub> getSub() {
            return sub;
        }

        public void setSub(List<SJ_Sub> sub) {
            this.sub = sub;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
