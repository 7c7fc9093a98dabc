/*
 * Shows call log rows with the called number, creation time, hold time and cost, each taken
 * straight from the bean's strings with no formatting.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.CallLogBean;

import java.util.List;

public class CallLog_List_Adapter extends MyBaseAdapter<CallLogBean.DataBeanX.DataBean> {
    public CallLog_List_Adapter(Context context){
        mContext=context;
    }

    public void setData(List<CallLogBean.DataBeanX.DataBean> dataBeans) {
        // Stores the caller's list itself and does not refresh; later addData calls add into that
        // same list.
        this.datas=dataBeans;
    }

    /**
     * Appends into the list set by setData, which must have been called first; no refresh is done
     * here.
     */
    public void addData(List<CallLogBean.DataBeanX.DataBean> dataBeans){
        this.datas.addAll(dataBeans);
    }

    public void setView(CommonViewHolder holder, int position) {

        CallLogBean.DataBeanX.DataBean  dataBean=datas.get(position);

        // Null entries set nothing on the row.
        if(dataBean!=null){

            holder.getView(R.id.tx_number,TextView.class).setText(dataBean.getCalled());
            holder.getView(R.id.tx_number_t,TextView.class).setText(dataBean.getCreatetime());
            holder.getView(R.id.tx_number_msg,TextView.class).setText(dataBean.getHold_time());
            // The cost text is shown exactly as received, with no currency prefix.
            holder.getView(R.id.tx_number_pay,TextView.class).setText(dataBean.getCost());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.call_log_list_item;
    }
}
