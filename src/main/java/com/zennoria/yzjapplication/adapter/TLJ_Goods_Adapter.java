/*
 * Binds goods to tlj_goods_item rows showing an image, a title, the tlj price after the red_page
 * string, the original price after the yuan_ string with a strike-through, and the goods price.
 * The constructor sets mContext and datas directly, and binding reads them for each row.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class TLJ_Goods_Adapter extends MyBaseAdapter<CommodyList.DataBean> {

    public TLJ_Goods_Adapter(Context context, List<CommodyList.DataBean> beans) {
        this.mContext = context;
        this.datas = beans;
    }

    /**
     * Only swaps the list reference; the rows change the next time notifyDataSetChanged is called.
     */
    public void setData(List<CommodyList.DataBean> beans) {
        this.datas = beans;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        CommodyList.DataBean dataBean = datas.get(position);
        if (dataBean != null) {

            Image_load.loadImg(mContext, dataBean.getPic(), holder.getView(R.id.icon, ImageView.class), 14);
            holder.getView(R.id.name, TextView.class).setText(dataBean.getTitle());
            holder.getView(R.id.red_page, TextView.class).setText(mContext.getString(R.string.red_page) + dataBean.get_tlj_Price());
            holder.getView(R.id.old_price, TextView.class).setText(mContext.getString(R.string.yuan_) + dataBean.getOrg_Price());
            // setFlags overwrites the paint's flags, so anti-aliasing is set again alongside the
            // strike-through.
            holder.getView(R.id.old_price, TextView.class).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.getView(R.id.price, TextView.class).setText(dataBean.getGoods_price());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.tlj_goods_item;
    }
}
