package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;

/**
 * Static relay holding one SJ_GoodsCB, replaced on each setCallBack; del and edit forward their
 * item to it and need a listener registered beforehand.
 */
public class SJ_GoodsCB_Util {
    private static SJ_GoodsCB mCallBack;

    public static void setCallBack(SJ_GoodsCB mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void del(SJ_Goods_Bean.DataBeanX.DataBean data) {
        mCallBack.del(data);
    }

    public static void edit(SJ_Goods_Bean.DataBeanX.DataBean data) {
        mCallBack.edit(data);
    }
}
