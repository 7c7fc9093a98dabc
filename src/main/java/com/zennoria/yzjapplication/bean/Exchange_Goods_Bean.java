/*
 * Holds a catalog-style nested record with no logic. Exchange_Goods_Bean wraps DataBeanX, whose
 * data list holds DataBean goods entries. Each entry nests lists of TaskData and Goods_Attr, and
 * each Goods_Attr holds ChildBean children. Entries are reached as
 * bean.getData().getData().get(i), and every reference in that chain starts null until its setter
 * runs. From DataBean downward every class implements Serializable and holds only Strings and
 * lists of such types. Neither the root nor DataBeanX is Serializable.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Exchange_Goods_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * A nested class cannot share its enclosing class's simple name, so this middle level carries
     * the X suffix while its entries are DataBean.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Being a static nested class, it keeps no reference to a DataBeanX instance, so
         * serializing one entry does not pull in the non-Serializable outer holder. No
         * serialVersionUID is declared here or in the nested classes, so the JVM derives one per
         * class from its shape. A field change in TaskData, Goods_Attr or ChildBean makes entries
         * written before it unreadable.
         */
        public static class DataBean implements Serializable {
            /**
             * goods_id and goods_sn are separate text values; equals is not overridden, so telling
             * two entries apart means comparing one of these with equals.
             */
            private String goods_id;
            private String goods_sn;
            private List<String> goods_pic;
            private String short_title;
            /**
             * Every price field here is a String, so arithmetic needs parsing.
             * Double.parseDouble("9.90") gives 9.9, while new BigDecimal("9.90") keeps the
             * two-digit scale for display.
             */
            private String cash_price;
            private String shipping_fee;
            private String shipping_type;
            private String score;
            private String money_price;
            /**
             * sales_num and goods_num are text as well, so sorting entries by them as strings puts
             * "100" before "20"; numeric order needs the parsed values.
             */
            private String sales_num;
            private String cat_name;
            private String cat_id;
            private String goods_title;
            private String status;
            /**
             * task, goods_attr and small_images may each be null, empty or filled independently.
             * Getters return the held list itself, so sorting or clearing it elsewhere changes the
             * entry.
             */
            private List<TaskData> task;
            private List<Goods_Attr> goods_attr;
            /**
             * small_images and goods_pic are separate lists with no link kept between them;
             * nothing here checks that they share length or order.
             */
            private List<String> small_images;
            private String goodRetail;
            private String goods_num;
            private String score_price;
            private String call_price;
            private String level_limit_name;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_sn() {
                return goods_sn;
            }

            public void setGoods_sn(String goods_sn) {
                this.goods_sn = goods_sn;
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

            public String getCash_price() {
                return cash_price;
            }

            public void setCash_price(String cash_price) {
                this.cash_price = cash_price;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public String getShipping_type() {
                return shipping_type;
            }

            public void setShipping_type(String shipping_type) {
                this.shipping_type = shipping_type;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getMoney_price() {
                return money_price;
            }

            public void setMoney_price(String money_price) {
                this.money_price = money_price;
            }

            public String getSales_num() {
                return sales_num;
            }

            public void setSales_num(String sales_num) {
                this.sales_num = sales_num;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public List<TaskData> getTask() {
                return task;
            }

            public void setTask(List<TaskData> task) {
                this.task = task;
            }

            public List<Goods_Attr> getGoods_attr() {
                return goods_attr;
            }

            public void setGoods_attr(List<Goods_Attr> goods_attr) {
                this.goods_attr = goods_attr;
            }

            public List<String> getSmall_images() {
                return small_images;
            }

            public void setSmall_images(List<String> small_images) {
                this.small_images = small_images;
            }

            public String getGoodRetail() {
                return goodRetail;
            }

            public void setGoodRetail(String goodRetail) {
                this.goodRetail = goodRetail;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getScore_price() {
                return score_price;
            }

            public void setScore_price(String score_price) {
                this.score_price = score_price;
            }

            public String getCall_price() {
                return call_price;
            }

            public void setCall_price(String call_price) {
                this.call_price = call_price;
            }

            public String getLevel_limit_name() {
                return level_limit_name;
            }

            public void setLevel_limit_name(String level_limit_name) {
                this.level_limit_name = level_limit_name;
            }

            /**
             * finish and need are text, so a pair such as finish "3" and need "10" must be parsed
             * before comparing. As strings, "3".compareTo("10") is positive, which would read 3 as
             * past 10.
             */
            public static class TaskData implements Serializable {
                private String finish;
                private String need;
                /**
                 * task_status is text, so checks against it need equals rather than ==, which
                 * compares references.
                 */
                private String task_status;
                private String url;
                private String icon;
                private String title;

                public String getFinish() {
                    return finish;
                }

                public void setFinish(String finish) {
                    this.finish = finish;
                }

                public String getNeed() {
                    return need;
                }

                public void setNeed(String need) {
                    this.need = need;
                }

                public String getTask_status() {
                    return task_status;
                }

                public void setTask_status(String task_status) {
                    this.task_status = task_status;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * children starts null, so an attribute with an empty list and one with no list are
             * distinct states a caller must handle separately.
             */
            public static class Goods_Attr implements Serializable {
                private String id;
                /**
                 * The getter returns the list itself, so adding a ChildBean through it changes
                 * this attribute without any setter call.
                 */
                private List<ChildBean> children;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public List<ChildBean> getChildren() {
                    return children;
                }

                public void setChildren(List<ChildBean> children) {
                    this.children = children;
                }

                /**
                 * equals and hashCode are not overridden, so contains or indexOf on children
                 * matches only the very same object, not one with equal field values.
                 */
                public static class ChildBean implements Serializable {
                    private String id;
                    private String shopmoney;
                    private String socre;
                    private String img;
                    private String price;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getShopmoney() {
                        return shopmoney;
                    }

                    public void setShopmoney(String shopmoney) {
                        this.shopmoney = shopmoney;
                    }

                    public String getSocre() {
                        return socre;
                    }

                    public void setSocre(String socre) {
                        this.socre = socre;
                    }

                    public String getImg() {
                        return img;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }
                }
            }
        }
    }
}
