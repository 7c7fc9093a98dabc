/*
 * Two helpers for dial screens: one reads the display size in pixels from the window's default
 * display, the other hides the soft keyboard of whichever view has focus.
 */
package com.zennoria.yzjapplication.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 拨号相关界面的小工具
 */
public class IcallUtils {

    /**
     * 屏幕尺寸，[0] 为高，[1] 为宽（像素）
     */
    public static int[] getpx(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.heightPixels, dm.widthPixels};
    }

    /**
     * 收起当前焦点的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
