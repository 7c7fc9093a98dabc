package com.zennoria.yzjapplication.interface_callback;

import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.bean.SJ_List_Bean;

/**
 * Static relay for one SJ_Goods_Recycle_CB: setCallBack replaces the stored listener, and do_add,
 * do_subtract, roll_add and go_detail pass their arguments through unchanged to add, subtract,
 * roll_add and go_detail. Each method assumes a listener is already registered, since the field
 * starts null.
 */
public class SJ_Goods_Recycle_CB_Util {

    private static SJ_Goods_Recycle_CB mCallBack;

    public static void setCallBack(SJ_Goods_Recycle_CB mInCallBack) {
        mCallBack = mInCallBack;
    }
    //加
    public static void do_add(SJ_List_Bean.DataBean.GoodBean bean, int len) {

        mCallBack.add(bean,len);
    }
    //减
    public static void do_subtract(SJ_List_Bean.DataBean.GoodBean bean, int len, TextView tx) {
        mCallBack.subtract(bean,len,tx);
    }
    //滚动拉加入购物车
    public static void roll_add(SJ_List_Bean.DataBean.GoodBean bean, View view, TextView tv_cart_num) {
        mCallBack.roll_add(bean,view,tv_cart_num);
    }
    //跳转商品详情页
    public static void go_detail(SJ_List_Bean.DataBean.GoodBean bean, String store_id,String good_id) {
        mCallBack.go_detail(bean,store_id,good_id);
    }
}
