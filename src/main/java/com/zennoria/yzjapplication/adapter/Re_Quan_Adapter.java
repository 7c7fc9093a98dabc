/*
 * Shows TB_QuanBean hot entries in quan_child_item rows, each with a name, a description and a
 * round image. A tap routes by the entry's ctype. "payCall" opens Balance_Recharge_Activity and
 * "waterPower" opens Life_Pay_Activity, both with the entry's id as cate_id. Any other value opens
 * TB_Quan_Detail with the entry and one shared ListBeanX as extras. setData replaces both the list
 * and that shared bean, then refreshes the whole list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Balance_Recharge_Activity;
import com.zennoria.yzjapplication.activity.Life_Pay_Activity;
import com.zennoria.yzjapplication.activity.TB_Quan_Detail;
import com.zennoria.yzjapplication.bean.TB_QuanBean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class Re_Quan_Adapter extends RecyclerView.Adapter<Re_Quan_Adapter.Re_ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so the item count is 0 before setData. A null list passed in later is handled
     * by getItemCount.
     */
    private List<TB_QuanBean.DataBean.HotBean> datas = new ArrayList<>();
    /**
     * One bean is shared by every row and sent with every detail launch. It is null until setData
     * is called.
     */
    private TB_QuanBean.DataBean.ListBeanX data_bean;

    public Re_Quan_Adapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list reference itself, so changes the caller makes later appear on the
     * next refresh.
     */
    public void setData(List<TB_QuanBean.DataBean.HotBean> data, TB_QuanBean.DataBean.ListBeanX list) {
        this.datas = data;
        this.data_bean = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_Quan_Adapter.Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.quan_child_item, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final TB_QuanBean.DataBean.HotBean data = datas.get(position);
        if (data != null) {
            holder.tx_name.setText(data.getName());
            holder.tx_desc.setText(data.getDes());
            Image_load.loadImg(mContext, data.getImage(), holder.cir_img);
            String ctype = data.getCtype();
            // ctype is kept as the view's tag and read back in the click handler, so the route
            // always matches the row last bound to this view.
            holder.rel_roll.setTag(ctype);
            holder.rel_roll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String ctype = (String) view.getTag();
                    // A null or empty ctype fails both checks and falls through to the detail
                    // screen.
                    if (!TextUtils.isEmpty(ctype) && ctype.equals("payCall")) {
                        mContext.startActivity(new Intent(mContext, Balance_Recharge_Activity.class).putExtra("cate_id", data.getId()));
                    } else if (!TextUtils.isEmpty(ctype) && ctype.equals("waterPower")) {
                        mContext.startActivity(new Intent(mContext, Life_Pay_Activity.class).putExtra("cate_id", data.getId()));
                    } else {
                        // The detail screen gets both the tapped entry and the shared list bean.
                        mContext.startActivity(new Intent(mContext, TB_Quan_Detail.class).putExtra("goodsBean", data).putExtra("goodsBean_list", data_bean));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_name, tx_desc;
        public CircleImageView cir_img;
        public RelativeLayout rel_roll;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            tx_name = itemView.findViewById(R.id.tx_name);
            cir_img = itemView.findViewById(R.id.cir_img);
            rel_roll = itemView.findViewById(R.id.rel_roll);
            tx_desc = itemView.findViewById(R.id.tx_desc);
        }
    }
}
