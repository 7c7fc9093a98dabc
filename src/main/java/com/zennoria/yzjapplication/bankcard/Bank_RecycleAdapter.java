/*
 * Grid of credit cards: each item shows a title, an estimated commission line and an image.
 * Tapping an item opens BankCard_DetailActivity with the card bean as the "BankCard_Bean" extra.
 */
package com.zennoria.yzjapplication.bankcard;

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
import com.zennoria.yzjapplication.bean.Bank_card_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡列表（两列）；点一张卡打开 BankCard_DetailActivity。
 */
public class Bank_RecycleAdapter extends RecyclerView.Adapter<Bank_RecycleAdapter.Bank_Holder> {
    private Context context;
    /**
     * Starts empty, so the count is 0 before any list is set.
     */
    private List<Bank_card_Bean.DataBean> mList = new ArrayList<>();

    public Bank_RecycleAdapter(Context context) {
        this.context = context;
    }

    /**
     * 持有调用方的列表本身，之后调用方 addAll 再 notify 即可显示。
     */
    public void setGridDataList(List<Bank_card_Bean.DataBean> list) {
        // Keeps the caller's list itself rather than a copy, and refreshes right away.
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Bank_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_re, parent, false);
        return new Bank_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Bank_Holder holder, int position) {
        // Declared final so the click listener below can capture this row's bean.
        final Bank_card_Bean.DataBean bean = mList.get(position);
        if (bean != null) {
            holder.tx_title.setText(bean.getTitle());
            // The commission value follows the prefix, so a total_com of 12.5 ends the line as
            // ¥12.5.
            holder.tx_money.setText("预估赚 ¥" + bean.getTotal_com());
            Image_load.loadImg(context, bean.getImg(), holder.img);
            // A fresh listener is set on each bind, so a recycled row opens the bean it now shows.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BankCard_DetailActivity.class).putExtra("BankCard_Bean", bean));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // setGridDataList may pass null, which counts as no items.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each child view once per created holder, so binding does not search the view tree.
     */
    public class Bank_Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tx_title, tx_money;
        LinearLayout lin_root;

        public Bank_Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            tx_money = (TextView) itemView.findViewById(R.id.tx_money);
            lin_root = (LinearLayout) itemView.findViewById(R.id.lin_root);
        }
    }
}
