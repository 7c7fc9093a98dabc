/*
 * Shows JD or Pinduoduo goods in a RecyclerView using the item_grid_tb card layout.
 * setGridDataList swaps in a new list and redraws everything. onBindViewHolder then fills each
 * card with the picture, a logo-prefixed title, prices, sales count, coupon value and an optional
 * commission line. Tapping a card opens JDPDD_GoodsDetailActivity with that item and the same
 * store code. The store code is given once in the constructor and shared by every row.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.JDPDD_GoodsDetailActivity;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

/*
 * 京东/拼多多商品的适配器
 * */
public class JdPdd_New_RecycleAdapter extends RecyclerView.Adapter<JdPdd_New_RecycleAdapter.Re_ViewHolder> {


    private static final String TAG = GridAdapter.class.getSimpleName();
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives. setGridDataList
     * may later replace it with null, which getItemCount also treats as 0.
     */
    private List<JDPDD_Bean.DataBean> mList = new ArrayList<>();
    /**
     * "jd" selects the JD logo and any other value selects the Pinduoduo logo. It is also
     * forwarded to the detail screen, and it must not be null because onBindViewHolder calls
     * equals on it.
     */
    private String the_code;
    //上下文
    private Context mContext;
    private final UserConfig userConfig;

    public JdPdd_New_RecycleAdapter(Context context, String the_code) {
        this.mContext = context;
        this.the_code = the_code;
        userConfig = UserConfig.instance();
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws all rows. Later edits
     * made by the caller to that list show up only after another notify call.
     */
    public void setGridDataList(List<JDPDD_Bean.DataBean> datalist) {
        this.mList = datalist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the card use its layout params without
        // being added twice; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_tb, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final JDPDD_Bean.DataBean data = mList.get(position);
        if (data != null) {
            Image_load.loadImg(mContext, data.getPicUrl(), holder.img, 20);
            int resour;
            if (the_code.equals("jd")) {
                resour = R.mipmap.logo_home_jd;
            } else {
                resour = R.mipmap.logo_home_pindd;
            }
            // The span below covers index 0 only, so the first space becomes the logo and the
            // second separates it from the name.
            SpannableString spannableString = new SpannableString("  " + data.getSkuName());
            Drawable drawable = mContext.getResources().getDrawable(resour);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan span = new VerticalImageSpan(drawable);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_title.setText(spannableString);
            holder.tx_money.setText(mContext.getString(R.string.yuan_) + data.getWlPrice_after());

            String agent_com = data.getAgent_share_com();//代理佣金
            String share_com = data.getShare_com();//普通佣金
            // Agent commission wins whenever it is non-empty and not "0.00". Otherwise the
            // ordinary commission is shown if it is non-empty and not "0" or "0.00"; otherwise the
            // line is hidden. For example, agent "0.00" with share "1.50" shows the 1.50 value
            // followed by Api.str_type. Visibility is set in every branch so a recycled card never
            // keeps the previous row's state.
            if (!TextUtils.isEmpty(agent_com) && !agent_com.equals("0.00")) {
                holder.zhuan.setVisibility(View.VISIBLE);
                holder.zhuan.setText(mContext.getString(R.string.yugyj_) + agent_com + mContext.getString(R.string.agent_com));
            } else if (!TextUtils.isEmpty(share_com) && !share_com.equals("0") && !share_com.equals("0.00")) {
                holder.zhuan.setVisibility(View.VISIBLE);
                holder.zhuan.setText(mContext.getString(R.string.yugyj_) + share_com + Api.str_type);
            } else {
                holder.zhuan.setVisibility(View.GONE);
            }
            holder.tx_old_price.setText(mContext.getString(R.string.old_price) + mContext.getString(R.string.yuan_) + data.getWlPrice());
            // Replaces all paint flags with strike-through plus anti-alias on each bind, so the
            // original price is always crossed out.
            holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.people.setText(mContext.getString(R.string.sale_s) + data.getSales() + mContext.getString(R.string.jian));
            holder.quan_num.setText(data.getDiscount() + mContext.getString(R.string.much));
            // data is final so the listener captures the item of this bind. Rebinding a recycled
            // holder installs a new listener, which replaces the old one.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, JDPDD_GoodsDetailActivity.class)
                            .putExtra("goodsBean", data)
                            .putExtra("the_code", the_code));
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Looks up each child view once when the holder is created, so binding does no findViewById
     * calls.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tx_title;//标题
        public TextView tx_money;//券后价
        public TextView zhuan;//转赚
        public TextView tx_old_price;//原价
        public TextView people;//多少人购买
        public TextView quan_num;//优惠券
        public LinearLayout lin_root;//根布局

        public Re_ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            tx_title = view.findViewById(R.id.tx_title);
            tx_money = view.findViewById(R.id.tx_money);
            people = view.findViewById(R.id.people);
            quan_num = view.findViewById(R.id.quan_num);
            zhuan = view.findViewById(R.id.zhuan);
            tx_old_price = view.findViewById(R.id.tx_old_price);
            lin_root = view.findViewById(R.id.lin_root);
        }
    }

}
