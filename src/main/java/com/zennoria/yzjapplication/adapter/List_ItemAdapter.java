/*
 * Left-hand category list: each row shows a category name. The row whose position equals select
 * gets red text and a visible marker view; the other rows get black text and a hidden marker.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TBbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧分类列表；setSelect 指定的那一行显示为选中。
 */
public class List_ItemAdapter extends MyBaseAdapter<TBbean.DataBean> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * tap.
     */
    private int select = 0;

    public List_ItemAdapter(Context mContext) {
        this.mContext = mContext;
        this.datas = new ArrayList<>();
    }

    /**
     * Appends without notifying, so the caller refreshes the list itself.
     */
    public void addData(List<TBbean.DataBean> list) {
        datas.addAll(list);
    }

    public void setSelect(int select) {
        this.select = select;
        // Rebinds every visible row so the old highlight is cleared.
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        TBbean.DataBean bean = datas.get(position);
        TextView tx_txt = holder.getView(R.id.tx_txt, TextView.class);
        View view_v = holder.getView(R.id.view_v, View.class);
        if (bean != null) {
            tx_txt.setText(bean.getName());
        }
        boolean sel = position == select;
        tx_txt.setTextColor(mContext.getResources().getColor(sel ? R.color.red3 : R.color.black));
        view_v.setVisibility(sel ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.re_left_item;
    }
}
