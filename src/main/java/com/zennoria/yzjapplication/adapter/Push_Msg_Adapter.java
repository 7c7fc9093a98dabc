/*
 * Shows pushed messages in pust_msg_item rows with title, creation time and content. The
 * constructor assigns no list, so setData must supply one before addData can append to it.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Push_Msg_Bean;

import java.util.List;

/**
 * 推送的消息列表
 */
public class Push_Msg_Adapter extends MyBaseAdapter<Push_Msg_Bean.DataBeanX.ResBean> {

    public Push_Msg_Adapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Push_Msg_Bean.DataBeanX.ResBean> list) {
        this.datas = list;
    }

    public void addData(List<Push_Msg_Bean.DataBeanX.ResBean> list) {
        // Appends in place and leaves refreshing to the caller.
        this.datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Push_Msg_Bean.DataBeanX.ResBean resBean = datas.get(position);
        if (null != resBean) {
            holder.getView(R.id.title, TextView.class).setText(resBean.getTitle());
            holder.getView(R.id.time, TextView.class).setText(resBean.getCreate_time());
            holder.getView(R.id.content, TextView.class).setText(resBean.getContent());

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.pust_msg_item;
    }
}
