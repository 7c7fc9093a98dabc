/*
 * Wraps a list of records two levels deep: the root holds a DataBeanX, which holds the list of
 * DataBean entries, so callers reach entries through getData().getData(). Each level starts as
 * null and is returned by reference, so both levels need checks before indexing. Only the entry
 * type implements Serializable; the two wrapper levels do not.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Sj_Sction_Bean {
    /**
     * Null until setData is called; the inner list sits one more getData() call below.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Wrapper with no fields besides the list; a null list here and an empty list are different
     * states to callers.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Serializable on its own, so single entries can be passed without their wrappers; every
         * field is a String, which serializes without extra conditions.
         */
        public static class DataBean implements Serializable {
            private String id;
            /**
             * Numeric-looking values such as discount, price and point are kept as text; nothing
             * here parses or relates them, so a caller computing with them must convert each
             * first.
             */
            private String discount;
            private String type;
            /**
             * start and end are separate strings; no code here checks that one comes before the
             * other.
             */
            private String start;
            private String end;
            private String present;
            private String price;
            private String point;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public String getPresent() {
                return present;
            }

            public void setPresent(String present) {
                this.present = present;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
