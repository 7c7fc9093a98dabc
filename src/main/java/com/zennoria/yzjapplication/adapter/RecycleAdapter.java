/*
 * Shows CommodyList goods cards in item_grid_re. Each card has an image, a title led by a platform
 * logo, a commission label, the current and struck-through original prices, monthly sales and the
 * coupon amount. setGridDataList replaces the list and refreshes. Tapping a card opens
 * Goods_DetailActivity with that item as the "goodsBean" extra. Prices are shown with two decimals
 * using half-up rounding, and a price that cannot be parsed is shown as is.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.Re_ViewHolder> {

    private List<CommodyList.DataBean> mList = new ArrayList<>();
    private final UserConfig userConfig = UserConfig.instance();
    private Context mContext;
    private static final String TAG = GridAdapter.class.getSimpleName();

    public RecycleAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The reference is stored as is, and a null list is allowed because getItemCount returns 0 for
     * it.
     */
    public void setGridDataList(List<CommodyList.DataBean> gridItemList) {
        this.mList = gridItemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_re, parent, false);
        return new RecycleAdapter.Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final CommodyList.DataBean data = mList.get(position);
        if (data != null) {
            Image_load.loadImg_new(mContext, data.getPic(), holder.img, 10);
            // Holds a drawable resource id: the Tmall logo when isTmall is 1, else
            // the Taobao logo.
            int logoRes = 0;
            if (data.getIsTmall() == 1) {
                logoRes = R.mipmap.logo_home_tamll;
            } else {
                logoRes = R.mipmap.logo_home_taobao;
            }

            // The two leading spaces are placeholders. The logo span covers only the first one, so
            // the second separates the logo from the title text.
            SpannableString spannableString = new SpannableString("  " + data.getTitle());
            Drawable drawable = mContext.getResources().getDrawable(logoRes);
            // A Drawable starts with empty bounds, so without this call the image span would draw
            // nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan span = new VerticalImageSpan(drawable);
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span does not extend
            // it.
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_title.setText(spannableString);
            String agent_com = data.getAgent_share_com();
            String share_com = data.getShare_com();
            // The agent commission wins when present. For example, an agent_com of "1.20" is shown
            // even if share_com is also set. Only "0.00" is excluded here, while share_com
            // excludes both "0" and "0.00".
            if (!TextUtils.isEmpty(agent_com) && !agent_com.equals("0.00")) {
                holder.zhuan.setVisibility(View.VISIBLE);
                holder.zhuan.setText(mContext.getString(R.string.zhuan) + agent_com + mContext.getString(R.string.agent_com));
            } else if (!TextUtils.isEmpty(share_com) && !share_com.equals("0") && !share_com.equals("0.00")) {
                holder.zhuan.setVisibility(View.VISIBLE);
                // The share commission is followed by the Api.str_type suffix.
                holder.zhuan.setText(mContext.getString(R.string.zhuan) + share_com + Api.str_type);
            } else {
                // The label is hidden when neither commission applies, so a recycled card does not
                // keep the previous item's text.
                holder.zhuan.setVisibility(View.GONE);
            }
            String price = data.getPrice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    BigDecimal bd = new BigDecimal(price);
                    // "19.9" becomes "19.90" and "12.345" becomes "12.35". A value such as "abc"
                    // makes the BigDecimal constructor throw, and the catch below shows it raw.
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    holder.tx_money.setText(mContext.getString(R.string.yuan_) + bd.toString());
                } catch (Exception e) {
                    holder.tx_money.setText(mContext.getString(R.string.yuan_) + price);
                }
            }

            String old_p = data.getOrg_Price();
            if (!TextUtils.isEmpty(old_p)) {
                try {
                    BigDecimal bd_old = new BigDecimal(old_p);
                    bd_old = bd_old.setScale(2, BigDecimal.ROUND_HALF_UP);
                    holder.tx_old_price.setText(new StringBuilder().append(mContext.getString(R.string.old_price)).append(mContext.getString(R.string.yuan_)).append(bd_old.toString()).toString());
                } catch (Exception e) {
                    holder.tx_old_price.setText(mContext.getString(R.string.old_price) + mContext.getString(R.string.yuan_) + old_p);
                }
            }

            // setFlags replaces all paint flags with strike-through plus anti-alias, and it runs
            // on every bind.
            holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
            holder.people.setText(mContext.getString(R.string.mouth_sale) + data.getSales_num());
            holder.quan_num.setText(data.getQuan_price() + mContext.getString(R.string.much));
            // data is final so the listener can capture it, and a fresh listener replaces the
            // recycled one on each bind.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mContext.startActivity(new Intent(mContext, Goods_DetailActivity.class).putExtra("goodsBean", data));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so setGridDataList(null) shows an empty grid.
        return mList == null ? 0 : mList.size();
    }

    public class Re_ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView tx_title, tx_money, people, quan_num, zhuan, tx_old_price;
        public ImageView img_small_icon;
        public LinearLayout lin_root;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_money = itemView.findViewById(R.id.tx_money);
            people = itemView.findViewById(R.id.people);
            quan_num = itemView.findViewById(R.id.quan_num);
            zhuan = itemView.findViewById(R.id.zhuan);
            tx_old_price = itemView.findViewById(R.id.tx_old_price);
            img_small_icon = itemView.findViewById(R.id.img_small_icon);
            lin_root = itemView.findViewById(R.id.lin_root);

        }
    }

}
