/*
 * Pairs a String key with a list of His_Bean entries; the constructor and setters store both
 * references as given, with no copying or null check.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class New_HistoryBean {


    private String key;
    private List<His_Bean> beanList;

    public New_HistoryBean(String k, List<His_Bean> bean) {
        key = k;
        beanList = bean;
    }

    public List<His_Bean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<His_Bean> beanList) {
        this.beanList = beanList;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
