/*
 * Wraps one record of identity and account details as ten text fields, with plain accessors and no
 * checks.
 */
package com.zennoria.yzjapplication.bean;

public class DL_UP_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No field is required and none is validated, so a partly filled record is accepted as it
     * stands.
     */
    public static class DataBean {
        private String name;
        /**
         * Held as plain text exactly as set; the class applies no format check.
         */
        private String idcard;
        private String license_sn;
        private String pay_account;
        /**
         * province and city are independent fields; nothing checks that the city belongs to the
         * province.
         */
        private String province;
        private String city;
        /**
         * These three and license are plain strings that the class stores without interpreting.
         */
        private String card_hand;
        private String card_front;
        private String card_back;
        private String license;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getLicense_sn() {
            return license_sn;
        }

        public void setLicense_sn(String license_sn) {
            this.license_sn = license_sn;
        }

        public String getPay_account() {
            return pay_account;
        }

        public void setPay_account(String pay_account) {
            this.pay_account = pay_account;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCard_hand() {
            return card_hand;
        }

        public void setCard_hand(String card_hand) {
            this.card_hand = card_hand;
        }

        public String getCard_front() {
            return card_front;
        }

        public void setCard_front(String card_front) {
            this.card_front = card_front;
        }

        public String getCard_back() {
            return card_back;
        }

        public void setCard_back(String card_back) {
            this.card_back = card_back;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }
    }
}
