/*
 * Shows a list of charging price entries, passed in the constructor, as charge_msg_item rows. Each
 * row shows the time, then the price and the service price, each followed by the charge_price
 * string. For example, a price of 1.2 makes the second cell read 1.2 followed by that suffix.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Charge_Detail_Bean;

import java.util.List;

public class Charge_Msg_Adapter extends MyBaseAdapter<Charge_Detail_Bean.DataBean.Charge_msg> {

    public Charge_Msg_Adapter(Context context, List<Charge_Detail_Bean.DataBean.Charge_msg> dir_list) {
        this.mContext = context;
        // The given list is kept by reference, so later changes to it show up after the next
        // refresh.
        this.datas = dir_list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Charge_Detail_Bean.DataBean.Charge_msg msg = datas.get(position);
        if (msg != null) {
            holder.getView(R.id.tx_msg_1, TextView.class).setText(msg.getTime());
            holder.getView(R.id.tx_msg_2, TextView.class).setText(msg.getPrice() + mContext.getString(R.string.charge_price));
            holder.getView(R.id.tx_msg_3, TextView.class).setText(msg.getServer_price() + mContext.getString(R.string.charge_price));
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.charge_msg_item;
    }
}
