/*
 * Models a response listing DataBean entries, each an order, nickname and address string triple.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Trader_ListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Entries are not Serializable, so passing one through Java serialization fails.
     */
    public static class DataBean {
        /**
         * order is a string, so sorting by it compares text, placing "10" before "9" unless the
         * value is parsed.
         */
        private String order;
        private String nickname;
        private String address;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
