/*
 * Holds eight strings: avatar, lng, lat, name, shot, distance, address and odt. It implements
 * Serializable, which lets a Lottery_Log_Bean that holds it be serialized.
 */
package com.zennoria.yzjapplication.bean;

import java.io.Serializable;

public class Lottery_Sj_Bean implements Serializable {
    private String avatar;
    /**
     * Lng and lat are text, so using them as numbers means parsing each to a double, which fails
     * on null or non-numeric text.
     */
    private String lng;
    private String lat;
    private String name;
    private String shot;
    /**
     * Distance is stored as given, and this class fixes no unit for it.
     */
    private String distance;
    private String address;
    private String odt;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShot() {
        return shot;
    }

    public void setShot(String shot) {
        this.shot = shot;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOdt() {
        return odt;
    }

    public void setOdt(String odt) {
        this.odt = odt;
    }
}
