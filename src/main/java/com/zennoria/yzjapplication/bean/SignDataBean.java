/*
 * Models one nested result as a tree of mutable holders. The root carries a single data object,
 * which in turn holds a list of sign entries, two text values, a tips object and a task-list
 * object. The task list splits into two lists, day and task, whose element types have the same
 * fields but are separate classes, each with its own nested finish-entry type. Getters return
 * stored references and setters replace them; nothing is copied or checked, so object fields start
 * as null and the numeric fields start at zero.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class SignDataBean {
    /**
     * Null until setData is called; every read further down the tree must guard against this.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups all content of the result. Each reference field here is independent and may be null
     * on its own, so a caller reading task_list need not find list or con_tips set.
     */
    public static class DataBean {
        /**
         * Entries of type ListBean, each pairing a sign string with a day string; order and length
         * come from whoever fills the list.
         */
        private List<ListBean> list;
        private String sign_con;
        /**
         * Text value; the tips object below carries its own shop_money field, and the two are
         * separate fields that this code never keeps in step.
         */
        private String shop_money;
        /**
         * Single tips object, not a list; null until set.
         */
        private ConTipsBean con_tips;
        /**
         * A single object that holds two lists rather than a list itself, so callers reach the
         * tasks through getTask_list().getDay() or getTask_list().getTask().
         */
        private TaskListBean task_list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getSign_con() {
            return sign_con;
        }

        public void setSign_con(String sign_con) {
            this.sign_con = sign_con;
        }

        public String getShop_money() {
            return shop_money;
        }

        public void setShop_money(String shop_money) {
            this.shop_money = shop_money;
        }

        public ConTipsBean getCon_tips() {
            return con_tips;
        }

        public void setCon_tips(ConTipsBean con_tips) {
            this.con_tips = con_tips;
        }

        public TaskListBean getTask_list() {
            return task_list;
        }

        public void setTask_list(TaskListBean task_list) {
            this.task_list = task_list;
        }

        /**
         * Splits tasks into the day and task lists. Their element classes carry the same field
         * names and types, but because DayBean and TaskBean are distinct types, an element from
         * one list cannot be assigned into the other without copying each field.
         */
        public static class TaskListBean {
            private List<DayBean> day;
            private List<TaskBean> task;

            /**
             * Returns the stored list itself; null until setDay is called.
             */
            public List<DayBean> getDay() {
                return day;
            }

            public void setDay(List<DayBean> day) {
                this.day = day;
            }

            public List<TaskBean> getTask() {
                return task;
            }

            public void setTask(List<TaskBean> task) {
                this.task = task;
            }

            /**
             * One entry of the task list. Most fields are strings, so gold and order_num need
             * parsing before any arithmetic, while status is a primitive int.
             */
            public static class TaskBean {
                private String gold;
                private String title;
                private String url;
                /**
                 * Primitive int, so it reads 0 when never set rather than null; a caller cannot
                 * tell an unset status from an explicit 0.
                 */
                private int status;
                private String id;
                private String look;
                private String invite_reg;
                private String share;
                private String order_num;
                /**
                 * Progress entries of type FinishBeanX. The field shares its name with
                 * FinishBeanX's own double field, so getFinish() on the task returns the list,
                 * while getFinish() on an entry returns the number.
                 */
                private List<FinishBeanX> finish;

                public String getGold() {
                    return gold;
                }

                public void setGold(String gold) {
                    this.gold = gold;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getLook() {
                    return look;
                }

                public void setLook(String look) {
                    this.look = look;
                }

                public String getInvite_reg() {
                    return invite_reg;
                }

                public void setInvite_reg(String invite_reg) {
                    this.invite_reg = invite_reg;
                }

                public String getShare() {
                    return share;
                }

                public void setShare(String share) {
                    this.share = share;
                }

                public String getOrder_num() {
                    return order_num;
                }

                public void setOrder_num(String order_num) {
                    this.order_num = order_num;
                }

                public List<FinishBeanX> getFinish() {
                    return finish;
                }

                public void setFinish(List<FinishBeanX> finish) {
                    this.finish = finish;
                }

                /**
                 * Pairs a require string with a numeric finish value. This type exists apart from
                 * DayBean's FinishBean even though both hold the same two fields.
                 */
                public static class FinishBeanX {
                    private String require;
                    /**
                     * Primitive double, defaulting to 0.0 when unset. No code here relates it to
                     * require, so any ratio or comparison between the two is left to the caller,
                     * which must parse require first.
                     */
                    private double finish;

                    public String getRequire() {
                        return require;
                    }

                    public void setRequire(String require) {
                        this.require = require;
                    }

                    public double getFinish() {
                        return finish;
                    }

                    public void setFinish(double finish) {
                        this.finish = finish;
                    }
                }
            }

            /**
             * Mirror of TaskBean for the day list, field for field, including the int status that
             * defaults to 0 and the string gold and order_num.
             */
            public static class DayBean {
                private String gold;
                private String title;
                private String url;
                /**
                 * Defaults to 0 when never set, as in TaskBean; an unset status and an explicit 0
                 * look the same.
                 */
                private int status;
                private String id;
                private String look;
                private String invite_reg;
                private String share;
                private String order_num;
                /**
                 * Uses FinishBean rather than FinishBeanX, so finish entries from a day item and a
                 * task item are not interchangeable types.
                 */
                private List<FinishBean> finish;

                public String getGold() {
                    return gold;
                }

                public void setGold(String gold) {
                    this.gold = gold;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getLook() {
                    return look;
                }

                public void setLook(String look) {
                    this.look = look;
                }

                public String getInvite_reg() {
                    return invite_reg;
                }

                public void setInvite_reg(String invite_reg) {
                    this.invite_reg = invite_reg;
                }

                public String getShare() {
                    return share;
                }

                public void setShare(String share) {
                    this.share = share;
                }

                public String getOrder_num() {
                    return order_num;
                }

                public void setOrder_num(String order_num) {
                    this.order_num = order_num;
                }

                public List<FinishBean> getFinish() {
                    return finish;
                }

                public void setFinish(List<FinishBean> finish) {
                    this.finish = finish;
                }

                /**
                 * Same shape as FinishBeanX: a require string and a finish double that defaults to
                 * 0.0.
                 */
                public static class FinishBean {
                    private String require;
                    private double finish;

                    public String getRequire() {
                        return require;
                    }

                    public void setRequire(String require) {
                        this.require = require;
                    }

                    public double getFinish() {
                        return finish;
                    }

                    public void setFinish(double finish) {
                        this.finish = finish;
                    }
                }
            }
        }

        /**
         * One sign entry of two strings; neither field is checked or parsed here.
         */
        public static class ListBean {
            private String sign;
            private String day;

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }
        }

        /**
         * Tips object holding a day string and its own shop_money, separate from the shop_money on
         * the enclosing DataBean.
         */
        public static class ConTipsBean {
            private String day;
            private String shop_money;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getShop_money() {
                return shop_money;
            }

            public void setShop_money(String shop_money) {
                this.shop_money = shop_money;
            }
        }
    }
}
