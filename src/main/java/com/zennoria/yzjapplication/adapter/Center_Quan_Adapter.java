/*
 * Lays out the items of one coupon group as quan_center_item cells showing name, description and a
 * round image, and routes taps by each item's ctype. Center_Coupon_Adapter feeds it through
 * setData, which stores the items with their parent group and refreshes the list. A tap on the
 * rel_roll area starts one of three activities. payCall opens recharge, waterPower opens life
 * payment, and any other or empty type opens the coupon detail screen.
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

public class Center_Quan_Adapter extends RecyclerView.Adapter<Center_Quan_Adapter.Re_ViewHolder> {
    private Context mContext;
    private List<TB_QuanBean.DataBean.HotBean> datas = new ArrayList<>();
    /**
     * Parent group of the items, sent to the detail screen under the goodsBean_list key.
     */
    private TB_QuanBean.DataBean.ListBeanX data_bean;

    public Center_Quan_Adapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<TB_QuanBean.DataBean.HotBean> listBeanXES, TB_QuanBean.DataBean.ListBeanX data) {
        this.datas = listBeanXES;
        this.data_bean = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.quan_center_item, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Re_ViewHolder holder, int position) {
        final TB_QuanBean.DataBean.HotBean data = datas.get(position);
        if (data != null) {
            holder.tx_name.setText(data.getName());
            holder.tx_desc.setText(data.getDes());
            Image_load.loadImg(mContext, data.getImage(), holder.cir_img);
            String ctype = data.getCtype();
            // The type is stored as the view's tag and read back on click, so the branch follows
            // whatever tag the view holds at tap time.
            holder.rel_roll.setTag(ctype);
            // Each bind replaces the previous listener, so a recycled cell always opens the item
            // it currently shows.
            holder.rel_roll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String ctype = (String) arg0.getTag();
                    // TextUtils.isEmpty covers null. equals is case-sensitive, so PayCall falls
                    // through to the detail screen.
                    if (!TextUtils.isEmpty(ctype) && ctype.equals("payCall")) {
                        mContext.startActivity(new Intent(mContext, Balance_Recharge_Activity.class).putExtra("cate_id", data.getId()));
                    } else if (!TextUtils.isEmpty(ctype) && ctype.equals("waterPower")) {
                        mContext.startActivity(new Intent(mContext, Life_Pay_Activity.class).putExtra("cate_id", data.getId()));
                    } else {
                        // Passing the item and the parent group as extras needs both bean types to
                        // be Serializable or Parcelable. data_bean is read from the field at click
                        // time, not at bind time.
                        mContext.startActivity(new Intent(mContext, TB_Quan_Detail.class).putExtra("goodsBean", data)
                                .putExtra("goodsBean_list", data_bean));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class Re_ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_name;
        public CircleImageView cir_img;
        public RelativeLayout rel_roll;
        public TextView tx_desc;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            tx_name = itemView.findViewById(R.id.tx_name);
            cir_img = itemView.findViewById(R.id.cir_img);
            rel_roll = itemView.findViewById(R.id.rel_roll);
            tx_desc = itemView.findViewById(R.id.tx_desc);
        }
    }
}
