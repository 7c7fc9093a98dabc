/*
 * Holds a DataBean with two lists: record, of RecordBean rows with pic1_url, pic1, txt1 and
 * avg_rebate, and list, of named ListBeanX groups, each holding its own list of ListBean_Item
 * entries.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class BrandsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared at the outer level beside DataBean rather than inside it, yet only DataBean.record
     * refers to it here.
     */
    public static class RecordBean {
        private String pic1_url;
        private String pic1;
        private String txt1;
        /**
         * avg_rebate is a String; comparing or sorting by it needs parsing, since as text "10"
         * sorts before "9".
         */
        private String avg_rebate;

        public String getPic1_url() {
            return pic1_url;
        }

        public void setPic1_url(String pic1_url) {
            this.pic1_url = pic1_url;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getTxt1() {
            return txt1;
        }

        public void setTxt1(String txt1) {
            this.txt1 = txt1;
        }

        public String getAvg_rebate() {
            return avg_rebate;
        }

        public void setAvg_rebate(String avg_rebate) {
            this.avg_rebate = avg_rebate;
        }
    }

    public static class DataBean {
        private List<RecordBean> record;
        /**
         * Same field name as ListBeanX.list one level down; the two hold different element types.
         */
        private List<ListBeanX> list;

        public List<RecordBean> getRecord() {
            return record;
        }

        public void setRecord(List<RecordBean> record) {
            this.record = record;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * Groups entries under a name; reaching an entry takes
         * getData().getList().get(i).getList().get(j).
         */
        public static class ListBeanX {
            private String name;
            private List<ListBean_Item> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ListBean_Item> getList() {
                return list;
            }

            public void setList(List<ListBean_Item> list) {
                this.list = list;
            }
        }
    }
}
