/*
 * Wraps a list of user entries, each holding type, user_id, mobile and id as text, with plain
 * getters and setters.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class UsersBean {
    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String type;
        /**
         * user_id and id are separate fields, and nothing here links or checks them against each
         * other.
         */
        private String user_id;
        private String mobile;
        private String id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
