/*
 * Draws grid cards for coupons, each with an image, title, price and struck-through original
 * price, and a check mark on the one selected card. The selected index starts at 0 and moves
 * through refreView, which redraws every card. Images load through Glide with a rounded-corner
 * CircleImageView_Sel transformation, skipping both memory and disk cache. No image is loaded when
 * the adapter was built with refre set.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Quan_ListBean;
import com.zennoria.yzjapplication.custom.CircleImageView_Sel;

import java.util.List;

public class Card_GridviewAdapter extends MyBaseAdapter<Quan_ListBean.DataBean> {

    /**
     * Starts at 0, so the first card shows as selected before any tap.
     */
    private int pos=0;
    /**
     * When true, as given to the constructor, images are not bound; refreView leaves it as it is.
     */
    private boolean refre=false;
    public Card_GridviewAdapter(Context context, List<Quan_ListBean.DataBean> list,boolean refre) {
        mContext = context;
        datas = list;
        this.refre=refre;
    }


    /**
     * Moves the selection to the given position and redraws the cards.
     */
    public void refreView(int position){
        this.pos=position;
        this.notifyDataSetChanged();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        Quan_ListBean.DataBean bean = datas.get(position);

        if (bean != null) {

            // With refre true, the image view keeps whatever it already showed and no load is
            // started.
            if(!refre){
                String url = bean.getGoodPic();
                if(!TextUtils.isEmpty(url)){

                    ImageView img = holder.getView(R.id.img,ImageView.class);

                    CircleImageView_Sel transformation = new CircleImageView_Sel( mContext, 14.0f );
                    transformation .setExceptCorner(false, false, true, true);

                    // With both caches off, each bind fetches the image from the network again.
                    Glide.with(mContext).load(url).asBitmap() .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation)
                            .into(img);
                }
            }



            holder.getView(R.id.tx_title,TextView.class).setText(bean.getGoodName());
            holder.getView(R.id.tx_money,TextView.class).setText(bean.getPrice());

            TextView tx_old_price= holder.getView(R.id.tx_old_price,TextView.class);
            String old_price = bean.getGoodOriPrice();
            if(!TextUtils.isEmpty(old_price)){
                try{
                    // For example, "39.9" shows as the yuan_ string followed by "39.90". The
                    // format uses the default locale, so the decimal mark may differ. A value
                    // Double cannot parse, such as "abc", falls to the catch and is shown raw.
                    tx_old_price.setText(mContext.getString(R.string.yuan_)+ String.format("%.2f",Double.valueOf(old_price)));
                }catch (Exception e){
                    tx_old_price.setText(mContext.getString(R.string.yuan_)+old_price);

                }
            }else{
                // Cleared explicitly so a recycled card does not show another card's old price.
                tx_old_price.setText("");
            }
            // The strike-through is set even when there is no old price.
            tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            LinearLayout lin_roll =holder.getView(R.id.lin_roll,LinearLayout.class);

            ImageView img_sel = holder.getView(R.id.img_sel,ImageView.class);
            // Both branches set the background and the icon, so a recycled card does not keep an
            // earlier selection.
            if(pos==position){

                lin_roll.setBackgroundResource(R.drawable.card_bg_sel);
                img_sel.setImageResource(R.mipmap.ic_check_s);
            }else{
                lin_roll.setBackgroundResource(R.drawable.card_bg);
                img_sel.setImageResource(R.mipmap.ic_unchecked_q);
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.card_item;
    }
}
