/*
 * Holds shipping data under a single data object: the carrier name, the shipment number and a list
 * of status steps. Each step pairs a status text with its time string. The list order is whatever
 * was set, and nothing here sorts it.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class WuLiu_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null or empty when no steps were set; check it before indexing.
         */
        private List<ShippingStateBean> shipping_state;
        private String shipping_com_name;
        private String shipping_sn;

        public List<ShippingStateBean> getShipping_state() {
            return shipping_state;
        }

        public void setShipping_state(List<ShippingStateBean> shipping_state) {
            this.shipping_state = shipping_state;
        }

        public String getShipping_com_name() {
            return shipping_com_name;
        }

        public void setShipping_com_name(String shipping_com_name) {
            this.shipping_com_name = shipping_com_name;
        }

        public String getShipping_sn() {
            return shipping_sn;
        }

        public void setShipping_sn(String shipping_sn) {
            this.shipping_sn = shipping_sn;
        }

        /**
         * One step of the shipping status, with its status text and time string.
         */
        public static class ShippingStateBean {
            private String status;
            private String time;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
