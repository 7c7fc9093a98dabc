package com.zennoria.yzjapplication.interface_callback;

import android.widget.TextView;

import com.zennoria.yzjapplication.bean.MaterialBean_1;

/**
 * Static relay for one Material_Callback: setCallBack stores it, replacing any earlier one, and
 * pay, share and copy pass their arguments straight through. A callback must be registered first,
 * since a null mCallBack throws NullPointerException.
 */
public class MaterialUtils {

    private static Material_Callback mCallBack;

    public static void setCallBack(Material_Callback mInCallBack) {
        mCallBack = mInCallBack;
    }

    public static void pay(MaterialBean_1.DataBeanX.DataBean beanX) {
        mCallBack.pay(beanX);
    }

    public static void share(MaterialBean_1.DataBeanX.DataBean beanX) {
        mCallBack.share(beanX);
    }

    public static void copy(String string, TextView tv, MaterialBean_1.DataBeanX.DataBean beanX) {
        mCallBack.copy(string, tv, beanX);
    }
}
