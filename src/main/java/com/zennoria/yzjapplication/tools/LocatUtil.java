/*
 * Converts place names to coordinates through the platform Geocoder and shifts GCJ-02 coordinates
 * to BD-09. The two methods use opposite orders: getCoordinate gives longitude first, while
 * map_tx2bd gives latitude first.
 */
package com.zennoria.yzjapplication.tools;

import android.location.Address;
import android.location.Geocoder;

import com.zennoria.yzjapplication.MyApp;

import java.io.IOException;
import java.util.List;

/**
 * 地址转坐标、腾讯坐标转百度坐标
 */
public class LocatUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 地址解析为坐标，返回 {经度, 纬度}（字符串），解析不到时返回 null
     */
    public static Object[] getCoordinate(String addr) throws IOException {
        Geocoder geocoder = new Geocoder(MyApp.getInstance());
        // Asks for at most one match, and only the first is read. Geocoder may throw IOException
        // when no geocoding service can be reached, and the caller must handle it.
        List<Address> list = geocoder.getFromLocationName(addr, 1);
        if (list == null || list.isEmpty()) {
            return null;
        }
        Address address = list.get(0);
        return new Object[]{String.valueOf(address.getLongitude()), String.valueOf(address.getLatitude())};
    }

    /**
     * 腾讯(GCJ-02)坐标转百度(BD-09)坐标，返回 "纬度,经度"
     */
    public static String map_tx2bd(double lat, double lng) {
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        // The result is plain string concatenation of the two doubles, latitude before longitude.
        return bd_lat + "," + bd_lng;
    }
}
