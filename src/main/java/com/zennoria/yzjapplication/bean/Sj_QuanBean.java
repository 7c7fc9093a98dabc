/*
 * Holds a single record under data, made of string fields and one int status; the getters and
 * setters store and return values as given, so strings read as null and status reads 0 until set.
 */
package com.zennoria.yzjapplication.bean;

public class Sj_QuanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String start;
        private String end;
        /**
         * Text like the rest; a caller needing a number must parse it and handle null.
         */
        private String totle;
        private String price;
        private String title;
        /**
         * Primitive int, so it reads 0 when never set rather than null; an unset status cannot be
         * told apart from 0.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getTotle() {
            return totle;
        }

        public void setTotle(String totle) {
            this.totle = totle;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
