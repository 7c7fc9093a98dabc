/*
 * Renders recommended goods as RecyclerView cards from tj_goods_item. Each card shows a picture, a
 * title, an optional description, the distance, the sales count, an optional coupon title and a
 * price pair. onBindViewHolder decides which price is the main one and whether a struck-through
 * original price appears, and tapping a card opens SJ_Detail_New_Activity for that item.
 * setGridDataList adopts the given list and clean empties it; both redraw the whole list.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity;
import com.zennoria.yzjapplication.bean.TJ_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class TJ_Goods_RecycleAdapter extends RecyclerView.Adapter<TJ_Goods_RecycleAdapter.Re_ViewHolder> {

    private static final String TAG = GridAdapter.class.getSimpleName();
    /**
     * Starts as an empty list so that getItemCount and clean work before any data arrives;
     * setGridDataList then replaces it with the caller's own list.
     */
    private List<TJ_Goods_Bean.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public TJ_Goods_RecycleAdapter(Context context) {
        this.mContext = context;
    }

    public void setGridDataList(List<TJ_Goods_Bean.DataBean> gridDataList) {
        mList = gridDataList;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object in place. That object is the same list last passed to
     * setGridDataList, so the caller's list is emptied too.
     */
    public void clean() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.tj_goods_item, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Re_ViewHolder holder, int position) {
        final TJ_Goods_Bean.DataBean data = mList.get(position);
        if(data!=null){
            Image_load.loadImg_cen(mContext,data.getPro_pic(),holder.img,12);
            holder.tx_title.setText(data.getPro_title());
            String des=data.getPro_des();
            if(!TextUtils.isEmpty(des)){
                holder.tx_cate.setVisibility(View.VISIBLE);
                holder.tx_cate.setText(des);
            }else{
                holder.tx_cate.setVisibility(View.GONE);
            }

            holder.locat.setText(data.getDistance());

            // The total sales count is appended after the clother_top string.
            holder.tx_pay_num.setText(mContext.getString(R.string.clother_top)+data.getTotal_sales_num());

           String title=data.getDis_title();
            if(TextUtils.isEmpty(title)){
                holder.tx_coupon.setVisibility(View.GONE);
            }else{
                holder.tx_coupon.setVisibility(View.VISIBLE);
                holder.tx_coupon.setText(title);
            }

            // Price display trace: pro_price "99" with dis_price "79" shows 79 as the main price
            // and 99 struck through. Equal prices hide the old price, and an empty pro_price hides
            // it too.
            String pro_price=data.getPro_price();
            if(!TextUtils.isEmpty(pro_price)){
                if(pro_price.equals(data.getDis_price())){
                    holder.old_price.setVisibility(View.GONE);
                }else{
                    holder.old_price.setVisibility(View.VISIBLE);
                    holder.old_price.setText(mContext.getString(R.string.yuan_) + pro_price);
                    // setFlags replaces all of the paint's flags, so anti-aliasing is set again
                    // alongside the strike-through line.
                    holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
            }else{
                holder.old_price.setVisibility(View.GONE);
            }

            String ids_pri=data.getDis_price();
            // With no dis_price, the original price becomes the main one and the old price is
            // hidden again, overriding the block above. For example, pro_price "99" with an empty
            // dis_price first shows the old price, then hides it here and shows 99 as the main
            // price.
            if(!TextUtils.isEmpty(ids_pri)){
                holder.tx_money.setText(ids_pri);
            }else{
                holder.tx_money.setText(data.getPro_price());
                holder.old_price.setVisibility(View.GONE);
            }

            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Passes the trader's phone and order, plus the product's cid and id, as
                    // extras. Any exception while starting the activity is caught and dropped, so
                    // the tap then does nothing.
                    try {
                        mContext.startActivity(new Intent(mContext, SJ_Detail_New_Activity.class).putExtra("sj_phone",data.getTrader_phone()).putExtra("sj_order",data.getTrader_order()).putExtra("goods_id",data.getPro_cid()).putExtra("goods_sel_id",data.getPro_id()));
                    } catch (Exception e) {
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Holds the card's nine child views, looked up once when the holder is created.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tx_title;
        public TextView tx_cate;
        public TextView tx_money;
        public TextView locat;
        public TextView tx_pay_num;
        public LinearLayout lin_root;
        public TextView tx_coupon;
        public TextView old_price;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            tx_cate = (TextView) itemView.findViewById(R.id.tx_cate);
            tx_money = (TextView) itemView.findViewById(R.id.tx_money);
            locat = (TextView) itemView.findViewById(R.id.locat);
            tx_pay_num = (TextView) itemView.findViewById(R.id.tx_pay_num);
            lin_root = (LinearLayout) itemView.findViewById(R.id.lin_root);
            tx_coupon = (TextView) itemView.findViewById(R.id.tx_coupon);
            old_price = (TextView) itemView.findViewById(R.id.old_price);
        }
    }
}
