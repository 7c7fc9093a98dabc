/*
 * Price tier grid for line recharge: each cell shows one tier's price in tx_name. addData appends
 * tiers after those already held.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Line_page;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路充值的档位宫格，每格显示档位价格；addData 追加到已有档位后面。
 */
public class NewPageAdapter extends MyBaseAdapter<Line_page.DataBean.ListBean> {

    public NewPageAdapter(Context mContext) {
        this.mContext = mContext;
        // Starts with its own empty list so addData can append before any data arrives.
        this.datas = new ArrayList<>();
    }

    public void addData(List<Line_page.DataBean.ListBean> list) {
        // Does not notify; the caller refreshes after adding.
        datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Line_page.DataBean.ListBean bean = datas.get(position);
        if (bean != null) {
            holder.getView(R.id.tx_name, TextView.class).setText(bean.getPrice());
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.tag_item;
    }
}
