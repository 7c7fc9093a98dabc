/*
 * Shows a score change log in the `score_log_item` layout: a note, a timestamp and the changed
 * amount per entry. Data arrives through `setData` or `addData`, and neither method refreshes the
 * view.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Userscorelog;

import java.util.List;

public class ScoreLogAdapter extends MyBaseAdapter<Userscorelog.DataBeanX.DataBean> {
    public ScoreLogAdapter(Context context) {
        mContext = context;
    }

    /**
     * This method stores the list. It does not notify.
     */
    public void setData(List<Userscorelog.DataBeanX.DataBean> list){
        this.datas=list;
    }
    /**
     * Appends to the list stored by `setData`, so that method must run first with a mutable list.
     */
    public void addData(List<Userscorelog.DataBeanX.DataBean> list){
        this.datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Userscorelog.DataBeanX.DataBean dataBean=this.datas.get(position);
        if(dataBean!=null){
            holder.getView(R.id.tx_name,TextView.class).setText(dataBean.getNote());
            holder.getView(R.id.tx_time,TextView.class).setText(dataBean.getCreate_at());
            // `change_score` is passed to `setText` as returned, with no sign or number
            // formatting.
            holder.getView(R.id.change,TextView.class).setText(dataBean.getChange_score());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.score_log_item;
    }
}
