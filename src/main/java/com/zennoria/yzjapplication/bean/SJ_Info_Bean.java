/*
 * Holds one record of seventeen strings inside DataBean, reached through the outer data field,
 * which stays null until setData is called. Every getter returns its field and every setter
 * replaces it, with no parsing, defaults or cross-field checks. Unlike SJ_Apply_Bean this class
 * does not implement Serializable, so writing it with Java object serialization throws
 * NotSerializableException.
 */
package com.zennoria.yzjapplication.bean;

public class SJ_Info_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so instances can be built without an outer SJ_Info_Bean and attached
     * later through setData.
     */
    public static class DataBean {
        private String selltype;
        private String stypename;
        private String selldis;
        private String phone;
        private String name;
        /**
         * catid and subcatid sit next to cat and subcatname, but nothing here checks that an id
         * and its name belong together; updating one leaves the other unchanged.
         */
        private String catid;
        private String subcatid;
        private String cat;
        private String subcatname;
        private String addr;
        private String logo;
        private String odt;
        private String stel;
        private String des;
        /**
         * pic is a single String here, while SJ_Apply_Bean keeps its pic as a list, so moving
         * values between the two needs an explicit conversion.
         */
        private String pic;
        /**
         * lat and lng are text, so a caller must parse them before any arithmetic, and a null or
         * malformed value makes Double.parseDouble throw.
         */
        private String lat;
        private String lng;

        public String getSelltype() {
            return selltype;
        }

        public void setSelltype(String selltype) {
            this.selltype = selltype;
        }

        public String getStypename() {
            return stypename;
        }

        public void setStypename(String stypename) {
            this.stypename = stypename;
        }

        public String getSelldis() {
            return selldis;
        }

        public void setSelldis(String selldis) {
            this.selldis = selldis;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getSubcatid() {
            return subcatid;
        }

        public void setSubcatid(String subcatid) {
            this.subcatid = subcatid;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getSubcatname() {
            return subcatname;
        }

        public void setSubcatname(String subcatname) {
            this.subcatname = subcatname;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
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

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
