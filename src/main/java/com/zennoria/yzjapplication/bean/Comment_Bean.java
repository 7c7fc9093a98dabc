/*
 * Holds one comment record as text fields plus a list of picture strings, with plain accessors and
 * no logic; Comment_ListBean keeps these in its list.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable at the top level; whether an instance actually serializes also depends on the List
 * object held in pic, which this class does not choose.
 */
public class Comment_Bean implements Serializable {
    private String id;
    private String like;
    private String status;
    private String icon;
    private String username;
    private String comment;
    private String create_at;
    private String goods_attr;
    /**
     * Stored by reference and may be null; an empty list and a missing one stay distinct.
     */
    private List<String> pic;
    private String level;
    /**
     * A text flag kept apart from reply; the class never checks that a set flag comes with
     * non-null reply text.
     */
    private String is_replay;
    private String reply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIs_replay() {
        return is_replay;
    }

    public void setIs_replay(String is_replay) {
        this.is_replay = is_replay;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
