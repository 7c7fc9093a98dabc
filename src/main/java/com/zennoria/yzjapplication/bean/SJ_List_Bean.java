/*
 * Holds a list of DataBean records as a mutable, Serializable object graph. The outer record pairs
 * an int code, a message and a boolean success flag with that list. Each DataBean carries string
 * fields plus lists of GoodBean, ConponBean, SJ_Goods_Cate and SJ_Video entries and one
 * Level_Discount. Values pass through getters and setters unchanged. The code beyond plain
 * accessors is GoodBean's thirteen-argument constructor and its int num counter; getShopType and
 * setShopType are named apart from the stype field they access. The outer class and its nested
 * classes implement Serializable, so an instance can be written with Java serialization as long as
 * every referenced type can be too.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to read back with InvalidClassException.
 */
public class SJ_List_Bean implements Serializable {


    /**
     * code and success are primitives that default to 0 and false when never set, so an absent
     * value and an explicit zero or false look the same to callers.
     */
    private int code;
    private String msg;
    private boolean success;

    /**
     * Null until setData is called. getData returns this exact list, so a caller that adds or
     * removes elements changes the list this object holds.
     */
    private List<DataBean> data;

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
     * Only the implicit no-argument constructor exists, and every field is a reference that reads
     * null until set.
     */
    public static class DataBean implements Serializable {
        private String lng;
        private String avatar;
        private String catid;
        private String des;
        private String addr;
        private String stel;
        private String cat;
        private String lat;
        private String stype;
        private String phone;
        private String order;
        private String name;
        private String logo;
        private String is_collect;
        /**
         * distance and distance_cm are separate strings. Nothing here derives one from the other,
         * so each must be set on its own to be read.
         */
        private String distance;
        private String distance_cm;


        private String odt;
        private String pic;
        private String shot;
        private String deliverFee;
        private String paycode;
        private String startFee;
        private String conpon_txt;
        /**
         * good_car and good share the GoodBean element type but are distinct lists, and setting
         * one does not touch the other. Nothing stops the same GoodBean object from sitting in
         * both, in which case a setNum call made through one list is seen through the other.
         */
        private List<GoodBean> good_car;
        private List<GoodBean> good;
        private List<ConponBean> conpon;
        /**
         * goodcate holds SJ_Goods_Cate objects, and leveldiscount holds a Level_Discount; both
         * types are declared outside this file. If either is not Serializable, serializing a
         * DataBean that holds one throws NotSerializableException.
         */
        private List<SJ_Goods_Cate> goodcate;
        private String utype_txt;
        private String salesNumMon;

        private String union_type;
        private String coupon_union_time;
        private List<String> label_pic;
        private Level_Discount leveldiscount;
        private String logo_watermark;
        /**
         * closeStatus, closeStart and closeEnd are plain strings. No ordering between closeStart
         * and closeEnd and no relation to closeStatus is checked here.
         */
        private String closeStatus;
        private String closeStart;
        private String closeEnd;
        /**
         * key_code and value_code are held as two independent lists, and nothing here keeps their
         * sizes matched.
         */
        private List<String> key_code;
        private List<String> value_code;
        /**
         * Each SJ_Video is an inner-class instance bound to an enclosing DataBean, and that
         * enclosing object need not be the DataBean whose list holds it.
         */
        private List<SJ_Video> video;


        public String getUnion_type() {
            return union_type;
        }

        public void setUnion_type(String union_type) {
            this.union_type = union_type;
        }

        public String getStartFee() {
            return startFee;
        }

        public void setStartFee(String startFee) {
            this.startFee = startFee;
        }

        public String getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(String deliverFee) {
            this.deliverFee = deliverFee;
        }

        public String getPaycode() {
            return paycode;
        }

        public void setPaycode(String paycode) {
            this.paycode = paycode;
        }

        public String getConpon_txt() {
            return conpon_txt;
        }

        public void setConpon_txt(String conpon_txt) {
            this.conpon_txt = conpon_txt;
        }

        public String getUtype_txt() {
            return utype_txt;
        }

        public void setUtype_txt(String utype_txt) {
            this.utype_txt = utype_txt;
        }

        public String getCoupon_union_time() {
            return coupon_union_time;
        }

        public void setCoupon_union_time(String coupon_union_time) {
            this.coupon_union_time = coupon_union_time;
        }

        public List<String> getLabel_pic() {
            return label_pic;
        }

