/*
 * Feeds a RecyclerView of shop goods cards from a list of Shop_DetailBean.DataBean entries.
 * onCreateViewHolder inflates shop_item, and Re_ViewHolder looks up its child views once per
 * inflated card. onBindViewHolder then fills those views for the entry at each position and makes
 * a tap on the card open Shop_GoodsDetailActivity. setGridDataList swaps in a new list and clean
 * empties it; both call notifyDataSetChanged so the visible rows are bound again.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Shop_GoodsDetailActivity;
import com.zennoria.yzjapplication.bean.Shop_DetailBean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class Shop_RecycleAdapter extends RecyclerView.Adapter<Shop_RecycleAdapter.Re_ViewHolder> {
    private static final String TAG = GridAdapter.class.getSimpleName();
    /**
     * Starts as an empty list so getItemCount and clean work before any data arrives;
     * setGridDataList later replaces it with the caller's own list object, not a copy.
     */
    private List<Shop_DetailBean.DataBean> mList = new ArrayList<>();
    private Context mContext;
    public Shop_RecycleAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 创建RecyclerView.ViewHolder
     */
    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_item, viewGroup, false);
        return new Re_ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder re_viewHolder, int position) {
        final Shop_DetailBean.DataBean data = mList.get(position);
        if (data != null) {

            Image_load.loadImg(mContext, data.getPic(), re_viewHolder.img, 20);

            re_viewHolder.tx_title.setText(data.getTitle());
            // The price line always starts with the shop-money amount and its unit name. A cash
            // part is added only when money parses to a number above zero: shopmoney "100" with
            // money "5.5" gives "100", the name, "+5.5" and the cash text, while money "0" gives
            // just "100" and the name.
            String money = data.getMoney();
            if(!TextUtils.isEmpty(money)){
                try {
                    float money_all = Float.valueOf(money);
                    if (money_all>0){
                        re_viewHolder.tx_money.setText(data.getShopmoney() + Api.shopMoneyName + "+" +  data.getMoney()+mContext.getResources().getString(R.string.cash));
                    }else {
                        re_viewHolder.tx_money.setText(data.getShopmoney() + Api.shopMoneyName);
                    }
                }catch (Exception e){

                }
            }else {
                re_viewHolder.tx_money.setText(data.getShopmoney() + Api.shopMoneyName);
            }
            re_viewHolder.people.setText(mContext.getString(R.string.dh_sale) + data.getSell());

            re_viewHolder.locat.setText(data.getDistance());
            re_viewHolder.tx_detail.setText(data.getDetail());

            re_viewHolder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The whole bean goes along as the "goodsBean" extra, so the detail screen
                    // receives the entry itself rather than an id; putExtra accepting it means the
                    // bean type is Serializable or Parcelable.
                    mContext.startActivity(new Intent(mContext, Shop_GoodsDetailActivity.class)
                            .putExtra("goodsBean",data));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setGridDataList was handed null, so the RecyclerView shows no rows
        // instead of calling size() on null.
        return mList == null ? 0 : mList.size();
    }

    public void setGridDataList(List<Shop_DetailBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object in place; after setGridDataList this is the caller's list, so the
     * caller's list is emptied too.
     */
    public void clean(){
        mList.clear();
        notifyDataSetChanged();
    }


    /**
     * Holds the views found once per inflated shop_item, so binding a row does not need
     * findViewById again.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView tx_title,tx_money,people,locat,tx_detail;
        public RelativeLayout lin_root;

        public Re_ViewHolder(@NonNull View itemView) {
            super(itemView);

            img  = itemView.findViewById(R.id.img);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_money = itemView.findViewById(R.id.tx_money);
            people = itemView.findViewById(R.id.people);
            lin_root = itemView.findViewById(R.id.lin_root);
            locat = itemView.findViewById(R.id.locat);
            tx_detail = itemView.findViewById(R.id.tx_detail);
        }
    }
}
