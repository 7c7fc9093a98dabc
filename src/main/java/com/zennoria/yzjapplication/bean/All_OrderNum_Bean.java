/*
 * Groups four lists of count entries under one DataBean, reached through getData(). Each entry
 * type pairs a num String with one key field, named order, status or type depending on the list,
 * and supershop_menu_list reuses the usershop entry type, so its entries also carry order.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class All_OrderNum_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<UsershopMenuListBean> usershop_menu_list;
        private List<TraderstoreMenuListBean> traderstore_menu_list;
        private List<MallshopMenuListBean> mallshop_menu_list;
        /**
         * Declared with UsershopMenuListBean, not a class of its own.
         */
        private List<UsershopMenuListBean> supershop_menu_list;

        public List<UsershopMenuListBean> getUsershop_menu_list() {
            return usershop_menu_list;
        }

        public void setUsershop_menu_list(List<UsershopMenuListBean> usershop_menu_list) {
            this.usershop_menu_list = usershop_menu_list;
        }

        public List<TraderstoreMenuListBean> getTraderstore_menu_list() {
            return traderstore_menu_list;
        }

        public void setTraderstore_menu_list(List<TraderstoreMenuListBean> traderstore_menu_list) {
            this.traderstore_menu_list = traderstore_menu_list;
        }

        public List<MallshopMenuListBean> getMallshop_menu_list() {
            return mallshop_menu_list;
        }

        public void setMallshop_menu_list(List<MallshopMenuListBean> mallshop_menu_list) {
            this.mallshop_menu_list = mallshop_menu_list;
        }

        public List<UsershopMenuListBean> getSupershop_menu_list() {
            return supershop_menu_list;
        }

        public void setSupershop_menu_list(List<UsershopMenuListBean> supershop_menu_list) {
            this.supershop_menu_list = supershop_menu_list;
        }

        /**
         * Entry type shared by usershop_menu_list and supershop_menu_list; changing its fields
         * changes the shape of both lists.
         */
        public static class UsershopMenuListBean {
            private String order;
            /**
             * num is a String in every entry type; counting or summing needs parsing, e.g. "3" and
             * "12" give 15 only after Integer.parseInt.
             */
            private String num;

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }

        /**
         * Same shape as UsershopMenuListBean but keyed by status, so its entries cannot be put
         * into the usershop lists.
         */
        public static class TraderstoreMenuListBean {
            private String status;
            private String num;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }

        /**
         * Keyed by type; the three entry classes share no common type besides Object, so code
         * walking all lists must handle each class separately.
         */
        public static class MallshopMenuListBean {
            private String type;
            private String num;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
