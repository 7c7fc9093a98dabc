package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.MaterialBean_2;

/**
 * Share handler for a MaterialBean_2 item, called via MaterialUtils_2.
 */
public interface Material_Callback_2 {

    //分享_2
    void share_t(MaterialBean_2.DataBeanX.DataBean beanX);

}
