/*
 * Fills a grid of VIP goods through the shared MyBaseAdapter base, which supplies the mContext and
 * datas fields and calls setView for each position with a CommonViewHolder over the vip_item
 * layout. Each cell shows the thumbnail, the name, a fixed logo, the VIP price and a
 * struck-through market price, both prices prefixed with ¥.
 */
package com.zennoria.yzjapplication.vipshop;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Gridview_Vip_Adapter extends MyBaseAdapter<VIP_Goods_Bean.DataBean> {

    public Gridview_Vip_Adapter(Context context, List<VIP_Goods_Bean.DataBean> list) {
        mContext = context;
        // Keeps the caller's list reference, so setView reads that same list object for every
        // position.
        datas = list;

    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        VIP_Goods_Bean.DataBean data = datas.get(position);
        if (data != null) {
            Image_load.loadImg_new(mContext, data.getGoodsThumbUrl(), holder.getView(R.id.img, ImageView.class), 10);
            holder.getView(R.id.tx_title, TextView.class).setText(data.getGoodsName());
            holder.getView(R.id.img_small_icon, ImageView.class).setImageResource(R.mipmap.vip_logo);
            holder.getView(R.id.tx_money, TextView.class).setText("¥" + data.getVipPrice());
            holder.getView(R.id.tx_old_price, TextView.class).setText("¥" + data.getMarketPrice());
            // setFlags replaces all paint flags at once, so anti-aliasing has to be set again
            // alongside the strike-through.
            holder.getView(R.id.tx_old_price, TextView.class).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.vip_item;
    }
}
