/*
 * Shows exchange goods in a RecyclerView, each card with the first goods picture, short and full
 * titles, a price line and the sales count. Tapping a card opens ExChange_GoodsDetailActivity with
 * the tapped goods as the "goodsBean" extra. The list is swapped in with setGridDataList or
 * emptied with clean, and both refresh the whole view.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.exchange.ExChange_GoodsDetailActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Main_Ex_RecycleAdapter extends RecyclerView.Adapter<Main_Ex_RecycleAdapter.Goods_ViewHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount and clean work before any data arrives; setGridDataList
     * replaces it with the caller's own list.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> list = new ArrayList<>();

    public Main_Ex_RecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setGridDataList(List<Exchange_Goods_Bean.DataBeanX.DataBean> girdBeanList) {
        this.list = girdBeanList;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object now held, which after setGridDataList is the caller's list, so the
     * caller sees it emptied too.
     */
    public void clean() {
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Goods_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ex_goods_item, parent, false);
        return new Goods_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Goods_ViewHolder holder, int position) {
        final Exchange_Goods_Bean.DataBeanX.DataBean data = list.get(position);
        if (data != null) {
            List<String> imgList = data.getGoods_pic();
            // Only the first picture is shown; with no pictures the recycled image stays as it
            // was.
            if (imgList != null && imgList.size() > 0) {
                Image_load.loadImg(mContext, imgList.get(0), holder.img, 20);
            }
            holder.tx_title.setText(data.getShort_title());
            holder.tx_des.setText(data.getGoods_title());
            String yue, rmb = "";
            yue = data.getMoney_price();
            rmb = data.getCash_price();
            String fee = data.getShipping_fee();
            // Builds the price as the balance part, then "+" and the cash part minus shipping.
            // E.g. money "100", cash "25.5", fee "5": pay is 20.5, giving "100" + shopMoneyName +
            // "+20.50" + the cash label.
            String stringBuilder = "";
            if (!TextUtils.isEmpty(yue)) {
                stringBuilder = stringBuilder + yue + Api.shopMoneyName;
            }
            if (!TextUtils.isEmpty(rmb)) {
                // A cash or fee value that is missing or not a number throws here and is
                // swallowed, so the line shows only the balance part.
                try {
                    float fee_m = Float.valueOf(rmb);
                    float fee_f = Float.valueOf(fee);
                    float pay = fee_m - fee_f;
                    // A cash price no higher than the fee adds nothing, e.g. cash "5" with fee
                    // "5".
                    if (pay > 0) {
                        DecimalFormat decimalFormat = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        String str_pay = decimalFormat.format(pay);
                        stringBuilder = stringBuilder + "+" + str_pay + mContext.getResources().getString(R.string.cash);
                    }
                } catch (Exception e) {
                }
            }
            holder.tx_ex_price.setText(stringBuilder);
            holder.people.setText(mContext.getString(R.string.dh_sale_ex) + data.getSales_num());
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ExChange_GoodsDetailActivity.class).putExtra("goodsBean", data));
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list from setGridDataList counts as zero items.
        return list == null ? 0 : list.size();
    }


    public class Goods_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_title, people, pay_price, tx_des, tx_txt, tx_ex_price;
        public ImageView img;
        public LinearLayout lin_root;


        public Goods_ViewHolder(View itemView) {
            super(itemView);
            tx_title = itemView.findViewById(R.id.tx_title);
            people = itemView.findViewById(R.id.people);
            pay_price = itemView.findViewById(R.id.pay_price);
            img = itemView.findViewById(R.id.img);
            lin_root = itemView.findViewById(R.id.lin_root);
            tx_des = itemView.findViewById(R.id.tx_des);
            tx_txt = itemView.findViewById(R.id.tx_txt);
            tx_ex_price = itemView.findViewById(R.id.tx_ex_price);
        }
    }
}
