/*
 * Reads the status bar height in pixels from the platform's own dimension resource.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;

/**
 * 状态栏高度
 */
public class StatusBarUtil {

    /**
     * 读取系统 dimen status_bar_height，取不到时返回 0
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource name does not exist, and the height then stays
        // 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
