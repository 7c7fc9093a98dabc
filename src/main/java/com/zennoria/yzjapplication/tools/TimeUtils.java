/*
 * Formats and parses "yyyy-MM-dd HH:mm:ss" times in the device's default time zone, builds
 * countdown text, and picks the largest threshold discount a price qualifies for.
 */
package com.zennoria.yzjapplication.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换与倒计时文字
 */
public class TimeUtils {

    /**
     * 秒级时间戳转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeStampToDate(long timeStamp) {
        // The timestamp is in seconds and is multiplied by 1000 because Date expects milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStamp * 1000L));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒，解析失败返回 0
     */
    public static long Date2ms(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 距离目标时间还剩多少，格式 "时:分:秒"；已过或解析失败返回空串
     */
    public static String Date2now(String date) {
        long end = Date2ms(date);
        long left = end - System.currentTimeMillis();
        // Also covers a failed parse, since Date2ms returns 0 in that case.
        if (end <= 0 || left <= 0) {
            return "";
        }
        long second = left / 1000;
        // Fields are not zero-padded and hours do not wrap at a day, so 90125 seconds left gives
        // "25:2:5".
        return (second / 3600) + ":" + (second % 3600 / 60) + ":" + (second % 60);
    }

    /**
     * 倒计时毫秒转 "HH:mm:ss"，超过一天时前面加 "x天"
     */
    public static String getTimeStr(long millis) {
        long second = millis / 1000;
        long day = second / 86400;
        long hour = second % 86400 / 3600;
        long minute = second % 3600 / 60;
        long sec = second % 60;
        // For example, 90061000 ms is 1 day, 1 h, 1 min and 1 s, shown as "1天01:01:01".
        String str = String.format("%02d:%02d:%02d", hour, minute, sec);
        if (day > 0) {
            str = day + "天" + str;
        }
        return str;
    }

    /**
     * 满减：每行 {满, 减}，返回金额能用的最大减额，没有可用时返回 0
     */
    public static float bagSel_2D(int[][] arr, int price) {
        int max = 0;
        for (int[] row : arr) {
            // With rows {100,10} and {200,30}, a price of 150 gives 10 and a price of 250 gives
            // 30. Null rows and rows shorter than two entries are skipped, and an empty array
            // gives 0.
            if (row != null && row.length > 1 && price >= row[0] && row[1] > max) {
                max = row[1];
            }
        }
        return max;
    }
}
