/*
 * Nests three levels deep: the outer data field holds a DataBean, whose trader_score_banner holds
 * a TraderScoreBannerBean, whose list holds Lock_Banner items. Reaching the items takes
 * getData().getTrader_score_banner().getList(), and any of the three steps can return null.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class SJ_JF_ADBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private TraderScoreBannerBean trader_score_banner;

        public TraderScoreBannerBean getTrader_score_banner() {
            return trader_score_banner;
        }

        public void setTrader_score_banner(TraderScoreBannerBean trader_score_banner) {
            this.trader_score_banner = trader_score_banner;
        }

        public static class TraderScoreBannerBean {
            private List<Lock_Banner> list;

            public List<Lock_Banner> getList() {
                return list;
            }

            public void setList(List<Lock_Banner> list) {
                this.list = list;
            }
        }
    }
}
