/*
 * Wraps a list of records, each a flat class of twenty-nine fields. Most fields are text, but
 * content holds a Live_Content object and coupon holds a list of SJ_Coupon, so those two members
 * carry nested data rather than strings. Getters return stored references unchanged and setters
 * replace them, with no copying, parsing or validation. Only the record type is Serializable, not
 * the outer wrapper.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

public class DouQuanBean {
    /**
     * Null until setData runs. setData stores the caller's list itself, so later changes to that
     * list show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Marked Serializable, but default serialization walks every non-transient field. Serializing
     * a record therefore succeeds only if the objects held in content and coupon are serializable
     * too.
     */
    public static class DataBean implements Serializable {
        private String goodID;
        private String pic;
        private String d_title;
        /**
         * org_Price, price, quan_price, zhuan_price and commission are all text, and the class
         * relates none of them, so any difference or total must be parsed and computed by the
         * caller.
         */
        private String org_Price;
        private String price;
        private String sales_num;
        private String quan_price;
        private String quan_link;
        private String title;
        private String quan_time;
        private String cid;
        private String zhuan_price;
        private String commission;
        private String isTmall;
        /**
         * The one nested object field; it is null when absent, so dereference it only after a
         * check.
         */
        private Live_Content content;
        /**
         * Stored as given; the class neither opens nor checks this path.
         */
        private String videoPath;
        private String trader_phone;
        /**
         * Distinct from goodID and order_id; none of the three is checked for presence or
         * agreement.
         */
        private String id;
        /**
         * A status kept as text next to the like count. Updating one does not change the other, so
         * a caller toggling a like must set both.
         */
        private String like_status;
        private String order_id;
        private String trader_pic;
        private String introduce;
        /**
         * Counts such as share_num, like and play_num are text; parse them before incrementing,
         * and handle null.
         */
        private String share_num;
        private String like;
        private String agent_share_com;
        private String comment;
        /**
         * Null until set and not copied; an empty list and a null list stay distinct, and only the
         * empty one can be iterated safely.
         */
        private List<SJ_Coupon> coupon;
        private String play_num;
        /**
         * Held apart from agent_share_com and commission; no rule here links their values.
         */
        private String share_com;

        public String getGoodID() {
            return goodID;
        }

        public void setGoodID(String goodID) {
            this.goodID = goodID;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getD_title() {
            return d_title;
        }

        public void setD_title(String d_title) {
            this.d_title = d_title;
        }

        public String getOrg_Price() {
            return org_Price;
        }

        public void setOrg_Price(String org_Price) {
            this.org_Price = org_Price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSales_num() {
            return sales_num;
        }

        public void setSales_num(String sales_num) {
            this.sales_num = sales_num;
        }

        public String getQuan_price() {
            return quan_price;
        }

        public void setQuan_price(String quan_price) {
            this.quan_price = quan_price;
        }

        public String getQuan_link() {
            return quan_link;
        }

        public void setQuan_link(String quan_link) {
            this.quan_link = quan_link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQuan_time() {
            return quan_time;
        }

        public void setQuan_time(String quan_time) {
            this.quan_time = quan_time;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getZhuan_price() {
            return zhuan_price;
        }

        public void setZhuan_price(String zhuan_price) {
            this.zhuan_price = zhuan_price;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getIsTmall() {
            return isTmall;
        }

        public void setIsTmall(String isTmall) {
            this.isTmall = isTmall;
        }

        public Live_Content getContent() {
            return content;
        }

        public void setContent(Live_Content content) {
            this.content = content;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getTrader_phone() {
            return trader_phone;
        }

        public void setTrader_phone(String trader_phone) {
            this.trader_phone = trader_phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLike_status() {
            return like_status;
        }

        public void setLike_status(String like_status) {
            this.like_status = like_status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getTrader_pic() {
            return trader_pic;
        }

        public void setTrader_pic(String trader_pic) {
            this.trader_pic = trader_pic;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getAgent_share_com() {
            return agent_share_com;
        }

        public void setAgent_share_com(String agent_share_com) {
            this.agent_share_com = agent_share_com;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<SJ_Coupon> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<SJ_Coupon> coupon) {
            this.coupon = coupon;
        }

        public String getPlay_num() {
            return play_num;
        }

        public void setPlay_num(String play_num) {
            this.play_num = play_num;
        }

        public String getShare_com() {
            return share_com;
        }

        public void setShare_com(String share_com) {
            this.share_com = share_com;
        }
    }
}
