/*
 * Declares only nested types: the outer class has no fields, and DataBeanX has none either,
 * serving only as the enclosing scope for DataBean. DataBean holds thirteen values: ten strings,
 * two lists of strings and one list of Specs_Bean objects. Code names the record as
 * SJ_Goods_Bean.DataBeanX.DataBean, so moving or renaming either wrapper breaks every such
 * reference.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class SJ_Goods_Bean {

    public static class DataBeanX {

        /**
         * Declared Serializable, but Java serialization of an instance succeeds only if the lists
         * stored in key_list, value_list and specs, and every element in them, are serializable
         * too; for specs that depends on Specs_Bean.
         */
        public static class DataBean implements Serializable {
            private String pic;
            private String id;
            private String title;
            /**
             * price is text, so comparisons or totals need parsing first, and a null or
             * non-numeric value makes a call such as Double.parseDouble throw.
             */
            private String price;
            private String des;
            private String totle;
            private String appoint;
            private String cname;
            private String cid;
            /**
             * key_list and value_list are independent fields; nothing here keeps them the same
             * length, so any code reading them in pairs by index must check both sizes first.
             */
            private List<String> key_list;
            private List<String> value_list;
            private List<Specs_Bean> specs;
            private String sell;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getTotle() {
                return totle;
            }

            public void setTotle(String totle) {
                this.totle = totle;
            }

            public String getAppoint() {
                return appoint;
            }

            public void setAppoint(String appoint) {
                this.appoint = appoint;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public List<String> getKey_list() {
                return key_list;
            }

            public void setKey_list(List<String> key_list) {
                this.key_list = key_list;
            }

            public List<String> getValue_list() {
                return value_list;
            }

            public void setValue_list(List<String> value_list) {
                this.value_list = value_list;
            }

            public List<Specs_Bean> getSpecs() {
                return specs;
            }

            public void setSpecs(List<Specs_Bean> specs) {
                this.specs = specs;
            }

            public String getSell() {
                return sell;
            }

            public void setSell(String sell) {
                this.sell = sell;
            }
        }
    }
}
