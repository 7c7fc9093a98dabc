/*
 * Carries an integer code beside a DataBean that splits its content into two lists: yx of YxBean
 * and zc of ZcBean. Each ZcBean groups logo, title, cname and desc with a nested list of
 * CommodyList.DataBean items, so the data nests three levels deep. YxBean is a flat group of
 * title, desc, cate and logo strings.
 */
package com.zennoria.yzjapplication.bean;

import java.util.List;

public class Goods_SpaceBean {
    /**
     * Unlike the string fields elsewhere in this bean, code is a primitive int, so it reads 0
     * rather than null when it was never set.
     */
    private int code;
    private DataBean data;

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

    public static class DataBean {
        /**
         * Both lists are null until their setters run, so code that loops over yx or zc has to
         * check for that first.
         */
        private List<YxBean> yx;
        private List<ZcBean> zc;

        public List<YxBean> getYx() {
            return yx;
        }

        public void setYx(List<YxBean> yx) {
            this.yx = yx;
        }

        public List<ZcBean> getZc() {
            return zc;
        }

        public void setZc(List<ZcBean> zc) {
            this.zc = zc;
        }

        public static class ZcBean {
            private String logo;
            private String title;
            private String cname;
            private String desc;
            /**
             * The element type comes from CommodyList instead of being declared here, so a change
             * to CommodyList.DataBean changes what each ZcBean carries.
             */
            private List<CommodyList.DataBean> list;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            /**
             * Hands back the stored list reference, so edits made through it alter this ZcBean.
             */
            public List<CommodyList.DataBean> getList() {
                return list;
            }

            public void setList(List<CommodyList.DataBean> list) {
                this.list = list;
            }
        }

        public static class YxBean {
            private String title;
            private String desc;
            private String cate;
            private String logo;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCate() {
                return cate;
            }

            public void setCate(String cate) {
                this.cate = cate;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
