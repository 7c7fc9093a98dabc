/*
 * Lists purchasable suites in suite_item rows with a title, a price and an optional memo tag, and
 * draws one row as selected. refre_view sets the selected position and redraws; every other row
 * gets the normal background.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Suite_Bean;

import java.util.List;

public class Suite_Adapter extends MyBaseAdapter<Suite_Bean> {

    /**
     * Index of the highlighted row; starting at 0 means the first row looks selected before any
     * call to refre_view.
     */
    private int pos_sel = 0;

    public Suite_Adapter(Context context, List<Suite_Bean> suite_beans) {
        this.mContext = context;
        this.datas = suite_beans;
    }

    public void refre_view(int po) {
        this.pos_sel = po;
        notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Suite_Bean suite_bean = datas.get(position);
        if (suite_bean != null) {
            TextView tx_tag = holder.getView(R.id.tx_tag, TextView.class);
            RelativeLayout rel_root = holder.getView(R.id.rel_root, RelativeLayout.class);
            TextView tx_name = holder.getView(R.id.tx_name, TextView.class);
            TextView money = holder.getView(R.id.money, TextView.class);
            tx_name.setText(suite_bean.getTitle());
            money.setText(suite_bean.getPrice());
            String memo = suite_bean.getMemo();
            // An empty or null memo hides the tag with GONE, so it takes no space in the row.
            if (TextUtils.isEmpty(memo)) {
                tx_tag.setVisibility(View.GONE);
            } else {
                tx_tag.setVisibility(View.VISIBLE);
                tx_tag.setText(memo);
            }

            // Both branches set a background, so a recycled row never keeps a stale highlight.
            if (pos_sel == position) {
                rel_root.setBackgroundResource(R.drawable.equity_sel_bg);
            } else {
                rel_root.setBackgroundResource(R.drawable.equity_nor_bg);
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.suite_item;
    }
}
