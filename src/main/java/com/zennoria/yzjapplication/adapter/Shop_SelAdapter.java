/*
 * Lists goods with picture, trader price, sales, an optional limit date, a total price and a total
 * count, and gives each row put-on and delete actions. setView binds a row and sends both taps
 * through the Shop_do_callback set with setCallback, naming the row only by its position. The
 * adapter changes no data itself on those taps. setData and clean change the list without
 * notifying, so the caller has to refresh the view afterwards.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_Goodsel;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Shop_SelAdapter extends MyBaseAdapter<Shop_Goodsel.DataBeanX.DataBean> {

    /**
     * Null until setCallback runs; taps made before that are ignored.
     */
    private Shop_do_callback callback;

    public Shop_SelAdapter(Context context, List<Shop_Goodsel.DataBeanX.DataBean> datas){
        this.mContext = context;
        this.datas = datas;
    }

    public void setData(List<Shop_Goodsel.DataBeanX.DataBean> list) {
        this.datas = list;
    }

    public void clean(){

        // Empties the list object in place, which is the same object passed to the constructor or
        // to setData.
        datas.clear();
    }

    @Override
    public void setView(CommonViewHolder holder, final int position) {

        final Shop_Goodsel.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean!=null){
            ImageView icon = holder.getView(R.id.icon, ImageView.class);
            Image_load.loadImg(mContext, dataBean.getPic(), icon,14);

            holder.getView(R.id.tx_title,TextView.class).setText(dataBean.getTitle());

            holder.getView(R.id.yuan_money,TextView.class).setText(dataBean.getTraderPrice());

            holder.getView(R.id.tx_sale,TextView.class).setText(mContext.getString(R.string.dh_sell) + dataBean.getSell());

            RelativeLayout view1 = holder.getView(R.id.rel_shop, RelativeLayout.class);

            TextView tx_put_on = holder.getView(R.id.tx_put_on, TextView.class);

            TextView tx_del = holder.getView(R.id.tx_del, TextView.class);

            View view = holder.getView(R.id.view, View.class);

            TextView tx_data = holder.getView(R.id.tx_data, TextView.class);

            // The date line shows only when limit_time is non-empty and is hidden otherwise, so a
            // reused row does not keep an older date.
            if(!TextUtils.isEmpty(dataBean.getLimit_time())){

                tx_data.setVisibility(View.VISIBLE);
                tx_data.setText(mContext.getString(R.string.date)+dataBean.getLimit_time());
            }else {

                tx_data.setVisibility(View.GONE);
            }

            holder.getView(R.id.tx_pay, TextView.class).setText(mContext.getString(R.string.ls_sell)+dataBean.getTotalPrice());

            holder.getView(R.id.tx_all, TextView.class).setText(mContext.getString(R.string.dh_all)+dataBean.getTotle());


            tx_put_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //上架

                    if (callback!=null){
                        // The position reported is the one fixed through the final parameter when
                        // this row was bound.
                        callback.put_on(position);
                    }
                }
            });

            tx_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //下架

                    if (callback!=null){
                        callback.delete(position);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.shop_sel_item;
    }


    /**
     * Receives the row actions; put_on and delete each get the position of the tapped row.
     */
    public interface Shop_do_callback{

        void put_on(int position);

        void delete(int position);
    }

    public void setCallback(Shop_do_callback callback) {
        this.callback = callback;
    }
}
