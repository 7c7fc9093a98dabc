/*
 * Binds Equity_Data items into rows that show a loaded picture and the item's name. setData swaps
 * the backing list and clean empties it.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Equity_Data;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Equity_Msg_Adapter extends MyBaseAdapter<Equity_Data> {
    public Equity_Msg_Adapter(Context mContext, List<Equity_Data> dataList) {
        this.mContext = mContext;
        this.datas = dataList;
    }

    public void setData(List<Equity_Data> mData) {
        this.datas = mData;
    }

    /**
     * Clears the current list in place, so the same list object held by whoever passed it in is
     * emptied too. The list must not be null.
     */
    public void clean() {
        this.datas.clear();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Equity_Data hotBean = datas.get(position);
        // Null items are skipped and their row views are left untouched.
        if (hotBean != null) {
            Image_load.loadImg(mContext, hotBean.getPic(), holder.getView(R.id.img, ImageView.class));
            holder.getView(R.id.tx_msg, TextView.class).setText(hotBean.getName());
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.equity_msg_item;
    }
}
