/*
 * Holds a profit summary as a tree of plain objects: the root wraps one DataBean, which groups
 * eight sections, each a static nested class of String fields with one getter and one setter per
 * field. Nothing is computed; every getter returns the stored reference and every setter stores
 * the given one, with no copying or checks, so anything left unset reads back as null. Figures and
 * counts are all text, so a caller doing arithmetic must parse them and handle null or non-numeric
 * values itself. The tk, act and other sections also carry a list of option rows, each with its
 * own row type.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

/**
 * Root holder; getData returns null until setData runs, so a chain such as
 * getData().getTk().getOptions() needs a null check at each step before anything is read.
 */
public class Profit_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the eight sections by reference; they are independent objects, so setting one never
     * touches another, and any one may be null while the rest are filled. Being static, this class
     * and its nested ones can be created without an outer Profit_Bean instance.
     */
    public static class DataBean {
        private TopBean top;
        private CountBean count;
        private TkBean tk;
        private LineBean line;
        private TraderBean trader;
        private ActBean act;
        /**
         * The only section whose name has an underscore, a spelling carried into getAgent_level
         * and setAgent_level, so code calling those accessors by name depends on it.
         */
        private AgentLevelBean agent_level;
        private OtherBean other;

        /**
         * Returns null when top was never set; the other section getters below behave the same way
         * for their own fields.
         */
        public TopBean getTop() {
            return top;
        }

        public void setTop(TopBean top) {
            this.top = top;
        }

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public TkBean getTk() {
            return tk;
        }

        public void setTk(TkBean tk) {
            this.tk = tk;
        }

        public LineBean getLine() {
            return line;
        }

        public void setLine(LineBean line) {
            this.line = line;
        }

        public TraderBean getTrader() {
            return trader;
        }

        public void setTrader(TraderBean trader) {
            this.trader = trader;
        }

        public ActBean getAct() {
            return act;
        }

        public void setAct(ActBean act) {
            this.act = act;
        }

        public AgentLevelBean getAgent_level() {
            return agent_level;
        }

        public void setAgent_level(AgentLevelBean agent_level) {
            this.agent_level = agent_level;
        }

        public OtherBean getOther() {
            return other;
        }

        public void setOther(OtherBean other) {
            this.other = other;
        }

        /**
         * Section with a name, a total, a num and money pair, a money_tips text and a list of
         * OptionsBeanX rows. It has the same shape as OtherBean plus money_tips, yet the two are
         * unrelated types, so code handling both must be written for each or copy fields between
         * them.
         */
        public static class ActBean {
            private String name;
            /**
             * Text like every other figure here; no method checks it against num, money or the
             * option rows, so any sum over the options must be made and compared by the caller
             * after parsing.
             */
            private String total;
            private String money_tips;
            /**
             * Null until set; the list handed to setOptions is kept as the same object, so later
             * changes the caller makes to it show through getOptions, and changes made through
             * getOptions show in the caller's list.
             */
            private List<OptionsBeanX> options;
            private String num;
            private String money;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getMoney_tips() {
                return money_tips;
            }

            public void setMoney_tips(String money_tips) {
                this.money_tips = money_tips;
            }

            public List<OptionsBeanX> getOptions() {
                return options;
            }

            /**
             * Replaces the whole list reference; rows from the previous list are not merged into
             * the new one, and passing null leaves the section with no list at all.
             */
            public void setOptions(List<OptionsBeanX> options) {
                this.options = options;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            /**
             * One row of the act section's options, six Strings: name, val, a num and money pair,
             * and num_text and money_text beside them. OptionsBeanXX under OtherBean has exactly
             * the same fields in a different order, but since the two are distinct classes a row
             * from one list cannot go into the other's list without copying each field.
             */
            public static class OptionsBeanX {
                private String num;
                private String money;
                private String name;
                /**
                 * Nothing here ties val to name or makes either unique, so two rows may share a
                 * name or a val and both are kept as given.
                 */
                private String val;
                private String num_text;
                private String money_text;

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getVal() {
                    return val;
                }

                public void setVal(String val) {
                    this.val = val;
                }

                public String getNum_text() {
                    return num_text;
                }

                public void setNum_text(String num_text) {
                    this.num_text = num_text;
                }

                public String getMoney_text() {
                    return money_text;
                }

                public void setMoney_text(String money_text) {
                    this.money_text = money_text;
                }
            }
        }

        /**
         * Same layout as ActBean without money_tips, with its option rows typed as OptionsBeanXX
         * instead of OptionsBeanX.
         */
        public static class OtherBean {
            private String name;
            private String total;
            /**
             * Stored and returned by reference, never copied; null until setOptions is called, so
             * iterating it needs a null check.
             */
            private List<OptionsBeanXX> options;
            private String num;
            private String money;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public List<OptionsBeanXX> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBeanXX> options) {
                this.options = options;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            /**
             * Row type for OtherBean's options; it mirrors OptionsBeanX field for field, and the
             * two are kept apart only by type, so a field added to one is not present in the
             * other.
             */
            public static class OptionsBeanXX {
                private String name;
                private String num_text;
                private String money_text;
                private String num;
                private String money;
                private String val;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getNum_text() {
                    return num_text;
                }

                public void setNum_text(String num_text) {
                    this.num_text = num_text;
                }

                public String getMoney_text() {
                    return money_text;
                }

                public void setMoney_text(String money_text) {
                    this.money_text = money_text;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getVal() {
                    return val;
                }

                public void setVal(String val) {
                    this.val = val;
                }
            }
        }

        /**
         * The widest section: besides the name, total, num, money, money_tips and options fields
         * also found in ActBean, it holds a settleTotal value with its settleTotal_tips text, and
         * its options use OptionsBean, which adds settle columns to each row.
         */
        public static class TkBean {
            /**
             * These two names mix camel case with an underscore, and the accessors keep that exact
             * spelling, getSettleTotal_tips and getSettleTotal, unlike the all-underscore names
             * elsewhere in this class.
             */
            private String settleTotal_tips;
            private String money_tips;
            private String total;
            private String settleTotal;
            private String name;
            /**
             * Kept by reference like the other option lists; a null here and an empty list both
             * mean no rows to show, but only the null case will throw if iterated directly.
             */
            private List<OptionsBean> options;
            private String num;
            private String money;

            public String getSettleTotal_tips() {
                return settleTotal_tips;
            }

            public void setSettleTotal_tips(String settleTotal_tips) {
                this.settleTotal_tips = settleTotal_tips;
            }

            public String getMoney_tips() {
                return money_tips;
            }

            public void setMoney_tips(String money_tips) {
                this.money_tips = money_tips;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getSettleTotal() {
                return settleTotal;
            }

            public void setSettleTotal(String settleTotal) {
                this.settleTotal = settleTotal;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            /**
             * Row type for the tk options: the six fields of the other option rows (name, num,
             * money, val, num_text, money_text) plus settle with settle_text, and money_tips and
             * settle_tips. Each value column thus pairs with a _text field and, for money and
             * settle, a _tips field, yet all ten are independent Strings with no rule tying a
             * value to its text.
             */
            public static class OptionsBean {
                private String name;
                private String num;
                private String money;
                /**
                 * Sits beside money in each row; nothing here relates the two, so any total of
                 * money and settle is the caller's to compute after parsing both.
                 */
                private String settle;
                private String val;
                private String num_text;
                private String money_text;
                private String settle_text;
                private String money_tips;
                private String settle_tips;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getSettle() {
                    return settle;
                }

                public void setSettle(String settle) {
                    this.settle = settle;
                }

                public String getVal() {
                    return val;
                }

                public void setVal(String val) {
                    this.val = val;
                }

                public String getNum_text() {
                    return num_text;
                }

                public void setNum_text(String num_text) {
                    this.num_text = num_text;
                }

                public String getMoney_text() {
                    return money_text;
                }

                public void setMoney_text(String money_text) {
                    this.money_text = money_text;
                }

                public String getSettle_text() {
                    return settle_text;
                }

                public void setSettle_text(String settle_text) {
                    this.settle_text = settle_text;
                }

                public String getMoney_tips() {
                    return money_tips;
                }

                public void setMoney_tips(String money_tips) {
                    this.money_tips = money_tips;
                }

                public String getSettle_tips() {
                    return settle_tips;
                }

                public void setSettle_tips(String settle_tips) {
                    this.settle_tips = settle_tips;
                }
            }
        }

        /**
         * Four headline figures, money, cum_earnings, pick_up and pre_earnings, as bare text with
         * no tips or text labels beside them, unlike the other sections; nothing checks that the
         * strings are numeric.
         */
        public static class TopBean {
            /**
             * Kept as a String, so a value such as "12.50" stays exact text; converting to double
             * before summing can lose precision, while BigDecimal keeps "12.50" exact.
             */
            private String money;
            private String cum_earnings;
            private String pick_up;
            private String pre_earnings;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCum_earnings() {
                return cum_earnings;
            }

            public void setCum_earnings(String cum_earnings) {
                this.cum_earnings = cum_earnings;
            }

            public String getPick_up() {
                return pick_up;
            }

            public void setPick_up(String pick_up) {
                this.pick_up = pick_up;
            }

            public String getPre_earnings() {
                return pre_earnings;
            }

            public void setPre_earnings(String pre_earnings) {
                this.pre_earnings = pre_earnings;
            }
        }

        /**
         * Four figures, day, yes, month and pre_mon, each paired with a field of the same name
         * plus _tips; the pairing exists only in the names, so setting day never updates day_tips
         * and either may be null on its own.
         */
        public static class CountBean {
            private String day_tips;
            private String yes_tips;
            private String month_tips;
            private String pre_mon_tips;
            /**
             * Text, so comparing day with yes as strings orders them by character: "9" sorts after
             * "10" because '9' is greater than '1'; parse both before comparing.
             */
            private String day;
            private String yes;
            private String month;
            private String pre_mon;

            public String getDay_tips() {
                return day_tips;
            }

            public void setDay_tips(String day_tips) {
                this.day_tips = day_tips;
            }

            public String getYes_tips() {
                return yes_tips;
            }

            public void setYes_tips(String yes_tips) {
                this.yes_tips = yes_tips;
            }

            public String getMonth_tips() {
                return month_tips;
            }

            public void setMonth_tips(String month_tips) {
                this.month_tips = month_tips;
            }

            public String getPre_mon_tips() {
                return pre_mon_tips;
            }

            public void setPre_mon_tips(String pre_mon_tips) {
                this.pre_mon_tips = pre_mon_tips;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getYes() {
                return yes;
            }

            public void setYes(String yes) {
                this.yes = yes;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getPre_mon() {
                return pre_mon;
            }

            public void setPre_mon(String pre_mon) {
                this.pre_mon = pre_mon;
            }
        }

        /**
         * Seven Strings with no list: name, total, num, money, money_tips, num_text and
         * money_text. TraderBean and AgentLevelBean declare the same seven fields, yet each is its
         * own class, so one method typed on any of the three cannot accept the others.
         */
        public static class LineBean {
            private String name;
            private String total;
            private String num;
            private String money;
            private String money_tips;
            private String num_text;
            private String money_text;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getMoney_tips() {
                return money_tips;
            }

            public void setMoney_tips(String money_tips) {
                this.money_tips = money_tips;
            }

            public String getNum_text() {
                return num_text;
            }

            public void setNum_text(String num_text) {
                this.num_text = num_text;
            }

            public String getMoney_text() {
                return money_text;
            }

            public void setMoney_text(String money_text) {
                this.money_text = money_text;
            }
        }

        /**
         * Same seven fields as LineBean, with money declared before num; held by DataBean under
         * trader.
         */
        public static class TraderBean {
            private String name;
            private String total;
            private String money;
            private String num;
            private String money_tips;
            private String num_text;
            private String money_text;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMoney_tips() {
                return money_tips;
            }

            public void setMoney_tips(String money_tips) {
                this.money_tips = money_tips;
            }

            public String getNum_text() {
                return num_text;
            }

            public void setNum_text(String num_text) {
                this.num_text = num_text;
            }

            public String getMoney_text() {
                return money_text;
            }

            public void setMoney_text(String money_text) {
                this.money_text = money_text;
            }
        }

        /**
         * Same fields in the same order as LineBean; held by DataBean under agent_level, the one
         * section field with an underscore in its name.
         */
        public static class AgentLevelBean {
            private String name;
            private String total;
            private String num;
            private String money;
            private String money_tips;
            private String num_text;
            private String money_text;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getMoney_tips() {
                return money_tips;
            }

            public void setMoney_tips(String money_tips) {
                this.money_tips = money_tips;
            }

            public String getNum_text() {
                return num_text;
            }

            public void setNum_text(String num_text) {
                this.num_text = num_text;
            }

            public String getMoney_text() {
                return money_text;
            }

            public void setMoney_text(String money_text) {
                this.money_text = money_text;
            }
        }
    }
}
