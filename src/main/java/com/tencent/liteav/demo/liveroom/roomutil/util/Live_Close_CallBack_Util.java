/*
 * Keeps one static close listener and forwards each live_close call to the listener registered
 * last.
 */
package com.tencent.liteav.demo.liveroom.roomutil.util;

/**
 * 关闭直播间回调
 */
public class Live_Close_CallBack_Util {

    private static Live_Close_CallBack mCallBack;

    public static void set_Live_Close_CallBack(Live_Close_CallBack callBack){

        mCallBack = callBack;
    }

    /**
     * Requires an earlier set_Live_Close_CallBack call.
     */
    public static void live_close(){
        mCallBack.live_close();
    }

}
