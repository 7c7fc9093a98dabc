/*
 * Shows one row per call record with its card number, activation time and memo. The list from
 * setData is held by reference, so changes the caller makes to it later appear at the next
 * refresh.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Call_LogBean;

import java.util.List;

/**
 * Call record list filled through setData and extended by addData.
 */
public class CallLogAdapter extends MyBaseAdapter<Call_LogBean.DataBean> {
    public CallLogAdapter(Context context){
        mContext=context;
    }

    public void setData(List<Call_LogBean.DataBean> dataBeans) {
        // Stores the list without a refresh; call notifyDataSetChanged afterwards.
        this.datas=dataBeans;
    }

    /**
     * setData must run first, and the caller must notify the adapter afterwards.
     */
    public void addData(List<Call_LogBean.DataBean> dataBeans){
        this.datas.addAll(dataBeans);
    }

    public void setView(CommonViewHolder holder, int position) {

        Call_LogBean.DataBean  dataBean=datas.get(position);

        // Null entries set nothing on the row.
        if(dataBean!=null){

            holder.getView(R.id.tx_number,TextView.class).setText(dataBean.getCard_num());
            holder.getView(R.id.tx_number_t,TextView.class).setText(dataBean.getActive_time());
            holder.getView(R.id.tx_number_msg,TextView.class).setText(dataBean.getMemo());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.call_log_item;
    }
}
