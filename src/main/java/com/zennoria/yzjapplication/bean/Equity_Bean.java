/*
 * Holds a nested record with no logic. Equity_Bean wraps one DataBean, which groups a UserBean, a
 * TimeBean, a list of ListBean entries and a ChangeBean holding a list of Suite_Bean. Every
 * reference starts null until its setter runs. Getters return the stored objects themselves, so a
 * caller reading getData().getList() must check each step, and any edits it makes are shared.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Equity_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;
        private TimeBean time;
        private List<ListBean> list;
        private ChangeBean change;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public TimeBean getTime() {
            return time;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public ChangeBean getChange() {
            return change;
        }

        public void setChange(ChangeBean change) {
            this.change = change;
        }

        /**
         * The only class in this file that implements Serializable. As a static nested class it
         * keeps no hidden reference to DataBean, so it can be serialized on its own. Writing the
         * root or DataBean with ObjectOutputStream throws NotSerializableException.
         */
        public static class ChangeBean implements Serializable {
            private List<Suite_Bean> suite;

            public List<Suite_Bean> getSuite() {
                return suite;
            }

            public void setSuite(List<Suite_Bean> suite) {
                this.suite = suite;
            }
        }

        /**
         * Both check and time are kept as raw text, so any time arithmetic needs the caller to
         * parse them first.
         */
        public static class TimeBean {
            private String check;
            private String time;

            public String getCheck() {
                return check;
            }

            public void setCheck(String check) {
                this.check = check;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * One entry of DataBean's list, holding three text fields and no identifier; equals is not
         * overridden, so two entries with equal pic, name and brief are still distinct objects.
         */
        public static class ListBean {
            private String pic;
            private String name;
            private String brief;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }
        }

        public static class UserBean {
            private String icon;
            private String nickname;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
