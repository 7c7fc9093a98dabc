/*
 * Holds a response envelope with a success flag, an int code, a message string and a list of
 * DataBean records. Each record nests OilBean groups, each group holds ListBean entries, and each
 * entry holds GunNosBean numbers, five levels in all. Every class here only stores and returns
 * values: setters keep the exact reference passed in and getters hand it back, so changing a list
 * obtained from a getter changes the bean itself. Prices, coordinates, distances and identifiers
 * are all Strings, so any arithmetic or ordering on them needs parsing by the caller, and an unset
 * value is null. All five classes implement Serializable, so a whole tree can go through Java
 * serialization as long as the List instances stored in it are serializable too.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field makes copies serialized before the change fail to deserialize with
 * InvalidClassException.
 */
public class Gas_Bean implements Serializable {

    /**
     * An envelope that was never filled reads as success false, code 0, msg null and data null, so
     * callers reading data must handle null as well as an empty list.
     */
    private boolean success;
    private int code;
    private String msg;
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
     * One record of the data list. Flat fields such as oilno, oilgunprice and oiltype sit beside
     * the nested oil list, and nothing here keeps them consistent with the entries inside oil;
     * each is set on its own.
     */
    public static class DataBean implements Serializable {
        private String gaslat;
        private String gasbiglogo;
        private String gasaddress;
        private String gasfrom;
        private String oilgunprice;
        private String oilno;
        private String distance;
        private String oilofficialprice;
        private String gasid;
        private String gasprovince;
        private String gassmalllogo;
        private String oilname;
        private String reduce;
        private String gaslng;
        private String gasname;
        private String bwinfo;
        private String gascounty;
        private String gascity;
        private String oilvipprice;
        /**
         * gastype and oiltype are the only ints in DataBean, so an absent value reads 0 rather
         * than null and cannot be told apart from a real 0.
         */
        private int gastype;
        private int oiltype;
        private String gasinvoice;
        /**
         * Each element is an OilBean group carrying its own list of ListBean entries; the list is
         * null until setOil runs.
         */
        private List<OilBean> oil;

        public String getBwinfo() {
            return bwinfo;
        }

        public void setBwinfo(String bwinfo) {
            this.bwinfo = bwinfo;
        }

        public String getGasfrom() {
            return gasfrom;
        }

        public void setGasfrom(String gasfrom) {
            this.gasfrom = gasfrom;
        }

        public List<OilBean> getOil() {
            return oil;
        }

        public void setOil(List<OilBean> oil) {
            this.oil = oil;
        }

        public String getReduce() {
            return reduce;
        }

        public void setReduce(String reduce) {
            this.reduce = reduce;
        }

        /**
         * Groups ListBean entries under a name and an int oiltype. This oiltype is a separate
         * field from DataBean.oiltype and ListBean.oiltype, and no code here links the three
         * values.
         */
        public static class OilBean implements Serializable {

            private String name;
            private int oiltype;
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

            /**
             * A priced entry inside an OilBean group, with its own official, gun and vip prices as
             * Strings and two distinct reduction fields, reduce and reduce_gas; setting one leaves
             * the other unchanged.
             */
            public static class ListBean implements  Serializable{

                private String oilNo;
                private String oilofficialprice;
                private String oilgunprice;
                private String oilvipprice;
                private String oilname;
                private String reduce_gas;
                private int oiltype;
                private String reduce;
                /**
                 * gunNos is null until setGunNos is called, so iterating it without a null check
                 * throws NullPointerException.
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

                public String getOilNo() {
                    return oilNo;
                }

                public void setOilNo(String oilNo) {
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
                 * Wraps a single int gunNo in its own object, so gunNos is a list of objects
                 * rather than of ints, and an unset gunNo reads 0.
                 */
                public static class GunNosBean implements Serializable {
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


        public String getOilvipprice() {
            return oilvipprice;
        }

        public void setOilvipprice(String oilvipprice) {
            this.oilvipprice = oilvipprice;
        }


        public String getGasaddress() {
            return gasaddress;
        }

        public void setGasaddress(String gasaddress) {
            this.gasaddress = gasaddress;
        }


        /**
         * distance is a String like the coordinates, so sorting records by it needs numeric
         * parsing; comparing the Strings directly puts "10" before "9".
         */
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

        /**
         * gaslng and gaslat are Strings; Double.parseDouble on them throws NullPointerException
         * when unset and NumberFormatException on malformed text.
         */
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

        public int getOiltype() {
            return oiltype;
        }

        public void setOiltype(int oiltype) {
            this.oiltype = oiltype;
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

        public String getOilname() {
            return oilname;
        }

        public void setOilname(String oilname) {
            this.oilname = oilname;
        }

        public String getGasbiglogo() {
            return gasbiglogo;
        }

        public void setGasbiglogo(String gasbiglogo) {
            this.gasbiglogo = gasbiglogo;
        }

        public String getOilno() {
            return oilno;
        }

        public void setOilno(String oilno) {
            this.oilno = oilno;
        }
    }
}
