/*
 * Binds store-goods beans into de_goods_item rows through MyBaseAdapter, which takes the layout
 * from getLayoutResId and calls setView for each position using the datas and mContext set by the
 * constructor. Each row shows the picture at 200 by 200, the title led by a Tmall or Taobao logo,
 * the price after the quan_after label, and the original price struck through.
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
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class GoodsDetilaAdapter extends MyBaseAdapter<CommodyList.DataBean> {

    public GoodsDetilaAdapter(Context context, List<CommodyList.DataBean> list){
        this.mContext = context;
        this.datas=list;
    }
    @Override
    public int getLayoutResId(int type) {
        return R.layout.de_goods_item;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        CommodyList.DataBean dataBean = datas.get(position);
        if(dataBean!=null) {
            Image_load.loadImg(mContext, dataBean.getPic(), holder.getView(R.id.img, ImageView.class), 200, 200);
            int resour;
            if (dataBean.getIsTmall() == 1) {
                resour = R.mipmap.logo_home_tamll;
            } else {
                resour = R.mipmap.logo_home_taobao;
            }

            // The title starts with two spaces. The span covers only the first one and swaps it
            // for the logo, while the second keeps a gap before the title.
            SpannableString spannableString = new SpannableString("  " + dataBean.getTitle());
            Drawable drawable = mContext.getResources().getDrawable(resour);
            // An image span draws its drawable within the drawable's bounds, so without setBounds
            // the logo would have no size. Here it takes its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getView(R.id.tx_title, TextView.class).setText(spannableString);
            holder.getView(R.id.tx_money, TextView.class).setText(mContext.getString(R.string.quan_after) + dataBean.getPrice());

            holder.getView(R.id.tx_old_price, TextView.class).setText(mContext.getString(R.string.yuan_) + dataBean.getOrg_Price());
            holder.getView(R.id.tx_old_price, TextView.class).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
