/*
 * Holds one station-detail record, DataBean, together with the status fields msg, code and
 * success. The outer object owns one DataBean reached through getData, and that DataBean owns two
 * lists of Charge_msg rows, directlist and alternatelist. Every member is a plain field behind a
 * getter and setter with no validation, parsing or copying, so whatever is stored comes back
 * unchanged. Callers read data first and then its lists, checking each for null. Nearly every
 * value, including counts, distance and coordinates, is kept as a String, so any numeric use needs
 * parsing by the caller.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

/**
 * Does not implement Serializable, so an instance of this class cannot be written with Java object
 * serialization as it stands.
 */
public class Charge_Detail_Bean {
    /**
     * Stays null until setData runs, so getData().getStationName() throws NullPointerException on
     * a bean that was never filled.
     */
    private DataBean data;
    private String msg;
    /**
     * Defaults to 0 before setCode and is set independently of success; no code here keeps the two
     * consistent with each other.
     */
    private int code;
    /**
     * Defaults to false, so a bean that was never filled reads as unsuccessful.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Static nested, so it can be created on its own without an outer Charge_Detail_Bean, unlike
     * Charge_msg below.
     */
    public static class DataBean {
        private String stationName;
        private String openTime;
        /**
         * Kept as text exactly as set; no unit or number format is enforced, so comparing two
         * distances means parsing both first.
         */
        private String distance;
        /**
         * Counts are Strings, so a value such as "4" must be parsed before any arithmetic; null
         * and non-numeric text pass through unchanged.
         */
        private String alternateCount;
        private String alternateFreeCount;
        private String directCount;
        private String directFreeCount;
        private String address;
        private String alternateFeeRemark;        //交流收费详情
        /**
         * The plain remark and the original remark are separate fields; setting one never changes
         * the other.
         */
        private String originalAlternateFeeRemark;  //交流收费原始详情
        private String alternateElecPriceRemark;
        private String alternateParkPriceRemark;
        private String alternateServicePriceRemark;
        private String originalAlternateServicePriceRemark;  //交流服务费原始详情
        private String directFeeRemark;   //直流收费详情
        private String originalDirectFeeRemark;   //直流原始费详情
        private String directElecPriceRemark; //直充电费单价
        private String directParkPriceRemark; //直充停车费单价
        /**
         * Same layout as the alternate group: fee, elec, park and service remarks, with original
         * copies only for fee and service.
         */
        private String directServicePriceRemark;
        private String originalDirectServicePriceRemark;
        private String stationId;
        /**
         * Longitude and latitude are separate text fields; code building a coordinate must parse
         * both and handle null in either one.
         */
        private String stationLng;
        private String stationLat;
        /**
         * Stored as given, with no parsing and no clock lookup in this class.
         */
        private String currentTime;
        private String logo;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Returns the stored list reference itself, not a copy, so edits made through it change
         * this bean; null until setDirectlist runs.
         */
        public List<Charge_msg> getDirectlist() {
            return directlist;
        }

        public void setDirectlist(List<Charge_msg> directlist) {
            this.directlist = directlist;
        }

        /**
         * Same as getDirectlist but for alternatelist: the live list, or null if it was never set.
         */
        public List<Charge_msg> getAlternatelist() {
            return alternatelist;
        }

        public void setAlternatelist(List<Charge_msg> alternatelist) {
            this.alternatelist = alternatelist;
        }

        /**
         * Both lists hold Charge_msg rows of the same shape; either may be null or empty
         * independently of the other.
         */
        private List<Charge_msg> directlist;
        private List<Charge_msg> alternatelist;

        /**
         * Declared without static, so each row holds a reference to an enclosing DataBean and must
         * be created through one, as in dataBean.new Charge_msg(); it cannot be built from a
         * static context alone.
         */
        public  class Charge_msg{
            /**
             * Every row value is a String; a row with only time set leaves price, server_price and
             * kd_price null.
             */
            private String time;
            private String price;
            private String server_price;

            public String getKd_price() {
                return kd_price;
            }

            public void setKd_price(String kd_price) {
                this.kd_price = kd_price;
            }

            /**
             * Held as text like price and server_price; the class never sums or compares the three
             * values.
             */
            private String kd_price;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getServer_price() {
                return server_price;
            }

