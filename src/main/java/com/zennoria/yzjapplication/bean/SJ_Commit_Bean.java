/*
 * Holds a two-level record: the outer class wraps one DataBeanX, which carries a list of DataBean
 * entries, four count strings and a list of label objects whose type comes from
 * SJ_GoodsDetail_Bean. A caller reaches the entries through getData() on the outer class and then
 * getData() again on DataBeanX, and either step can return null. Only the innermost DataBean
 * implements Serializable, so a single entry can go through Java serialization, while serializing
 * either wrapper would throw NotSerializableException.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class SJ_Commit_Bean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * The four counts are Strings, not numbers, so they are never summed or checked against
         * the size of data here; a caller wanting arithmetic must parse them and handle null or
         * non-numeric text.
         */
        private String allCount;
        private String badCount;
        private String picCount;
        private String wellCount;
        /**
         * Reuses the nested CommitLableBean type from SJ_GoodsDetail_Bean instead of declaring its
         * own, so a change to that class changes what this list holds.
         */
        private List<SJ_GoodsDetail_Bean.DataBean.CommitLableBean> lable;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public String getBadCount() {
            return badCount;
        }

        public void setBadCount(String badCount) {
            this.badCount = badCount;
        }

        public String getPicCount() {
            return picCount;
        }

        public void setPicCount(String picCount) {
            this.picCount = picCount;
        }

        public String getWellCount() {
            return wellCount;
        }

        public void setWellCount(String wellCount) {
            this.wellCount = wellCount;
        }

        public List<SJ_GoodsDetail_Bean.DataBean.CommitLableBean> getLable() {
            return lable;
        }

        public void setLable(List<SJ_GoodsDetail_Bean.DataBean.CommitLableBean> lable) {
            this.lable = lable;
        }

        /**
         * Serializable while its enclosing DataBeanX is not; being static, it keeps no hidden
         * reference to DataBeanX, so serializing one entry does not pull in the wrapper.
         */
        public static class DataBean implements Serializable {
            private String icon;
            private String username;
            private String create_at;
            private String comment;
            private String reply;
            private String level;
            /**
             * Held as one String rather than a list, so several values would have to be packed
             * into this single text.
             */
            private String pic;
            /**
             * The only int among these fields, so an id that is never set reads as 0 rather than
             * null, and that default cannot be told apart from a real id of 0.
             */
            private int id;
            private String is_replay;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIs_replay() {
                return is_replay;
            }

            public void setIs_replay(String is_replay) {
                this.is_replay = is_replay;
            }
        }
    }
}
