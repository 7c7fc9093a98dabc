/*
 * Holds a four-level nested record with no logic. EXP_Bean wraps one DataBean, which carries three
 * text fields plus one TaskListBean. TaskListBean carries the day list of DayBean, and each
 * DayBean carries a FinishBean list. Callers walk it top-down, e.g.
 * getData().getTask_list().getDay().get(0).getFinish(). No constructor sets anything, so every
 * object link in that chain starts as null until a setter fills it, and each step needs a null
 * check.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class EXP_Bean {
    /**
     * Stays null until setData runs; the getter hands back the same DataBean instance, so edits
     * made through it change this object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String level_logo;
        /**
         * exp and level_exp are stored as text, so comparing them needs parsing first; as strings,
         * "9".compareTo("10") is positive, which would order 9 after 10.
         */
        private String exp;
        private String level_exp;
        private TaskListBean task_list;

        public String getLevel_logo() {
            return level_logo;
        }

        public void setLevel_logo(String level_logo) {
            this.level_logo = level_logo;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getLevel_exp() {
            return level_exp;
        }

        public void setLevel_exp(String level_exp) {
            this.level_exp = level_exp;
        }

        public TaskListBean getTask_list() {
            return task_list;
        }

        public void setTask_list(TaskListBean task_list) {
            this.task_list = task_list;
        }

        public static class TaskListBean {
            /**
             * The getter and setter pass the list reference straight through, so adding or
             * removing entries on the returned list changes this bean's day list.
             */
            private List<DayBean> day;

            public List<DayBean> getDay() {
                return day;
            }

            public void setDay(List<DayBean> day) {
                this.day = day;
            }

            public static class DayBean {
                private String title;
                private String exp;
                private String look;
                private String invite_reg;
                private String share;
                private String order_num;
                private List<FinishBean> finish;
                /**
                 * An int rather than text, so a missing value reads as 0 instead of null, and 0
                 * cannot be told apart from an explicit zero.
                 */
                private int status;
                private String id;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getExp() {
                    return exp;
                }

                public void setExp(String exp) {
                    this.exp = exp;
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

                public static class FinishBean {
                    private String require;
                    /**
                     * A primitive double, so an unset value reads 0.0 and getFinish never returns
                     * null, unlike the String require beside it.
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
        }
    }
}
