/*
 * Fills group goods rows from Show_Goods_Bean.DataBean items in the inherited datas list, using
 * the group_item layout. Each row shows the first goods picture, the title, the short title, the
 * snatch price and a delivery-or-pickup label chosen from ship_type.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Group_Adapter extends MyBaseAdapter<Show_Goods_Bean.DataBean> {
   /**
    * Stores the given list object itself as datas; nothing is copied.
    */
   public Group_Adapter(Context context, List<Show_Goods_Bean.DataBean> stringList){
        mContext=context;
        datas=stringList;
   }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Show_Goods_Bean.DataBean dataBean=datas.get(position);
        if (dataBean!=null){
            List<String> icon=dataBean.getGoods_pic();
            // Only the first picture is shown. A null or empty picture list skips loading, so the
            // image view keeps what the reused view held.
            if (icon!=null&&icon.size()>0){
                Image_load.loadImg(mContext,icon.get(0),holder.getView(R.id.img, ImageView.class),14);
            }
            holder.getView(R.id.tx_title,TextView.class).setText(dataBean.getGoods_title());
            holder.getView(R.id.tx_des,TextView.class).setText(dataBean.getShort_title());
            // The snatch price is shown as given, with no currency text added.
            holder.getView(R.id.price,TextView.class).setText(dataBean.getSnatch_price());
            String ship_type=dataBean.getShip_type();
            if (!TextUtils.isEmpty(ship_type)){
                // Ship type "1" (system delivery) picks the delivery label, and any other non-empty
                // value the pickup one. An empty or null type leaves the old_price text as the
                // recycled view had it.
                if (ship_type.equals("1")){
                    holder.getView(R.id.old_price,TextView.class).setText(mContext.getResources().getString(R.string.get_type_1));
                }else {
                    holder.getView(R.id.old_price,TextView.class).setText(mContext.getResources().getString(R.string.get_type_2));
                }
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.group_item;
    }
}
