/*
 * Holds a list of records and their line items, wrapped two levels deep. The outer object holds
 * one DataBeanX, which carries both a menu_list of Meua_Bean entries and the record list. Each
 * DataBean holds text fields for money amounts, times, shipping contact, address, status and act
 * details, plus a list of DetailBean items that have their own pictures, titles, attributes,
 * price, goods_num, comment and an int satr. Getters hand back the stored references and setters
 * replace them, so nothing is computed or checked. DataBean and DetailBean are both Serializable,
 * so a record and its items can be written together.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Shop_Order_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Holds two independent lists. menu_list and data are set separately, and nothing keeps their
     * sizes or contents in step.
     */
    public static class DataBeanX {
        private List<Meua_Bean> menu_list;
        private List<DataBean> data;

        /**
         * Returns the stored menu list reference. It is null until setMenu_list runs.
         */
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

        /**
         * Serializable together with its nested DetailBean list, but writing a record works only
         * when the runtime List in detail is serializable too. No serialVersionUID is declared, so
         * adding or removing a field changes the derived one, and records serialized earlier will
         * not read back.
         */
        public static class DataBean implements Serializable {
            /**
             * shipping_money, order_money, payment_money and district_money are separate strings.
             * Nothing here derives one from another, so callers must parse each one and handle
             * null.
             */
            private String shipping_money;
            private String order_sn;
            /**
             * create_time, pay_time and act_end_time are text. Comparing them or counting down
             * from them needs parsing by the caller, and an absent value stays null.
             */
            private String create_time;
            private String pay_time;
            private String shipping_user;
            private String shipping_phone;
            private String address;
            private String order_money;
            private String payment_money;
            private String district_money;
            /**
             * Holds the record's line items. The getter returns this live list, so edits made
             * through it change the record itself.
             */
            private List<DetailBean> detail;
            private String gtype;
            /**
             * order_status, is_comment and gtype are free strings. No allowed values are defined
             * here, so readers compare the text themselves.
             */
            private String order_status;
            private String is_comment;
            private String act_end_time;
            private String pay_content;
            private String act_sn;
            /**
             * goods_num on the record is separate from goods_num on each DetailBean. Nothing here
             * keeps it equal to the sum over the items.
             */
            private String goods_num;
            private String memo;
            private String act_txt;

            public String getShipping_money() {
                return shipping_money;
            }

            public void setShipping_money(String shipping_money) {
                this.shipping_money = shipping_money;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public String getShipping_user() {
                return shipping_user;
            }

            public void setShipping_user(String shipping_user) {
                this.shipping_user = shipping_user;
            }

            public String getShipping_phone() {
                return shipping_phone;
            }

            public void setShipping_phone(String shipping_phone) {
                this.shipping_phone = shipping_phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getOrder_money() {
                return order_money;
            }

            public void setOrder_money(String order_money) {
                this.order_money = order_money;
            }

            public String getPayment_money() {
                return payment_money;
            }

            public void setPayment_money(String payment_money) {
                this.payment_money = payment_money;
            }

            public String getDistrict_money() {
                return district_money;
            }

            public void setDistrict_money(String district_money) {
                this.district_money = district_money;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }

            public String getGtype() {
                return gtype;
            }

            public void setGtype(String gtype) {
                this.gtype = gtype;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getIs_comment() {
                return is_comment;
            }

            public void setIs_comment(String is_comment) {
                this.is_comment = is_comment;
            }

            public String getAct_end_time() {
                return act_end_time;
            }

            public void setAct_end_time(String act_end_time) {
                this.act_end_time = act_end_time;
            }

            public String getPay_content() {
                return pay_content;
            }

            public void setPay_content(String pay_content) {
                this.pay_content = pay_content;
            }

            public String getAct_sn() {
                return act_sn;
            }

            public void setAct_sn(String act_sn) {
                this.act_sn = act_sn;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getAct_txt() {
                return act_txt;
            }

            public void setAct_txt(String act_txt) {
                this.act_txt = act_txt;
            }

            /**
             * Static nested and Serializable, so an item can be built or written without a record
             * object. For writing to succeed, its two List fields must hold serializable
             * implementations.
             */
            public static class DetailBean implements Serializable {
                private String goods_id;
                /**
                 * goods_pic and pic_list are two separate picture lists, and neither is filled
                 * from the other.
                 */
                private List<String> goods_pic;
                private String short_title;
                private String goods_title;
                private String comment;
                /**
                 * satr is a primitive int, so it starts at 0 and can never be null. Every other
                 * field in this class is a reference and starts null.
                 */
                private int satr;
                /**
                 * goods_attr and goods_attr_new are independent strings, so setting one leaves the
                 * other as it was.
                 */
                private String goods_attr_new;
                private List<String> pic_list;
                private String goods_attr;
                private String price;
                private String goods_num;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public List<String> getGoods_pic() {
                    return goods_pic;
                }

                public void setGoods_pic(List<String> goods_pic) {
                    this.goods_pic = goods_pic;
                }

                public String getShort_title() {
                    return short_title;
                }

                public void setShort_title(String short_title) {
                    this.short_title = short_title;
                }

                public String getGoods_title() {
                    return goods_title;
                }

                public void setGoods_title(String goods_title) {
                    this.goods_title = goods_title;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                /**
                 * Returns 0 when satr was never set, and callers cannot tell that apart from an
                 * explicit 0.
                 */
                public int getSatr() {
                    return satr;
                }

                public void setSatr(int satr) {
                    this.satr = satr;
                }

                public String getGoods_attr_new() {
                    return goods_attr_new;
                }

                public void setGoods_attr_new(String goods_attr_new) {
                    this.goods_attr_new = goods_attr_new;
                }

                public List<String> getPic_list() {
                    return pic_list;
                }

                public void setPic_list(List<String> pic_list) {
                    this.pic_list = pic_list;
                }

                public String getGoods_attr() {
                    return goods_attr;
                }

                public void setGoods_attr(String goods_attr) {
                    this.goods_attr = goods_attr;
                }

                /**
                 * Kept as text, so any arithmetic with it or with goods_num needs parsing by the
                 * caller.
                 */
                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(String goods_num) {
                    this.goods_num = goods_num;
                }
            }
        }
    }
}
