/*
 * Shows exchange records in dh_log_item rows with the phone, the goods attribute and the creation
 * time. The list is given once at construction and stored as is.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.RecordBean;

import java.util.List;

public class Record_Adapter extends MyBaseAdapter<RecordBean> {

    public Record_Adapter(Context context, List<RecordBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        RecordBean bean = datas.get(position);
        if (bean != null) {
            // The phone is shown in full after the "用户" label, with no masking.
            holder.getView(R.id.tx_name, TextView.class).setText("用户" + bean.getPhone());
            holder.getView(R.id.tx_arr, TextView.class).setText(bean.getGoods_attr());
            holder.getView(R.id.tx_time, TextView.class).setText(bean.getCreatetime());
        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.dh_log_item;
    }
}
