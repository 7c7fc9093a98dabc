/*
 * Option list for a popup, where each row shows one string in simple_item's tx_txt.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

/**
 * 弹窗里的选项列表，每行一个文字。
 */
public class Meua_State_Adapter extends MyBaseAdapter<String> {

    public Meua_State_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addList(List<String> datas) {
        // Keeps the caller's list itself and does not notify, so the caller refreshes after
        // setting it.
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
