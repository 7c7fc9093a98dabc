/*
 * Binds detail rows to tx_detail_item, showing each record's item text, creation time and money
 * exactly as given. updateUi replaces the list and refreshes; addData appends more rows and
 * refreshes.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TX_Detail_BEan;

import java.util.List;

public class TiXan_Detail_Adapter extends MyBaseAdapter<TX_Detail_BEan.DataBeanX.DataBean> {
    public TiXan_Detail_Adapter(Context context) {
        mContext=context;
    }

    public void updateUi(List< TX_Detail_BEan.DataBeanX.DataBean> mList) {
        datas=mList;
        notifyDataSetChanged();
    }
    /**
     * Adds to the list currently in datas, which must be non-null and modifiable.
     */
    public void addData(List< TX_Detail_BEan.DataBeanX.DataBean> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        TX_Detail_BEan.DataBeanX.DataBean dataBean =datas.get(position);
        if (dataBean!=null){
            holder.getView(R.id.tx_name,TextView.class).setText(dataBean.getItem());
            holder.getView(R.id.tx_time,TextView.class).setText(dataBean.getCreate_at());
            holder.getView(R.id.tx_add,TextView.class).setText(dataBean.getMoney());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.tx_detail_item;
    }
}