            public void setServer_price(String server_price) {
                this.server_price = server_price;
            }
        }
        /**
         * stationId is a plain String with no format check, so an empty or null id is stored
         * unchanged.
         */
        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getAlternateCount() {
            return alternateCount;
        }

        public void setAlternateCount(String alternateCount) {
            this.alternateCount = alternateCount;
        }

        public String getAlternateFreeCount() {
            return alternateFreeCount;
        }

        public void setAlternateFreeCount(String alternateFreeCount) {
            this.alternateFreeCount = alternateFreeCount;
        }

        public String getDirectCount() {
            return directCount;
        }

        public void setDirectCount(String directCount) {
            this.directCount = directCount;
        }

        public String getDirectFreeCount() {
            return directFreeCount;
        }

        public void setDirectFreeCount(String directFreeCount) {
            this.directFreeCount = directFreeCount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAlternateFeeRemark() {
            return alternateFeeRemark;
        }

        public void setAlternateFeeRemark(String alternateFeeRemark) {
            this.alternateFeeRemark = alternateFeeRemark;
        }

        public String getOriginalAlternateFeeRemark() {
            return originalAlternateFeeRemark;
        }

        public void setOriginalAlternateFeeRemark(String originalAlternateFeeRemark) {
            this.originalAlternateFeeRemark = originalAlternateFeeRemark;
        }

        public String getAlternateElecPriceRemark() {
            return alternateElecPriceRemark;
        }

        public void setAlternateElecPriceRemark(String alternateElecPriceRemark) {
            this.alternateElecPriceRemark = alternateElecPriceRemark;
        }

        public String getAlternateParkPriceRemark() {
            return alternateParkPriceRemark;
        }

        public void setAlternateParkPriceRemark(String alternateParkPriceRemark) {
            this.alternateParkPriceRemark = alternateParkPriceRemark;
        }

        public String getAlternateServicePriceRemark() {
            return alternateServicePriceRemark;
        }

        public void setAlternateServicePriceRemark(String alternateServicePriceRemark) {
            this.alternateServicePriceRemark = alternateServicePriceRemark;
        }

        public String getOriginalAlternateServicePriceRemark() {
            return originalAlternateServicePriceRemark;
        }

        public void setOriginalAlternateServicePriceRemark(String originalAlternateServicePriceRemark) {
            this.originalAlternateServicePriceRemark = originalAlternateServicePriceRemark;
        }

        public String getDirectFeeRemark() {
            return directFeeRemark;
        }

        public void setDirectFeeRemark(String directFeeRemark) {
            this.directFeeRemark = directFeeRemark;
        }

        public String getOriginalDirectFeeRemark() {
            return originalDirectFeeRemark;
        }

        public void setOriginalDirectFeeRemark(String originalDirectFeeRemark) {
            this.originalDirectFeeRemark = originalDirectFeeRemark;
        }

        public String getDirectElecPriceRemark() {
            return directElecPriceRemark;
        }

        public void setDirectElecPriceRemark(String directElecPriceRemark) {
            this.directElecPriceRemark = directElecPriceRemark;
        }

        public String getDirectParkPriceRemark() {
            return directParkPriceRemark;
        }

        public void setDirectParkPriceRemark(String directParkPriceRemark) {
            this.directParkPriceRemark = directParkPriceRemark;
        }

        public String getDirectServicePriceRemark() {
            return directServicePriceRemark;
        }

        public void setDirectServicePriceRemark(String directServicePriceRemark) {
            this.directServicePriceRemark = directServicePriceRemark;
        }

        public String getOriginalDirectServicePriceRemark() {
            return originalDirectServicePriceRemark;
        }

        public void setOriginalDirectServicePriceRemark(String originalDirectServicePriceRemark) {
            this.originalDirectServicePriceRemark = originalDirectServicePriceRemark;
        }

        public String getStationLng() {
            return stationLng;
        }

        public void setStationLng(String stationLng) {
            this.stationLng = stationLng;
        }

        public String getStationLat() {
            return stationLat;
        }

        public void setStationLat(String stationLat) {
            this.stationLat = stationLat;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        /**
         * Like every setter here it overwrites the previous value with no check, so setters can be
         * called in any order.
         */
        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }
    }
}
