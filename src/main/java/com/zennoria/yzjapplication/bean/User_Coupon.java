/*
 * Holds twelve String values, each with a getter and setter that only read or assign the field,
 * with no parsing, defaults or checks, so every value is null until set. Amounts, dates and type
 * codes are kept as text, and the caller has to interpret them.
 */
package com.zennoria.yzjapplication.bean;

public class User_Coupon {
    /**
     * Five fields share one declaration; each still has its own accessor pair below.
     */
    private String qdiscount, qend, qstart, title, btitle;
    private String qid;
    private String qpresent;
    private String qpoint;
    private String qprice;
    private String qorder;
    private String qtype;

    public String getQtype() {
        return qtype;
    }

    public void setQtype(String qtype) {
        this.qtype = qtype;
    }
    public String getQpresent() { return qpresent; }

    public void setQpresent(String qpresent) {   this.qpresent = qpresent; }
    public String getQorder() {
        return qorder;
    }

    public void setQorder(String qorder) {
        this.qorder = qorder;
    }
    public String getQprice() { return qprice; }

    public void setQprice(String qprice) { this.qprice = qprice; }

    public String getQid() { return qid; }

    public void setQid(String qid) { this.qid = qid; }

    public String getQpoint() {
        return qpoint;
    }

    public void setQpoint(String qpoint) { this.qpoint = qpoint; }

    public String getQend() {
        return qend;
    }

    public void setQend(String qend) {
        this.qend = qend;
    }

    public String getQstart() {
        return qstart;
    }

    public void setQstart(String qstart) {
        this.qstart = qstart;
    }

    public String getQdiscount() {
        return qdiscount;
    }

    public void setQdiscount(String qdiscount) {
        this.qdiscount = qdiscount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtitle() {
        return btitle;
    }

    public void setBtitle(String btitle) {
        this.btitle = btitle;
    }

    /**
     * Declared apart from the other fields, but it behaves like them: a String that stays null
     * until setValid is called.
     */
    private String valid;

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {

        this.valid = valid;

    }
}
