/*
 * RecyclerView adapter for the goods grid on the listing screen. Each cell shows the image, the
 * title with a logo, the price, the struck-through original price, monthly sales and at most one
 * of three rebate tags. Tapping a cell opens TXD_GoodsDetailActivity with that item's bean.
 * setGridDataList keeps the caller's list and redraws everything. The listing screen then appends
 * to that same list and reports only the inserted range.
 */
package com.zennoria.yzjapplication.taoxiaodian;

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
import com.zennoria.yzjapplication.bean.Txd_Goods_Detail;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class TXD_RecycleAdapter extends RecyclerView.Adapter<TXD_RecycleAdapter.Re_ViewHolder> {
    private Context mContext;
    private static final String TAG = GridAdapter.class.getSimpleName();
    /**
     * May become null if setGridDataList is given null, which is why getItemCount checks for it.
     */
    private List<Txd_Goods_Detail.DataBean> mList = new ArrayList<>();

    public TXD_RecycleAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the reference without copying it, then redraws all items. Later changes the caller
     * makes to this list need their own notify call.
     */
    public void setGridDataList(List<Txd_Goods_Detail.DataBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the item layout's parameters are
        // resolved against the grid without adding the view to it here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_txd, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final Txd_Goods_Detail.DataBean data = mList.get(position);
        if (data != null) {
            Image_load.loadImg_new(mContext, data.getPic(), holder.img, 10);
            int resour = R.mipmap.ic_tb_logo;
            // The first of the two leading spaces is replaced by the logo span, and the second
            // keeps a gap before the title.
            SpannableString spannableString = new SpannableString("  " + data.getTitle());
            Drawable drawable = mContext.getResources().getDrawable(resour);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_title.setText(spannableString);
            holder.tx_money.setText(mContext.getString(R.string.yuan_) + data.getPrice());
            holder.tx_old_price.setText(mContext.getString(R.string.old_price) + mContext.getString(R.string.yuan_) + data.getOrg_price());
            // setFlags replaces all paint flags with strike-through plus anti-aliasing. It is set
            // on every bind, so recycled cells keep the strike-through.
            holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.people.setText(mContext.getString(R.string.mouth_sale) + data.getSalenum());
            // rebateType "1", "2" or "3" shows exactly that tag and hides the other two. Empty,
            // null or any other value hides the whole tag row, so stale tags from a recycled cell
            // stay hidden.
            String type = data.getRebateType();
            if (!TextUtils.isEmpty(type)) {
                holder.lin_tag.setVisibility(View.VISIBLE);
                if (type.equals("1")) {
                    holder.tx_tag_1.setVisibility(View.VISIBLE);
                    holder.tx_tag_2.setVisibility(View.GONE);
                    holder.tx_tag_3.setVisibility(View.GONE);
                } else if (type.equals("2")) {
                    holder.tx_tag_1.setVisibility(View.GONE);
                    holder.tx_tag_2.setVisibility(View.VISIBLE);
                    holder.tx_tag_3.setVisibility(View.GONE);
                } else if (type.equals("3")) {
                    holder.tx_tag_1.setVisibility(View.GONE);
                    holder.tx_tag_2.setVisibility(View.GONE);
                    holder.tx_tag_3.setVisibility(View.VISIBLE);
                } else {
                    holder.lin_tag.setVisibility(View.GONE);
                }
            } else {
                holder.lin_tag.setVisibility(View.GONE);
            }
            // The listener is set again on every bind so that it captures this position's data and
            // not the item a recycled cell showed before. For this putExtra to compile, the bean
            // must be Serializable or Parcelable.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mContext.startActivity(new Intent(mContext, TXD_GoodsDetailActivity.class).putExtra("goodsBean", data));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null counts as zero items, so the grid can bind safely before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_title, tx_money, tx_old_price, people, tx_tag_1, tx_tag_2, tx_tag_3;
        public ImageView img;

        public LinearLayout lin_root, lin_tag;

        /**
         * Looks up the child views once per holder so that binding does not search the view tree
         * again.
         */
        public Re_ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_money = itemView.findViewById(R.id.tx_money);
            people = itemView.findViewById(R.id.people);
            tx_old_price = itemView.findViewById(R.id.tx_old_price);
            lin_root = itemView.findViewById(R.id.lin_root);
            tx_tag_1 = itemView.findViewById(R.id.tx_tag_1);
            tx_tag_2 = itemView.findViewById(R.id.tx_tag_2);
            tx_tag_3 = itemView.findViewById(R.id.tx_tag_3);
            lin_tag = itemView.findViewById(R.id.lin_tag);
        }
    }
}
