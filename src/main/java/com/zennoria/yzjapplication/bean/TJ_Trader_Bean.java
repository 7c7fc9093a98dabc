/*
 * Serves as a holder for the nested DataBean, a flat record of phone, order, logo, name, shot and
 * distance strings; the outer class has no fields of its own.
 */
package com.zennoria.yzjapplication.bean;

public class TJ_Trader_Bean {

    public static class DataBean {
        private String phone;
        /**
         * Stored as a string even when it holds a number, so comparisons follow string rules
         * unless the value is parsed.
         */
        private String order;
        private String logo;
        private String name;
        private String shot;
        /**
         * A string, so any sorting or comparison by distance needs parsing first and must cope
         * with null.
         */
        private String distance;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShot() {
            return shot;
        }

        public void setShot(String shot) {
            this.shot = shot;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
