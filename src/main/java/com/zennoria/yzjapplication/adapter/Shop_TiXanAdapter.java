/*
 * Shows withdrawal log rows in balance_item: trader phone, time, the amount after the del string,
 * and status text. updateUi replaces the list and addData appends more entries to it, and both
 * redraw through notifyDataSetChanged.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_TXLog_Bean;

import java.util.List;

public class Shop_TiXanAdapter extends MyBaseAdapter<Shop_TXLog_Bean.DataBeanX.DataBean> {
    /**
     * No list is set here; updateUi supplies one.
     */
    public Shop_TiXanAdapter(Context context){
        this.mContext = context;;
    }

    public void updateUi(List<Shop_TXLog_Bean.DataBeanX.DataBean> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * After updateUi, this appends into that very list object, so the caller's list grows as well.
     */
    public void addData(List<Shop_TXLog_Bean.DataBeanX.DataBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        Shop_TXLog_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean!=null){
            holder.getView(R.id.tx_name,TextView.class).setText(dataBean.getTrader_phone());
            holder.getView(R.id.tx_time,TextView.class).setText(dataBean.getCreatetime());
            holder.getView(R.id.tx_add,TextView.class).setText(mContext.getString(R.string.del)+dataBean.getPrice());
            holder.getView(R.id.tx_state,TextView.class).setText(dataBean.getStatus());

        }
    }



    @Override
    public int getLayoutResId(int position) {
        return R.layout.balance_item;
    }
}
