/*
 * Plain BaseAdapter for a coupon list using the view-holder pattern. getView inflates coupon_item
 * only when no recycled view is given, caches its three text views in a MyHolder stored as the
 * view's tag, and then fills in number, price and a date. setList swaps the backing list while
 * addList appends to it, so pages can be merged; neither one notifies the list view.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.CouponListBean;

import java.util.ArrayList;
import java.util.List;

public class MyCouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 and addList works before setList is ever
     * called.
     */
    private List<CouponListBean.DataBeanX.DataBean> data = new ArrayList<>();
    public MyCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later addList calls append into that same caller-owned
     * list.
     */
    public void setList(List<CouponListBean.DataBeanX.DataBean> data) {
        this.data = data;
    }

    public void addList(List<CouponListBean.DataBeanX.DataBean> data) {
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder holder;
        if (view == null) {
            holder = new MyHolder();
            // Inflated with a null parent, so the root's layout params from the item layout are
            // not applied against a parent.
            view = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);
            holder.tx_coupon_num = view.findViewById(R.id.tx_coupon_num);
            holder.tx_coupon_price = view.findViewById(R.id.tx_coupon_price);
            holder.tx_coupon_time = view.findViewById(R.id.tx_coupon_time);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        CouponListBean.DataBeanX.DataBean bean = data.get(i);
        if (bean != null) {
            holder.tx_coupon_num.setText(bean.getCoupon_sn());
            // The price is prefixed with the yuan_ string resource; a price of 20 shows as that
            // prefix followed by 20.
            holder.tx_coupon_price.setText(context.getResources().getString(R.string.yuan_) + bean.getPrice());
            // Status "1" shows the end date; any other status shows the update time instead.
            if (bean.getStatus().equals("1")) {
                holder.tx_coupon_time.setText(bean.getEnd());
            } else {
                holder.tx_coupon_time.setText(bean.getUpdate_at());
            }
        }
        return view;
    }

    public class MyHolder{
        public TextView tx_coupon_num;
        public TextView tx_coupon_price;
        public TextView tx_coupon_time;
    }
}
