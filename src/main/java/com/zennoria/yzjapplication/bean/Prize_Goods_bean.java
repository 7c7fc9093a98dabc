/*
 * Holds a list of prize entries, each with position, probability, pro_id, status, pic, title and
 * price, all as Strings. The first three fields carry the same names PrizeBean_up takes, but no
 * method here converts between the two types.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Prize_Goods_bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String position;
        /**
         * probability stays text; nothing here checks that the entries' values add up to a whole
         * or lie in any range.
         */
        private String probability;
        private String pro_id;
        private String status;
        private String pic;
        private String title;
        /**
         * price is a String and is never parsed, so formatting such as "9.90" is kept exactly as
         * stored.
         */
        private String price;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

        public String getPro_id() {
            return pro_id;
        }

        public void setPro_id(String pro_id) {
            this.pro_id = pro_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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
    }
}
