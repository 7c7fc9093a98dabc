package com.zennoria.yzjapplication.interface_callback;

import com.zennoria.yzjapplication.bean.SJ_Goods_Bean;

/**
 * Delete and edit handlers for an SJ_Goods_Bean item, reached through SJ_GoodsCB_No_Util.
 */
public interface SJ_GoodsCB_No {
    //删除方法
    public void del_no(SJ_Goods_Bean.DataBeanX.DataBean data);

    public void edit_no(SJ_Goods_Bean.DataBeanX.DataBean data);
}
