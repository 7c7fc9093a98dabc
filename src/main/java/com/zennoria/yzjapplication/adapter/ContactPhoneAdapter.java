/*
 * Displays one string per row in simple_item. The call-history screen passes formatted log lines,
 * so the adapter shows whatever text it is given.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

/**
 * 联系人详情里的号码列表，每行一个号码。
 */
public class ContactPhoneAdapter extends MyBaseAdapter<String> {

    public ContactPhoneAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // The string is shown as it is. Formatting is left to the caller.
        holder.getView(R.id.tx_txt, TextView.class).setText(datas.get(position));
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.simple_item;
    }
}
