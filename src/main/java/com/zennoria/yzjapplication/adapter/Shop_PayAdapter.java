/*
 * Shows a list of strings, one per row, in the txt view of the emty_item layout. The list is given
 * at construction and held by reference.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

public class Shop_PayAdapter extends MyBaseAdapter<String> {


    public Shop_PayAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {

       // There is no null check, so whatever the list holds at this position is passed to setText.
       String title= datas.get(position);
       viewHolder.getView(R.id.txt, TextView.class).setText(title);

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.emty_item;
    }
}
