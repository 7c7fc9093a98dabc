/*
 * Holds a detail response as four levels of nested beans. The outer wrapper carries success, code,
 * msg and one DataBean. DataBean holds name, id, address, region, coordinate, logo, invoice,
 * distance and gastype values, plus a list of OilBean groups. Each OilBean has an oiltype, a name
 * and a list of ListBean entries, each holding prices, reduce values, an oilNo and a list of
 * GunNosBean, each with one int gunNo. Reading goes top-down through getData, getOil, getList and
 * getGunNos, and any of those may be null when unset, so each step needs a null check.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Oil_Detail_Bean {

    /**
     * A wrapper built without setters reads false for success and 0 for code.
     */
    private boolean success;
    private int code;
    private DataBean data;
    private String msg;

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

    public DataBean getData() {
        return data;
    }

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
     * Every location and price value is a String except gastype, oilNo, oiltype and gunNo, which
     * are ints that read 0 when unset.
     */
    public static class DataBean {

        /**
         * distance is stored as text exactly as set; nothing here computes it from gaslat and
         * gaslng, so it can disagree with them.
         */
        private String distance;
        private int gastype;
        private String gasaddress;
        /**
         * gaslng and gaslat are kept as text, so any numeric use needs parsing first; for example
         * "116.40" parses to 116.4, while null makes Double.parseDouble throw.
         */
        private String gaslng;
        private String gasinvoice;
        private String gascounty;
        private String gaslat;
        private String gasname;
        private String gasid;
        private String gascity;
        private String gassmalllogo;
        private String gasprovince;
        private String gasbiglogo;
        /**
         * The list reference is stored and returned as is, so changes made through getOil alter
         * this DataBean's groups.
         */
        private List<OilBean> oil;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getGastype() {
            return gastype;
        }

        public void setGastype(int gastype) {
            this.gastype = gastype;
        }

        public String getGasaddress() {
            return gasaddress;
        }

        public void setGasaddress(String gasaddress) {
            this.gasaddress = gasaddress;
        }

        public String getGaslng() {
            return gaslng;
        }

        public void setGaslng(String gaslng) {
            this.gaslng = gaslng;
        }

        public String getGasinvoice() {
            return gasinvoice;
        }

        public void setGasinvoice(String gasinvoice) {
            this.gasinvoice = gasinvoice;
        }

        public String getGascounty() {
            return gascounty;
        }

        public void setGascounty(String gascounty) {
            this.gascounty = gascounty;
        }

        public String getGaslat() {
            return gaslat;
        }

        public void setGaslat(String gaslat) {
            this.gaslat = gaslat;
        }

        public String getGasname() {
            return gasname;
        }

        public void setGasname(String gasname) {
            this.gasname = gasname;
        }

        public String getGasid() {
            return gasid;
        }

        public void setGasid(String gasid) {
            this.gasid = gasid;
        }

        public String getGascity() {
            return gascity;
        }

        public void setGascity(String gascity) {
            this.gascity = gascity;
        }

        public String getGassmalllogo() {
            return gassmalllogo;
        }

        public void setGassmalllogo(String gassmalllogo) {
            this.gassmalllogo = gassmalllogo;
        }

        public String getGasprovince() {
            return gasprovince;
        }

        public void setGasprovince(String gasprovince) {
            this.gasprovince = gasprovince;
        }

        public String getGasbiglogo() {
            return gasbiglogo;
        }

        public void setGasbiglogo(String gasbiglogo) {
            this.gasbiglogo = gasbiglogo;
        }

        public List<OilBean> getOil() {
            return oil;
        }

        public void setOil(List<OilBean> oil) {
            this.oil = oil;
        }

        /**
         * One group of entries: its oiltype and the oiltype of each ListBean in list are separate
         * fields, and nothing keeps them equal.
         */
        public static class OilBean {

            private int oiltype;
            private String name;
            private List<ListBean> list;

            public int getOiltype() {
                return oiltype;
            }

            public void setOiltype(int oiltype) {
                this.oiltype = oiltype;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                /**
                 * oilNo and oiltype are ints, so an entry built without them reads 0 for both, the
                 * same as an explicit 0.
                 */
                private int oilNo;
                private String oilname;
                private int oiltype;
                /**
                 * The three price strings are independent, and no method checks that one is lower
                 * than another or derives one from another.
                 */
                private String oilofficialprice;
                private String oilgunprice;
                private String oilvipprice;
                /**
                 * reduce and reduce_gas are also plain text with no link to the prices; a caller
                 * that wants a difference, such as "7.50" minus "7.20", must parse both and
                 * subtract to get about 0.30 itself.
                 */
                private String reduce;
                private String reduce_gas;
                /**
                 * May be null or empty, and duplicate entries are kept as given.
                 */
                private List<GunNosBean> gunNos;

                public String getReduce_gas() {
                    return reduce_gas;
                }

                public void setReduce_gas(String reduce_gas) {
                    this.reduce_gas = reduce_gas;
                }

                public String getReduce() {
                    return reduce;
                }

                public void setReduce(String reduce) {
                    this.reduce = reduce;
                }

                public int getOilNo() {
                    return oilNo;
                }

                public void setOilNo(int oilNo) {
                    this.oilNo = oilNo;
                }

                public String getOilname() {
                    return oilname;
                }

                public void setOilname(String oilname) {
                    this.oilname = oilname;
                }

                public int getOiltype() {
                    return oiltype;
                }

                public void setOiltype(int oiltype) {
                    this.oiltype = oiltype;
                }

                public String getOilofficialprice() {
                    return oilofficialprice;
                }

                public void setOilofficialprice(String oilofficialprice) {
                    this.oilofficialprice = oilofficialprice;
                }

                public String getOilgunprice() {
                    return oilgunprice;
                }

                public void setOilgunprice(String oilgunprice) {
                    this.oilgunprice = oilgunprice;
                }

                public String getOilvipprice() {
                    return oilvipprice;
                }

                public void setOilvipprice(String oilvipprice) {
                    this.oilvipprice = oilvipprice;
                }

                public List<GunNosBean> getGunNos() {
                    return gunNos;
                }

                public void setGunNos(List<GunNosBean> gunNos) {
                    this.gunNos = gunNos;
                }

                /**
                 * Innermost level, with one int per object, so a gun list of [1, 2, 3] takes three
                 * GunNosBean instances, each reading back its own gunNo.
                 */
                public static class GunNosBean {

                    private int gunNo;

                    public int getGunNo() {
                        return gunNo;
                    }

                    public void setGunNo(int gunNo) {
                        this.gunNo = gunNo;
                    }
                }
            }
        }
    }
}
