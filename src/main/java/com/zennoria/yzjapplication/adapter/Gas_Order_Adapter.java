/*
 * Fills order rows from Gas_Order records through MyBaseAdapter, showing gas name, oil number, gun
 * number, paid amount, order time, gun amount and discount.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Gas_Order;

import java.util.List;

public class Gas_Order_Adapter extends MyBaseAdapter<Gas_Order.DataBean> {
    public Gas_Order_Adapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the view
     * afterwards.
     */
    public void setData(List<Gas_Order.DataBean> list) {
        this.datas = list;
    }

    /**
     * Appends to whatever list datas currently holds, without notifying; that list must support
     * addAll.
     */
    public void addData(List<Gas_Order.DataBean> list) {
        datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Gas_Order.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.tx_name, TextView.class).setText(dataBean.getGasName());

            holder.getView(R.id.oil_no, TextView.class).setText(dataBean.getOilNo());
            // Concatenating with an empty string gives setText a string whatever type getGunNo
            // returns.
            holder.getView(R.id.gun_no, TextView.class).setText("" + dataBean.getGunNo());
            holder.getView(R.id.tx_price, TextView.class).setText(dataBean.getAmountPay());
            holder.getView(R.id.time, TextView.class).setText(dataBean.getOrderTime());
            // The gun amount goes to tx_old_price and the discount to tx_yh_price.
            holder.getView(R.id.tx_old_price, TextView.class).setText(dataBean.getAmountGun());
            holder.getView(R.id.tx_yh_price, TextView.class).setText(dataBean.getAmountDiscounts());


        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.order_item;
    }
}
