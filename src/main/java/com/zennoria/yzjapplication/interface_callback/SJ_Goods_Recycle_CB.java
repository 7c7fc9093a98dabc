package com.zennoria.yzjapplication.interface_callback;

import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.bean.SJ_List_Bean;

/**
 * Cart and navigation handlers for an SJ_List_Bean good, called through SJ_Goods_Recycle_CB_Util;
 * subtract also gets a TextView, and roll_add gets the source View and the cart count TextView.
 */
public interface SJ_Goods_Recycle_CB {
//加
    public void add(SJ_List_Bean.DataBean.GoodBean bean, int len);
    //减
    public void subtract(SJ_List_Bean.DataBean.GoodBean bean, int len, TextView tx);
    //滚动拉加入购物车
    public void roll_add(SJ_List_Bean.DataBean.GoodBean bean, View view, TextView tv_cart_num);
    //跳转商品详情页
    public void go_detail(SJ_List_Bean.DataBean.GoodBean bean, String store_id,String good_id);
}
