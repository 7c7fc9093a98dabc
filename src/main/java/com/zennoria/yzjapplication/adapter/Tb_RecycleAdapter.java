/*
 * Shows a ranked goods list in a RecyclerView, built from CommodyList.DataBean items.
 * setGridDataList swaps in the caller's list and refreshes. Each bind fills in the picture, a
 * title led by a Tmall or Taobao logo, a rank badge, the price to two decimals, an optional
 * commission line, the struck-through original price, and the sales and coupon texts. The code
 * given to the constructor turns the rank badge off when it is 3. Tapping a row opens
 * Goods_DetailActivity and passes the whole bean under "goodsBean".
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

import java.util.ArrayList;
import java.util.List;

public class Tb_RecycleAdapter extends RecyclerView.Adapter<Tb_RecycleAdapter.Re_ViewHolder> {
    private final UserConfig userConfig;
    /**
     * Display mode from the constructor: 3 hides the rank badge, and every other value shows it.
     */
    private int code;
    private static final String TAG = GridAdapter.class.getSimpleName();
    private List<CommodyList.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public Tb_RecycleAdapter(Context context,int code) {
        this.mContext=context;
        userConfig = UserConfig.instance();
        this.code=code;
    }

    /**
     * Keeps the given list itself rather than a copy; a null list counts as zero items.
     */
    public void setGridDataList(List<CommodyList.DataBean> mList) {
        this.mList=mList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_tb, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final CommodyList.DataBean data = mList.get(position);
        if (data == null) return;
        Image_load.loadImg(mContext, data.getPic(), holder.img, 20);
        int resour;
        if (data.getIsTmall()== 1) {
            resour = R.mipmap.logo_home_tamll;
        } else {
            resour = R.mipmap.logo_home_taobao;
        }
        // The same icon trick as the title: index 0 of the two leading spaces is replaced by the
        // logo, and index 1 separates it from the title text.
        SpannableString spannableString = new SpannableString("  " + data.getTitle());
        Drawable drawable = mContext.getResources().getDrawable(resour);
        // Without bounds the span would draw a zero-size logo; the minimum size keeps the
        // resource's own dimensions.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tx_title.setText(spannableString);
        if (code==3){
            holder.img_icon.setVisibility(View.GONE);
        }else {
           holder.img_icon.setVisibility(View.VISIBLE);
            int souce;
            // Positions 0 to 2 get the top-three images with no text. From position 3 on, the
            // plain badge shows the 1-based rank, so position 5 shows "6". Clearing the text for
            // the first three stops a reused holder from showing an old number.
            switch (position) {
                case 0:
                    souce=R.mipmap.img_top1;
                    holder.img_icon.setText("");
                    break;
                case 1:
                    souce=R.mipmap.img_top2;
                    holder.img_icon.setText("");
                    break;
                case 2:
                    souce=R.mipmap.img_top3;
                    holder.img_icon.setText("");
                    break;
                default:
                    souce=R.mipmap.img_top;
                   holder.img_icon.setText(String.valueOf(position+1));
                    break;
            }
            holder.img_icon.setBackgroundResource(souce);
        }

        String price = data.getPrice();
        // A numeric price is shown with two decimals, so "12.5" becomes "12.50". Text that does
        // not parse as a double is shown unchanged.
        if (!TextUtils.isEmpty(price)) {
            try {
                holder.tx_money.setText(String.format("%.2f", Double.valueOf(price)));
            } catch (Exception e) {
                holder.tx_money.setText(price);
            }
        }
        String agent_com = data.getAgent_share_com();
        String share_com = data.getShare_com();
        // The agent commission wins when it is present and not "0.00". Otherwise share_com is
        // used, unless it is empty, "0" or "0.00", with Api.str_type as the suffix. With agent
        // "0.00" and share "3.2" the share line shows; with neither, the line is hidden.
        if (!TextUtils.isEmpty(agent_com)&&!agent_com.equals("0.00")) {
            holder.zhuan.setVisibility(View.VISIBLE);
            holder.zhuan.setText(mContext.getString(R.string.yugyj_) + agent_com +mContext.getString(R.string.agent_com));
        } else  if (!TextUtils.isEmpty(share_com)&&!share_com.equals("0")&&!share_com.equals("0.00")) {
            holder.zhuan.setVisibility(View.VISIBLE);
            holder.zhuan.setText(mContext.getString(R.string.yugyj_) + share_com + Api.str_type);
        } else {
            holder.zhuan.setVisibility(View.GONE);
        }
        holder.tx_old_price.setText(mContext.getString(R.string.old_price)+ mContext.getString(R.string.yuan_) + data.getOrg_Price());
        // Flags are set again on every bind, so a recycled row always keeps the strike-through.
        holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);   //中间横线
        holder.people.setText(mContext.getString(R.string.sale_s) + data.getSales_num() +mContext.getString(R.string.jian));
        holder.quan_num.setText(data.getQuan_price() +mContext.getString(R.string.much));
        holder.lin_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The whole bean goes into the intent rather than an id, so DataBean has to stay a
                // type that Intent.putExtra accepts.
                mContext.startActivity(new Intent(mContext, Goods_DetailActivity.class).putExtra("goodsBean", data));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Holds a row's views, looked up once for each inflated item_grid_tb. img_icon is a TextView
     * whose background carries the rank image and whose text carries the rank number.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tx_title;
        public TextView tx_money;
        public TextView people;
        public TextView quan_num;
        public TextView zhuan;
        public TextView tx_old_price;
        public LinearLayout lin_root;
        public TextView img_icon;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_money = itemView.findViewById(R.id.tx_money);
            people = itemView.findViewById(R.id.people);
            quan_num = itemView.findViewById(R.id.quan_num);
            zhuan = itemView.findViewById(R.id.zhuan);
            tx_old_price = itemView.findViewById(R.id.tx_old_price);
            lin_root = itemView.findViewById(R.id.lin_root);
            img_icon=itemView.findViewById(R.id.img_icon);
        }
    }

}
