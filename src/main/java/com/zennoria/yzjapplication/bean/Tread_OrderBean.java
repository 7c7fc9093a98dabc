/*
 * Models an order-list response: the root's data holds a DataBeanX, which pairs a menu_list of
 * Meua_Bean entries with a list of DataBean orders. Each order keeps its line items as GoodsBean
 * entries, its delivery options as DeliverType_Way entries, and its other details as strings. Only
 * the order and its two nested item types implement Serializable, so a single order can be
 * serialized and passed on whole while the wrapper layers cannot. Accessors store and return
 * references directly, with no copying or validation.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Tread_OrderBean {
    /**
     * Null until set; readers go through getData().getData() to reach the orders and should check
     * each level for null.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Kept in the same layer as the orders, but no field here links it to them.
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

        /**
         * Default Java serialization walks goods and deliverTypeList too; their element types are
         * serializable, but the List implementations holding them, and the runtime value in each
         * GoodsBean's specs, must be serializable as well.
         */
        public static class DataBean implements Serializable {
            private List<GoodsBean> goods;
            private List<DeliverType_Way> deliverTypeList;
            private String order_sn;
            private String trader_nickname;
            /**
             * Amounts such as paymoney, discount, amount and shopmoney are kept as strings, so any
             * sum or comparison needs parsing and a plan for null or non-numeric text; no field
             * here is computed from the others.
             */
            private String paymoney;
            private String discount;
            private String shipping_phone;
            private String appoint_time;
            private String desc;
            /**
             * Status fields, including shipping_status, pay_status and is_comment, are free
             * strings; no set of allowed values is enforced here.
             */
            private String order_status;
            private String shipping_status;
            private String shipping_string;
            private String shipping_address;
            private String shipping_name;
            /**
             * create_at and appoint_time are strings; ordering by time means parsing them with a
             * format known to the caller.
             */
            private String create_at;
            private String coupon;
            private String pay_content;
            /**
             * Named in camel case, unlike its underscore-named neighbours, so any name-based
             * mapping must match this exact spelling.
             */
            private String payType;
            private String amount;
            private String shopmoney;
            private String pay_status;
            private String is_comment;

            public List<GoodsBean> getGoods() {
                // Returns the held list itself, so changes made through the returned reference
                // show up in this order.
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            public List<DeliverType_Way> getDeliverTypeList() {
                return deliverTypeList;
            }

            public void setDeliverTypeList(List<DeliverType_Way> deliverTypeList) {
                this.deliverTypeList = deliverTypeList;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getTrader_nickname() {
                return trader_nickname;
            }

            public void setTrader_nickname(String trader_nickname) {
                this.trader_nickname = trader_nickname;
            }

            public String getPaymoney() {
                return paymoney;
            }

            public void setPaymoney(String paymoney) {
                this.paymoney = paymoney;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getShipping_phone() {
                return shipping_phone;
            }

            public void setShipping_phone(String shipping_phone) {
                this.shipping_phone = shipping_phone;
            }

            public String getAppoint_time() {
                return appoint_time;
            }

            public void setAppoint_time(String appoint_time) {
                this.appoint_time = appoint_time;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getShipping_status() {
                return shipping_status;
            }

            public void setShipping_status(String shipping_status) {
                this.shipping_status = shipping_status;
            }

            public String getShipping_string() {
                return shipping_string;
            }

            public void setShipping_string(String shipping_string) {
                this.shipping_string = shipping_string;
            }

            public String getShipping_address() {
                return shipping_address;
            }

            public void setShipping_address(String shipping_address) {
                this.shipping_address = shipping_address;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            public void setShipping_name(String shipping_name) {
                this.shipping_name = shipping_name;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getCoupon() {
                return coupon;
            }

            public void setCoupon(String coupon) {
                this.coupon = coupon;
            }

            public String getPay_content() {
                return pay_content;
            }

            public void setPay_content(String pay_content) {
                this.pay_content = pay_content;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getShopmoney() {
                return shopmoney;
            }

            public void setShopmoney(String shopmoney) {
                this.shopmoney = shopmoney;
            }

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getIs_comment() {
                return is_comment;
            }

            public void setIs_comment(String is_comment) {
                this.is_comment = is_comment;
            }

            /**
             * One line item; pro_price and pro_number are both strings, so a line total takes
             * parsing both first.
             */
            public static class GoodsBean implements Serializable {
                private String pro_title;
                private String pro_pic;
                private String pro_price;
                private String pro_number;
                /**
                 * Typed as Object, so it accepts any shape; callers must check the runtime type
                 * before casting, and serializing the enclosing order fails with
                 * NotSerializableException unless this value is serializable.
                 */
                private Object specs;

                public String getPro_title() {
                    return pro_title;
                }

                public void setPro_title(String pro_title) {
                    this.pro_title = pro_title;
                }

                public String getPro_pic() {
                    return pro_pic;
                }

                public void setPro_pic(String pro_pic) {
                    this.pro_pic = pro_pic;
                }

                public String getPro_price() {
                    return pro_price;
                }

                public void setPro_price(String pro_price) {
                    this.pro_price = pro_price;
                }

                public String getPro_number() {
                    return pro_number;
                }

                public void setPro_number(String pro_number) {
                    this.pro_number = pro_number;
                }

                public Object getSpecs() {
                    return specs;
                }

                public void setSpecs(Object specs) {
                    this.specs = specs;
                }
            }

            /**
             * A delivery option as a name and type string pair; nothing here checks type against
             * any fixed set, and duplicates in deliverTypeList are kept as given.
             */
            public static class DeliverType_Way implements Serializable {
                private String name;
                private String type;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
