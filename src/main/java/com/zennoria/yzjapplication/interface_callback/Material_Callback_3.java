package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.MaterialBean_3;

/**
 * Share handler for a MaterialBean_3 item, called via MaterialUtils_3.
 */
public interface Material_Callback_3 {

    //分享_3
    void share(MaterialBean_3.DataBeanX.DataBean beanX);

}
