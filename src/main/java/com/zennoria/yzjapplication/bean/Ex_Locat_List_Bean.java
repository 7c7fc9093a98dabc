/*
 * Holds a list of DataBean entries, each carrying shipping fields, an id and is_default, all as
 * text with plain accessors. The root itself is not Serializable. Each DataBean is Serializable
 * and holds only Strings, so single entries can be written with Java serialization on their own.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Ex_Locat_List_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class's shape; adding,
     * removing or retyping a field makes earlier serialized entries fail to read with
     * InvalidClassException.
     */
    public static class DataBean implements Serializable {
        private String shipping_address;
        private String shipping_name;
        private String shipping_phone;
        /**
         * Coordinates are kept as text. Double.parseDouble("31.23") gives 31.23, while an empty
         * string throws NumberFormatException and null throws NullPointerException.
         */
        private String shipping_lat;
        private String shipping_lng;
        private String id;
        private String is_default;

        public String getShipping_address() {
            return shipping_address;
        }

        public void setShipping_address(String shipping_address) {
            this.shipping_address = shipping_address;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getShipping_phone() {
            return shipping_phone;
        }

        public void setShipping_phone(String shipping_phone) {
            this.shipping_phone = shipping_phone;
        }

        public String getShipping_lat() {
            return shipping_lat;
        }

        public void setShipping_lat(String shipping_lat) {
            this.shipping_lat = shipping_lat;
        }

        public String getShipping_lng() {
            return shipping_lng;
        }

        public void setShipping_lng(String shipping_lng) {
            this.shipping_lng = shipping_lng;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
