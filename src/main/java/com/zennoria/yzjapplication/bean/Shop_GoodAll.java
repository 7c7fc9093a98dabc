/*
 * Wraps a list of item entries two levels deep, reached through getData().getData(). Each entry
 * has id, pic, title, price, totle, pic_warm and sell as text, plus an is_sel flag. The flag is
 * the only non-text field and the only one whose default is not null. No method here ties it to
 * any other field.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Shop_GoodAll {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Serializable on its own, so one entry can be written with its text fields and its flag,
         * while the enclosing wrappers are not Serializable. No serialVersionUID is declared, so
         * changing the fields changes the derived one.
         */
        public static class DataBean implements Serializable {
            private String id;
            private String pic;
            private String title;
            private String price;
            private String totle;
            private String pic_warm;
            /**
             * A primitive boolean, so it starts false and can never be null. It is stored on each
             * entry separately, so setting it on one entry leaves every other entry unchanged.
             */
            private boolean is_sel;
            private String sell;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getTotle() {
                return totle;
            }

            public void setTotle(String totle) {
                this.totle = totle;
            }

            public String getPic_warm() {
                return pic_warm;
            }

            public void setPic_warm(String pic_warm) {
                this.pic_warm = pic_warm;
            }

            /**
             * A boolean getter with the is prefix gives the bean property the name is_sel, which
             * matches the field.
             */
            public boolean isIs_sel() {
                return is_sel;
            }

            public void setIs_sel(boolean is_sel) {
                this.is_sel = is_sel;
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
