/*
 * Declares an outer class whose only member is an empty nested DataBean, so it holds no data and
 * has no behaviour.
 */
package com.zennoria.yzjapplication.bean;

public class Sj_card_po {

    public static class DataBean {
    }
}
