/*
 * Wraps a list of user rows one level down, reached as getData().getList(). getData is null until
 * set, and so is the list inside it.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class DL_User_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Named list rather than data, unlike the other wrappers, so callers reach rows through
         * getList.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * A count kept as text; parse it before comparing, and handle null.
             */
            private String edit_num;
            private String id;
            private String phone;
            /**
             * A text value, not an enum; any branching on it happens outside this class.
             */
            private String type;
            private String icon;

            public String getEdit_num() {
                return edit_num;
            }

            public void setEdit_num(String edit_num) {
                this.edit_num = edit_num;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
