/*
 * Holds a title, a dsc String and a content list of ContentBean entries, each with icon, desc,
 * content and isProfit Strings. Getters return the stored references, so edits to the returned
 * list change the bean.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Agent_Level_Bean {
    private String title;
    private List<ContentBean> content;
    private String dsc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public static class ContentBean {
        private String icon;
        private String desc;
        /**
         * Not the outer content list: inside ContentBean the name content is a single String.
         */
        private String content;
        /**
         * Kept as a String rather than a boolean, so any flag test must compare the text itself.
         */
        private String isProfit;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIsProfit() {
            return isProfit;
        }

        public void setIsProfit(String isProfit) {
            this.isProfit = isProfit;
        }
    }
}
