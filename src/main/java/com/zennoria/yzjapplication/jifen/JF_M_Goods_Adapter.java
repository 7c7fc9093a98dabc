/*
 * Shows exchange-goods records as cards of the sj_sel_goods_item layout in a RecyclerView. Each
 * card shows the first picture, title, retail price and monthly sales, with label strings put in
 * front of the values. Tapping a card opens JIFen_Sel_GoodsActivity with the record as the
 * "goodsBean" extra, where a points value is entered and submitted. setGridDataList swaps in a
 * whole new list and clean empties it, and both refresh every row.
 */
package com.zennoria.yzjapplication.jifen;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class JF_M_Goods_Adapter extends RecyclerView.Adapter<JF_M_Goods_Adapter.Goods_ViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount and clean work before any data arrives.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> list;

    public JF_M_Goods_Adapter(Context context){
        list = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * The given list is kept as the same object, so a later clean empties the caller's list too.
     */
    public void setGridDataList(List<Exchange_Goods_Bean.DataBeanX.DataBean> mList){
        this.list = mList;
        notifyDataSetChanged();
    }

    public void clean(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the child views once for each inflated card, so binding does not call findViewById
     * again.
     */
    public class Goods_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_title,tx_old_price,people;
        public ImageView img;
        public LinearLayout lin_root;

        public Goods_ViewHolder(View itemView) {
            super(itemView);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            tx_old_price = (TextView) itemView.findViewById(R.id.tx_old_price);
            people = (TextView) itemView.findViewById(R.id.people);
            img = (ImageView) itemView.findViewById(R.id.img);
            lin_root = (LinearLayout) itemView.findViewById(R.id.lin_root);
        }
    }

    @NonNull
    @Override
    public Goods_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the card take its layout params from the
        // RecyclerView, while the RecyclerView does the attaching.
        View v = LayoutInflater.from(mContext).inflate(R.layout.sj_sel_goods_item, parent, false);
        return new Goods_ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Goods_ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this position's record.
        final Exchange_Goods_Bean.DataBeanX.DataBean dataBean = list.get(position);
        if(dataBean==null){
            return;
        }

        List<String> pics = dataBean.getGoods_pic();
        if(pics!=null && pics.size()>0){
            Image_load.loadImg(mContext,pics.get(0),holder.img,20);
        }
        holder.tx_title.setText(dataBean.getShort_title());
        // The label and the value are joined as plain strings, e.g. label "X" with retail price
        // "12.5" shows "X12.5".
        holder.tx_old_price.setText(mContext.getString(R.string.cg_price)+dataBean.getGoodRetail());
        holder.people.setText(mContext.getString(R.string.mouth_sale_num)+dataBean.getSales_num());

        // Each bind sets a new listener, replacing the one left from the card's previous item.
        holder.lin_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中上架
                mContext.startActivity(new Intent(mContext, JIFen_Sel_GoodsActivity.class)
                        .putExtra("goodsBean",dataBean)
                );
            }
        });

    }



    @Override
    public int getItemCount() {
        // A null list passed to setGridDataList counts as zero items.
        return list==null?0:list.size();
    }





}
