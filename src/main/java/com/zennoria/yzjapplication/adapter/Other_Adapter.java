/*
 * Lists the "other" options of a Profit_Bean result, showing each option's name in a tk_item row.
 * The constructor stores the context and list in MyBaseAdapter's fields, and setView reads the
 * entry at the given position.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Profit_Bean;

import java.util.List;

public class Other_Adapter extends MyBaseAdapter<Profit_Bean.DataBean.OtherBean.OptionsBeanXX> {

    public Other_Adapter(Context mContext, List<Profit_Bean.DataBean.OtherBean.OptionsBeanXX> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        Profit_Bean.DataBean.OtherBean.OptionsBeanXX optionsBean = datas.get(position);
        // A null option is skipped, so tx_name keeps whatever text it showed before.
        if (optionsBean != null){
            holder.getView(R.id.tx_name,TextView.class).setText(optionsBean.getName());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.tk_item;
    }
}
