/*
 * Describes one attribute: its name in att_name and a list of OptionBean choices, each pairing an
 * attr text with a price text. Both classes implement Serializable, so a Goods_Specs can be
 * written out together with its options.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class Goods_Specs implements Serializable {
    private String att_name;
    /**
     * Java serialization also needs the concrete list object held here to be serializable, or
     * writing fails with NotSerializableException.
     */
    private List<OptionBean> option;

    public String getAtt_name() {
        return att_name;
    }

    public void setAtt_name(String att_name) {
        this.att_name = att_name;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public static class OptionBean implements Serializable {
        private String attr;
        private String price;

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
