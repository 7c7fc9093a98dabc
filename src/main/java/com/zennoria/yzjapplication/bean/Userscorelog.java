/*
 * Holds a list of score log entries nested two levels deep: the outer object holds a DataBeanX,
 * which holds the list, and each entry records note, create_at, change_score, item and change as
 * text.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Userscorelog {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Entries are reached through getData().getData(), and both levels may be null, so each
         * needs a check.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String note;
            private String create_at;
            /**
             * change_score and change are separate strings; any sum or sign test over the entries
             * has to parse them and skip entries where they are null or not numeric.
             */
            private String change_score;
            private String item;
            private String change;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getChange_score() {
                return change_score;
            }

            public void setChange_score(String change_score) {
                this.change_score = change_score;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public String getChange() {
                return change;
            }

            public void setChange(String change) {
                this.change = change;
            }
        }
    }
}
