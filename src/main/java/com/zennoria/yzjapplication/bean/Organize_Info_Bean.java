/*
 * Carries the full record of one organization. It holds open_join, cid, the name, location,
 * law_name, the ID and license numbers, contact details, desc, logo and toppic, a status with its
 * text form, three idcard fields and a license field. Both the outer class and DataBean implement
 * Serializable, and every field is a String, so the whole object can go through Java serialization
 * in one piece. No method validates or converts anything; each getter returns what its setter last
 * stored, or null.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class Organize_Info_Bean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean has to implement Serializable as well. Otherwise, writing the outer object would
     * fail with NotSerializableException when serialization reached the data field.
     */
    public static class DataBean implements Serializable {
        /**
         * open_join is a String, so any yes/no test on it compares text.
         */
        private String open_join;
        private String cid;
        private String org_name;
        private String localplace;
        private String law_name;
        /**
         * idcard_sn and license_sn are kept apart from the idcard_* and license fields below; no
         * check ties a number to its matching field.
         */
        private String idcard_sn;
        private String mobile;
        private String desc;
        private String license_sn;
        private String username;
        private String address;
        private String logo;
        private String toppic;
        /**
         * status and status_str are separate fields, and setting one does not update the other. A
         * caller that changes status must also set status_str if both are shown.
         */
        private String status;
        private String status_str;
        /**
         * idcard_hand, idcard_front and idcard_back are three independent Strings; any of them may
         * be null while the others are set.
         */
        private String idcard_hand;
        private String idcard_front;
        private String idcard_back;
        private String license;

        public String getOpen_join() {
            return open_join;
        }

        public void setOpen_join(String open_join) {
            this.open_join = open_join;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getLocalplace() {
            return localplace;
        }

        public void setLocalplace(String localplace) {
            this.localplace = localplace;
        }

        public String getLaw_name() {
            return law_name;
        }

        public void setLaw_name(String law_name) {
            this.law_name = law_name;
        }

        public String getIdcard_sn() {
            return idcard_sn;
        }

        public void setIdcard_sn(String idcard_sn) {
            this.idcard_sn = idcard_sn;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLicense_sn() {
            return license_sn;
        }

        public void setLicense_sn(String license_sn) {
            this.license_sn = license_sn;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getToppic() {
            return toppic;
        }

        public void setToppic(String toppic) {
            this.toppic = toppic;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getIdcard_hand() {
            return idcard_hand;
        }

        public void setIdcard_hand(String idcard_hand) {
            this.idcard_hand = idcard_hand;
        }

        public String getIdcard_front() {
            return idcard_front;
        }

        public void setIdcard_front(String idcard_front) {
            this.idcard_front = idcard_front;
        }

        public String getIdcard_back() {
            return idcard_back;
        }

        public void setIdcard_back(String idcard_back) {
            this.idcard_back = idcard_back;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }
    }
}
