/*
 * Wraps a list of option entries, each keyed by a utype string and carrying pic, paly_rule,
 * play_title, apply_text, font_color and apply_pic texts, with no logic beyond storing them.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Utypeoption_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String utype;
        private String pic;
        /**
         * Accessors follow the field names exactly, paly_rule and play_title alike, so renaming a
         * field also means renaming its getter and setter and every caller.
         */
        private String paly_rule;
        private String play_title;
        private String apply_text;
        /**
         * font_color is plain text; turning it into a color value is left to the reader, which
         * must handle null or malformed text.
         */
        private String font_color;
        private String apply_pic;

        public String getUtype() {
            return utype;
        }

        public void setUtype(String utype) {
            this.utype = utype;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPaly_rule() {
            return paly_rule;
        }

        public void setPaly_rule(String paly_rule) {
            this.paly_rule = paly_rule;
        }

        public String getPlay_title() {
            return play_title;
        }

        public void setPlay_title(String play_title) {
            this.play_title = play_title;
        }

        public String getApply_text() {
            return apply_text;
        }

        public void setApply_text(String apply_text) {
            this.apply_text = apply_text;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getApply_pic() {
            return apply_pic;
        }

        public void setApply_pic(String apply_pic) {
            this.apply_pic = apply_pic;
        }
    }
}
