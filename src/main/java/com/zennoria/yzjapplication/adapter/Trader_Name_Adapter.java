/*
 * Merchant name suggestions: each row shows one entry's name in simple_item's tx_txt, over the
 * list given to the constructor.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TeamName_Bean;

import java.util.List;

/**
 * 商家名称搜索提示，每行一个商家名。
 */
public class Trader_Name_Adapter extends MyBaseAdapter<TeamName_Bean.DataBean> {

    public Trader_Name_Adapter(Context mContext, List<TeamName_Bean.DataBean> datas) {
        this.mContext = mContext;
        // Holds the caller's list itself, so changes to it show once the caller notifies.
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        TeamName_Bean.DataBean bean = datas.get(position);
        // Null entries leave the row's text untouched.
        if (bean != null) {
            holder.getView(R.id.tx_txt, TextView.class).setText(bean.getName());
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.simple_item;
    }
}
