/*
 * Renders hot-search tags, one category name per tag_item cell.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TBbean;

import java.util.List;

/**
 * 热门搜索标签，每格显示一个分类名。
 */
public class GridAllSearchAdapter extends MyBaseAdapter<TBbean.DataBean> {

    public GridAllSearchAdapter(Context mContext, List<TBbean.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        TBbean.DataBean bean = datas.get(position);
        // A null bean leaves the cell's text as it was. A recycled cell keeps old text.
        if (bean != null) {
            holder.getView(R.id.tx_name, TextView.class).setText(bean.getName());
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.tag_item;
    }
}
