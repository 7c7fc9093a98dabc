/*
 * Fills each cell of a shop goods grid from a Shop_DetailBean.DataBean in the inherited datas
 * list: picture, distance, title and a price line. The price line joins a whole-number shop amount
 * with a cash amount, and adds the cash part only when it is above zero.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_DetailBean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Gridview_Shop_Adapter extends MyBaseAdapter<Shop_DetailBean.DataBean> {
    /**
     * Keeps the caller's list object itself as datas, so the cells read whatever that list holds.
     */
    public Gridview_Shop_Adapter(Context context, List<Shop_DetailBean.DataBean> stringList){
        mContext=context;
        datas=stringList;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Shop_DetailBean.DataBean dataBean=datas.get(position);
        if (dataBean!=null){
            Image_load.loadImg_new(mContext,dataBean.getPic(),holder.getView(R.id.img, ImageView.class),10);
            holder.getView(R.id.tx_locat,TextView.class).setText(dataBean.getDistance());
            holder.getView(R.id.tx_title,TextView.class).setText(dataBean.getTitle());
            TextView tx_money= holder.getView(R.id.tx_money,TextView.class);
            String shop_money=dataBean.getShopmoney();
            // An empty or null shopmoney leaves tx_money with the text the reused view already
            // had. A value that fails to parse is swallowed by the catch below and has the same
            // result.
            if (!TextUtils.isEmpty(shop_money)){
                try {
                    // The float is cast to int, which drops the fraction: "12.8" becomes 12.
                    int shop= (int) Float.valueOf(shop_money).floatValue();
                    String com_money=dataBean.getMoney();
                    if (!TextUtils.isEmpty(com_money)){
                        float f=Float.valueOf(com_money).floatValue();
                        // For shopmoney "12.8" and money "5" the text is 12, Api.shopMoneyName,
                        // "+5" and the cash string. Money "0" or an empty money gives only 12 and
                        // the name.
                        if (f>0){
                            tx_money.setText(shop+Api.shopMoneyName+"+"+com_money+mContext.getResources().getString(R.string.cash));
                        }else {
                            tx_money.setText(shop+Api.shopMoneyName);
                        }
                    }else {
                        tx_money.setText(shop+Api.shopMoneyName);
                    }

                }catch (Exception e){}
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.shop_goods_item;
    }
}
