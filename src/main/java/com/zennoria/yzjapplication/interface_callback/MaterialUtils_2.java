package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.MaterialBean_2;

/**
 * Static relay that stores one Material_Callback_2 and hands share_t's MaterialBean_2 item to it;
 * setCallBack must run before share_t.
 */
public class MaterialUtils_2 {

    private static Material_Callback_2 mCallBack;

    public static void setCallBack(Material_Callback_2 mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void share_t(MaterialBean_2.DataBeanX.DataBean beanX) {
        mCallBack.share_t(beanX);
    }

}
