/*
 * Binds sale_goods_item_page rows to goods entries, setting each row's title from getName and
 * loading getImage into the img view through Image_load.loadImg_fit. The list comes from the
 * two-argument constructor or from setData, and setView reads it by position.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Sale_Shop_MeuaAdapter extends MyBaseAdapter<TBbean.DataBean> {

    public Sale_Shop_MeuaAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the list passed in by reference, as setData does.
     */
    public Sale_Shop_MeuaAdapter(Context context, List<TBbean.DataBean> data) {
        mContext = context;
        datas=data;
    }

    /**
     * This replaces the list with the caller's own list.
     */
    public void setData(List<TBbean.DataBean> data) {
        datas=data;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        TBbean.DataBean dataBean = datas.get(position);
        // A null entry leaves the row's title and picture as they were.
        if(dataBean!=null){
            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getName());
            Image_load.loadImg_fit(mContext,dataBean.getImage(),holder.getView(R.id.img,ImageView.class));
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sale_goods_item_page;
    }
}
