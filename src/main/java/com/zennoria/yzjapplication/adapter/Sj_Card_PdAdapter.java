/*
 * Holds a context and a list of Sj_card_po.DataBean items for the MyBaseAdapter base class,
 * assigning both straight to the inherited mContext and datas fields in its constructor.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;

import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Sj_card_po;

import java.util.List;

public class Sj_Card_PdAdapter extends MyBaseAdapter<Sj_card_po.DataBean> {

    public Sj_Card_PdAdapter(Context mContext, List<Sj_card_po.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return 0;
    }
}
