/*
 * Sets up global state when the process starts. It publishes the instance, reads the server base
 * URLs from resources into Api, and records the lowercase phone maker. It then registers the
 * foreground/background lifecycle callback and parses the bundled province data.
 */
package com.zennoria.yzjapplication;

import android.app.Application;
import android.os.Build;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.bean.App_Province_Bean;
import com.zennoria.yzjapplication.interface_callback.AppForeBackStatusCallback;
import com.zennoria.yzjapplication.net_http.Api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

public class MyApp extends Application {

    /**
     * 手机品牌（小写），推送注册时据此选择 xiaomi / huawei 通道
     */
    public static String SYS;
    /**
     * 分享用的 logo 图片路径
     */
    public static String share_icon;
    /**
     * 省市区街道数据，地址选择框使用
     */
    public static App_Province_Bean provinc_bean;
    private static MyApp instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code run by the later steps can already call getInstance().
        instance = this;
        Api.BIZ = getString(R.string.server_base_url);
        Api.HEAD = getString(R.string.web_base_url);
        // Locale.ROOT keeps lowercasing independent of the device language. For example, "Xiaomi"
        // becomes "xiaomi" on any locale. A null maker becomes an empty string.
        SYS = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        registerActivityLifecycleCallbacks(new AppForeBackStatusCallback());
        // 省市区数据：assets/province.json（province_data > 市 children > 区县 children）
        try (Reader in = new InputStreamReader(getAssets().open("province.json"), "UTF-8")) {
            provinc_bean = new Gson().fromJson(in, App_Province_Bean.class);
        } catch (IOException e) {
            // If the asset cannot be read, provinc_bean stays null, and address pickers must
            // handle that.
            e.printStackTrace();
        }
    }
}
