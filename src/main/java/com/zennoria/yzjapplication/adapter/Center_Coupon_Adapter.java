/*
 * Shows coupon groups as cen_quan_item rows, each with a title and a nested RecyclerView. Each
 * time a group is bound, a new four-column GridLayoutManager and a new Center_Quan_Adapter are
 * installed. That adapter receives the group's items and the group itself, so its click handling
 * can pass the parent group on. setData only swaps the list reference, so the caller has to
 * trigger any refresh.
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

public class Center_Coupon_Adapter extends RecyclerView.Adapter<Center_Coupon_Adapter.Re_ViewHolder> {
    private Context mContext;
    private List<TB_QuanBean.DataBean.ListBeanX> datas = new ArrayList<>();

    public Center_Coupon_Adapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<TB_QuanBean.DataBean.ListBeanX> listBeanXES) {
        this.datas = listBeanXES;
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cen_quan_item, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        TB_QuanBean.DataBean.ListBeanX data = datas.get(position);
        if (data != null) {
            holder.tx_title.setText(data.getName());
            List<TB_QuanBean.DataBean.HotBean> beans = data.getList();
            // Empty or null groups clear the recycled rv_item, so it does not show the grid
            // from a previous binding.
            if (beans != null && beans.size() > 0) {
                // Four columns means a group of 6 items lays out as one row of 4 and a second row
                // of 2. A new manager and adapter are built on each bind, so nothing from the
                // recycled holder's earlier group is reused.
                GridLayoutManager layoutManage = new GridLayoutManager(mContext, 4);
                holder.rv_item.setLayoutManager(layoutManage);
                Center_Quan_Adapter adapter = new Center_Quan_Adapter(mContext);
                adapter.setData(beans, data);
                holder.rv_item.setAdapter(adapter);
            } else {
                holder.rv_item.setAdapter(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_title;
        public RecyclerView rv_item;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            tx_title = itemView.findViewById(R.id.tx_title);
            rv_item = itemView.findViewById(R.id.rv_item);
        }
    }
}
