package com.lljjcoder.citywheel;

import android.graphics.Color;

/** The look of the city picker, made by CityConfig.Builder. Colours are "#RRGGBB" strings. */
public class CityConfig {

    /** 省市区三级 */
    public enum WheelType {
        PRO_CITY_DIS
    }

    public final String title;
    public final int titleTextSize;
    public final int titleTextColor;
    public final int titleBackgroundColor;
    public final String confirmText;
    public final int confirmTextColor;
    public final int confirmTextSize;
    public final String cancelText;
    public final int cancelTextColor;
    public final int cancelTextSize;
    public final WheelType wheelType;
    public final boolean showBackground;
    public final int visibleItemsCount;
    public final int lineColor;
    public final int lineHeight;
    public final boolean showGAT;

    private CityConfig(Builder b) {
        title = b.title;
        titleTextSize = b.titleTextSize;
        titleTextColor = Color.parseColor(b.titleTextColor);
        titleBackgroundColor = Color.parseColor(b.titleBackgroundColor);
        confirmText = b.confirmText;
        confirmTextColor = Color.parseColor(b.confirmTextColor);
        confirmTextSize = b.confirmTextSize;
        cancelText = b.cancelText;
        cancelTextColor = Color.parseColor(b.cancelTextColor);
        cancelTextSize = b.cancelTextSize;
        wheelType = b.wheelType;
        showBackground = b.showBackground;
        visibleItemsCount = b.visibleItemsCount;
        lineColor = Color.parseColor(b.lineColor);
        lineHeight = b.lineHeight;
        showGAT = b.showGAT;
    }

    public static class Builder {
        private String title = "选择地区";
        private int titleTextSize = 18;
        private String titleTextColor = "#000000";
        private String titleBackgroundColor = "#F5F5F5";
        private String confirmText = "确定";
        private String confirmTextColor = "#057DFF";
        private int confirmTextSize = 16;
        private String cancelText = "取消";
        private String cancelTextColor = "#057DFF";
        private int cancelTextSize = 16;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground = true;
        private int visibleItemsCount = 5;
        private String lineColor = "#D5D5D5";
        private int lineHeight = 1;
        private boolean showGAT;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder confirmTextSize(int size) {
            this.confirmTextSize = size;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            this.cancelTextSize = size;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            this.wheelType = type;
            return this;
        }

        /** 是否显示半透明背景 */
        public Builder showBackground(boolean show) {
            this.showBackground = show;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        /** The wheels here are plain lists: they never wrap around, so this has no effect. */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        /** The wheels here are plain lists: they never wrap around, so this has no effect. */
        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        /** The wheels here are plain lists: they never wrap around, so this has no effect. */
        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** The wheels here are plain lists without shadows, so this has no effect. */
        public Builder drawShadows(boolean draw) {
            return this;
        }

        public Builder setLineColor(String color) {
            this.lineColor = color;
            return this;
        }

        /** 中间横线的高度 (px) */
        public Builder setLineHeigh(int height) {
            this.lineHeight = height;
            return this;
        }

        /** 是否显示港澳台 */
        public Builder setShowGAT(boolean show) {
            this.showGAT = show;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
