/*
 * Renders the stored search-history keywords as tag_item cells, one keyword per cell, shown as
 * given.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

/**
 * 搜索历史标签，每格一个关键字。
 */
public class GridAppSearchAdapter extends MyBaseAdapter<String> {

    public GridAppSearchAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        holder.getView(R.id.tx_name, TextView.class).setText(datas.get(position));
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.tag_item;
    }
}
