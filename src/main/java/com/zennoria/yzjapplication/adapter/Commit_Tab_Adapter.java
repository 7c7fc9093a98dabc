/*
 * Shows the comment filter tags as a list in which at most one row, the one at pos, is drawn as
 * selected; onrefre moves the selection and redraws.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_GoodsDetail_Bean;

import java.util.List;

public class Commit_Tab_Adapter extends MyBaseAdapter<SJ_GoodsDetail_Bean.DataBean.CommitLableBean> {

    /**
     * Index of the selected tag; the first tag is selected until onrefre is called.
     */
    private int pos = 0;

    public Commit_Tab_Adapter(Context context, List<SJ_GoodsDetail_Bean.DataBean.CommitLableBean> commitLableBeans) {

        this.mContext = context;
        this.datas = commitLableBeans;

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.commit_tab_item;
    }

    public void onrefre(int po) {

        pos = po;

        notifyDataSetChanged();

    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        holder.getView(R.id.tx_tag, TextView.class).setText(datas.get(position).getText());

        // Rows that are not selected are deselected explicitly, so a recycled view does not keep
        // the selection.
        if (pos == position) {

            holder.getView(R.id.tx_tag, TextView.class).setSelected(true);

        } else {
            holder.getView(R.id.tx_tag, TextView.class).setSelected(false);

        }

    }
}
