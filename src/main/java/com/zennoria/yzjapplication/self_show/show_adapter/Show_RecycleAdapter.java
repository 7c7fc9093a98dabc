/*
 * RecyclerView adapter that shows goods cards. setGridDataList replaces the whole list and
 * refreshes, onCreateViewHolder inflates item_show, and onBindViewHolder fills a card from one
 * DataBean. A card shows the first picture, the two titles, the price, a struck-through original
 * price and the sales count. A pre_com row appears only when that value parses to a positive
 * number. Tapping a card opens SelfShow_GoodsDetailActivity with the bean as the "goods" extra.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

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
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.self_show.show_activity.SelfShow_GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class Show_RecycleAdapter extends RecyclerView.Adapter<Show_RecycleAdapter.Re_ViewHolder> {

    private static final String TAG = GridAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Starts empty so that getItemCount returns 0 before any data arrives; setGridDataList then
     * stores the caller's list reference.
     */
    private List<Show_Goods_Bean.DataBean> mList = new ArrayList<>();

    public Show_RecycleAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list rather than appending to it; passing null makes getItemCount return 0.
     */
    public void setGridDataList(List<Show_Goods_Bean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_show, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final Show_Goods_Bean.DataBean data = mList.get(position);
        if (data != null) {
            List<String> pic_list = data.getGoods_pic();
            // Only the first picture is loaded; the last argument, 10, is passed straight through
            // to Image_load.
            if (pic_list != null && pic_list.size() > 0) {
                Image_load.loadImg_new(mContext, pic_list.get(0), holder.img, 10);
            }
            holder.tx_title.setText(data.getGoods_title());
            holder.tx_title_msg.setText(data.getShort_title());
            holder.tx_money.setText(data.getPrice());
            // The text is the old_price_ string, then the yuan_ string, then org_price, joined
            // with no separator.
            holder.tx_old_price.setText(mContext.getString(R.string.old_price_) + mContext.getString(R.string.yuan_)
                    + data.getOrg_price());
            // setFlags replaces the paint's flags, leaving anti-aliasing plus strike-through as
            // the only flags set.
            holder.tx_old_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            holder.people.setText(mContext.getString(R.string.mouth_sale) + data.getSales_num());

            String pre_com = data.getPre_com();
            if (!TextUtils.isEmpty(pre_com)) {
                // com1 stays 0 if parsing throws, so a value like "abc" hides the row; parsing
                // only decides visibility.
                float com1 = 0f;
                try {
                    com1 = Float.valueOf(pre_com);
                } catch (Exception e) {

                }
                if(com1 > 0f){
                    holder.lin_yy.setVisibility(View.VISIBLE);
                    // Shows the original string rather than the parsed float, so "02.50" is
                    // displayed as "02.50" after the yuan_ text.
                    holder.yy_price.setText(mContext.getResources().getString(R.string.yuan_) +pre_com);
                }else{
                    // Each branch sets the visibility explicitly because holders are reused: a row
                    // shown for one item must be hidden again for the next.
                    holder.lin_yy.setVisibility(View.GONE);
                }
            } else {
                holder.lin_yy.setVisibility(View.GONE);
            }
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole bean is passed to the detail screen rather than only an id.
                    mContext.startActivity(new Intent(mContext, SelfShow_GoodsDetailActivity.class)
                    .putExtra("goods",data));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each card's views once per holder, so binding does not repeat findViewById.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView tx_title, tx_money, people, tx_old_price, tx_title_msg,yy_price;
        public LinearLayout lin_root, lin_yy;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            tx_money = (TextView) itemView.findViewById(R.id.tx_money);
            people = (TextView) itemView.findViewById(R.id.people);
            tx_old_price = (TextView) itemView.findViewById(R.id.tx_old_price);
            tx_title_msg = (TextView) itemView.findViewById(R.id.tx_title_msg);
            lin_root = (LinearLayout) itemView.findViewById(R.id.lin_root);
            lin_yy = (LinearLayout) itemView.findViewById(R.id.lin_yy);
            yy_price = (TextView) itemView.findViewById(R.id.yy_price);
        }
    }
}
