/*
 * Shows Up_MsgBean list items as a numbered text list, one content string per row.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Up_MsgBean;

import java.util.List;

public class G_MsgListAdapter extends MyBaseAdapter<Up_MsgBean.DataBean.ListBean> {

    public G_MsgListAdapter(Context context, List<Up_MsgBean.DataBean.ListBean> listBeanList) {
        this.mContext = context;
        this.datas = listBeanList;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        TextView msg = holder.getView(R.id.tx_msg, TextView.class);
        int index = position;
        // Numbering is one-based from the row position: position 0 shows "1. " followed by the
        // content. Items must be non-null.
        msg.setText((index + 1) + ". " + datas.get(position).getContent());
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.up_msg_item;
    }
}
