/*
 * Holds one record of twenty-six strings and one list of strings inside a single DataBean, which
 * callers reach through the outer class's data field. The outer class only wraps that one object,
 * so reading any value takes getData() and then a getter. Every getter returns the stored
 * reference and every setter stores the reference it is given, with no checks or conversion. Both
 * classes implement Serializable without declaring serialVersionUID, so the runtime derives one
 * from the class shape; adding, removing or renaming a field makes copies serialized before the
 * change fail to read back.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class SJ_Apply_Bean implements Serializable {
    /**
     * Starts as null and only setData fills it, so any caller going through getData() must handle
     * a null result when nothing has been set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer instance; it must stay
     * Serializable on its own because serializing the outer object also writes this one.
     */
    public static class DataBean implements Serializable {
        /**
         * Every value, including ones that look numeric, is kept as a String, so code doing
         * arithmetic or comparison must parse it and handle null or non-numeric text itself.
         */
        private String name;
        private String mobile;
        private String card_hand;
        private String card_front;
        private String card_back;
        private String license;
        private String selltype;
        private String selltypename;
        private String selldis;
        private String login_name;
        private String nickname;
        private String cate_name;
        private String subcatid;
        private String subcatname;
        private String law_name;
        private String identify;
        private String license_sn;
        private String address;
        private String logo;
        private String openingTime;
        private String servicePhone;
        private String description;
        /**
         * Serializing this bean works only when the list instance assigned here is itself
         * serializable, as ArrayList is; its String elements already are.
         */
        private List<String> pic;
        private String lat;
        private String lnt;
        /**
         * Held as free text; no set of allowed values is enforced here.
         */
        private String status;
        private String memo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getSelltype() {
            return selltype;
        }

        public void setSelltype(String selltype) {
            this.selltype = selltype;
        }

        public String getSelltypename() {
            return selltypename;
        }

        public void setSelltypename(String selltypename) {
            this.selltypename = selltypename;
        }

        public String getSelldis() {
            return selldis;
        }

        public void setSelldis(String selldis) {
            this.selldis = selldis;
        }

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getSubcatid() {
            return subcatid;
        }

        public void setSubcatid(String subcatid) {
            this.subcatid = subcatid;
        }

        public String getSubcatname() {
            return subcatname;
        }

        public void setSubcatname(String subcatname) {
            this.subcatname = subcatname;
        }

        public String getLaw_name() {
            return law_name;
        }

        public void setLaw_name(String law_name) {
            this.law_name = law_name;
        }

        public String getIdentify() {
            return identify;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }

        public String getLicense_sn() {
            return license_sn;
        }

        public void setLicense_sn(String license_sn) {
            this.license_sn = license_sn;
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

        public String getOpeningTime() {
            return openingTime;
        }

        public void setOpeningTime(String openingTime) {
            this.openingTime = openingTime;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returns the live list, so adding to or clearing the returned list changes this bean's
         * contents directly.
         */
        public List<String> getPic() {
            return pic;
        }

        /**
         * Later changes the caller makes to the list it passed also show here, and passing null
         * empties the field.
         */
        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLnt() {
            return lnt;
        }

        public void setLnt(String lnt) {
            this.lnt = lnt;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
