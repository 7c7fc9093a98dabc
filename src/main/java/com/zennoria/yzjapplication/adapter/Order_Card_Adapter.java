/*
 * Shows purchased card orders with a price, name, validity date and order number. The card
 * background and name colour depend on the status field. setData supplies the list after
 * construction.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Order_Card_Bean;

import java.util.List;

public class Order_Card_Adapter extends MyBaseAdapter<Order_Card_Bean.DataBean> {
    public Order_Card_Adapter(Context context) {
        mContext = context;
    }

    /**
     * Only swaps the list reference; no refresh is triggered here.
     */
    public void setData(List<Order_Card_Bean.DataBean> data) {
        datas = data;
    }


    @Override
    public void setView(CommonViewHolder holder, int position) {
        Order_Card_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            LinearLayout rel_roll = holder.getView(R.id.rel_roll, LinearLayout.class);
            TextView txt_price = holder.getView(R.id.txt_price, TextView.class);
            TextView tx_name = holder.getView(R.id.tx_name, TextView.class);
            TextView tx_time = holder.getView(R.id.tx_time, TextView.class);
            TextView tx_num_sn = holder.getView(R.id.tx_num_sn, TextView.class);
            TextView tx_detail = holder.getView(R.id.tx_detail, TextView.class);

            String price = dataBean.getPrice();
            // Numeric prices are shown with two decimals, for example "12.5" becomes "12.50"; a
            // null or non-numeric price makes Double.valueOf throw, and the raw text is shown
            // instead.
            try {
                double price_d = Double.valueOf(price);
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                txt_price.setText(String.format("%.2f", price_d));
            } catch (Exception e) {
                txt_price.setText(price);
            }


            tx_name.setText(dataBean.getGoods_name());
            tx_time.setText(mContext.getResources().getString(R.string.date) + dataBean.getEffective_time());
            tx_num_sn.setText(mContext.getResources().getString(R.string.date_sn) + dataBean.getOrder_no());
            // Status "0" uses card_bg_user with a black name, "1" uses card_bg_unuser, and any
            // other non-empty value uses card_bg_out; both of the last two use a grey name, and a
            // null or empty status changes neither.
            String status = dataBean.getStatus();
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("0")) {
                    rel_roll.setBackgroundResource(R.mipmap.card_bg_user);
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.black));
                } else if(status.equals("1")){
                    rel_roll.setBackgroundResource(R.mipmap.card_bg_unuser);
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
                }else {
                    rel_roll.setBackgroundResource(R.mipmap.card_bg_out);
                    tx_name.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
                }
            }
        }


    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.order_card_item;
    }
}
