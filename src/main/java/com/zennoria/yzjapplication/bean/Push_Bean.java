/*
 * Wraps one UrlBean holding six String fields, out, router, phone, order, gid and cname, reached
 * through getUrl. Every field is null until set, and getUrl itself returns null when no UrlBean
 * was stored, so reading any field needs a check on the wrapper first.
 */
package com.zennoria.yzjapplication.bean;

public class Push_Bean {
    private UrlBean url;

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    /**
     * Static, so it can be built on its own and passed to setUrl; the setter keeps that same
     * object, so later changes to it show through getUrl.
     */
    public static class UrlBean {
        private String out;
        private String router;
        private String phone;
        private String order;
        private String gid;
        private String cname;

        public String getOut() {
            return out;
        }

        public void setOut(String out) {
            this.out = out;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }
    }
}
