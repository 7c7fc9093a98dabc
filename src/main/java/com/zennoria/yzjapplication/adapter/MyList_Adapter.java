/*
 * Shows message groups, each with a title, an optional grid of info items and an optional nested
 * list with a header. setView builds a fresh G_MsgAdapter and G_MsgListAdapter on each bind from
 * that bean's info and list. Each nested view is hidden when its data is null or empty, so
 * recycled rows show no leftovers. Data is supplied through setData, since the constructor sets
 * only the context.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Up_MsgBean;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.MyList;

import java.util.List;

public class MyList_Adapter extends MyBaseAdapter<Up_MsgBean.DataBean> {
    public MyList_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<Up_MsgBean.DataBean> datas) {
        this.datas =datas;
    }
    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        Up_MsgBean.DataBean bean = datas.get(position);
        if (bean != null) {
            TextView tx_txt = viewHolder.getView(R.id.tx_txt, TextView.class);
            tx_txt.setText(bean.getTitle());
            List<Up_MsgBean.DataBean.InfoBean> infolist = bean.getInfo();
            // A new grid adapter is created on every bind and replaces, rather than updates, the
            // one a recycled view held.
            if (infolist != null && infolist.size() >0) {
                viewHolder.getView(R.id.gridview, MyGridview.class).setVisibility(View.VISIBLE);
                G_MsgAdapter  adapter =new  G_MsgAdapter(mContext, infolist);
                viewHolder.getView(R.id.gridview,MyGridview.class).setAdapter(adapter);
            } else {
                viewHolder.getView(R.id.gridview,MyGridview.class).setVisibility(View.GONE);
            }

            List<Up_MsgBean.DataBean.ListBean> listInfoList = bean.getList();
            // tx_msg is shown and hidden together with the nested list, acting as its header.
            if (listInfoList != null && listInfoList.size() >0) {
                viewHolder.getView(R.id.tx_msg,TextView.class).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.listview,MyList.class).setVisibility(View.VISIBLE);
                G_MsgListAdapter listAdapter = new G_MsgListAdapter(mContext, listInfoList);
                viewHolder.getView(R.id.listview,MyList.class).setAdapter(listAdapter);
            } else {
                viewHolder.getView(R.id.tx_msg,TextView.class).setVisibility(View.GONE);
                viewHolder.getView(R.id.listview,MyList.class).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.my_list_ad;
    }
}
