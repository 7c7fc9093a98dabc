package com.zennoria.yzjapplication;

import android.app.Application;
import android.os.Build;

import com.zennoria.yzjapplication.bean.App_Province_Bean;
import com.zennoria.yzjapplication.net_http.Api;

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

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Api.BIZ = getString(R.string.server_base_url);
        SYS = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
