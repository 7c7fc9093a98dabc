package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.DH_LogBean;

import java.util.List;

/**
 * Adapter for the exchange log rows.
 */
public class DH_LogAdapter extends MyBaseAdapter<DH_LogBean.DataBeanX.DataBean> {
    public DH_LogAdapter(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * This method sets the list.
     */
    public void setData(List<DH_LogBean.DataBeanX.DataBean> list){
        this.datas=list;
    }

    /**
     * Appends a page in place. It requires that setData was called with a list that can be
     * changed; a null datas or an unmodifiable list throws.
     */
    public void addData(List<DH_LogBean.DataBeanX.DataBean> list) {
        datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        DH_LogBean.DataBeanX.DataBean dataBean=datas.get(position);
        if (dataBean!=null){
            holder.getView(R.id.tx_number, TextView.class).setText(dataBean.getItem());
            holder.getView(R.id.tx_number_t, TextView.class).setText(dataBean.getCreate_at());
            holder.getView(R.id.tx_number_msg, TextView.class).setText(dataBean.getChange());



        }

    }

    @Override
    public int getLayoutResId(int type) {

        return R.layout.dh_change_log_item;
    }
}
