/*
 * Lists gold withdrawal records through MyBaseAdapter, showing the gold amount, the cash price and
 * a localized status. updateUi replaces the list, addData appends a page, and both redraw the
 * list.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.GoldBean;

import java.util.List;

public class GoldAdapter extends MyBaseAdapter<GoldBean.DataBeanX.DataBean> {
    public GoldAdapter(Context context) {
        mContext = context;

    }

    /**
     * Stores the given list by reference and redraws all rows.
     */
    public void updateUi(List<GoldBean.DataBeanX.DataBean> goldList) {
        this.datas = goldList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so updateUi must have set a list that supports addAll.
     */
    public void addData(List<GoldBean.DataBeanX.DataBean> goldList) {
        datas.addAll(goldList);
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        GoldBean.DataBeanX.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            // Each amount is shown after its prefix string resource, as in the gold amount here
            // and the price below.
            holder.getView(R.id.tx_name, TextView.class).setText( mContext.getString(R.string.apply_gold)+dataBean.getGold());
            holder.getView(R.id.tx_time, TextView.class).setText(mContext.getString(R.string.apply_cash)+dataBean.getPrice());
            // The add label in the shared balance_item layout is always hidden for these rows.
            holder.getView(R.id.tx_add, TextView.class).setVisibility(View.GONE);
            String res = "";
            // A missing or unknown status leaves the status text empty.
            switch (dataBean.getStatus()==null?"":dataBean.getStatus()) {

                // Status codes are matched as exact strings: "0" in review, "1" approved, "2"
                // rejected.
                case "0":
                    res = mContext.getString(R.string.sh_ing);
                    break;
                case "1":
                    res = mContext.getString(R.string.sh_suc);
                    break;
                case "2":
                    res = mContext.getString(R.string.reject);
                    break;
            }
            holder.getView(R.id.tx_state, TextView.class).setText(res);



        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.balance_item;
    }
}
