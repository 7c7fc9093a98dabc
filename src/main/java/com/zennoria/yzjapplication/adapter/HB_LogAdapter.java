/*
 * Shows red-packet log rows from HB_Log_Bean.DataBean items, putting the title, user, tips and
 * time into four text views of the hb_change_log_item layout.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.HB_Log_Bean;

import java.util.List;

/**
 * Red-packet log rows. Data must be set through setData before addData is called, because addData
 * appends to the current list.
 */
public class HB_LogAdapter extends MyBaseAdapter<HB_Log_Bean.DataBean> {
    /**
     * Only the context is stored here; datas keeps whatever the inherited field holds until
     * setData is called.
     */
    public HB_LogAdapter(Context context){
        mContext=context;
    }
    public void setData(List<HB_Log_Bean.DataBean> dataBeanList){
        // Replaces the list reference without copying it. A later addData appends into this same
        // list object, so the caller's list grows too.
        datas=dataBeanList;
    }
    public void addData(List<HB_Log_Bean.DataBean> dataBeanList){
        datas.addAll(dataBeanList);
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        HB_Log_Bean.DataBean dataBean=datas.get(position);
        if (dataBean!=null){
            holder.getView(R.id.tx_number, TextView.class).setText(dataBean.getTitle());
            holder.getView(R.id.tx_number_t,TextView.class).setText(dataBean.getUser());
            holder.getView(R.id.tx_number_msg,TextView.class).setText(dataBean.getTips());
            holder.getView(R.id.tx_number_time,TextView.class).setText(dataBean.getTime());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.hb_change_log_item;
    }
}
