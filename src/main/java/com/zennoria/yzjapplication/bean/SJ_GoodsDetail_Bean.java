/*
 * Holds one goods-detail result as a plain mutable object graph. The outer record carries a
 * boolean success flag, an int code, a message string and one DataBean. DataBean groups a single
 * DetailBean, a recommend list of further DetailBean entries, a list of CommitLableBean entries
 * and a commit list whose element type comes from SJ_Commit_Bean. Every class here has only fields
 * with paired getters and setters and no other logic, so values go in through setters and come out
 * through getters unchanged. Unlike the list bean beside it, none of these classes implements
 * Serializable.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

/**
 * No constructor is declared in this file, so each class has only the implicit no-argument
 * constructor and is filled one field at a time through setters.
 */
public class SJ_GoodsDetail_Bean {

    /**
     * success and code are primitives, so when never set they read false and 0. Callers cannot
     * tell an unset value from an explicit false or zero.
     */
    private boolean success;
    private int code;
    private DataBean data;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored reference itself, or null when setData was never called, so callers must
     * check for null before reaching into detail or the lists.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Every member is a reference type, so each getter returns null until its setter runs. The
     * list getters return the same list object that was set, so changes made through it show up
     * here.
     */
    public static class DataBean {

        private DetailBean detail;

        /**
         * The element type is the nested DataBean of SJ_Commit_Bean rather than a class declared
         * here, so changing that class changes what this list holds.
         */
        private List<SJ_Commit_Bean.DataBeanX.DataBean> commit;

        private List<CommitLableBean> commit_lable;

        /**
         * allCount is held as a String, not a number, so any arithmetic or comparison needs the
         * caller to parse it and to handle null or unparseable text.
         */
        private String allCount;
        /**
         * The same DetailBean type describes both the single detail item and each recommended
         * entry, so a field added to DetailBean appears in both.
         */
        private List<DetailBean> recommend;

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public List<DetailBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<DetailBean> recommend) {
            this.recommend = recommend;
        }

        public List<CommitLableBean> getCommit_lable() {
            return commit_lable;
        }

        public void setCommit_lable(List<CommitLableBean> commit_lable) {
            this.commit_lable = commit_lable;
        }

        public List<SJ_Commit_Bean.DataBeanX.DataBean> getCommit() {
            return commit;
        }

        public void setCommit(List<SJ_Commit_Bean.DataBeanX.DataBean> commit) {
            this.commit = commit;
        }

        /**
         * Every field except the three lists is a String, so values stay in the text form they
         * were set with; no field is validated or converted.
         */
        public static class DetailBean {
            private String gtitle;
            private String gdes;
            private String gcname;
            private String gcid;
            private String gid;
            private String gactPrice;
            private String gaprice;
            private String gorder;
            private String gpic;
            private String gprice;
            private String gsell;
            private String gstatus;
            private String gtotle;
            private String shopmoney;
            private String shopmoneyRate;
            /**
             * Specs_Bean is declared outside this file, and the list is kept by reference, not
             * copied.
             */
            private List<Specs_Bean> specs;
            private String payType;
            /**
             * key_list and value_list are stored independently; nothing in this class keeps their
             * sizes equal.
             */
            private List<String> key_list;
            private List<String> value_list;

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
            public String getGprice() {
                return gprice;
            }

            public void setGprice(String gprice) {
                this.gprice = gprice;
            }

            public String getGtotle() {
                return gtotle;
            }

            public void setGtotle(String gtotle) {
                this.gtotle = gtotle;
            }
            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getGpic() {
                return gpic;
            }

            public void setGpic(String gpic) {
                this.gpic = gpic;
            }
            public String getGorder() {
                return gorder;
            }

            public void setGorder(String gorder) {
                this.gorder = gorder;
            }

            public String getGtitle() {
                return gtitle;
            }

            public void setGtitle(String gtitle) {
                this.gtitle = gtitle;
            }

            public String getGcid() {
                return gcid;
            }

            public void setGcid(String gcid) {
                this.gcid = gcid;
            }

            public String getGcname() {
                return gcname;
            }

            public void setGcname(String gcname) {
                this.gcname = gcname;
            }



            public String getGaprice() {
                return gaprice;
            }

            public void setGaprice(String gaprice) {
                this.gaprice = gaprice;
            }

            public String getGsell() {
                return gsell;
            }

            public void setGsell(String gsell) {
                this.gsell = gsell;
            }
            public String getGdes() {
                return gdes;
            }

            public void setGdes(String gdes) {
                this.gdes = gdes;
            }
            public List<Specs_Bean> getSpecs() {
                return specs;
            }

            public void setSpecs(List<Specs_Bean> specs) {
                this.specs = specs;
            }

            public String getGactPrice() {
                return gactPrice;
            }

            public void setGactPrice(String gactPrice) {
                this.gactPrice = gactPrice;
            }
            public String getShopmoney() {
                return shopmoney;
            }

            public void setShopmoney(String shopmoney) {
                this.shopmoney = shopmoney;
            }

            public String getShopmoneyRate() {
                return shopmoneyRate;
            }

            public void setShopmoneyRate(String shopmoneyRate) {
                this.shopmoneyRate = shopmoneyRate;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getGstatus() {
                return gstatus;
            }

            public void setGstatus(String gstatus) {
                this.gstatus = gstatus;
            }
        }

        /**
         * Both fields are Strings that stay null until set, and no default text or type is
         * supplied.
         */
        public static class CommitLableBean {
            private String text;
            private String type;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }


    }
}
