/*
 * Holds one DataBean of settings: id, status, trader_order, limit_num, lottery_socre,
 * limit_distance and rule_text as strings, plus a list of PrizeBean entries. Each PrizeBean
 * carries position, icon, name, id and probability, again all as strings. No field is checked or
 * converted, so limits and probabilities have to be parsed by whoever reads them.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Lotter_SetBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String status;
        private String trader_order;
        /**
         * Limit_num and limit_distance are numbers in text form, and a missing value is null
         * rather than zero, so Integer.parseInt without a null check throws.
         */
        private String limit_num;
        private String lottery_socre;
        private String limit_distance;
        /**
         * Rule_text holds free text, and this class imposes no length or format limit on it.
         */
        private String rule_text;
        /**
         * The prize list is null until setPrize runs and is returned without copying, so edits
         * made through getPrize change this bean.
         */
        private List<PrizeBean> prize;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTrader_order() {
            return trader_order;
        }

        public void setTrader_order(String trader_order) {
            this.trader_order = trader_order;
        }

        public String getLimit_num() {
            return limit_num;
        }

        public void setLimit_num(String limit_num) {
            this.limit_num = limit_num;
        }

        public String getLottery_socre() {
            return lottery_socre;
        }

        public void setLottery_socre(String lottery_socre) {
            this.lottery_socre = lottery_socre;
        }

        public String getLimit_distance() {
            return limit_distance;
        }

        public void setLimit_distance(String limit_distance) {
            this.limit_distance = limit_distance;
        }

        public String getRule_text() {
            return rule_text;
        }

        public void setRule_text(String rule_text) {
            this.rule_text = rule_text;
        }

        public List<PrizeBean> getPrize() {
            return prize;
        }

        public void setPrize(List<PrizeBean> prize) {
            this.prize = prize;
        }

        public static class PrizeBean {
            /**
             * Position is a string, so ordering prizes by it as text puts "10" before "2"; parse
             * it to sort by number.
             */
            private String position;
            private String icon;
            private String name;
            private String id;
            /**
             * Probability stays text, and nothing here makes the values across the prize list add
             * up to any total.
             */
            private String probability;

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProbability() {
                return probability;
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }
        }
    }
}