        public void setLabel_pic(List<String> label_pic) {
            this.label_pic = label_pic;
        }

        public String getLogo_watermark() {
            return logo_watermark;
        }

        public void setLogo_watermark(String logo_watermark) {
            this.logo_watermark = logo_watermark;
        }

        public String getCloseStatus() {
            return closeStatus;
        }

        public void setCloseStatus(String closeStatus) {
            this.closeStatus = closeStatus;
        }

        public String getCloseStart() {
            return closeStart;
        }

        public void setCloseStart(String closeStart) {
            this.closeStart = closeStart;
        }

        public String getCloseEnd() {
            return closeEnd;
        }

        public void setCloseEnd(String closeEnd) {
            this.closeEnd = closeEnd;
        }

        public List<String> getKey_code() {
            return key_code;
        }

        public void setKey_code(List<String> key_code) {
            this.key_code = key_code;
        }

        public List<String> getValue_code() {
            return value_code;
        }

        public void setValue_code(List<String> value_code) {
            this.value_code = value_code;
        }

        public List<SJ_Video> getVideo() {
            return video;
        }

        public void setVideo(List<SJ_Video> video) {
            this.video = video;
        }

        /**
         * The accessor names differ from the field: getShopType and setShopType read and write
         * stype. A JavaBeans introspector therefore reports the property as shopType, and no
         * getStype method exists.
         */
        public String getShopType() {
            return stype;

        }

        public void setShopType(String stype) {
            this.stype = stype;
        }

        public String getSalesNumMon() {
            return salesNumMon;
        }

        public void setSalesNumMon(String salesNumMon) {
            this.salesNumMon = salesNumMon;
        }

        public String getDistance_cm() {
            return distance_cm;
        }

        public void setDistance_cm(String distance_cm) {
            this.distance_cm = distance_cm;
        }

        public Level_Discount getLeveldiscount() {
            return leveldiscount;
        }

        public void setLeveldiscount(Level_Discount leveldiscount) {
            this.leveldiscount = leveldiscount;
        }

        public List<SJ_Goods_Cate> getGoodcate() {
            return goodcate;
        }

