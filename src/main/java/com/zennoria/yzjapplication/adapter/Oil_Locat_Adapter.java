/*
 * Lists distance values as strings in oil_order_item rows, adding a "km" suffix to each through
 * the shared MyBaseAdapter.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

public class Oil_Locat_Adapter extends MyBaseAdapter<String> {
    public Oil_Locat_Adapter(Context context, List<String> listBeanList) {
        mContext = context;
        datas = listBeanList;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // Appends the unit to the raw value, so "5" shows as "5km".
        holder.getView(R.id.tx_name, TextView.class).setText(datas.get(position)+"km");
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.oil_order_item;
    }
}
