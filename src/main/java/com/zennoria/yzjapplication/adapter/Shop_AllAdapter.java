/*
 * Binds goods records into rows of the shop_all_item layout, showing picture, title, price, and
 * the sold and total counts. The list comes from the constructor or from setData and is held by
 * reference. setView reads each entry by position. getLayoutResId returns the same layout for
 * every view type. A selection callback can be stored through setCallback.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_GoodAll;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Shop_AllAdapter  extends MyBaseAdapter<Shop_GoodAll.DataBeanX.DataBean> {

    public Shop_AllAdapter(Context mContext, List<Shop_GoodAll.DataBeanX.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }
    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
     * refresh the list view before rows change.
     */
    public void setData(List<Shop_GoodAll.DataBeanX.DataBean> data) {
        this.datas = data;
    }
    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
           Shop_GoodAll.DataBeanX.DataBean  dataBean=datas.get(position);
           // A null entry skips binding, so a recycled row keeps whatever the previous binding put
           // into it.
           if (dataBean!=null){
               ImageView icon = viewHolder.getView(R.id.icon, ImageView.class);                                       //图标
               Image_load.loadImg(mContext,dataBean.getPic(), icon,14);

               viewHolder.getView(R.id.tx_title, TextView.class).setText(dataBean.getTitle());
               viewHolder.getView(R.id.yuan_money, TextView.class).setText(dataBean.getPrice());
               // The sold and total labels are a localized prefix string followed directly by the
               // raw value, with no separator added here.
               viewHolder.getView(R.id.tx_sale, TextView.class).setText(mContext.getString(R.string.dh_sell)+ dataBean.getSell());
               viewHolder.getView(R.id.tx_all, TextView.class).setText(mContext.getString(R.string.dh_all)+ dataBean.getTotle());



           }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.shop_all_item;
    }

    public interface Shop_sel_callback {
        void on_sel(int pos,boolean sel);

    }

    private Shop_sel_callback callback;

    public void setCallback(Shop_sel_callback callback) {
        this.callback = callback;
    }
}
