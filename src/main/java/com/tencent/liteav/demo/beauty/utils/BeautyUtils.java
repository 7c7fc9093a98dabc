/*
 * Supplies the running application object to the live module by returning the static instance that
 * MyApp sets in its onCreate.
 */
package com.tencent.liteav.demo.beauty.utils;

import android.app.Application;

import com.zennoria.yzjapplication.MyApp;

/**
 * 直播模块的工具：取得应用对象（用它的包名打开直播间）
 */
public class BeautyUtils {

    public static Application getApplication() {
        return MyApp.getInstance();
    }
}
