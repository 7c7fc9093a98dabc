/*
 * Binds coupons to coupon_centent_item rows showing price, condition text, content and a validity
 * line built as date_to_l + start + to + end, and labels the row button user_now or get_now by
 * status. A click on the button hands that row's coupon to the optional Coupon_Get_Callback; the
 * adapter itself changes no coupon state.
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

public class Coupon_Crntrnt_Adapter extends MyBaseAdapter<Coupon_Bean> {
    public Coupon_Crntrnt_Adapter(Context context) {
        mContext = context;
    }

    public void setData(List<Coupon_Bean> data) {
        datas=data;
    }

    /**
     * Appends in place to the current list, so a list given earlier to setData grows as well.
     */
    public void addData(List<Coupon_Bean> data) {
        datas.addAll(data);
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
                // Status "1" labels the button user_now and shows img_state; any other non-empty
                // status labels it get_now and hides img_state; a null or empty status leaves both
                // as this view last had them. The button is enabled in both branches.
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

            // A fresh listener per bind captures this position's bean and replaces the one from
            // the view's earlier binding, so a click reports the coupon currently shown.
            tx_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(coupon_get_callback!=null){
                        coupon_get_callback.get_coupon(dataBean);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.coupon_centent_item;
    }

    private Coupon_Get_Callback coupon_get_callback;

    public void setCoupon_get_callback(Coupon_Get_Callback coupon_get_callback) {
        this.coupon_get_callback = coupon_get_callback;
    }

    public interface Coupon_Get_Callback{
        void get_coupon(Coupon_Bean coupon_bean);
    }
}
