/*
 * Carries an int code, a msg String and a list of DataBean rows, each with download_url, batch_num
 * and createtime Strings.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Card_PutBean {
    /**
     * Being an int, code reads 0 when never set, so a 0 cannot be told apart from a value that was
     * never assigned.
     */
    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        private String download_url;
        /**
         * batch_num is text, so leading zeros are kept and ordering by it is lexicographic, e.g.
         * "10" before "9".
         */
        private String batch_num;
        private String createtime;

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getBatch_num() {
            return batch_num;
        }

        public void setBatch_num(String batch_num) {
            this.batch_num = batch_num;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
