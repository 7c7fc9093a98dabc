// Stand-in for a location fix of the Tencent location SDK (com.tencent.map.geolocation): there is
// no location device here; a fix is what a test or the start hands to TencentLocationManager.setLocation.
package com.tencent.map.geolocation;

public class TencentLocation {

    public static final int ERROR_OK = 0;
    /** 无法定位（没有定位设备/未设置位置） */
    public static final int ERROR_UNKNOWN = 404;

    private final double latitude;
    private final double longitude;
    private final String nation;
    private final String province;
    private final String city;
    private final String district;
    private final String town;
    private final String village;

    public TencentLocation(double latitude, double longitude, String nation, String province,
                           String city, String district, String town, String village) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.nation = nation;
        this.province = province;
        this.city = city;
        this.district = district;
        this.town = town;
        this.village = village;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNation() {
        return nation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getVillage() {
        return village;
    }
}
