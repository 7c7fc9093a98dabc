package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;

/**
 * Static relay for one SJ_GoodsCB_No: setCallBack replaces the stored listener, and del_no and
 * edit_no pass their item straight to it; both need a listener set first.
 */
public class SJ_GoodsCB_No_Util {
    private static SJ_GoodsCB_No mCallBack;

    public static void setCallBack(SJ_GoodsCB_No mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void del_no(SJ_Goods_Bean.DataBeanX.DataBean data) {
        mCallBack.del_no(data);
    }

    public static void edit_no(SJ_Goods_Bean.DataBeanX.DataBean data) {
        mCallBack.edit_no(data);
    }
}
