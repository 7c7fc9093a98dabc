/*
 * Describes one info object with three text fields and a list of entries, each of which carries
 * its own list of small icon objects. Every type in the tree implements Serializable and holds
 * only strings or lists of the tree's own types, so an instance serializes as long as the list
 * instances assigned are themselves serializable. Getters return stored references and setters
 * replace them, with nothing copied or checked.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Snatch_Info_Bean implements Serializable {
    private String tip_txt;
    private String join_txt;
    private String aljoin_txt;
    /**
     * Null until setList is called and returned by reference, so changes made through the getter
     * show in this object.
     */
    private List<ListBean> list;

    public String getTip_txt() {
        return tip_txt;
    }

    public void setTip_txt(String tip_txt) {
        this.tip_txt = tip_txt;
    }

    public String getJoin_txt() {
        return join_txt;
    }

    public void setJoin_txt(String join_txt) {
        this.join_txt = join_txt;
    }

    public String getAljoin_txt() {
        return aljoin_txt;
    }

    public void setAljoin_txt(String aljoin_txt) {
        this.aljoin_txt = aljoin_txt;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry; all its scalar fields are text, so rest_num and the two times need parsing before
     * any arithmetic or comparison.
     */
    public static class ListBean implements Serializable {
        private String act_sn;
        /**
         * A count kept as a string; a null or non-numeric value only fails when a caller parses
         * it.
         */
        private String rest_num;
        private String username;
        private String icon;
        /**
         * relea_time and end_time are separate strings; no code here checks their order or format.
         */
        private String relea_time;
        private String end_time;
        /**
         * List of JoinInfoBean, each holding a single icon string; null when unset.
         */
        private List<JoinInfoBean> join_info;

        public String getAct_sn() {
            return act_sn;
        }

        public void setAct_sn(String act_sn) {
            this.act_sn = act_sn;
        }

        public String getRest_num() {
            return rest_num;
        }

        public void setRest_num(String rest_num) {
            this.rest_num = rest_num;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRelea_time() {
            return relea_time;
        }

        public void setRelea_time(String relea_time) {
            this.relea_time = relea_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public List<JoinInfoBean> getJoin_info() {
            return join_info;
        }

        public void setJoin_info(List<JoinInfoBean> join_info) {
            this.join_info = join_info;
        }

        /**
         * Smallest type in the tree: one icon string, Serializable so the enclosing entry can
         * serialize.
         */
        public static class JoinInfoBean implements Serializable {
            private String icon;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
