package com.zennoria.yzjapplication.interface_callback;

/**
 * Stores one static ColorCallBack, replaced on each setCallBack, and passes newColor_CallBack's
 * old and new colors to it.
 */
public class ColorCallBackUtil {
    private static ColorCallBack mCallBack;

    public static void setCallBack(ColorCallBack mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void newColor_CallBack(int oldcolor,int color) {
        mCallBack.new_color(oldcolor,color);
    }
}
