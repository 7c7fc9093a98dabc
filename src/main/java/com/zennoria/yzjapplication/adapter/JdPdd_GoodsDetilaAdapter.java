/*
 * Fills JD or Pinduoduo goods rows in the de_goods_item layout, one position at a time, from the
 * inherited datas list through a CommonViewHolder. For each non-null item, setView loads the
 * picture and puts a store logo in front of the title. The logo is chosen by the_code. It then
 * shows the after-coupon price and a struck-through original price.
 */
package com.zennoria.yzjapplication.adapter;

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
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class JdPdd_GoodsDetilaAdapter extends MyBaseAdapter<JDPDD_Bean.DataBean> {
    /**
     * Store code fixed at construction. "jd" selects the JD logo and any other non-null value
     * selects the Pinduoduo logo; a null value would make the equals call in setView throw.
     */
    private String the_code;

    public JdPdd_GoodsDetilaAdapter(Context context, List<JDPDD_Bean.DataBean> list, String the_code) {
        this.mContext = context;
        this.datas = list;
        this.the_code = the_code;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        JDPDD_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            Image_load.loadImg(mContext, dataBean.getPicUrl(), holder.getView(R.id.img, ImageView.class), 200, 200);
            int resour;
            if (the_code.equals("jd")) {
                resour = R.mipmap.logo_home_jd;
            } else {
                resour = R.mipmap.logo_home_pindd;
            }
            // The title gets two leading spaces because the image span covers only index 0. The
            // first space is drawn as the logo and the second leaves a gap, so "  Phone" renders
            // as logo, blank, "Phone".
            SpannableString spannableString = new SpannableString("  " + dataBean.getSkuName());
            Drawable drawable = mContext.getResources().getDrawable(resour);
            // The drawable needs bounds before the span can draw it. The minimum width and height
            // keep the logo at its intrinsic size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan span = new VerticalImageSpan(drawable);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getView(R.id.tx_title, TextView.class).setText(spannableString);
            holder.getView(R.id.tx_money, TextView.class).setText(mContext.getString(R.string.quan_after) + dataBean.getWlPrice_after());
            holder.getView(R.id.tx_old_price, TextView.class).setText(mContext.getString(R.string.yuan_) + dataBean.getWlPrice());
            // setFlags replaces every paint flag with strike-through plus anti-alias, so the old
            // price is drawn crossed out.
            holder.getView(R.id.tx_old_price, TextView.class).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        // The type argument is ignored; every row uses the same layout.
        return R.layout.de_goods_item;
    }
}
