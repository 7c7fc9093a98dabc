/*
 * Shows a list of plain strings, binding each one into the tx_txt TextView of simple_item. Every
 * item type uses that one layout, and the constructor stores the context and list in inherited
 * fields.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

public class Simple_Adapter extends MyBaseAdapter<String> {

    public Simple_Adapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        holder.getView(R.id.tx_txt, TextView.class).setText(datas.get(position));
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.simple_item;
    }
}
