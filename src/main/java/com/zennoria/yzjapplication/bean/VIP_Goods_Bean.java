/*
 * Holds a result envelope: a message, a success flag, a numeric code and a list of goods entries,
 * each entry a DataBean of text fields plus one float rate. Every accessor is a plain getter or
 * setter with no validation or conversion, so values come back exactly as stored, and unset ones
 * keep Java defaults: null for strings and the list, false, 0 and 0.0f. Both classes implement
 * Serializable, so a whole instance with its entries can go through Java serialization as long as
 * the list object itself is serializable.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * success and code are separate fields, and nothing here ties one to the other, so callers must
 * check whichever one the producer fills.
 */
public class VIP_Goods_Bean implements Serializable{

    private String msg;
    private boolean success;
    private int code;
    /**
     * The setter stores the caller's list reference as is and the getter returns that same
     * reference, so changes made through either side show in the bean; it stays null until set.
     */
    private List<DataBean> data;

    /**
     * Defaults to false when never set.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created and serialized without an outer VIP_Goods_Bean
     * instance.
     */
    public static class DataBean implements Serializable{
        /**
         * share_com and max_share_com use snake_case accessors, getShare_com and getMax_share_com,
         * unlike the capitalized fields below.
         */
        private String share_com;

        private String max_share_com;

        /**
         * These accessors sit above the field they use. The setter's parameter is lowercase
         * vipPrice, so the bare name VipPrice refers to the field; renaming the parameter to
         * VipPrice would turn the assignment into a self-assignment that leaves the field
         * unchanged.
         */
        public String getVipPrice() {
            return VipPrice;
        }

        public void setVipPrice(String vipPrice) {
            VipPrice = vipPrice;
        }

        /**
         * Prices, commission, sale times, picture fields and ids are all kept as strings, so any
         * arithmetic or date comparison needs the caller to parse them and handle null or
         * malformed text.
         */
        private String VipPrice;
        private String GoodsDestURL;
        private String BrandLogoFull;
        private String SellTimeFrom;
        private String Commission;
        private String GoodsCarouselPictures;
        private String BrandStoreSn;
        private String GoodsDesc;
        private String Cname;
        private String GoodsName;
        private String BrandStoreName;
        private String MarketPrice;
        private String GoodsDetailPictures;
        private String GoodsMainPicture;
        private String GoodsThumbUrl;
        /**
         * The only numeric field in an entry; it defaults to 0.0f when never set, which looks the
         * same as a real zero rate.
         */
        private float CommissionRate;
        private String SellTimeTo;
        private String GoodsID;
        private String Cid;

        public String getGoodsDestURL() {
            return GoodsDestURL;
        }

        public void setGoodsDestURL(String GoodsDestURL) {
            this.GoodsDestURL = GoodsDestURL;
        }

        public String getBrandLogoFull() {
            return BrandLogoFull;
        }

        public void setBrandLogoFull(String BrandLogoFull) {
            this.BrandLogoFull = BrandLogoFull;
        }

        public String getSellTimeFrom() {
            return SellTimeFrom;
        }

        public void setSellTimeFrom(String SellTimeFrom) {
            this.SellTimeFrom = SellTimeFrom;
        }

        public String getCommission() {
            return Commission;
        }

        public void setCommission(String Commission) {
            this.Commission = Commission;
        }

        public String getGoodsCarouselPictures() {
            return GoodsCarouselPictures;
        }

        public void setGoodsCarouselPictures(String GoodsCarouselPictures) {
            this.GoodsCarouselPictures = GoodsCarouselPictures;
        }

        public String getBrandStoreSn() {
            return BrandStoreSn;
        }

        public void setBrandStoreSn(String BrandStoreSn) {
            this.BrandStoreSn = BrandStoreSn;
        }

        public String getGoodsDesc() {
            return GoodsDesc;
        }

        public void setGoodsDesc(String GoodsDesc) {
            this.GoodsDesc = GoodsDesc;
        }

        public String getCname() {
            return Cname;
        }

        public void setCname(String Cname) {
            this.Cname = Cname;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String GoodsName) {
            this.GoodsName = GoodsName;
        }

        public String getBrandStoreName() {
            return BrandStoreName;
        }

        public void setBrandStoreName(String BrandStoreName) {
            this.BrandStoreName = BrandStoreName;
        }

        public String getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(String MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public String getGoodsDetailPictures() {
            return GoodsDetailPictures;
        }

        public void setGoodsDetailPictures(String GoodsDetailPictures) {
            this.GoodsDetailPictures = GoodsDetailPictures;
        }

        public String getGoodsMainPicture() {
            return GoodsMainPicture;
        }

        public void setGoodsMainPicture(String GoodsMainPicture) {
            this.GoodsMainPicture = GoodsMainPicture;
        }

        public String getGoodsThumbUrl() {
            return GoodsThumbUrl;
        }

        public void setGoodsThumbUrl(String GoodsThumbUrl) {
            this.GoodsThumbUrl = GoodsThumbUrl;
        }

        public float getCommissionRate() {
            return CommissionRate;
        }

        public void setCommissionRate(float CommissionRate) {
            this.CommissionRate = CommissionRate;
        }

        public String getSellTimeTo() {
            return SellTimeTo;
        }

        public void setSellTimeTo(String SellTimeTo) {
            this.SellTimeTo = SellTimeTo;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(String GoodsID) {
            this.GoodsID = GoodsID;
        }

        public String getCid() {
            return Cid;
        }

        public void setCid(String Cid) {
            this.Cid = Cid;
        }

        public String getShare_com() {
            return share_com;
        }

        public void setShare_com(String share_com) {
            this.share_com = share_com;
        }

        public String getMax_share_com() {
            return max_share_com;
        }

        public void setMax_share_com(String max_share_com) {
            this.max_share_com = max_share_com;
        }
    }
}
