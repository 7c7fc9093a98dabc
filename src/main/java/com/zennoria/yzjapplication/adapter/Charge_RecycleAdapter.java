/*
 * Lists charging stations as charge_item cards and opens Charge_Station_DetailActivity for the
 * tapped station. setGridDataList swaps in a new list and refreshes; clean empties the current
 * list in place and refreshes. onBindViewHolder fills each card from a Charge_List_Bean.DataBean:
 * name, opening hours, free and total counts for two kinds of charger, address, distance, the
 * current fee text and a struck-through original fee.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Charge_Station_DetailActivity;
import com.zennoria.yzjapplication.bean.Charge_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class Charge_RecycleAdapter extends RecyclerView.Adapter<Charge_RecycleAdapter.Re_ViewHolder> {

    private static final String TAG = GridAdapter.class.getSimpleName();
    private List<Charge_List_Bean.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public Charge_RecycleAdapter(Context context) {
        this.mContext = context;
    }

    public void setGridDataList(List<Charge_List_Bean.DataBean> list) {
        // The list is kept by reference, so a later clean also clears the caller's list.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object held at that moment, after which the view shows zero rows.
     */
    public void clean() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.charge_item, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        Charge_List_Bean.DataBean data = mList.get(position);
        if (data != null) {
            holder.tx_station_name.setText(data.getStationName());
            // 营业时间
            holder.charge_msg.setText(String.format(mContext.getString(R.string.charge_txt), data.getOpenTime()));
            holder.charge_q.setText(data.getDirectFreeCount());
            holder.charge_q_all.setText(data.getDirectCount());
            holder.charge_s.setText(data.getAlternateFreeCount());
            holder.charge_s_all.setText(data.getAlternateCount());
            holder.tx_locat.setText(data.getAddress());
            // Distance is joined with the km_dis suffix, so a distance of 3.5 shows as 3.5
            // followed by that string.
            holder.tx_locat_num.setText(data.getDistance() + mContext.getString(R.string.km_dis));
            holder.price.setText(data.getDirectFeeRemark());
            holder.tx_old_price.setText(String.format(mContext.getString(R.string.charge_price_p), data.getOriginalDirectFeeRemark()));
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the old
            // price stays smooth while crossed out.
            holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The station id is captured on each bind, and each bind replaces the previous
            // listener. A recycled card therefore opens the station it now shows, passing the id
            // under the gas_id key.
            String id = data.getStationId();
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mContext.startActivity(new Intent(mContext, Charge_Station_DetailActivity.class).putExtra("gas_id", id));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_station_name;
        public TextView tx_old_price;
        public TextView price;
        public TextView charge_msg;
        public TextView charge_q;
        public TextView charge_q_all;
        public TextView charge_s;
        public TextView charge_s_all;
        public TextView tx_locat;
        public TextView tx_locat_num;
        public LinearLayout lin_invoice;
        public LinearLayout lin_root;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            tx_station_name = itemView.findViewById(R.id.tx_station_name);
            tx_old_price = itemView.findViewById(R.id.tx_old_price);
            price = itemView.findViewById(R.id.price);
            charge_msg = itemView.findViewById(R.id.charge_msg);
            charge_q = itemView.findViewById(R.id.charge_q);
            charge_q_all = itemView.findViewById(R.id.charge_q_all);
            charge_s = itemView.findViewById(R.id.charge_s);
            charge_s_all = itemView.findViewById(R.id.charge_s_all);
            tx_locat = itemView.findViewById(R.id.tx_locat);
            tx_locat_num = itemView.findViewById(R.id.tx_locat_num);
            lin_invoice = itemView.findViewById(R.id.lin_invoice);
            lin_root = itemView.findViewById(R.id.lin_root);
        }
    }
}
