/*
 * Binds a list of Profit_Bean option entries to rows of the tk_item layout, showing each option's
 * name in one TextView. The context and list given to the constructor go into the fields
 * MyBaseAdapter provides, and setView reads that list by position.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Profit_Bean;

import java.util.List;

public class Act_Adapter extends MyBaseAdapter<Profit_Bean.DataBean.ActBean.OptionsBeanX> {

    public Act_Adapter(Context mContext, List<Profit_Bean.DataBean.ActBean.OptionsBeanX> datas) {
        super();
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Profit_Bean.DataBean.ActBean.OptionsBeanX optionsBeanX = datas.get(position);
        // A null entry skips binding, so the row's TextView is not updated for that position.
        if (optionsBeanX != null) {
            TextView tx_name = holder.getView(R.id.tx_name, TextView.class);
            tx_name.setText(optionsBeanX.getName());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.tk_item;
    }
}
