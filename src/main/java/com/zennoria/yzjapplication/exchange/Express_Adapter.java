/*
 * Fills the logistics list rows (`wuliu_item`) from shipping-state beans, showing each state's
 * status text and time. Position 0 is drawn green and every later row is gray, so the first entry
 * in the supplied list is the one highlighted.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.WuLiu_Bean;

import java.util.List;

public class Express_Adapter extends MyBaseAdapter<WuLiu_Bean.DataBean.ShippingStateBean> {

    /**
     * Sets the inherited `mContext` and `datas` fields directly. The list is kept by reference, so
     * changes to it show up on the next redraw.
     */
    public Express_Adapter(Context context, List<WuLiu_Bean.DataBean.ShippingStateBean> list) {
        this.mContext = context;
        this.datas=list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        WuLiu_Bean.DataBean.ShippingStateBean bean=datas.get(position);
        if(null!=bean) {
            holder.getView(R.id.msg, TextView.class).setText(bean.getStatus());
            holder.getView(R.id.time,TextView.class).setText(bean.getTime());
            TextView dian= holder.getView(R.id.dian,TextView.class);
            // Only the row at position 0 is highlighted. Both branches set all three colors, so a
            // reused row never keeps the other branch's color.
            if(position==0){
                dian.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.getView(R.id.msg,TextView.class).setTextColor(mContext.getResources().getColor(R.color.green));
                holder.getView(R.id.time, TextView.class).setTextColor(mContext.getResources().getColor(R.color.green));
            }else{
                dian.setTextColor(mContext.getResources().getColor(R.color.gray_del));
                holder.getView(R.id.msg,TextView.class).setTextColor(mContext.getResources().getColor(R.color.gray_del));
                // The time text uses the `gray_` color, while the dot and message use `gray_del`.
                holder.getView(R.id.time, TextView.class).setTextColor(mContext.getResources().getColor(R.color.gray_));
            }


        }

    }


    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.wuliu_item;
    }
}
