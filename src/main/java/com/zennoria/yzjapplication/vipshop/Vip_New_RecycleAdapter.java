/*
 * Binds VIP goods entries into grid cells. Each cell shows a thumbnail, the name led by a VIP
 * logo, the VIP price, an optional commission line and the struck-through market price. Tapping a
 * cell opens VIP_GoodsDetailActivity with that entry. setGridDataList swaps in a whole new list
 * and redraws every cell.
 */
package com.zennoria.yzjapplication.vipshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class Vip_New_RecycleAdapter extends RecyclerView.Adapter<Vip_New_RecycleAdapter.Re_ViewHolder> {

    private static final String TAG = GridAdapter.class.getSimpleName();

    private Context mContext;

    private List<VIP_Goods_Bean.DataBean> mList = new ArrayList<>();

    public Vip_New_RecycleAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up only after another
     * notify. Passing null is tolerated, because getItemCount then returns 0.
     */
    public void setGridDataList(List<VIP_Goods_Bean.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        final View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_grid_vip, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final VIP_Goods_Bean.DataBean data = mList.get(position);
        if (data != null) {
            Image_load.loadImg(mContext, data.getGoodsThumbUrl(), holder.img, 20);
            int resour = R.mipmap.vip_logo;
            // The two leading spaces are placeholders: the span covers only index 0, so the first
            // space is drawn as the logo and the second stays as a gap. For example, "Bag" becomes
            // "  Bag" and is shown as logo, space, "Bag".
            SpannableString spannableString = new SpannableString("  " + data.getGoodsName());
            Drawable drawable = mContext.getResources().getDrawable(resour);
            // An ImageSpan draws its drawable within the drawable's bounds, so without this line
            // the logo would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan span = new VerticalImageSpan(drawable);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tx_title.setText(spannableString);
            holder.tx_money.setText(mContext.getString(R.string.yuan_) + data.getVipPrice());
            String zhuan = data.getShare_com();
            // The commission line is shown only for a real value. An empty string, the literal
            // text "null" or "0" hides it, while "1.5" shows it with the prefix string and
            // Api.str_type.
            if (!TextUtils.isEmpty(zhuan) && !zhuan.equals("null") && !zhuan.equals("0")) {
                holder.zhuan.setVisibility(View.VISIBLE);
                holder.zhuan.setText(mContext.getString(R.string.yugyj_) + data.getShare_com() + Api.str_type);
            } else {
                holder.zhuan.setVisibility(View.GONE);
            }
            holder.tx_old_price.setText(mContext.getString(R.string.old_price) + mContext.getString(R.string.yuan_) + data.getMarketPrice());
            // Set on every bind; setFlags overwrites rather than adds, so the paint ends up with
            // exactly strike-through and anti-aliasing.
            holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // A new listener is made on each bind so that a recycled cell opens the entry it
            // currently shows, not an earlier one.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mContext.startActivity(new Intent(mContext, VIP_GoodsDetailActivity.class).putExtra("goodsBean", data));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Looks up the six child views once per inflated cell, so binding doesn't search the view tree
     * again.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tx_title;
        public TextView tx_money;
        public TextView zhuan;
        public TextView tx_old_price;
        public LinearLayout lin_root;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            tx_money = (TextView) itemView.findViewById(R.id.tx_money);
            zhuan = (TextView) itemView.findViewById(R.id.zhuan);
            tx_old_price = (TextView) itemView.findViewById(R.id.tx_old_price);
            lin_root = (LinearLayout) itemView.findViewById(R.id.lin_root);
        }

    }
}
