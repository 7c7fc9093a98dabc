package com.zennoria.yzjapplication.interface_callback;

/**
 * Keeps one static MyCallBack and relays setSeccuss to it; register with setMyCallBack first.
 */
public class MyCallB {
    private static MyCallBack mCallBack;

    public static void setMyCallBack(MyCallBack mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void setSeccuss() {
        mCallBack.setSeccuss();
    }
}
