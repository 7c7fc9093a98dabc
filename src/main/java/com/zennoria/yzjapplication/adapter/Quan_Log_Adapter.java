/*
 * Lists card order records in quan_log_item rows, showing title, creation time, state and price,
 * read by position from a list fixed at construction.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Order_Card_Bean;

import java.util.List;

public class Quan_Log_Adapter extends MyBaseAdapter<Order_Card_Bean.DataBean> {
    public Quan_Log_Adapter(Context context, List<Order_Card_Bean.DataBean> list) {
        this.datas = list;
        this.mContext = context;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Order_Card_Bean.DataBean dataBean = datas.get(position);
        if (null != dataBean) {
            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getTitle());//标题
            holder.getView(R.id.tx_time, TextView.class).setText(dataBean.getCreate_time());//时间
            holder.getView(R.id.tx_type, TextView.class).setText(dataBean.getState());//类型状态
            // The price follows the yuan_ label string unformatted, so the shown amount is exactly
            // what getPrice returns.
            holder.getView(R.id.tx_money, TextView.class).setText(mContext.getResources().getString(R.string.yuan_) + dataBean.getPrice());//价格
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.quan_log_item;
    }
}
