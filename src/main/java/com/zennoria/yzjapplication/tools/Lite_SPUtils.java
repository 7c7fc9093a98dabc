/*
 * Writes one value into its own preferences file, reusing SPUtils.putValue to pick the typed
 * setter from the value's runtime type and saving it in the background with apply.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 直播模块使用的 SharedPreferences（单独的文件）
 */
public class Lite_SPUtils {
    public static final String FILE_NAME = "liteav_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        SPUtils.putValue(editor, key, object);
        editor.apply();
    }
}
