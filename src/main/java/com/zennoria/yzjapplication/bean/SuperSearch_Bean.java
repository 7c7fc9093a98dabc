/*
 * Models a search response as an int code and a list of DataBean items, each item a flat record of
 * string and int fields with plain accessors. Only the nested DataBean implements Serializable, so
 * one item can be serialized on its own while the wrapper cannot.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class SuperSearch_Bean {
    private List<DataBean> data;
    /**
     * A primitive, so it reads 0 when never set, and an absent code cannot be told apart from an
     * explicit 0.
     */
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Every field is a String or an int, so default serialization handles the whole item without
     * extra types.
     */
    public static class DataBean implements Serializable {
        private String pic;
        private String d_title;
        private int istmall;
        /**
         * jiage, yuanjia and quan_jine are kept as strings; any arithmetic on them needs parsing
         * and a plan for null or non-numeric text.
         */
        private String jiage;
        private String xiaoliang;
        private String quan_jine;
        private String goodsid;
        private String yuanjia;
        /**
         * A separate field from d_title that differs only in the case of the T; each has its own
         * accessor pair, and neither value is copied into the other.
         */
        private String d_Title;
        private String updatetime;
        private String quan_url;
        private String detail;
        /**
         * Like istmall, an int that stays 0 when unset.
         */
        private int ctype;
        private String imgs;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getD_title() {
            return d_title;
        }

        public void setD_title(String d_title) {
            this.d_title = d_title;
        }

        public int getIstmall() {
            return istmall;
        }

        public void setIstmall(int istmall) {
            this.istmall = istmall;
        }

        public String getJiage() {
            return jiage;
        }

        public void setJiage(String jiage) {
            this.jiage = jiage;
        }

        public String getXiaoliang() {
            return xiaoliang;
        }

        public void setXiaoliang(String xiaoliang) {
            this.xiaoliang = xiaoliang;
        }

        public String getQuan_jine() {
            return quan_jine;
        }

        public void setQuan_jine(String quan_jine) {
            this.quan_jine = quan_jine;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getYuanjia() {
            return yuanjia;
        }

        public void setYuanjia(String yuanjia) {
            this.yuanjia = yuanjia;
        }

        public String getD_Title() {
            return d_Title;
        }

        public void setD_Title(String d_Title) {
            this.d_Title = d_Title;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getQuan_url() {
            return quan_url;
        }

        public void setQuan_url(String quan_url) {
            this.quan_url = quan_url;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }
    }
}
