/*
 * Reports whether the app's notifications are enabled, using the support library's
 * NotificationManagerCompat check.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限是否打开
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