        public void setGoodcate(List<SJ_Goods_Cate> goodcate) {
            this.goodcate = goodcate;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public List<GoodBean> getGood_car() {
            return good_car;
        }

        public void setGood_car(List<GoodBean> good_car) {
            this.good_car = good_car;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getShot() {
            return shot;
        }

        public void setShot(String shot) {
            this.shot = shot;
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getOdt() {
            return odt;
        }

        public void setOdt(String odt) {
            this.odt = odt;
        }

        public String getStel() {
            return stel;
        }

        public void setStel(String stel) {
            this.stel = stel;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public List<GoodBean> getGood() {
            return good;
        }

        public void setGood(List<GoodBean> good) {
            this.good = good;
        }

        public List<ConponBean> getConpon() {
            return conpon;
        }

        public void setConpon(List<ConponBean> conpon) {
            this.conpon = conpon;
        }

        /**
         * This is a non-static inner class, so each SJ_Video carries a hidden reference to an
         * enclosing DataBean and can only be created through one, as in dataBean.new SJ_Video().
         * Serializing an SJ_Video therefore also writes that enclosing DataBean and everything it
         * references.
         */
        public class SJ_Video implements Serializable {
            private String picUrl;
            private String playUrl;

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }

        /**
         * ConponBean has eight String fields with no validation. qstart, qend, qprice and the rest
         * are neither parsed nor compared here, so each returns exactly the text that was set.
         */
        public static class ConponBean implements Serializable {

            private String qtype;
            private String qpresent;
            private String title;
            private String qprice;
            private String qid;
            private String qend;
            private String qstart;
            private String qdiscount;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getQtype() {
                return qtype;
            }

            public void setQtype(String qtype) {
                this.qtype = qtype;
            }

            public String getQpresent() {
                return qpresent;
            }

            public void setQpresent(String qpresent) {
                this.qpresent = qpresent;
            }

            public String getQprice() {
                return qprice;
            }

            public void setQprice(String qprice) {
                this.qprice = qprice;
            }

            public String getQid() {
                return qid;
            }

            public void setQid(String qid) {
                this.qid = qid;
            }

            public String getQend() {
                return qend;
            }

            public void setQend(String qend) {
                this.qend = qend;
            }

            public String getQdiscount() {
                return qdiscount;
            }

            public void setQdiscount(String qdiscount) {
                this.qdiscount = qdiscount;
            }

            public String getQstart() {
                return qstart;
            }

            public void setQstart(String qstart) {
                this.qstart = qstart;
            }
        }

        /**
         * The only constructor takes thirteen arguments, so there is no no-argument constructor
         * and every instance must be built by passing them all. num is the one primitive field and
         * the one field with an initializer.
         */
        public static class GoodBean implements Serializable {

            private String gprice;
            private String gid;
            private String gpic;
            private String gtitle;
            private String gdes;
            private String gtotle;
            private String gsell;
            private String gcid;
            private String gaprice;
            private String gactPrice;
            private List<Specs_Bean> specs;

            private String shopmoney;

            private String payType;
            private String shopmoneyRate;

            /**
             * specs_sel is not a constructor parameter. It stays null until setSpecs_sel is called
             * and is stored separately from the specs list.
             */
            private String specs_sel;


            /**
             * The constructor, the only one declared, always overwrites this with its num
             * argument. A newly built GoodBean therefore holds 0 only when 0 is passed.
             */
            private int num = 0;


            /**
             * The parameter order follows neither the field order nor the getter order: num is
             * fifth, between gtitle and gdes, and shopmoney comes before specs. Since most
             * parameters are Strings, swapping two of them compiles without error and stores
             * values in the wrong fields. Example: new GoodBean(p, id, pic, t, 2, d, tot, sell,
             * cid, ap, act, sm, list) gives getNum() 2 and getShopmoney() sm, while getPayType()
             * stays null.
             */
            public GoodBean(String gprice, String gid, String gpic, String gtitle, int num, String gdes, String gtotle,
                            String gsell, String gcid, String gaprice,
                            String gactPrice, String shopmoney, List<Specs_Bean> specs) {
                this.gprice = gprice;
                this.gid = gid;
                this.gpic = gpic;
                this.gtitle = gtitle;
                this.num = num;
                this.gdes = gdes;
                this.gtotle = gtotle;
                this.gsell = gsell;
                this.gcid = gcid;
                this.gaprice = gaprice;
                this.gactPrice = gactPrice;
                // specs is stored by reference, so later changes to the caller's list are seen
                // through getSpecs.
                this.specs = specs;
                this.shopmoney = shopmoney;
            }


            /**
             * payType and shopmoneyRate can only be filled through their setters, because the
             * constructor does not accept them.
             */
            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getShopmoneyRate() {
                return shopmoneyRate;
            }

            public void setShopmoneyRate(String shopmoneyRate) {
                this.shopmoneyRate = shopmoneyRate;
            }

            public String getShopmoney() {
                return shopmoney;
            }

            public void setShopmoney(String shopmoney) {
                this.shopmoney = shopmoney;
            }

            public String getSpecs_sel() {
                return specs_sel;
            }

            public void setSpecs_sel(String specs_sel) {
                this.specs_sel = specs_sel;
            }


            public List<Specs_Bean> getSpecs() {
                return specs;
            }

            public void setSpecs(List<Specs_Bean> specs) {
                this.specs = specs;
            }

            public String getGactPrice() {
                return gactPrice;
            }

            public void setGactPrice(String gactPrice) {
                this.gactPrice = gactPrice;
            }

            public String getGaprice() {
                return gaprice;
            }

            public void setGaprice(String gaprice) {
                this.gaprice = gaprice;
            }

            public String getGcid() {
                return gcid;
            }

            public void setGcid(String gcid) {
                this.gcid = gcid;
            }

            public String getGdes() {
                return gdes;
            }

            public void setGdes(String gdes) {
                this.gdes = gdes;
            }

            public String getGtotle() {
                return gtotle;
            }

            public void setGtotle(String gtotle) {
                this.gtotle = gtotle;
            }

            public String getGsell() {
                return gsell;
            }

            public void setGsell(String gsell) {
                this.gsell = gsell;
            }

            public int getNum() {
                return num;
            }

            /**
             * No bound is applied to the count: setNum(-1) stores -1, and reading it back returns
             * -1.
             */
            public void setNum(int num) {
                this.num = num;
            }

            public String getGprice() {
                return gprice;
            }

            public void setGprice(String gprice) {
                this.gprice = gprice;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getGpic() {
                return gpic;
            }

            public void setGpic(String gpic) {
                this.gpic = gpic;
            }

            public String getGtitle() {
                return gtitle;
            }

            public void setGtitle(String gtitle) {
                this.gtitle = gtitle;
            }
        }
    }
}
