/*
 * Keeps one static CallBack, replaced by each setCallBack, and forwards dex and color to it.
 */
package com.zennoria.yzjapplication.interface_callback;

public class CallBackUtils {
    private static CallBack mCallBack;

    public static void setCallBack(CallBack mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void doCallBackMethod(int dex, int color) {

        mCallBack.doSomeThing(dex, color);
    }
}
