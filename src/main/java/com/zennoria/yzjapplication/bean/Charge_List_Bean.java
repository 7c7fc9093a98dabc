/*
 * Carries a list of station records, each a flat set of String fields behind plain getters and
 * setters with no logic. The outer object only wraps that list. getData hands back the same
 * reference last given to setData, or null if setData was never called. Nothing here validates,
 * parses or sorts, so callers must guard against null lists, null fields and text that is not a
 * number.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Charge_List_Bean {
    /**
     * Null until setData runs; only a non-null list, even an empty one, is safe to iterate.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so records can exist without an outer instance; each field starts null.
     */
    public static class DataBean {
        private String stationName;
        private String openTime;
        /**
         * The counts are text, not int, and nothing checks the free count against the total, so
         * readers must parse them and handle null or non-numeric values.
         */
        private String directFreeCount;
        private String directCount;
        private String alternateFreeCount;
        private String alternateCount;
        private String address;
        /**
         * Stored as given; no unit is added or converted here.
         */
        private String distance;
        private String directFeeRemark;
        private String originalDirectFeeRemark;
        private String stationId;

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

        public String getDirectFreeCount() {
            return directFreeCount;
        }

        public void setDirectFreeCount(String directFreeCount) {
            this.directFreeCount = directFreeCount;
        }

        public String getDirectCount() {
            return directCount;
        }

        public void setDirectCount(String directCount) {
            this.directCount = directCount;
        }

        public String getAlternateFreeCount() {
            return alternateFreeCount;
        }

        public void setAlternateFreeCount(String alternateFreeCount) {
            this.alternateFreeCount = alternateFreeCount;
        }

        public String getAlternateCount() {
            return alternateCount;
        }

        public void setAlternateCount(String alternateCount) {
            this.alternateCount = alternateCount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }
    }
}
