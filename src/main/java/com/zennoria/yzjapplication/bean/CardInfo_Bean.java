/*
 * Holds a list of DataBean rows with trader, create_time, shop_money and icon, all Strings.
 * shop_money must be parsed before summing, e.g. "12.5" plus "7.5" makes 20.0 only after
 * Double.parseDouble, and create_time stays raw text with no format enforced.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class CardInfo_Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference as is; null is accepted and later returned by getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String trader;
        private String create_time;
        private String shop_money;
        private String icon;

        public String getTrader() {
            return trader;
        }

        public void setTrader(String trader) {
            this.trader = trader;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getShop_money() {
            return shop_money;
        }

        public void setShop_money(String shop_money) {
            this.shop_money = shop_money;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
