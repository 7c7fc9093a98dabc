/*
 * Shows coupon groups in a RecyclerView. Each row holds the group name and a nested four-column
 * grid of the group's coupons, built by Re_Quan_Adapter. setData swaps the group list without
 * notifying. onBindViewHolder builds a fresh grid layout manager and inner adapter each time a row
 * is bound.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.TB_QuanBean;

import java.util.ArrayList;
import java.util.List;

public class Coupon_Adapter extends RecyclerView.Adapter<Coupon_Adapter.Re_ViewHolder> {

    private Context mContext;

    private List<TB_QuanBean.DataBean.ListBeanX> datas = new ArrayList<>();


    public Coupon_Adapter(Context context) {

        mContext = context;


    }


    /**
     * Stores the list by reference. A null list shows zero rows because getItemCount checks for
     * it, but the caller must notify the adapter to redraw.
     */
    public void setData(List<TB_QuanBean.DataBean.ListBeanX> listBeanXES) {

        datas = listBeanXES;

    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.quan_item, parent, false);

        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {

        TB_QuanBean.DataBean.ListBeanX beanX = datas.get(position);

        if (beanX != null) {

            holder.tx_title.setText(beanX.getName());


            List<TB_QuanBean.DataBean.HotBean> beans = beanX.getList();

            // A group with no items has the grid adapter of a recycled row cleared, so it
            // shows no other group's items.
            if (beans != null && beans.size() > 0) {

                // The grid has four columns. A new manager and adapter are created on every bind,
                // so nothing from a recycled row's grid carries over.
                GridLayoutManager layoutManage = new GridLayoutManager(mContext, 4);

                holder.rv_item.setLayoutManager(layoutManage);

                Re_Quan_Adapter adapter = new Re_Quan_Adapter(mContext);

                // The inner adapter receives both the coupons and their parent group.
                adapter.setData(beans, beanX);

                holder.rv_item.setAdapter(adapter);
            } else {

                holder.rv_item.setAdapter(null);
            }

        }


    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds the title and nested grid views, found once when the row is created.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {

        public TextView tx_title;
        public RecyclerView rv_item;

        public Re_ViewHolder(View itemView) {
            super(itemView);

            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            rv_item = (RecyclerView) itemView.findViewById(R.id.rv_item);
        }
    }

}
