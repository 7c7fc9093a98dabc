/*
 * Shows the names of one category's children as a grid of grid_item cells. Tapping a cell opens
 * TXD_MeuaList_Activity with that child's cid as "cid" and its name as "title". The list is taken
 * at construction and used as given.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Txd_Meua_Bean;

import java.util.List;

public class Txd_Tag_Adapter extends MyBaseAdapter<Txd_Meua_Bean.DataBean.ChildrenBean> {

    public Txd_Tag_Adapter(Context context, List<Txd_Meua_Bean.DataBean.ChildrenBean> list) {
        mContext = context;
        datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, final int position) {
        holder.getView(R.id.tx_tag_item, TextView.class).setText(datas.get(position).getName());
        holder.getView(R.id.tx_tag_item, TextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read again at tap time using the position captured at bind time. A
                // null entry opens nothing.
                Txd_Meua_Bean.DataBean.ChildrenBean bean = datas.get(position);
                if (bean != null) {
                    mContext.startActivity(new Intent(mContext, TXD_MeuaList_Activity.class).putExtra("cid", bean.getCid()).putExtra("title", bean.getName()));
                }
            }
        });
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.grid_item;
    }
}
