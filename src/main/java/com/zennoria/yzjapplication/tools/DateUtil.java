/*
 * Formats Calendar values as minute-precision strings for date pickers: now, ten years back or
 * ahead, and the bounds of the current month. It also converts second-based timestamps and checks
 * mobile numbers. Each call builds a new SimpleDateFormat with the default locale and time zone,
 * so results follow the device settings.
 */
package com.zennoria.yzjapplication.tools;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 时间选择器的起止时间（"yyyy-MM-dd HH:mm"）和几个日期工具
 */
public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(PATTERN).format(calendar.getTime());
    }

    /**
     * 查询用的最早时间：往前十年
     */
    public static String getStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -10);
        return format(calendar);
    }

    /**
     * 从现在开始（新建活动、生效时间等只能选以后的时间）
     */
    public static String get_new_StartTime() {
        return format(Calendar.getInstance());
    }

    /**
     * 店铺休息时间：从现在开始
     */
    public static String get_close_StartTime() {
        return format(Calendar.getInstance());
    }

    /**
     * 可选的最晚时间：往后十年
     */
    public static String getEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 10);
        return format(calendar);
    }

    /**
     * 本月第一天 00:00
     */
    public static String startMonthTime() {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds keep their current values, but the pattern does not show them.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        return format(calendar);
    }

    /**
     * 本月最后一天 23:59
     */
    public static String endMonthTime() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the real month length, 28 to 31, so short months end on their
        // true last day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        return format(calendar);
    }

    /**
     * 秒级时间戳转 "yyyy-MM-dd HH:mm"，不是数字时原样返回
     */
    public static String times2Date(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Whitespace is trimmed before parsing; "abc" fails to parse and comes back unchanged.
            return times2Date(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String times2Date(long time) {
        // Seconds are multiplied by 1000 for Date's milliseconds, so 60 becomes 60000.
        return new SimpleDateFormat(PATTERN).format(new Date(time * 1000L));
    }

    /**
     * 是否为11位手机号（1开头）
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Eleven digits in all: 1, then 3 to 9, then nine digits; a second digit of 0 to 2 is
        // rejected.
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }
}
