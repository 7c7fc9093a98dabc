/*
 * Holds a parsed response: a top-level code, msg and success flag wrap a DataCallBean. That bean
 * carries aggregate strings, an InfoBean of balance fields and a list of per-day DataBean rows.
 * Amounts, counts and rates are all kept as strings, so callers must parse them before doing
 * arithmetic. The nested classes are inner (non-static), so creating one directly needs an
 * enclosing instance, e.g. bean.new DataCallBean().
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class AccountLogBean {
    /**
     * code : 1
     * msg : 操作成功
     * success : true
     * data : {"consume_total":"1.02","call_success":"50","call_rate":"82.23","data":[{"sale_day":"2018-02-02","call_num":"61","sale_money":"0.20","call_success":"30","recharge_money":"20.00","call_rate":"59.02"},{"sale_day":"2018-02-01","call_num":"35","sale_money":"0.69","call_success":"0","recharge_money":"0.00","call_rate":"0.00"},{"sale_day":"2018-01-31","call_num":"58","sale_money":"0.41","call_success":"0","recharge_money":"0.00","call_rate":"0.00"},{"sale_day":"2018-01-30","call_num":"12","sale_money":"0.34","call_success":"0","recharge_money":"0.00","call_rate":"0.00"},{"sale_day":"2018-01-29","call_num":"59","sale_money":"1.37","call_success":"0","recharge_money":"0.00","call_rate":"0.00"},{"sale_day":"2018-01-28","call_num":"88","sale_money":"1.37","call_success":"0","recharge_money":"0.00","call_rate":"0.00"}]}
     */


    private int code;
    /**
     * Text that comes with code; it is not checked against success.
     */
    private String msg;
    private boolean success;
    /**
     * Nested payload. Stays null until setData is called or a parser fills it, so readers should
     * check before calling getData().getData().
     */
    private DataCallBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataCallBean getData() {
        return data;
    }

    public void setData(DataCallBean data) {
        this.data = data;
    }

    /**
     * Balance and status fields. Every value except card_status is a string, so a value like
     * 13328.9597 keeps all four decimals exactly instead of passing through a double.
     */
    public class InfoBean{
        private String call_fee;

        public String getCall_fee() {
            return call_fee;
        }

        public void setCall_fee(String call_fee) {
            this.call_fee = call_fee;
        }

        /**
         * shop_money : 13328.9597
         * user_fee : 0.00
         * card_status : 0
         * user_call_money : 1.2310
         */

        private String line_money;
        private String shop_money;
        private String up_call_fee;
        private String user_fee;
        /**
         * The only numeric field here. If the value is never set it reads 0, which cannot be told
         * apart from an explicit 0.
         */
        private int card_status;
        private String user_call_money;

        public String getLine_money() {
            return line_money;
        }

        public void setLine_money(String line_money) {
            this.line_money = line_money;
        }

        public String getShop_money() {
            return shop_money;
        }

        public void setShop_money(String shop_money) {
            this.shop_money = shop_money;
        }

        public String getUp_call_fee() {
            return up_call_fee;
        }

        public void setUp_call_fee(String up_call_fee) {
            this.up_call_fee = up_call_fee;
        }

        public String getUser_fee() {
            return user_fee;
        }

        public void setUser_fee(String user_fee) {
            this.user_fee = user_fee;
        }

        public int getCard_status() {
            return card_status;
        }

        public void setCard_status(int card_status) {
            this.card_status = card_status;
        }

        public String getUser_call_money() {
            return user_call_money;
        }

        public void setUser_call_money(String user_call_money) {
            this.user_call_money = user_call_money;
        }
    }
    /**
     * Holds consume_total, call_success and call_rate as aggregate strings, alongside info and the
     * per-day list. These aggregates are stored as given; nothing here recomputes them from the
     * rows.
     */
    public class DataCallBean {
        /**
         * consume_total : 1.02
         * call_success : 50
         * call_rate : 82.23
         * data : [{"sale_day":"2018-02-02","call_num":"61","sale_money":"0.20","call_success":"30","recharge_money":"20.00","call_rate":"59.02"},{"sale_day":"2018-02-01","call_num":"35","sale_money":"0.69","call_success":"0","recharge_money":"0.00","call_rate":"0.00"},{"sale_day":"2018-01-31","call_num":"58","sale_money":"0.41","call_success":"0","recharge_money":"0.00","call_rate":"0.00"},{"sale_day":"2018-01-30","call_num":"12","sale_money":"0.34","call_success":"0","recharge_money":"0.00","call_rate":"0.00"},{"sale_day":"2018-01-29","call_num":"59","sale_money":"1.37","call_success":"0","recharge_money":"0.00","call_rate":"0.00"},{"sale_day":"2018-01-28","call_num":"88","sale_money":"1.37","call_success":"0","recharge_money":"0.00","call_rate":"0.00"}]
         */

        private String consume_total;
        private String call_success;
        private String call_rate;
        /**
         * Stays null unless the response includes it or setInfo is called.
         */
        private InfoBean info;
        /**
         * Per-day rows, in the order given; no sorting happens here.
         */
        private List<DataBean> data;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public String getConsume_total() {
            return consume_total;
        }

        public void setConsume_total(String consume_total) {
            this.consume_total = consume_total;
        }

        public String getCall_success() {
            return call_success;
        }

        public void setCall_success(String call_success) {
            this.call_success = call_success;
        }

        public String getCall_rate() {
            return call_rate;
        }

        public void setCall_rate(String call_rate) {
            this.call_rate = call_rate;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One day's row. Several accessors have names that differ from the fields they read.
         * getConsume/setConsume use sale_money, getAddtime/setAddtime use sale_day and
         * getCall_total/setCall_total use call_num. Code reaching these fields through accessors
         * must use those names.
         */
        public class DataBean {
            /**
             * sale_day : 2018-02-02
             * call_num : 61
             * sale_money : 0.20
             * call_success : 30
             * recharge_money : 20.00
             * call_rate : 59.02
             */

            private String sale_day;
            private String call_num;
            private String sale_money;
            private String call_success;
            private String recharge_money;
            private String call_rate;
            /**
             * Has no entry in the documented row, so it stays null unless set.
             */
            private String call_time;

            public String getCall_time() {
                return call_time;
            }

            public void setCall_time(String call_time) {
                this.call_time = call_time;
            }

            /**
             * Returns sale_money; the name differs from the field.
             */
            public String getConsume() {
                return sale_money;
            }

            public void setConsume(String sale_money) {
                this.sale_money = sale_money;
            }

            /**
             * Returns sale_day; the name differs from the field.
             */
            public String getAddtime() {
                return sale_day;
            }

            public void setAddtime(String sale_day) {
                this.sale_day = sale_day;
            }

            public String getCall_success() {
                return call_success;
            }

            public void setCall_success(String call_success) {
                this.call_success = call_success;
            }

            /**
             * Returns call_num; the name differs from the field.
             */
            public String getCall_total() {
                return call_num;
            }

            public void setCall_total(String call_num) {
                this.call_num = call_num;
            }

            /**
             * This is the row's own rate string, separate from the aggregate call_rate in
             * DataCallBean.
             */
            public String getCall_rate() {
                return call_rate;
            }

            public void setCall_rate(String call_rate) {
                this.call_rate = call_rate;
            }

            public String getRecharge_money() {
                return recharge_money;
            }

            public void setRecharge_money(String recharge_money) {
                this.recharge_money = recharge_money;
            }
        }
    }
}
