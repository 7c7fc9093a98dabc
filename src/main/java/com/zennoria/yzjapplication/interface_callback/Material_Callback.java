package com.zennoria.yzjapplication.interface_callback;

import android.widget.TextView;

import com.zennoria.yzjapplication.bean.MaterialBean_1;

/**
 * Handlers invoked through MaterialUtils for paying, sharing or copying text from a MaterialBean_1
 * item.
 */
public interface Material_Callback {
    //支付
    void pay(MaterialBean_1.DataBeanX.DataBean data);

    //分享
    void share(MaterialBean_1.DataBeanX.DataBean beanX);

    //复制
    void copy(String string, TextView button, MaterialBean_1.DataBeanX.DataBean beanX);
}
