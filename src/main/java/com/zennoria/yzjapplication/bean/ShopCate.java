package com.zennoria.yzjapplication.bean;

public class ShopCate {

    public static class DataBean {
        private String name;
        private String cid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}
