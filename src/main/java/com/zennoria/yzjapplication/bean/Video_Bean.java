/*
 * Wraps a list of video entries, each holding playUrl, imageUrl, id, last_tiem, create_at and
 * status as text; only the entry type is Serializable, so an entry can be serialized alone but the
 * wrapper cannot.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Video_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String playUrl;
        private String id;
        /**
         * last_tiem and create_at are plain strings, so sorting or comparing entries by time needs
         * the caller to parse them.
         */
        private String last_tiem;
        private String create_at;
        private String imageUrl;
        /**
         * status is also text, so checks on it compare strings, and a null status must be handled.
         */
        private String status;

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLast_tiem() {
            return last_tiem;
        }

        public void setLast_tiem(String last_tiem) {
            this.last_tiem = last_tiem;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
