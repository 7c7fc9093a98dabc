/*
 * Fills a grid of recommended traders in tj_trader_item cells with a logo, a name, the shot value
 * and the distance, each bound straight from the DataBean at that position.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TJ_Trader_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class TJ_Trader_GridviewAdapter extends MyBaseAdapter<TJ_Trader_Bean.DataBean> {

    public TJ_Trader_GridviewAdapter(Context context, List<TJ_Trader_Bean.DataBean> beans) {
        this.mContext = context;
        this.datas = beans;
    }

    /**
     * Only swaps the list reference; the cells change the next time notifyDataSetChanged is
     * called.
     */
    public void setData(List<TJ_Trader_Bean.DataBean> beans) {
        this.datas = beans;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        TJ_Trader_Bean.DataBean dataBean = datas.get(position);
        // A null entry leaves the cell as last bound, which for a recycled cell means the previous
        // trader's content.
        if (dataBean != null) {
            Image_load.loadImg_cen(mContext, dataBean.getLogo(), holder.getView(R.id.pic, ImageView.class),10);
            holder.getView(R.id.name, TextView.class).setText(dataBean.getName());
            holder.getView(R.id.num, TextView.class).setText(dataBean.getShot());
            holder.getView(R.id.locat, TextView.class).setText(dataBean.getDistance());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.tj_trader_item;
    }
}
