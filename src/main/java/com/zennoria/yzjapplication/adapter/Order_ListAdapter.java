/*
 * Backs a ListView of order records and shows each order's title, status, time, amounts, order
 * number and icon. addData appends pages of records to one growing list. getView reuses recycled
 * rows by keeping their looked-up views in a MyHolder stored as the row's tag.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

public class Order_ListAdapter extends BaseAdapter {
    /**
     * Starts empty and only grows through addData; nothing in this class removes entries.
     */
    private List<OrderListBean.DataBeanX.DataBean> data = new ArrayList<>();
    private Context context;

    public Order_ListAdapter(Context context) {
        this.context = context;

    }

    /**
     * Appends without triggering a refresh; a null argument makes addAll throw.
     */
    public void addData(List<OrderListBean.DataBeanX.DataBean> data) {
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across inserts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // Views are looked up only when a new row is inflated; a recycled row gets them back from
        // its tag.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sjlist_item, null);
            holder.tx_title = convertView.findViewById(R.id.tx_title);
            holder.tx_state = convertView.findViewById(R.id.tx_state);
            holder.tx_time = convertView.findViewById(R.id.tx_time);

            holder.tx_pay_money = convertView.findViewById(R.id.tx_pay_money);
            holder.tx_get_money = convertView.findViewById(R.id.tx_get_money);
            holder.tx_yugu_money = convertView.findViewById(R.id.tx_yugu_money);
            holder.tx_per_money = convertView.findViewById(R.id.tx_per_money);
            holder.tx_code = convertView.findViewById(R.id.tx_code);
            holder.img_icon = convertView.findViewById(R.id.img_icon);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        OrderListBean.DataBeanX.DataBean dataBean = data.get(position);
        if (dataBean != null) {
            holder.tx_title.setText(dataBean.getGoods_title());
            holder.tx_state.setText(dataBean.getOrder_status());
            holder.tx_time.setText(dataBean.getCreate_time());
            // The three amounts get a yuan suffix, so "12.00" shows as "12.00元".
            holder.tx_pay_money.setText(dataBean.getPay_price() + "元");
            holder.tx_get_money.setText(dataBean.getJies_je() + "元");
            holder.tx_yugu_money.setText(dataBean.getXiaog_yg() + "元");
            holder.tx_code.setText("订单号: " + dataBean.getOrder_sn());
            String gicon = dataBean.getGicon();
            // With no icon URL the ImageView is cleared so a recycled row does not show another
            // order's icon.
            if(!TextUtils.isEmpty(gicon)){
                // fit() scales the image to the ImageView's size, and RGB_565 uses two bytes per
                // pixel instead of four, dropping transparency.
                Picasso.with(context).load(gicon).fit().config(Bitmap.Config.RGB_565).into(holder.img_icon);
            } else {
                Picasso.with(context).cancelRequest(holder.img_icon);
                holder.img_icon.setImageDrawable(null);
            }
        }
        return convertView;
    }

    /**
     * Holds one row's views so getView can skip findViewById on recycled rows.
     */
    public class MyHolder {
        public TextView tx_title, tx_state, tx_time, tx_pay_money, tx_get_money, tx_yugu_money, tx_per_money, tx_code;
        public ImageView img_icon;
    }

}
