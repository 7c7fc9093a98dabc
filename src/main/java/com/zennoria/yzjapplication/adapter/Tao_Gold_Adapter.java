/*
 * Shows goods cards in a RecyclerView, built from a list of CommodyList.DataBean. setGridDataList
 * swaps in the caller's list and clean empties it, and each then refreshes the whole list.
 * onCreateViewHolder inflates tao_goods_item, and the holder looks up its views once.
 * onBindViewHolder then fills in the picture, a title led by a shop icon, the prices and the
 * monthly sales. Tapping a card opens TaoLJ_Detail_Activity and passes the item's id under the key
 * "GoodsId".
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

public class Tao_Gold_Adapter extends RecyclerView.Adapter<Tao_Gold_Adapter.Goods_ViewHolder> {
    /**
     * Starts empty, so getItemCount and clean work before any data arrives. Later it is the very
     * list passed to setGridDataList, not a copy.
     */
    private List< CommodyList.DataBean> list = new ArrayList<>();
    private Context mContext;


    public Tao_Gold_Adapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null list is accepted here, and getItemCount then reports zero items.
     */
    public void setGridDataList(List<CommodyList.DataBean> mList) {
        list=mList;
        notifyDataSetChanged();
    }
    /**
     * Clears the list in place, so the list last given to setGridDataList is emptied too.
     */
    public void clean(){
        list.clear();
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public Goods_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tao_goods_item, parent, false);
        return new Goods_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Goods_ViewHolder holder, int position) {
       final CommodyList.DataBean dataBean =list.get(position);
        if (dataBean!=null){
            Image_load.loadImg(mContext,dataBean.getPic(),holder.img,20);
            int resour;
            // An isTmall value of 1 picks the Tmall logo; any other value, including 0, picks the
            // tao_lj icon.
            if (dataBean.getIsTmall()==1){
                resour=R.mipmap.logo_home_tamll;
            }else {
                resour=R.mipmap.tao_lj;
            }
            // The two leading spaces give the span a character to cover. Index 0 becomes the icon
            // and index 1 stays as a gap, so "Shoes" shows as icon, space, "Shoes".
            SpannableString spannableString = new SpannableString("  " + dataBean.getTitle());
            Drawable drawable = mContext.getResources().getDrawable(resour);
            // An image span draws its drawable at the drawable's bounds, so without this call the
            // icon would have zero size. Using the minimum width and height keeps the resource's
            // own dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_title.setText(spannableString);
            holder.dk_price.setText(dataBean.get_tlj_Price());
            holder.pay_price.setText(dataBean.getGoods_price());
            holder.tx_old_price.setText(mContext.getString(R.string.old_price_1)+dataBean.getOrg_Price());
            // setFlags replaces all paint flags with strike-through plus anti-alias. It runs on
            // every bind, so recycled rows keep the line.
            holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);   //中间横线
            holder.people.setText(mContext.getString(R.string.mouth_sale)+dataBean.getSales_num());
            // Captured by the click listener below. Each bind sets a new listener, so a reused
            // holder opens the item it currently shows.
            final String taolj_id=dataBean.getId();
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A failed launch is caught and dropped, which leaves the user on the list.
                    try {
                        mContext.startActivity(new Intent(mContext, TaoLJ_Detail_Activity.class).putExtra("GoodsId",taolj_id));
                    }catch (Exception e){
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }
    public class Goods_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_title;
        public TextView tx_old_price;
        public TextView people;
        public TextView dk_price;
        public TextView pay_price;
        public ImageView img;
        public LinearLayout lin_root;

        public Goods_ViewHolder(View itemView) {
            super(itemView);
            tx_title=itemView.findViewById(R.id.tx_title);
            tx_old_price=itemView.findViewById(R.id.tx_old_price);
            people=itemView.findViewById(R.id.people);
            dk_price=itemView.findViewById(R.id.dk_price);
            pay_price=itemView.findViewById(R.id.pay_price);
            img=itemView.findViewById(R.id.img);
            lin_root=itemView.findViewById(R.id.lin_root);
        }
    }
}
