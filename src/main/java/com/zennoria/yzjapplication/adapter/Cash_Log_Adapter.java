package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Userscorelog;

import java.util.List;

public class Cash_Log_Adapter extends MyBaseAdapter<Userscorelog.DataBeanX.DataBean> {

    public Cash_Log_Adapter(Context context) {
        this.mContext = context;
    }

    /**
     * This is a setter. It keeps the given list reference and does not refresh
     * the view.
     */
    public void setData(List<Userscorelog.DataBeanX.DataBean> list) {
        this.datas = list;
    }

    /**
     * Appends into whatever list setData stored, so setData must be called first.
     */
    public void addData(List<Userscorelog.DataBeanX.DataBean> list) {
        this.datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Userscorelog.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.tx_name, TextView.class).setText(dataBean.getItem());
            holder.getView(R.id.tx_time, TextView.class).setText(dataBean.getCreate_at());
            // getChange is passed straight to setText. It must be text, not a number, or setText
            // treats it as a resource id.
            holder.getView(R.id.change, TextView.class).setText(dataBean.getChange());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.score_log_item;
    }
}
