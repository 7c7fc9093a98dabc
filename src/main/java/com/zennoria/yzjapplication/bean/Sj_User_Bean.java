/*
 * Wraps a list of entries two levels deep, reached through getData().getData(); each entry is five
 * strings, and all values start as null and are stored and returned as given.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Sj_User_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Holds only the list; null until setData is called on this level.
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
            private String username;
            private String create_time;
            private String shop_money;
            /**
             * Plain String here, whereas Sj_Fans_Bean uses the same name for a whole object, so
             * the two are not interchangeable without conversion.
             */
            private String up_agent;
            private String id;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getShop_money() {
                return shop_money;
            }

            public void setShop_money(String shop_money) {
                this.shop_money = shop_money;
            }

            public String getUp_agent() {
                return up_agent;
            }

            public void setUp_agent(String up_agent) {
                this.up_agent = up_agent;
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
