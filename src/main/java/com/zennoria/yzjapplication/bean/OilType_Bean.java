/*
 * Groups two lists under one DataBean: named types, each with a nested list of named entries, and
 * brands, each with an int id and a name. A reader follows the getters down the chain from
 * OilType_Bean to DataBean to TypeBean to ListBean. Any level may be null until its setter runs.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class OilType_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TypeBean> type;
        private List<BrandBean> brand;

        public List<TypeBean> getType() {
            return type;
        }

        public void setType(List<TypeBean> type) {
            this.type = type;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public void setBrand(List<BrandBean> brand) {
            this.brand = brand;
        }

        public static class TypeBean {
            private String name;
            private List<ListBean> list;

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
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        public static class BrandBean {
            /**
             * id is a primitive int, so it reads 0 until it is assigned rather than null.
             */
            private int id;
            private String name;

            /**
             * Declaring this constructor removes the implicit no-argument one, so every BrandBean
             * is built with both values, e.g. new BrandBean(3, name).
             */
            public BrandBean(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
