package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.Gas_Bean;

/**
 * Stores one static Oil_CallBack, replaced by each setOil_CallBack, and forwards oil_detail_go's
 * Gas_Bean item to it; registration must come first.
 */
public class Oil_CallBack_Util {
    private static Oil_CallBack mCallBack;

    public static void setOil_CallBack(Oil_CallBack mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void oil_detail_go(Gas_Bean.DataBean data) {
        mCallBack.oil_detail_go(data);
    }
}
