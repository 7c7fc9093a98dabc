/*
 * Lists update-log entries, showing each entry's title, its creation time converted by
 * DateUtil.times2Date, and its content text; setData replaces the list and addData appends to it.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Update_Log_Bean;
import com.zennoria.yzjapplication.tools.DateUtil;

import java.util.List;

public class Update_Log_Adapter extends MyBaseAdapter<Update_Log_Bean.DataBeanX.DataBean> {

    public Update_Log_Adapter(Context context) {
        mContext = context;
    }

    /**
     * Holds the given list by reference; addData later appends into this same list.
     */
    public void setData(List<Update_Log_Bean.DataBeanX.DataBean> dataBeanList) {
        datas = dataBeanList;
    }

    public void addData(List<Update_Log_Bean.DataBeanX.DataBean> dataBeanList) {
        // Needs a list set first through setData; the new entries go after the existing ones.
        datas.addAll(dataBeanList);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Update_Log_Bean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getTitle());
            holder.getView(R.id.tx_time, TextView.class).setText(DateUtil.times2Date(dataBean.getCreatetime()));
            holder.getView(R.id.tx_msg, TextView.class).setText(dataBean.getContent());
        }
    }
    @Override
    public int getLayoutResId(int type) {
        return R.layout.update_log_item;
    }
}
