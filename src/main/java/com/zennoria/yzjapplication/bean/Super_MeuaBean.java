/*
 * Acts only as a holder for the nested DataBean, a name and image string pair; the outer class has
 * no fields or methods of its own.
 */
package com.zennoria.yzjapplication.bean;

public class Super_MeuaBean {

    public static class DataBean {
        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
