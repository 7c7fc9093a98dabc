package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;

/**
 * Delete and edit handlers for an SJ_Goods_Bean item, invoked via SJ_GoodsCB_Success_Util.
 */
public interface SJ_GoodsCB_Success {
    //删除方法
    public void del_success(SJ_Goods_Bean.DataBeanX.DataBean data);

    public void edit_success(SJ_Goods_Bean.DataBeanX.DataBean data);
}
