/*
 * A serializable holder for one live-room product, which Gson fills by field name from the goods
 * list response. Because it is Serializable, it can be passed in Intent extras. Every field is a
 * String, including price and is_live, so comparisons such as checking for "1" are string
 * comparisons. Renaming a field breaks the JSON mapping.
 */
package com.tencent.liteav.demo.liveroom.roomutil.commondef;

import java.io.Serializable;

/**
 * 直播间商品：列表显示图片、标题、价格，is_live 为 "1" 表示已上架；下单时带商家和商品编号。
 */
public class Goods_List_Bean implements Serializable {
    private String id;
    private String pic;
    private String title;
    private String price;
    /**
     * Holds "1" when the product is listed in the room. Any other value, or null, means it is not
     * listed.
     */
    private String is_live;
    private String phone;
    private String order;
    private String cid;
    private String pro_id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getIs_live() { return is_live; }
    public void setIs_live(String is_live) { this.is_live = is_live; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getOrder() { return order; }
    public void setOrder(String order) { this.order = order; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getPro_id() { return pro_id; }
    public void setPro_id(String pro_id) { this.pro_id = pro_id; }
}
