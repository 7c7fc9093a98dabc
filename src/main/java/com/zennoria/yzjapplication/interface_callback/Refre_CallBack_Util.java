package com.zennoria.yzjapplication.interface_callback;

/**
 * Holds one static Refre_CallBack, replaced on each setCallBack, and calls its refre_view.
 */
public class Refre_CallBack_Util {
    private static Refre_CallBack mCallBack;

    public static void setCallBack(Refre_CallBack mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void refre_view() {
        mCallBack.refre_view();
    }
}
