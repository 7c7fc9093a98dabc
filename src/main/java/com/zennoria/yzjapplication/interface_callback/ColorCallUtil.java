package com.zennoria.yzjapplication.interface_callback;

/**
 * Stores one static ColorCall, replaced on each setCallBack, and forwards Color_Call's two colors
 * to it.
 */
public class ColorCallUtil {
    private static ColorCall mCallBack;

    public static void setCallBack(ColorCall mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void Color_Call(int oldcolor,int color) {
        mCallBack.new_color(oldcolor,color);
    }
}
