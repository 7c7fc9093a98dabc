/*
 * RecyclerView adapter for a product grid: each cell shows a picture, a title prefixed by an
 * inline logo, a deducted price, a pay price, a struck-through original price and monthly sales.
 * Tapping a cell opens the product detail screen with the product id. The list can be replaced
 * with setGridDataList or emptied with clean, and each call notifies the whole adapter.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.TaoLJ_Detail_Activity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class Up_Tao_Gold_Adapter extends RecyclerView.Adapter<Up_Tao_Gold_Adapter.Goods_ViewHolder> {
    private List<CommodyList.DataBean> list;
    private Context mContext;

    public Up_Tao_Gold_Adapter(Context context) {
        list = new ArrayList<>();
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference without copying, so later changes the caller makes to
     * it show up after the next notify.
     */
    public void setGridDataList(List<CommodyList.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //清除网格数据
    public void clean() {
        // Clears the held list in place, which after setGridDataList is the caller's own list.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public Goods_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.up_tao_goods_item, parent, false);
        return new Goods_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Goods_ViewHolder holder, int position) {

            final CommodyList.DataBean dataBean = list.get(position);
            if (dataBean != null) {
                Image_load.loadImg(mContext,dataBean.getPic(), holder.img, 20);
                int resour;
                // A flag value of 1 picks the first logo; any other value falls back to the
                // second.
                if (dataBean.getIsTmall() == 1) {
                    resour = R.mipmap.logo_home_tamll;
                } else {
                    resour = R.mipmap.tao_lj;
                }
                // The two leading spaces give the span a character to replace; the image covers
                // index 0 to 1, so the title follows after the one remaining space.
                SpannableString spannableString = new SpannableString("  " +  dataBean.getTitle());
                    Drawable drawable = mContext.getResources().getDrawable(resour);
                // An image span draws its drawable within its bounds, so they are set here to the
                // drawable's minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    spannableString.setSpan(new VerticalImageSpan(drawable),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tx_title.setText( spannableString);


                holder.dk_price.setText(dataBean.get_tlj_Price());
                holder.pay_price.setText(dataBean.getGoods_price());
                holder.tx_old_price.setText(mContext.getString(R.string.old_price_1) + dataBean.getOrg_Price());
                // setFlags replaces all of the paint's flags with strike-through and
                // anti-aliasing.
                holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.people.setText(mContext.getString(R.string.mouth_sale) + dataBean.getSales_num());

                final String taolj_id = dataBean.getId();


                holder.lin_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //跳转淘链商品详情
                        try {
                            // Any exception from starting the activity is caught and ignored.
                            mContext.startActivity(new Intent(mContext, TaoLJ_Detail_Activity.class).putExtra("GoodsId", taolj_id));
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }



    @Override
    public int getItemCount() {
        // A null list, possible after setGridDataList(null), reports zero items.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view once when the item view is inflated, so binding only sets values.
     */
    public class Goods_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_title, tx_old_price, people,dk_price, pay_price;
        public ImageView img;
        public LinearLayout lin_root;

        public Goods_ViewHolder(View itemView) {
            super(itemView);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            tx_old_price = (TextView) itemView.findViewById(R.id.tx_old_price);
            people = (TextView) itemView.findViewById(R.id.people);

            dk_price = (TextView) itemView.findViewById(R.id.dk_price);
            pay_price = (TextView) itemView.findViewById(R.id.pay_price);

            img = (ImageView) itemView.findViewById(R.id.img);
            lin_root = (LinearLayout) itemView.findViewById(R.id.lin_root);

        }
    }


}
