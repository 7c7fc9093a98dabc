/*
 * Shows coupons in the same coupon_centent_item layout and with the same status rules as
 * Coupon_Crntrnt_Adapter, but a button click passes the row's coupon to the Coupon_Sel callback
 * set through setCallBack. The list is supplied only through the two-argument constructor, since
 * there is no setData or addData here.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Coupon_Bean;

import java.util.List;

public class Coupon_Sel_Adapter extends MyBaseAdapter<Coupon_Bean> {

    public Coupon_Sel_Adapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference; setView reads it by position.
     */
    public Coupon_Sel_Adapter(Context context, List<Coupon_Bean> data) {
        mContext = context;
        datas=data;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Coupon_Bean dataBean = datas.get(position);
        if(dataBean!=null){
            ImageView img_state=holder.getView(R.id.img_state,ImageView.class);
            TextView tx_coupon=holder.getView(R.id.tx_coupon,TextView.class);
            ImageView img_icon=holder.getView(R.id.img_icon,ImageView.class);
            holder.getView(R.id.tx_coupon_price,TextView.class).setText(dataBean.getPrice());
            holder.getView(R.id.tx_require,TextView.class).setText(dataBean.getCond_full_text());
            holder.getView(R.id.tx_coupon_space,TextView.class).setText(dataBean.getConf_content());
            holder.getView(R.id.tx_coupon_time,TextView.class).setText(mContext.getString(R.string.date_to_l)+dataBean.getStart()+mContext.getString(R.string.to)+dataBean.getEnd());

            String status= dataBean.getStatus();

            if(!TextUtils.isEmpty(status)){
                // Status "1" gives user_now text and a visible img_state, other non-empty values
                // give get_now and hide it; an empty status changes neither. The button is enabled
                // in both cases.
                if(status.equals("1")){
                    tx_coupon.setText(mContext.getString(R.string.user_now));
                    tx_coupon.setEnabled(true);
                    img_state.setVisibility(View.VISIBLE);
                }else{
                    tx_coupon.setText(mContext.getString(R.string.get_now));
                    tx_coupon.setEnabled(true);
                    img_state.setVisibility(View.GONE);
                }
            }

            // Each bind installs a new listener tied to this row's bean, so after the view is
            // bound again the click reports the new coupon.
            tx_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(call!=null){
                        call.sel(dataBean);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.coupon_centent_item;
    }

    /**
     * Null until setCallBack is called; clicks before that do nothing.
     */
    private Coupon_Sel call;

    public void setCallBack(Coupon_Sel callBack){
        call=callBack;
    }

    public interface Coupon_Sel{
        void sel(Coupon_Bean coupon_bean);
    }
}
