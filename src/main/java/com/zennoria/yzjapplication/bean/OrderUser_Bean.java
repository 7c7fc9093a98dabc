/*
 * Carries a user's order listing: one DataBeanX with a menu_list of Meua_Bean elements and a data
 * list of order entries. Each entry holds the trader's location and address, a coupon, the order
 * status, pay_content, order_sn, pic, title, two money fields, the trader's nickname, create_at
 * and an untyped spacs value. Getters return the stored references and setters keep what they are
 * given. So a list fetched through getMenu_list or getData is the same object held here. Every
 * field is null until it is set.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class OrderUser_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * menu_list and data are independent; nothing ties the count or order of one to the other.
         */
        private List<Meua_Bean> menu_list;
        private List<DataBean> data;

        public List<Meua_Bean> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(List<Meua_Bean> menu_list) {
            this.menu_list = menu_list;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * The coordinates are kept as Strings, so a value like "116.40" must be parsed by the
             * caller before use. Both stay null until set.
             */
            private String trader_lnt;
            private String trader_lat;
            private String trader_address;
            private String coupon;
            private String order_status;
            private String pay_content;
            private String order_sn;
            private String pic;
            private String title;
            /**
             * money and shopmoney are separate text values; no relation between them is computed
             * or enforced here.
             */
            private String money;
            private String shopmoney;
            private String trader_nickname;
            private String create_at;
            /**
             * spacs is typed Object, so it accepts any value. A caller must check its runtime type
             * with instanceof before casting, or a wrong cast throws ClassCastException.
             */
            private Object spacs;

            public String getTrader_lnt() {
                return trader_lnt;
            }

            public void setTrader_lnt(String trader_lnt) {
                this.trader_lnt = trader_lnt;
            }

            public String getTrader_lat() {
                return trader_lat;
            }

            public void setTrader_lat(String trader_lat) {
                this.trader_lat = trader_lat;
            }

            public String getTrader_address() {
                return trader_address;
            }

            public void setTrader_address(String trader_address) {
                this.trader_address = trader_address;
            }

            public String getCoupon() {
                return coupon;
            }

            public void setCoupon(String coupon) {
                this.coupon = coupon;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getPay_content() {
                return pay_content;
            }

            public void setPay_content(String pay_content) {
                this.pay_content = pay_content;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getShopmoney() {
                return shopmoney;
            }

            public void setShopmoney(String shopmoney) {
                this.shopmoney = shopmoney;
            }

            public String getTrader_nickname() {
                return trader_nickname;
            }

            public void setTrader_nickname(String trader_nickname) {
                this.trader_nickname = trader_nickname;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public Object getSpacs() {
                return spacs;
            }

            /**
             * Stores the value as given with no type check, so whatever shape is passed in is what
             * getSpacs later returns.
             */
            public void setSpacs(Object spacs) {
                this.spacs = spacs;
            }
        }
    }
}
