package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.MaterialBean_3;

/**
 * Static relay that stores one Material_Callback_3 and passes share's MaterialBean_3 item to it;
 * setCallBack must run before share.
 */
public class MaterialUtils_3 {

    private static Material_Callback_3 mCallBack;

    public static void setCallBack(Material_Callback_3 mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void share(MaterialBean_3.DataBeanX.DataBean beanX) {
        mCallBack.share(beanX);
    }

}
