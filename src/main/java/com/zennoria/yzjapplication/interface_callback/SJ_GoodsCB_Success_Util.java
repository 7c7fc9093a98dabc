package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;

/**
 * Static relay holding one SJ_GoodsCB_Success; each setCallBack replaces it, and del_success and
 * edit_success forward their SJ_Goods_Bean item unchanged, throwing NullPointerException if none
 * was set.
 */
public class SJ_GoodsCB_Success_Util {
    private static SJ_GoodsCB_Success mCallBack;

    public static void setCallBack(SJ_GoodsCB_Success mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void del_success(SJ_Goods_Bean.DataBeanX.DataBean data) {
        mCallBack.del_success(data);
    }

    public static void edit_success(SJ_Goods_Bean.DataBeanX.DataBean data) {
        mCallBack.edit_success(data);
    }
}
