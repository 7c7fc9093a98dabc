/*
 * Holds a response envelope (an int code, a message, a success flag and a DataBean payload) along
 * with a lazily created shared instance returned by instance(). DataBean groups many named lists,
 * most of them of Lock_Banner, together with two Strings (notice and call_ad) and two
 * Index_Goods_Bean values. Six static nested item classes inside DataBean carry the same ten
 * String fields and differ only in which DataBean list holds them. Nothing here validates or
 * copies values: setters store the given reference and getters hand it back, so filling in the
 * shared instance changes what every later caller of instance() reads.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class AdBean {

    /**
     * Payload of the response; it stays null until setData is called, so code that reads getData
     * has to check for null before reaching any of its lists.
     */
    private DataBean data;
    /**
     * A plain int, so it reads 0 until it is set; from this field alone a reader cannot tell an
     * unset code from a code that was set to 0.
     */
    private int code;
    /**
     * Null until setMsg is called; nothing here supplies a default text.
     */
    private String msg;

    /**
     * Defaults to false, so a newly created AdBean reports no success until setSuccess(true) is
     * called.
     */
    private boolean success;

    /**
     * Backing field for instance(); no other code in this class assigns it, so once it is created
     * the same object is returned for as long as the class stays loaded.
     */
    private static AdBean instance;

    /**
     * The first call finds the field null, creates the object and stores it, and later calls
     * return that stored object. For example, a = instance(); b = instance(); then a == b, and
     * a.setCode(1) makes b.getCode() return 1. The implicit public constructor is still available,
     * so other AdBean objects can exist beside this one.
     */
    public static AdBean instance() {
        if (instance == null)
            instance = new AdBean();
        return instance;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * success and code are set separately and nothing here keeps them consistent, so
     * setSuccess(true) is accepted whether code is 0 or any other value.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference rather than merging into it, so lists that were set
     * only on the previous DataBean can no longer be reached through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared static, so it can be created without an AdBean, as new AdBean.DataBean(), and then
     * attached to any AdBean, including the shared one, through setData.
     */
    public static class DataBean {

        /**
         * A single String rather than a list, and null until setNotice is called.
         */
        private String notice;
        /**
         * The six lists starting here use their own item classes declared below. Although those
         * classes have matching fields, Java generics do not convert between them: a
         * List<IndexBannerBean> cannot be assigned to a List<IndexIconBean> field.
         */
        private List<IndexBannerBean> index_banner;
        private List<IndexIconBean> index_icon;
        private List<MaterialBannerBean> material_banner;
        private List<YxBannerBean> yx_banner;
        private List<ZcBannerBean> zc_banner;
        private List<IndexProBannerBean> index_pro_banner;
        /**
         * From here on the banner lists are typed List<Lock_Banner>, so a list taken from any one
         * of them can be stored in any other without conversion.
         */
        private List<Lock_Banner> jd_banner;
        private List<Lock_Banner> tm_banner;
        private List<Lock_Banner> tb_banner;
        private List<Lock_Banner> pdd_banner;
        private List<Lock_Banner> tmMarket_banner;
        private List<Lock_Banner> juhua_banner;
        private List<Lock_Banner> haitao_banner;
        private List<Lock_Banner> taoRush_banner;
        private List<Lock_Banner> goldSeller_banner;
        private List<Lock_Banner> superQuan_banner;
        private List<Lock_Banner> day_rec_banner;
        private List<Lock_Banner> hot_banner;
        private List<Lock_Banner> top99_banner;
        private List<Lock_Banner> sales_banner;
        private List<Lock_Banner> deblocking_banner;
        private List<Lock_Banner> boot_threesec_banner;

        private List<Lock_Banner> pdd_pg_banner;

        private List<Lock_Banner> pdd_hot_banner;          //拼多多热销

        private List<Lock_Banner> pdd_star_banner;

        private List<Lock_Banner> jd_pg_banner;

        private List<Lock_Banner> jd_hot_banner;            //京东热卖

        private List<Lock_Banner> jd_star_banner;

        private List<Lock_Banner> jd_self_banner;

        private List<Lock_Banner> call_banner;

        private List<Lock_Banner> vip_banner;

        private List<Lock_Banner> trader_banner;

        private List<Lock_Banner> txd_banner;

        private List<Lock_Banner> credit_card;

        private List<Lock_Banner> usershop_banner;

        /**
         * This field name starts with a capital letter, unlike its neighbours, and its setter
         * relies on that case difference to tell the field apart from the parameter.
         */
        private List<Lock_Banner> ApplyTrader_banner;

        /**
         * A String sitting among the lists. It shares a prefix with call_banner, but no code in
         * this class links the two values.
         */
        private String call_ad;

        private List<Lock_Banner> sell_home;

        private List<Lock_Banner> free_shipping_home;

        private List<Lock_Banner> popularity_home;

        private List<Lock_Banner> day_rec_home;

        private List<Lock_Banner> signin_home;

        private List<Lock_Banner> laxin_home;

        private List<Lock_Banner> trader_score_banner;

        private List<Lock_Banner> oil_banner;

        private List<Lock_Banner> trader_store_banner;

        private List<Lock_Banner> tq365;

        private List<Lock_Banner> index_profit_detail;

        private List<Lock_Banner> index_profit;

        private List<Lock_Banner> index_phone_change;

        private List<Lock_Banner> supershop_banner;

        private List<Lock_Banner> member_center;

        private List<Lock_Banner> mallshop_banner;

        private List<Lock_Banner> mallshop_coupon;

        private List<Lock_Banner> user_banner;

        private List<Lock_Banner> agent_level_info;

        private List<Lock_Banner> home_alter;

        /**
         * index_goods and gas_list_simpic share the Index_Goods_Bean type, so a value read from
         * one can be stored in the other without conversion.
         */
        private Index_Goods_Bean index_goods;

        private Index_Goods_Bean gas_list_simpic;


        /**
         * Getters in DataBean return the stored list itself, not a copy, so adding to or clearing
         * the returned list changes what this DataBean holds. A field that was never set comes
         * back as null, not as an empty list.
         */
        public List<Lock_Banner> getSupershop_banner() {
            return supershop_banner;
        }

        /**
         * Setters keep the caller's list reference unchanged. Passing null clears the field, and
         * later edits the caller makes to that list show up through the getter.
         */
        public void setSupershop_banner(List<Lock_Banner> supershop_banner) {
            this.supershop_banner = supershop_banner;
        }

        public List<Lock_Banner> getHome_alter() {
            return home_alter;
        }

        public void setHome_alter(List<Lock_Banner> home_alter) {
            this.home_alter = home_alter;
        }

        /**
         * Returns the same Index_Goods_Bean object that was set, or null if none was set.
         */
        public Index_Goods_Bean getGas_list_simpic() {
            return gas_list_simpic;
        }

        public void setGas_list_simpic(Index_Goods_Bean gas_list_simpic) {
            this.gas_list_simpic = gas_list_simpic;
        }

        public Index_Goods_Bean getIndex_goods() {
            return index_goods;
        }

        public void setIndex_goods(Index_Goods_Bean index_goods) {
            this.index_goods = index_goods;
        }

        /**
         * Like the other Lock_Banner getters, this returns null until the matching setter has been
         * given a list.
         */
        public List<Lock_Banner> getMallshop_coupon() {
            return mallshop_coupon;
        }

        public void setMallshop_coupon(List<Lock_Banner> mallshop_coupon) {
            this.mallshop_coupon = mallshop_coupon;
        }

        public List<Lock_Banner> getMember_center() {
            return member_center;
        }

        public void setMember_center(List<Lock_Banner> member_center) {
            this.member_center = member_center;
        }

        /**
         * The method is named getMallshop but it reads the field mallshop_banner. A search for
         * getMallshop_banner finds no accessor, so when renaming, search for both names.
         */
        public List<Lock_Banner> getMallshop() {
            return mallshop_banner;
        }

        /**
         * Writes mallshop_banner, the same field that getMallshop reads, so a list set here is
         * exactly what getMallshop returns.
         */
        public void setMallshop(List<Lock_Banner> mallshop) {
            this.mallshop_banner = mallshop;
        }

        public List<Lock_Banner> getUser_banner() {
            return user_banner;
        }

        public void setUser_banner(List<Lock_Banner> user_banner) {
            this.user_banner = user_banner;
        }

        public List<Lock_Banner> getAgent_level_info() {
            return agent_level_info;
        }

        public void setAgent_level_info(List<Lock_Banner> agent_level_info) {
            this.agent_level_info = agent_level_info;
        }

        /**
         * The setter for index_profit appears below the index_phone_change pair; the two still
         * form the accessor pair for index_profit.
         */
        public List<Lock_Banner> getIndex_profit() {
            return index_profit;
        }

        public List<Lock_Banner> getIndex_phone_change() {
            return index_phone_change;
        }

        public void setIndex_phone_change(List<Lock_Banner> index_phone_change) {
            this.index_phone_change = index_phone_change;
        }

        /**
         * Stores into index_profit, which is what getIndex_profit above returns, despite the
         * index_phone_change accessors sitting between them.
         */
        public void setIndex_profit(List<Lock_Banner> index_profit) {
            this.index_profit = index_profit;
        }

        public List<Lock_Banner> getIndex_profit_detail() {
            return index_profit_detail;
        }

        public void setIndex_profit_detail(List<Lock_Banner> index_profit_detail) {
            this.index_profit_detail = index_profit_detail;
        }

        public List<Lock_Banner> getTq365() {
            return tq365;
        }

        public void setTq365(List<Lock_Banner> tq365) {
            this.tq365 = tq365;
        }

        public List<Lock_Banner> getTrader_store_banner() {
            return trader_store_banner;
        }

        public void setTrader_store_banner(List<Lock_Banner> trader_store_banner) {
            this.trader_store_banner = trader_store_banner;
        }

        public List<Lock_Banner> getOil_banner() {
            return oil_banner;
        }

        public void setOil_banner(List<Lock_Banner> oil_banner) {
            this.oil_banner = oil_banner;
        }

        public List<Lock_Banner> getTrader_score_banner() {
            return trader_score_banner;
        }

        public void setTrader_score_banner(List<Lock_Banner> trader_score_banner) {
            this.trader_score_banner = trader_score_banner;
        }

        public List<Lock_Banner> getLaxin_home() {
            return laxin_home;
        }

        public void setLaxin_home(List<Lock_Banner> laxin_home) {
            this.laxin_home = laxin_home;
        }

        public List<Lock_Banner> getSignin_home() {
            return signin_home;
        }

        public void setSignin_home(List<Lock_Banner> signin_home) {
            this.signin_home = signin_home;
        }

        public List<Lock_Banner> getDay_rec_home() {
            return day_rec_home;
        }

        public void setDay_rec_home(List<Lock_Banner> day_rec_home) {
            this.day_rec_home = day_rec_home;
        }

        public List<Lock_Banner> getPopularity_home() {
            return popularity_home;
        }

        public void setPopularity_home(List<Lock_Banner> popularity_home) {
            this.popularity_home = popularity_home;
        }

        public List<Lock_Banner> getFree_shipping_home() {
            return free_shipping_home;
        }

        public void setFree_shipping_home(List<Lock_Banner> free_shipping_home) {
            this.free_shipping_home = free_shipping_home;
        }

        public List<Lock_Banner> getSell_home() {
            return sell_home;
        }

        public void setSell_home(List<Lock_Banner> sell_home) {
            this.sell_home = sell_home;
        }

        public List<Lock_Banner> getApplyTrader_banner() {
            return ApplyTrader_banner;
        }

        /**
         * No this. prefix is needed here because the parameter applyTrader_banner starts lowercase
         * and the field ApplyTrader_banner starts uppercase, and Java names are case sensitive. If
         * the parameter were renamed to exactly ApplyTrader_banner, this line would assign the
         * parameter to itself and leave the field unchanged.
         */
        public void setApplyTrader_banner(List<Lock_Banner> applyTrader_banner) {
            ApplyTrader_banner = applyTrader_banner;
        }

        public List<Lock_Banner> getTxd_banner() {
            return txd_banner;
        }

        public void setTxd_banner(List<Lock_Banner> txd_banner) {
            this.txd_banner = txd_banner;
        }

        public List<Lock_Banner> getUsershop_banner() {
            return usershop_banner;
        }

        public void setUsershop_banner(List<Lock_Banner> usershop_banner) {
            this.usershop_banner = usershop_banner;
        }

        public List<Lock_Banner> getCredit_card() {
            return credit_card;
        }

        public void setCredit_card(List<Lock_Banner> credit_card) {
            this.credit_card = credit_card;
        }

        public List<Lock_Banner> getVip_banner() {
            return vip_banner;
        }

        public void setVip_banner(List<Lock_Banner> vip_banner) {
            this.vip_banner = vip_banner;
        }

        public List<Lock_Banner> getTrader_banner() {
            return trader_banner;
        }

        public void setTrader_banner(List<Lock_Banner> trader_banner) {
            this.trader_banner = trader_banner;
        }

        public List<Lock_Banner> getCall_banner() {
            return call_banner;
        }

        public void setCall_banner(List<Lock_Banner> call_banner) {
            this.call_banner = call_banner;
        }

        /**
         * Returns the raw String as stored, with no trimming or defaulting, and null if setCall_ad
         * was never called.
         */
        public String getCall_ad() {
            return call_ad;
        }

        public void setCall_ad(String call_ad) {
            this.call_ad = call_ad;
        }

        public List<Lock_Banner> getJd_self_banner() {
            return jd_self_banner;
        }

        public void setJd_self_banner(List<Lock_Banner> jd_self_banner) {
            this.jd_self_banner = jd_self_banner;
        }

        public List<Lock_Banner> getJd_pg_banner() {
            return jd_pg_banner;
        }

        public void setJd_pg_banner(List<Lock_Banner> jd_pg_banner) {
            this.jd_pg_banner = jd_pg_banner;
        }

        public List<Lock_Banner> getJd_hot_banner() {
            return jd_hot_banner;
        }

        public void setJd_hot_banner(List<Lock_Banner> jd_hot_banner) {
            this.jd_hot_banner = jd_hot_banner;
        }

        public List<Lock_Banner> getJd_star_banner() {
            return jd_star_banner;
        }

        public void setJd_star_banner(List<Lock_Banner> jd_star_banner) {
            this.jd_star_banner = jd_star_banner;
        }

        public List<Lock_Banner> getPdd_hot_banner() {
            return pdd_hot_banner;
        }

        public void setPdd_hot_banner(List<Lock_Banner> pdd_hot_banner) {
            this.pdd_hot_banner = pdd_hot_banner;
        }

        public List<Lock_Banner> getPdd_pg_banner() {
            return pdd_pg_banner;
        }

        public void setPdd_pg_banner(List<Lock_Banner> pdd_pg_banner) {
            this.pdd_pg_banner = pdd_pg_banner;
        }

        public List<Lock_Banner> getPdd_star_banner() {
            return pdd_star_banner;
        }

        public void setPdd_star_banner(List<Lock_Banner> pdd_star_banner) {
            this.pdd_star_banner = pdd_star_banner;
        }

        public List<Lock_Banner> getTb_banner() {
            return tb_banner;
        }

        public void setTb_banner(List<Lock_Banner> tb_banner) {
            this.tb_banner = tb_banner;
        }

        public List<Lock_Banner> getTm_banner() {
            return tm_banner;
        }

        public void setTm_banner(List<Lock_Banner> tm_banner) {
            this.tm_banner = tm_banner;
        }

        public List<Lock_Banner> getPdd_banner() {
            return pdd_banner;
        }

        public void setPdd_banner(List<Lock_Banner> pdd_banner) {
            this.pdd_banner = pdd_banner;
        }

        public List<Lock_Banner> getJd_banner() {
            return jd_banner;
        }

        public void setJd_banner(List<Lock_Banner> jd_banner) {
            this.jd_banner = jd_banner;
        }

        /**
         * The mixed-case field name tmMarket_banner is carried over exactly into the accessor
         * names, so renaming the field means renaming both methods by hand.
         */
        public List<Lock_Banner> getTmMarket_banner() {
            return tmMarket_banner;
        }

        public void setTmMarket_banner(List<Lock_Banner> tmMarket_banner) {
            this.tmMarket_banner = tmMarket_banner;
        }

        public List<Lock_Banner> getJuhua_banner() {
            return juhua_banner;
        }

        public void setJuhua_banner(List<Lock_Banner> juhua_banner) {
            this.juhua_banner = juhua_banner;
        }

        public List<Lock_Banner> getHaitao_banner() {
            return haitao_banner;
        }

        public void setHaitao_banner(List<Lock_Banner> haitao_banner) {
            this.haitao_banner = haitao_banner;
        }

        public List<Lock_Banner> getTaoRush_banner() {
            return taoRush_banner;
        }

        public void setTaoRush_banner(List<Lock_Banner> taoRush_banner) {
            this.taoRush_banner = taoRush_banner;
        }

        public List<Lock_Banner> getGoldSeller_banner() {
            return goldSeller_banner;
        }

        public void setGoldSeller_banner(List<Lock_Banner> goldSeller_banner) {
            this.goldSeller_banner = goldSeller_banner;
        }

        public List<Lock_Banner> getSuperQuan_banner() {
            return superQuan_banner;
        }

        public void setSuperQuan_banner(List<Lock_Banner> superQuan_banner) {
            this.superQuan_banner = superQuan_banner;
        }

        public List<Lock_Banner> getDay_rec_banner() {
            return day_rec_banner;
        }

        public void setDay_rec_banner(List<Lock_Banner> day_rec_banner) {
            this.day_rec_banner = day_rec_banner;
        }

        public List<Lock_Banner> getHot_banner() {
            return hot_banner;
        }

        public void setHot_banner(List<Lock_Banner> hot_banner) {
            this.hot_banner = hot_banner;
        }

        public List<Lock_Banner> getTop99_banner() {
            return top99_banner;
        }

        public void setTop99_banner(List<Lock_Banner> top99_banner) {
            this.top99_banner = top99_banner;
        }

        public List<Lock_Banner> getSales_banner() {
            return sales_banner;
        }

        public void setSales_banner(List<Lock_Banner> sales_banner) {
            this.sales_banner = sales_banner;
        }

        public List<Lock_Banner> getDeblocking_banner() {
            return deblocking_banner;
        }

        public void setDeblocking_banner(List<Lock_Banner> deblocking_banner) {
            this.deblocking_banner = deblocking_banner;
        }

        /**
         * Same pattern as the other Lock_Banner accessors: the list reference comes back
         * unchanged, and it is null until set.
         */
        public List<Lock_Banner> getBoot_threesec_banner() {
            return boot_threesec_banner;
        }

        public void setBoot_threesec_banner(List<Lock_Banner> boot_threesec_banner) {
            this.boot_threesec_banner = boot_threesec_banner;
        }

        /**
         * Returns null until setNotice is called; an empty String stays empty and is not turned
         * into null.
         */
        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        /**
         * The element type is IndexBannerBean, not Lock_Banner, so code that takes a
         * List<Lock_Banner> cannot accept this list directly.
         */
        public List<IndexBannerBean> getIndex_banner() {
            return index_banner;
        }

        public void setIndex_banner(List<IndexBannerBean> index_banner) {
            this.index_banner = index_banner;
        }

        public List<IndexIconBean> getIndex_icon() {
            return index_icon;
        }

        public void setIndex_icon(List<IndexIconBean> index_icon) {
            this.index_icon = index_icon;
        }


        /**
         * Returns the List<MaterialBannerBean> as stored; its items carry the same ten String
         * fields as the other five item classes.
         */
        public List<MaterialBannerBean> getMaterial_banner() {
            return material_banner;
        }

        public void setMaterial_banner(List<MaterialBannerBean> material_banner) {
            this.material_banner = material_banner;
        }

        public List<YxBannerBean> getYx_banner() {
            return yx_banner;
        }

        public void setYx_banner(List<YxBannerBean> yx_banner) {
            this.yx_banner = yx_banner;
        }

        public List<ZcBannerBean> getZc_banner() {
            return zc_banner;
        }

        public void setZc_banner(List<ZcBannerBean> zc_banner) {
            this.zc_banner = zc_banner;
        }

        public List<IndexProBannerBean> getIndex_pro_banner() {
            return index_pro_banner;
        }

        public void setIndex_pro_banner(List<IndexProBannerBean> index_pro_banner) {
            this.index_pro_banner = index_pro_banner;
        }

        /**
         * Ten String fields, each null until set. IndexIconBean, MaterialBannerBean, YxBannerBean,
         * ZcBannerBean and IndexProBannerBean declare the same ten fields, yet none of the six
         * extends another, so any change to this field set has to be repeated in all six classes.
         */
        public static class IndexBannerBean {

            /**
             * id is a String, so two ids should be compared with equals rather than ==. For
             * example, a "5" built at run time and the literal "5" can be different objects.
             */
            private String id;
            private String pic1;
            private String pic1_url;
            private String txt1;
            private String txt1_url;
            /**
             * position is also a String, so ordering by it compares text: "10" sorts before "9"
             * unless the caller parses the values to numbers first.
             */
            private String position;
            private String cid;
            private String tag;
            /**
             * Kept as a String, so any arithmetic on it needs a parse step that copes with null
             * and with text that is not a number.
             */
            private String avg_rebate;
            private String tbseller_id;

            /**
             * Getters in this class return the field directly; a value that was never set comes
             * back as null, not as an empty String.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTxt1() {
                return txt1;
            }

            public void setTxt1(String txt1) {
                this.txt1 = txt1;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getPic1_url() {
                return pic1_url;
            }

            public void setPic1_url(String pic1_url) {
                this.pic1_url = pic1_url;
            }

            public String getTxt1_url() {
                return txt1_url;
            }

            public void setTxt1_url(String txt1_url) {
                this.txt1_url = txt1_url;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAvg_rebate() {
                return avg_rebate;
            }

            public void setAvg_rebate(String avg_rebate) {
                this.avg_rebate = avg_rebate;
            }

            public String getTbseller_id() {
                return tbseller_id;
            }

            public void setTbseller_id(String tbseller_id) {
                this.tbseller_id = tbseller_id;
            }
        }

        /**
         * Has the same ten fields as IndexBannerBean, but tbseller_id is declared at the bottom,
         * after its accessors. Java lets methods use a field declared later in the class body, so
         * this ordering has no effect at run time.
         */
        public static class IndexIconBean {
            private String id;
            private String pic1;
            private String pic1_url;
            private String txt1;
            private String txt1_url;
            private String position;
            private String cid;
            private String tag;
            private String avg_rebate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTxt1() {
                return txt1;
            }

            public void setTxt1(String txt1) {
                this.txt1 = txt1;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getPic1_url() {
                return pic1_url;
            }

            public void setPic1_url(String pic1_url) {
                this.pic1_url = pic1_url;
            }

            public String getTxt1_url() {
                return txt1_url;
            }

            public void setTxt1_url(String txt1_url) {
                this.txt1_url = txt1_url;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAvg_rebate() {
                return avg_rebate;
            }

            public void setAvg_rebate(String avg_rebate) {
                this.avg_rebate = avg_rebate;
            }

            /**
             * Reads the tbseller_id field declared at the end of this class; the method compiles
             * because field visibility in a class body does not depend on declaration order.
             */
            public String getTbseller_id() {
                return tbseller_id;
            }

            public void setTbseller_id(String tbseller_id) {
                this.tbseller_id = tbseller_id;
            }

            /**
             * Declared after the methods that read and write it. Moving it up next to the other
             * nine fields would not change behaviour.
             */
            private String tbseller_id;
        }

        /**
         * Element type of DataBean.material_banner. Its accessors mirror IndexBannerBean's one for
         * one, but because the types are unrelated, code written against one of them cannot take
         * the other without copying each field across.
         */
        public static class MaterialBannerBean {
            private String id;
            private String pic1;
            private String pic1_url;
            private String txt1;
            private String txt1_url;
            private String position;
            private String cid;
            private String tag;
            private String avg_rebate;
            private String tbseller_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTxt1() {
                return txt1;
            }

            public void setTxt1(String txt1) {
                this.txt1 = txt1;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            /**
             * pic1 and pic1_url are separate Strings with no link enforced between them, so one
             * can be set while the other stays null.
             */
            public String getPic1_url() {
                return pic1_url;
            }

            public void setPic1_url(String pic1_url) {
                this.pic1_url = pic1_url;
            }

            public String getTxt1_url() {
                return txt1_url;
            }

            public void setTxt1_url(String txt1_url) {
                this.txt1_url = txt1_url;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAvg_rebate() {
                return avg_rebate;
            }

            public void setAvg_rebate(String avg_rebate) {
                this.avg_rebate = avg_rebate;
            }

            public String getTbseller_id() {
                return tbseller_id;
            }

            public void setTbseller_id(String tbseller_id) {
                this.tbseller_id = tbseller_id;
            }
        }

        /**
         * Element type of DataBean.yx_banner. Because it is static, it can be created as new
         * AdBean.DataBean.YxBannerBean() without any enclosing DataBean or AdBean.
         */
        public static class YxBannerBean {
            private String id;
            private String pic1;
            private String pic1_url;
            private String txt1;
            private String txt1_url;
            private String position;
            private String cid;
            private String tag;
            private String avg_rebate;
            private String tbseller_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTxt1() {
                return txt1;
            }

            public void setTxt1(String txt1) {
                this.txt1 = txt1;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getPic1_url() {
                return pic1_url;
            }

            public void setPic1_url(String pic1_url) {
                this.pic1_url = pic1_url;
            }

            /**
             * txt1_url is stored independently of txt1, so a caller has to check each one for null
             * on its own.
             */
            public String getTxt1_url() {
                return txt1_url;
            }

            public void setTxt1_url(String txt1_url) {
                this.txt1_url = txt1_url;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAvg_rebate() {
                return avg_rebate;
            }

            public void setAvg_rebate(String avg_rebate) {
                this.avg_rebate = avg_rebate;
            }

            public String getTbseller_id() {
                return tbseller_id;
            }

            public void setTbseller_id(String tbseller_id) {
                this.tbseller_id = tbseller_id;
            }
        }

        /**
         * Element type of DataBean.zc_banner. Its fields start as null, so a ZcBannerBean built by
         * hand and only partly filled returns null from each getter whose setter was not called.
         */
        public static class ZcBannerBean {
            private String id;
            private String pic1;
            private String pic1_url;
            private String txt1;
            private String txt1_url;
            private String position;
            private String cid;
            private String tag;
            private String avg_rebate;
            private String tbseller_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTxt1() {
                return txt1;
            }

            public void setTxt1(String txt1) {
                this.txt1 = txt1;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getPic1_url() {
                return pic1_url;
            }

            public void setPic1_url(String pic1_url) {
                this.pic1_url = pic1_url;
            }

            public String getTxt1_url() {
                return txt1_url;
            }

            public void setTxt1_url(String txt1_url) {
                this.txt1_url = txt1_url;
            }

            public String getCid() {
                return cid;
            }

            /**
             * cid is stored as text, so a value such as "007" keeps its leading zeros and does not
             * equal "7" under equals.
             */
            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAvg_rebate() {
                return avg_rebate;
            }

            public void setAvg_rebate(String avg_rebate) {
                this.avg_rebate = avg_rebate;
            }

            public String getTbseller_id() {
                return tbseller_id;
            }

            public void setTbseller_id(String tbseller_id) {
                this.tbseller_id = tbseller_id;
            }
        }

        /**
         * Element type of DataBean.index_pro_banner, declared with the same ten fields and
         * accessors as the other five item classes.
         */
        public static class IndexProBannerBean {
            private String id;
            private String pic1;
            private String pic1_url;
            private String txt1;
            private String txt1_url;
            private String position;
            private String cid;
            private String tag;
            private String avg_rebate;
            private String tbseller_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTxt1() {
                return txt1;
            }

            public void setTxt1(String txt1) {
                this.txt1 = txt1;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getPic1_url() {
                return pic1_url;
            }

            public void setPic1_url(String pic1_url) {
                this.pic1_url = pic1_url;
            }

            public String getTxt1_url() {
                return txt1_url;
            }

            public void setTxt1_url(String txt1_url) {
                this.txt1_url = txt1_url;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            /**
             * As in the other item classes, avg_rebate comes back as the stored String, so null or
             * non-numeric text reaches the caller unchanged.
             */
            public String getAvg_rebate() {
                return avg_rebate;
            }

            public void setAvg_rebate(String avg_rebate) {
                this.avg_rebate = avg_rebate;
            }

            public String getTbseller_id() {
                return tbseller_id;
            }

            /**
             * Stores the reference as given; passing null clears the field.
             */
            public void setTbseller_id(String tbseller_id) {
                this.tbseller_id = tbseller_id;
            }
        }
    }
}
