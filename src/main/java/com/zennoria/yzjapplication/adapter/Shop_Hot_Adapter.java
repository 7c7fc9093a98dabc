/*
 * Binds goods detail records into shop_hot_item rows: picture, title, a shopping-coin amount with
 * Api.shopMoneyName appended, the sales count behind a localized prefix, distance and detail text.
 * The list is set only at construction and held by reference.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_DetailBean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Shop_Hot_Adapter  extends MyBaseAdapter<Shop_DetailBean.DataBean> {
    public Shop_Hot_Adapter(Context mContext, List<Shop_DetailBean.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.shop_hot_item;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        Shop_DetailBean.DataBean data=datas.get(position);
        // A null entry skips binding, leaving the recycled row's previous content.
        if (data!=null){

            Image_load.loadImg(mContext,data.getPic(),viewHolder.getView(R.id.img, ImageView.class),20);   //商品图标

            viewHolder.getView(R.id.tx_title,TextView.class).setText(data.getTitle());     //名称
            // Shows the amount followed directly by the currency name from Api, with nothing in
            // between.
            viewHolder.getView(R.id.tx_money,TextView.class).setText(data.getShopmoney()+ Api.shopMoneyName); //购物币
            viewHolder.getView(R.id.people,TextView.class).setText(mContext.getString(R.string.dh_sale)+data.getSell());  //销售量
            viewHolder.getView(R.id.locat,TextView.class).setText(data.getDistance());   //位置
            viewHolder.getView(R.id.tx_detail,TextView.class).setText(data.getDetail()); //详情
        }
    }
}
