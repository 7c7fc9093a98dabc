/*
 * Models a response with an int code and one DataBean holding an account: balance and earnings
 * strings, an invite code, a usertype name, three AppuserBean records and groups of day, yes,
 * month and pre counters. DataBean and its two nested types implement Serializable while the outer
 * My_Bean does not, so a DataBean can be serialized on its own but the wrapper cannot. Values flow
 * in and out only through getters and setters that store and return references unchanged.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class My_Bean {
    /**
     * Null until setData is called; callers reading nested fields must check it first, or a
     * missing data value ends in a NullPointerException.
     */
    private DataBean data;
    /**
     * Primitive int, so an unset code reads as 0 rather than null; a caller cannot tell a code of
     * 0 from one that was never set.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Serializing a DataBean writes its whole object graph, which works because every field is a
     * String, a boolean inside AppuserBean, or one of the two nested classes that implement
     * Serializable themselves; adding a field of a non-serializable type would make serialization
     * throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String usertype_id;
        /**
         * money, call_money and the earnings fields are Strings, so sums or comparisons need
         * parsing by the caller, and a non-numeric value would fail there, not here.
         */
        private String money;
        private String call_money;
        private String inviteCode;
        /**
         * Holds only a name string; null when no usertype was set.
         */
        private UsertypeBean usertype;
        /**
         * agentusers, appuser and traderusers share the AppuserBean type, so all three carry the
         * same set of fields, each set independently; setting one does not affect the others.
         */
        private AppuserBean agentusers;
        private AppuserBean appuser;
        private AppuserBean traderusers;
        private String cum_earnings;
        private String pick_up;
        private String pre_earnings;
        /**
         * username and id are kept as Strings; id is not parsed, so a value such as "007" keeps
         * its leading zeros.
         */
        private String username;
        private String id;
        /**
         * The day_, yes_, month and pre_ groups repeat one pattern: a reckon profit or money value
         * in a my_ variant and a plain variant, an order count in a my_ variant and a plain
         * variant, and a settle value. All are Strings, so a count must be parsed before adding,
         * e.g. Integer.parseInt("12") + Integer.parseInt("3") gives 15.
         */
        private String day_my_reckon_profit;
        private String day_reckon_profit;
        private String day_my_order_num;
        private String day_order_num;
        private String day_settle;
        private String yes_my_reckon_profit;
        private String yes_reckon_profit;
        private String yes_my_order_num;
        private String yes_order_num;
        private String yes_settle;
        private String my_reckon_money;
        private String reckon_money;
        /**
         * The field is spelled moneth_my_order_num and its accessors carry the same spelling;
         * renaming the field without them, or the reverse, breaks callers.
         */
        private String moneth_my_order_num;
        private String month_order_num;
        private String mon_settle;
        private String pre_my_reckon_money;
        private String pre_reckon_money;
        /**
         * pre_m_my_order_num and pre_m_order_num use a pre_m_ prefix while the matching money and
         * settle fields use pre_ and pre_mon_; code that refers to them must use each spelling as
         * written.
         */
        private String pre_m_my_order_num;
        private String pre_m_order_num;
        private String pre_mon_settle;
        /**
         * DataBean has its own kf_phone, separate from the kf_phone inside each AppuserBean; this
         * code does not keep them in step, so they can differ.
         */
        private String kf_phone;
        /**
         * traderLike and userScore are Strings like the other values, with no range or format
         * checks.
         */
        private String traderLike;
        private String userScore;

        public String getUsertype_id() {
            return usertype_id;
        }

        public void setUsertype_id(String usertype_id) {
            this.usertype_id = usertype_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCall_money() {
            return call_money;
        }

        public void setCall_money(String call_money) {
            this.call_money = call_money;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        /**
         * Returns the stored UsertypeBean itself, not a copy, so setting its name through the
         * result changes this DataBean's usertype too.
         */
        public UsertypeBean getUsertype() {
            return usertype;
        }

        public void setUsertype(UsertypeBean usertype) {
            this.usertype = usertype;
        }

        public AppuserBean getAgentusers() {
            return agentusers;
        }

        public void setAgentusers(AppuserBean agentusers) {
            this.agentusers = agentusers;
        }

        /**
         * Returns null when no appuser was set; calling e.g. getAppuser().getNickname() then
         * throws NullPointerException.
         */
        public AppuserBean getAppuser() {
            return appuser;
        }

        public void setAppuser(AppuserBean appuser) {
            this.appuser = appuser;
        }

        public AppuserBean getTraderusers() {
            return traderusers;
        }

        public void setTraderusers(AppuserBean traderusers) {
            this.traderusers = traderusers;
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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDay_my_reckon_profit() {
            return day_my_reckon_profit;
        }

        public void setDay_my_reckon_profit(String day_my_reckon_profit) {
            this.day_my_reckon_profit = day_my_reckon_profit;
        }

        public String getDay_reckon_profit() {
            return day_reckon_profit;
        }

        public void setDay_reckon_profit(String day_reckon_profit) {
            this.day_reckon_profit = day_reckon_profit;
        }

        public String getDay_my_order_num() {
            return day_my_order_num;
        }

        public void setDay_my_order_num(String day_my_order_num) {
            this.day_my_order_num = day_my_order_num;
        }

        public String getDay_order_num() {
            return day_order_num;
        }

        public void setDay_order_num(String day_order_num) {
            this.day_order_num = day_order_num;
        }

        public String getDay_settle() {
            return day_settle;
        }

        public void setDay_settle(String day_settle) {
            this.day_settle = day_settle;
        }

        public String getYes_my_reckon_profit() {
            return yes_my_reckon_profit;
        }

        public void setYes_my_reckon_profit(String yes_my_reckon_profit) {
            this.yes_my_reckon_profit = yes_my_reckon_profit;
        }

        public String getYes_reckon_profit() {
            return yes_reckon_profit;
        }

        public void setYes_reckon_profit(String yes_reckon_profit) {
            this.yes_reckon_profit = yes_reckon_profit;
        }

        public String getYes_my_order_num() {
            return yes_my_order_num;
        }

        public void setYes_my_order_num(String yes_my_order_num) {
            this.yes_my_order_num = yes_my_order_num;
        }

        public String getYes_order_num() {
            return yes_order_num;
        }

        public void setYes_order_num(String yes_order_num) {
            this.yes_order_num = yes_order_num;
        }

        public String getYes_settle() {
            return yes_settle;
        }

        public void setYes_settle(String yes_settle) {
            this.yes_settle = yes_settle;
        }

        public String getMy_reckon_money() {
            return my_reckon_money;
        }

        public void setMy_reckon_money(String my_reckon_money) {
            this.my_reckon_money = my_reckon_money;
        }

        public String getReckon_money() {
            return reckon_money;
        }

        public void setReckon_money(String reckon_money) {
            this.reckon_money = reckon_money;
        }

        public String getMoneth_my_order_num() {
            return moneth_my_order_num;
        }

        public void setMoneth_my_order_num(String moneth_my_order_num) {
            this.moneth_my_order_num = moneth_my_order_num;
        }

        public String getMonth_order_num() {
            return month_order_num;
        }

        public void setMonth_order_num(String month_order_num) {
            this.month_order_num = month_order_num;
        }

        public String getMon_settle() {
            return mon_settle;
        }

        public void setMon_settle(String mon_settle) {
            this.mon_settle = mon_settle;
        }

        public String getPre_my_reckon_money() {
            return pre_my_reckon_money;
        }

        public void setPre_my_reckon_money(String pre_my_reckon_money) {
            this.pre_my_reckon_money = pre_my_reckon_money;
        }

        public String getPre_reckon_money() {
            return pre_reckon_money;
        }

        public void setPre_reckon_money(String pre_reckon_money) {
            this.pre_reckon_money = pre_reckon_money;
        }

        public String getPre_m_my_order_num() {
            return pre_m_my_order_num;
        }

        public void setPre_m_my_order_num(String pre_m_my_order_num) {
            this.pre_m_my_order_num = pre_m_my_order_num;
        }

        public String getPre_m_order_num() {
            return pre_m_order_num;
        }

        public void setPre_m_order_num(String pre_m_order_num) {
            this.pre_m_order_num = pre_m_order_num;
        }

        public String getPre_mon_settle() {
            return pre_mon_settle;
        }

        public void setPre_mon_settle(String pre_mon_settle) {
            this.pre_mon_settle = pre_mon_settle;
        }

        public String getKf_phone() {
            return kf_phone;
        }

        public void setKf_phone(String kf_phone) {
            this.kf_phone = kf_phone;
        }

        public String getTraderLike() {
            return traderLike;
        }

        public void setTraderLike(String traderLike) {
            this.traderLike = traderLike;
        }

        public String getUserScore() {
            return userScore;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        /**
         * Serializable so it can be written as part of a DataBean; carries only a name string.
         */
        public static class UsertypeBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Shared by three DataBean fields; implements Serializable so that serializing a DataBean
         * also writes whichever of them are set, while null ones are written as null.
         */
        public static class AppuserBean implements Serializable {
            /**
             * The money, gold and count fields are Strings, so a caller must parse them before
             * doing arithmetic.
             */
            private String pre_card_money;
            /**
             * uid is a String separate from DataBean's id; nothing here links the two.
             */
            private String uid;
            private String app_wxopen_id;
            private String wx_num;
            private String gold;
            private String level_name;
            private String level_id;
            private String trader_manager;
            /**
             * kf_type, kf_phone, qq_num and wx_num are stored as text; nothing here checks their
             * format.
             */
            private String kf_type;
            private String kf_phone;
            private String qq_num;
            private String pre_shop_money;
            /**
             * nickname, icon and level_icon are stored as given; an empty string and null are both
             * possible, and this class treats them no differently.
             */
            private String nickname;
            private String icon;
            private String total_invite;
            private String level_icon;
            /**
             * Primitive boolean, so it defaults to false when never set, and its getter is
             * isJoin_org rather than getJoin_org.
             */
            private boolean join_org;
            /**
             * is_org is a String, not a boolean like join_org, so this class does not keep the two
             * consistent and a caller must compare is_org's text itself.
             */
            private String is_org;

            public String getPre_card_money() {
                return pre_card_money;
            }

            public void setPre_card_money(String pre_card_money) {
                this.pre_card_money = pre_card_money;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getApp_wxopen_id() {
                return app_wxopen_id;
            }

            public void setApp_wxopen_id(String app_wxopen_id) {
                this.app_wxopen_id = app_wxopen_id;
            }

            public String getWx_num() {
                return wx_num;
            }

            public void setWx_num(String wx_num) {
                this.wx_num = wx_num;
            }

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getLevel_id() {
                return level_id;
            }

            public void setLevel_id(String level_id) {
                this.level_id = level_id;
            }

            public String getTrader_manager() {
                return trader_manager;
            }

            public void setTrader_manager(String trader_manager) {
                this.trader_manager = trader_manager;
            }

            public String getKf_type() {
                return kf_type;
            }

            public void setKf_type(String kf_type) {
                this.kf_type = kf_type;
            }

            public String getKf_phone() {
                return kf_phone;
            }

            public void setKf_phone(String kf_phone) {
                this.kf_phone = kf_phone;
            }

            public String getQq_num() {
                return qq_num;
            }

            public void setQq_num(String qq_num) {
                this.qq_num = qq_num;
            }

            public String getPre_shop_money() {
                return pre_shop_money;
            }

            public void setPre_shop_money(String pre_shop_money) {
                this.pre_shop_money = pre_shop_money;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTotal_invite() {
                return total_invite;
            }

            public void setTotal_invite(String total_invite) {
                this.total_invite = total_invite;
            }

            public String getLevel_icon() {
                return level_icon;
            }

            public void setLevel_icon(String level_icon) {
                this.level_icon = level_icon;
            }

            public boolean isJoin_org() {
                return join_org;
            }

            /**
             * Stores the boolean directly; there is no setter taking text, so an is_org value
             * cannot be passed here without converting it first.
             */
            public void setJoin_org(boolean join_org) {
                this.join_org = join_org;
            }

            public String getIs_org() {
                return is_org;
            }

            public void setIs_org(String is_org) {
                this.is_org = is_org;
            }
        }
    }
}
