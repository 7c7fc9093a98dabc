/*
 * Binds order records into rows of the shop_balance_item layout, showing picture, title, price
 * behind a currency label, and creation time. The list arrives through setData and can grow
 * through addData. Neither method refreshes the view, so the caller must notify afterwards.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_OrderBean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Shop_Balance_Adapter  extends MyBaseAdapter<Shop_OrderBean.DataBeanX.DataBean> {

    public Shop_Balance_Adapter(Context mContext) {
        this.mContext = mContext;
    }
    public void setData(List<Shop_OrderBean.DataBeanX.DataBean> data) {
        this.datas = data;
    }
    /**
     * Appends to the list set earlier, so setData must supply a list first, because the
     * constructor sets none.
     */
    public void addData(List<Shop_OrderBean.DataBeanX.DataBean> data) {
        this.datas.addAll(data);
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        Shop_OrderBean.DataBeanX.DataBean bean=datas.get(position);
        // A null entry is skipped, and the recycled row keeps its earlier content.
        if (bean!=null){
            Image_load.loadImg(mContext,bean.getPic(),viewHolder.getView(R.id.img,ImageView.class));
            viewHolder.getView(R.id.tx_title,TextView.class).setText(bean.getTitle());
            // The price text is the localized yuan_ prefix followed by the value as returned.
            viewHolder.getView(R.id.tx_price,TextView.class).setText(mContext.getString(R.string.yuan_) +bean.getPrice());
            viewHolder.getView(R.id.tx_time,TextView.class).setText(bean.getCreate_at());
        }

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.shop_balance_item;
    }
}
