/*
 * Wraps a list of entries two levels deep: the root holds a DataBeanX, which holds the list, so
 * callers reach entries through getData().getData(). Each entry is six strings, and every level is
 * null until set and returned by reference without copying.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Sj_Search_Bean {
    /**
     * Null until setData is called; the list sits one getData() call below.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Holds only the list; null and empty are different states for callers.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String login_name;
            private String logo;
            private String shop_name;
            /**
             * Stored as text; nothing here parses it, so totals or comparisons need conversion
             * first.
             */
            private String commission;
            /**
             * Time kept as a string; sorting by it compares text unless the caller parses it.
             */
            private String createtime;
            private String id;

            public String getLogin_name() {
                return login_name;
            }

            public void setLogin_name(String login_name) {
                this.login_name = login_name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
