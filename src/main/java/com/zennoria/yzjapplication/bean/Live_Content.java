/*
 * Holds twenty-five String fields describing one record, each with a getter and setter that store
 * and return the value as given. Unlike Gas_Bean, His_Bean, JDPDD_Bean, Level_Discount and
 * ListBean_Item, it does not implement Serializable. Numeric-looking values such as num, priceNum,
 * price_all and like, and time values such as create_at and endtime_at, are all kept as text.
 */
package com.zennoria.yzjapplication.bean;

/**
 * Not Serializable: writing it with ObjectOutputStream, directly or as a non-transient field of a
 * Serializable object, throws NotSerializableException.
 */
public class Live_Content {

    /**
     * id and liveId are separate fields with separate accessors; setting one does not update the
     * other.
     */
    private String id;
    private String domain;

    private String liveId;
    private String user_id;
    private String live_name;
    private String live_url;
    private String live_to_url;
    private String appName;
    private String ios_url;
    private String open;
    /**
     * create_at and endtime_at are raw text, so comparing them needs parsing into a time type
     * first; String order matches time order only for fixed-width formats.
     */
    private String create_at;
    private String endtime_at;
    private String num;
    private String priceNum;
    /**
     * PK is the only all-capital field; its setter needs this. because the parameter has exactly
     * the same name.
     */
    private String PK;
    private String goods;
    private String column_goods;
    private String price_all;
    private String live_content;
    /**
     * tag, tagOpen and open are plain Strings, so code testing them must compare text and must
     * handle null when they were never set.
     */
    private String tag;
    private String tagOpen;
    private String speak;
    private String like;
    private String trader_id;
    private String typeVideo;

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getLive_to_url() {
        return live_to_url;
    }

    public void setLive_to_url(String live_to_url) {
        this.live_to_url = live_to_url;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getEndtime_at() {
        return endtime_at;
    }

    public void setEndtime_at(String endtime_at) {
        this.endtime_at = endtime_at;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPriceNum() {
        return priceNum;
    }

    public void setPriceNum(String priceNum) {
        this.priceNum = priceNum;
    }

    public String getPK() {
        return PK;
    }

    public void setPK(String PK) {
        this.PK = PK;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getColumn_goods() {
        return column_goods;
    }

    public void setColumn_goods(String column_goods) {
        this.column_goods = column_goods;
    }

    public String getPrice_all() {
        return price_all;
    }

    public void setPrice_all(String price_all) {
        this.price_all = price_all;
    }

    public String getLive_content() {
        return live_content;
    }

    public void setLive_content(String live_content) {
        this.live_content = live_content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagOpen() {
        return tagOpen;
    }

    public void setTagOpen(String tagOpen) {
        this.tagOpen = tagOpen;
    }
    public String getSpeak() {
        return speak;
    }

    public void setSpeak(String speak) {
        this.speak = speak;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }
    public String getTrader_id() {
        return trader_id;
    }

    public void setTrader_id(String trader_id) {
        this.trader_id = trader_id;
    }

    public String getTypeVideo() {
        return typeVideo;
    }

    public void setTypeVideo(String typeVideo) {
        this.typeVideo = typeVideo;
    }
}
