/*
 * Fills a list of VIP goods through MyBaseAdapter, which calls setView for each position with a
 * CommonViewHolder over vip_goods_item. Each row shows the thumbnail, the goods name led by an
 * inline logo, the VIP price after the vip_after label and the market price struck through.
 */
package com.zennoria.yzjapplication.vipshop;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class VIP_Detial_Adapter extends MyBaseAdapter<VIP_Goods_Bean.DataBean> {

    public VIP_Detial_Adapter(Context context, List<VIP_Goods_Bean.DataBean> list) {
       mContext = context;
       datas=list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        VIP_Goods_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            Image_load.loadImg( mContext, dataBean.getGoodsThumbUrl(), holder.getView(R.id.img, ImageView.class), 200, 200);
            int resour = R.mipmap.vip_logo;
            // The two leading spaces make room for the logo: the span covers only the first
            // character, so the second stays as a gap before the name.
            SpannableString spannableString = new SpannableString("  " + dataBean.getGoodsName());
            Drawable drawable = mContext.getResources().getDrawable(resour);
            // A drawable needs bounds before a span can draw it; here it takes its minimum width
            // and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getView(R.id.tx_title, TextView.class).setText(spannableString);
            holder.getView(R.id.tx_money,TextView.class).setText( mContext.getString(R.string.vip_after)+dataBean.getVipPrice());
            holder.getView(R.id.tx_old_price, TextView.class).setText(mContext.getString(R.string.yuan_) + dataBean.getMarketPrice());
            // setFlags replaces every paint flag, so anti-aliasing is set together with the
            // strike-through.
            holder.getView(R.id.tx_old_price, TextView.class).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.vip_goods_item;
    }
}
