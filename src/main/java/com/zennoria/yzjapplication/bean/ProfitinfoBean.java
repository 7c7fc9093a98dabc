/*
 * Holds a list of profit records two levels down: the root carries an int code and a DataBeanX,
 * whose data field is the list of DataBean rows, each with ctype, createtime and commission as
 * text. Reaching a row takes getData().getData(), and either level may be null.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class ProfitinfoBean {
    /**
     * An int, so it reads 0 when never set rather than null; a missing code and a code of 0 look
     * the same to a caller.
     */
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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

        public static class DataBean {
            private String ctype;
            private String createtime;
            private String commission;

            public String getCtype() {
                return ctype;
            }

            public void setCtype(String ctype) {
                this.ctype = ctype;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }
        }
    }
}
