/*
 * Shows a list of equity entries. Each row loads the entry's picture into an image view and sets
 * the entry's name as the title and its brief as the message text.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Equity_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Equity_MeuaAdapter extends MyBaseAdapter<Equity_Bean.DataBean.ListBean> {
    public Equity_MeuaAdapter(Context mContext, List<Equity_Bean.DataBean.ListBean> dat) {
        this.mContext = mContext;
        this.datas = dat;
    }

    /**
     * Replaces the list reference only. Nothing here redraws the rows, and the list given to the
     * constructor is no longer used.
     */
    public void setData(List<Equity_Bean.DataBean.ListBean> data) {
        this.datas = data;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Equity_Bean.DataBean.ListBean contentBean = datas.get(position);
        // A null entry skips binding, leaving the row's views as they were.
        if (contentBean != null) {
            Image_load.loadImg(mContext, contentBean.getPic(), holder.getView(R.id.img, ImageView.class));
            TextView title = holder.getView(R.id.tx_title, TextView.class);
            title.setText(contentBean.getName());

            TextView tx_msg = holder.getView(R.id.tx_msg, TextView.class);
            tx_msg.setText(contentBean.getBrief());
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.power_item;
    }
}
