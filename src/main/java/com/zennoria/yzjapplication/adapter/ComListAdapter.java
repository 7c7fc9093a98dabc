/*
 * Shows ComList_Bean entries as kt_item rows: the amount after the add string prefix, the memo as
 * the title, and the creation time.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.ComList_Bean;

import java.util.List;

public class ComListAdapter extends MyBaseAdapter<ComList_Bean.DataBean> {

    public ComListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the list without refreshing, so the caller has to notify the adapter.
     */
    public void setData(List<ComList_Bean.DataBean> list) {
        this.datas = list;
    }

    /**
     * Appends into the list given to setData, which changes the caller's list, and does not
     * refresh either.
     */
    public void addData(List<ComList_Bean.DataBean> list) {
        this.datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        ComList_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null){
            holder.getView(R.id.tx_add, TextView.class).setText(mContext.getResources().getString(R.string.add) + dataBean.getMoney());
            holder.getView(R.id.tx_title, TextView.class).setText(dataBean.getMemo());
            holder.getView(R.id.tx_time, TextView.class).setText(dataBean.getCreatetime());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.kt_item;
    }
}
