/*
 * Models an order-income response: its DataBean pairs an IncomeBean summary with a list of
 * ListBean orders. The summary nests a CurBean whose cnt and total are strings, and nothing here
 * computes them from the list. No class implements Serializable, and accessors store and return
 * references as given.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class TXD_OrderBean {
    /**
     * Null until set; reaching the summary takes getData().getIncome().getCur(), with a null check
     * at each step.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private IncomeBean income;
        private List<ListBean> list;

        public IncomeBean getIncome() {
            return income;
        }

        public void setIncome(IncomeBean income) {
            this.income = income;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String order_sn;
            private String pic;
            /**
             * A String here, while SuperSearch_Bean keeps istmall as an int, so tests on it
             * compare text with equals.
             */
            private String isTmall;
            private String title;
            /**
             * price and rebateprice are strings; summing them across orders means parsing each one
             * and handling null or non-numeric text.
             */
            private String price;
            private String createtime;
            /**
             * A free string; no set of allowed status values is enforced here.
             */
            private String status;
            private String rebateprice;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getIsTmall() {
                return isTmall;
            }

            public void setIsTmall(String isTmall) {
                this.isTmall = isTmall;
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

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRebateprice() {
                return rebateprice;
            }

            public void setRebateprice(String rebateprice) {
                this.rebateprice = rebateprice;
            }
        }

        public static class IncomeBean {
            /**
             * The only field of IncomeBean, so an income summary without cur carries no data.
             */
            private CurBean cur;

            public CurBean getCur() {
                return cur;
            }

            public void setCur(CurBean cur) {
                this.cur = cur;
            }

            public static class CurBean {
                /**
                 * cnt and total are independent strings; nothing ties them to the list's size or
                 * summed prices, so the two can disagree.
                 */
                private String cnt;
                private String total;

                public String getCnt() {
                    return cnt;
                }

                public void setCnt(String cnt) {
                    this.cnt = cnt;
                }

                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }
            }
        }
    }
}
