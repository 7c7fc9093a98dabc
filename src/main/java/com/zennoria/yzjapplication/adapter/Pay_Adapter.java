/*
 * Shows plain strings, one per pay_item row as its title text. The list is not passed to the
 * constructor. setData assigns it later, replacing the datas reference outright.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

public class Pay_Adapter extends MyBaseAdapter<String> {
    public Pay_Adapter(Context mContext) {
        this.mContext = mContext;
    }
    public void setData(List<String> datas){
        this.datas = datas;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        String txt = datas.get(position);
        if (txt != null){
            holder.getView(R.id.tx_title,TextView.class).setText(txt);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.pay_item;
    }
}
