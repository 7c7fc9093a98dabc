/*
 * Holds one result made of text counts, two nested single objects and a list of member entries.
 * The root carries only the data object, whose fields each may be null on their own because
 * nothing sets defaults. Getters return stored references and setters replace them without copying
 * or checking. Every value in the tree, including counts and times, is a string, so any arithmetic
 * or ordering is left to the caller after parsing.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Sj_Fans_Bean {
    /**
     * Null until setData is called; callers must check it before reaching any count or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Gathers the counts, agent objects and list. No code here ties the fields together; for
     * example, total_count is not computed from dir_count and indir_count, so if both are given as
     * 3 and 5, total_count still holds whatever was set, not 8.
     */
    public static class DataBean {
        /**
         * Counts are stored as strings and need parsing before any sum or comparison; a null or
         * non-numeric value fails there, not here.
         */
        private String dir_count;
        private String indir_count;
        private String total_count;
        /**
         * day_invite and yes_day_invite are two separate strings; nothing here derives one from
         * the other or compares them.
         */
        private String day_invite;
        private String yes_day_invite;
        /**
         * Small object of two strings; null until set, independent of up_agent.
         */
        private AgentBean agent;
        /**
         * A full object with contact and profile strings. Sj_User_Bean uses a field of the same
         * name typed as String, so values cannot move between the two without conversion.
         */
        private UpAgentBean up_agent;
        /**
         * Member entries, each of type ListBean; null when unset and returned by reference.
         */
        private List<ListBean> list;

        public String getDir_count() {
            return dir_count;
        }

        public void setDir_count(String dir_count) {
            this.dir_count = dir_count;
        }

        public String getIndir_count() {
            return indir_count;
        }

        public void setIndir_count(String indir_count) {
            this.indir_count = indir_count;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getDay_invite() {
            return day_invite;
        }

        public void setDay_invite(String day_invite) {
            this.day_invite = day_invite;
        }

        public String getYes_day_invite() {
            return yes_day_invite;
        }

        public void setYes_day_invite(String yes_day_invite) {
            this.yes_day_invite = yes_day_invite;
        }

        public AgentBean getAgent() {
            return agent;
        }

        public void setAgent(AgentBean agent) {
            this.agent = agent;
        }

        public UpAgentBean getUp_agent() {
            return up_agent;
        }

        public void setUp_agent(UpAgentBean up_agent) {
            this.up_agent = up_agent;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Nine string fields with no behaviour beyond getters and setters; any of them may be
         * null.
         */
        public static class UpAgentBean {
            private String id;
            private String mobile;
            private String icon;
            /**
             * Time kept as text; nothing here parses it, so sorting by it compares strings unless
             * the caller converts first.
             */
            private String createtime;
            /**
             * kf_type is free text; no code here checks which of qq_num, wx_num or kf_phone it
             * goes with.
             */
            private String kf_type;
            private String qq_num;
            private String wx_num;
            private String kf_phone;
            private String nickname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getKf_type() {
                return kf_type;
            }

            public void setKf_type(String kf_type) {
                this.kf_type = kf_type;
            }

            public String getQq_num() {
                return qq_num;
            }

            public void setQq_num(String qq_num) {
                this.qq_num = qq_num;
            }

            public String getWx_num() {
                return wx_num;
            }

            public void setWx_num(String wx_num) {
                this.wx_num = wx_num;
            }

            public String getKf_phone() {
                return kf_phone;
            }

            public void setKf_phone(String kf_phone) {
                this.kf_phone = kf_phone;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * Holds an id and an apply_status, both strings.
         */
        public static class AgentBean {
            private String id;
            /**
             * Kept as a string, so a caller checking it compares text values rather than numbers.
             */
            private String apply_status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getApply_status() {
                return apply_status;
            }

            public void setApply_status(String apply_status) {
                this.apply_status = apply_status;
            }
        }

        /**
         * One member entry of five strings, with level and level_icon kept as separate fields.
         */
        public static class ListBean {
            private String icon;
            private String mobile;
            private String level_icon;
            /**
             * Text, not a number, so ordering by level needs parsing first.
             */
            private String level;
            private String invite;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getLevel_icon() {
                return level_icon;
            }

            public void setLevel_icon(String level_icon) {
                this.level_icon = level_icon;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getInvite() {
                return invite;
            }

            public void setInvite(String invite) {
                this.invite = invite;
            }
        }
    }
}
