/*
 * Returns the navigation bar height only when the real display is taller than the app's usable
 * size. The height is read from the system navigation_bar_height dimension.
 */
package com.zennoria.yzjapplication.tools;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * 底部虚拟导航栏高度
 */
public class Bar_HeightUtil {

    /**
     * 有虚拟导航栏并占用屏幕时返回它的高度，否则返回 0
     */
    public static int getNavigationBarHeightIfRoom(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // No gap between real and usable height means no bar is taking room.
        if (realSize.y - size.y <= 0) {
            return 0;
        }
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found.
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
