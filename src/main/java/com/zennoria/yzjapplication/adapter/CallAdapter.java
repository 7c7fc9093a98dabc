/*
 * Lists call log entries from a list of CallsLogbean given at construction. Each row shows the
 * date and time, the number, the duration behind a direction label, and a direction icon.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.CallsLogbean;

import java.util.List;

public class CallAdapter extends MyBaseAdapter<CallsLogbean> {

    public CallAdapter(Context context, List<CallsLogbean> list) {
        mContext = context;
        datas = list;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {

        CallsLogbean logbean = datas.get(position);
        if (logbean != null) {

            // Date and time are joined with a single space.
            holder.getView(R.id.tx_time, TextView.class).setText(logbean.date + " " + logbean.time);
            holder.getView(R.id.tx_number, TextView.class).setText(logbean.number);
//1呼入 其他呼出
            if (logbean.type == CallLog.Calls.INCOMING_TYPE) {
                holder.getView(R.id.tx_time_dur, TextView.class).setText(mContext.getString(R.string.call_in) + logbean.duraction);
                holder.getView(R.id.tx_status, ImageView.class).setImageResource(R.mipmap.call_status_incoming);
            } else {
                holder.getView(R.id.tx_time_dur, TextView.class).setText(mContext.getString(R.string.call_out) + logbean.duraction);
                holder.getView(R.id.tx_status, ImageView.class).setImageResource(R.mipmap.call_status_outgoing);
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.call_item_lay;
    }
}
