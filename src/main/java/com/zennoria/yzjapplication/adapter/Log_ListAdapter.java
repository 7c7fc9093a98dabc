/*
 * Shows log entries through the shared MyBaseAdapter, which supplies the datas list, the context
 * and the holder. For each entry, setView fills in a title, a creation time and an amount line.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Log_ItemBean;
import com.zennoria.yzjapplication.net_http.Api;

import java.util.List;

public class Log_ListAdapter extends MyBaseAdapter<Log_ItemBean.DataBean> {
    public Log_ListAdapter(Context context){
        mContext=context;
    }

    public void setData(List<Log_ItemBean.DataBean> list_host) {
        // Replaces the list reference, and addData then appends into that same list.
        datas=list_host;
    }
    public void addData(List<Log_ItemBean.DataBean> list1_host) {
        datas.addAll(list1_host);
    }

    @Override
    public void setView(CommonViewHolder holder, int pisition) {
        Log_ItemBean.DataBean dataBean = datas.get(pisition);
        if (dataBean!=null){
            holder.getView(R.id.title, TextView.class).setText(dataBean.getTitle());
            holder.getView(R.id.time, TextView.class).setText(dataBean.getCreatetime());

            // Builds the amount line from a plus sign, the money value and the currency name from
            // Api; a value of 5 gives "+ 5" followed by that name.
            holder.getView(R.id.add, TextView.class).setText("+ "+dataBean.getPre_shop_money()+Api.shopMoneyName);
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.log_item;
    }
}
