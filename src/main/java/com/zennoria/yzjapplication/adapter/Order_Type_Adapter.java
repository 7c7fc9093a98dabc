/*
 * Shows a list of strings, one per row, in the tk_item layout through the shared MyBaseAdapter,
 * with no selection state or click handling of its own.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

public class Order_Type_Adapter extends MyBaseAdapter<String> {
    public Order_Type_Adapter(Context context, List<String> listBeanList) {
        mContext = context;
        datas = listBeanList;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // Each row shows its string unchanged.
        holder.getView(R.id.tx_name, TextView.class).setText(datas.get(position));
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.tk_item;
    }
}
