/*
 * Holds a list of organization entries. Each entry has a name, desc, joinFee, images, contact
 * details, org_sn, is_join and a nested list of VipListBean items, each pairing a title with a
 * logo. Data flows strictly downward: Organize_Bean to a List of DataBean, and each DataBean to
 * its own vip_list. Getters return the stored references, so any list read out is the same object
 * held here.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Organize_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String org_name;
        private String desc;
        /**
         * joinFee, userNum and traderNum look numeric but are Strings. Nothing here parses them,
         * so a value like "20" stays text.
         */
        private String joinFee;
        /**
         * vip_list is null until set, so a caller iterating it must check for null first.
         */
        private List<VipListBean> vip_list;
        private String toppic;
        private String logo;
        private String userNum;
        private String traderNum;
        private String mobile;
        private String address;
        private String org_sn;
        /**
         * is_join is a String rather than a boolean, so any check against it compares text.
         */
        private String is_join;

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getJoinFee() {
            return joinFee;
        }

        public void setJoinFee(String joinFee) {
            this.joinFee = joinFee;
        }

        public List<VipListBean> getVip_list() {
            return vip_list;
        }

        public void setVip_list(List<VipListBean> vip_list) {
            this.vip_list = vip_list;
        }

        public String getToppic() {
            return toppic;
        }

        public void setToppic(String toppic) {
            this.toppic = toppic;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUserNum() {
            return userNum;
        }

        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }

        public String getTraderNum() {
            return traderNum;
        }

        public void setTraderNum(String traderNum) {
            this.traderNum = traderNum;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrg_sn() {
            return org_sn;
        }

        public void setOrg_sn(String org_sn) {
            this.org_sn = org_sn;
        }

        public String getIs_join() {
            return is_join;
        }

        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }

        /**
         * Each item only pairs a title string with a logo string and holds no link back to its
         * organization.
         */
        public static class VipListBean {
            private String title;
            private String logo;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
