/*
 * Pairs a text value with a list of IconListBean entries, each of which holds only one icon
 * string.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Group_Info {
    private String text;
    private List<IconListBean> icon_list;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the live list, or null when setIcon_list has not been called.
     */
    public List<IconListBean> getIcon_list() {
        return icon_list;
    }

    public void setIcon_list(List<IconListBean> icon_list) {
        this.icon_list = icon_list;
    }

    public static class IconListBean {
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
