/*
 * Lists recharge log entries in racharge_itrm rows, each showing the amount with a "+" prefix, the
 * creation time and the memo. It uses the convertView and holder pattern. A row is inflated and
 * its three TextViews are looked up once, then the holder is kept in the view's tag and reused.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Recharge_Log;

import java.util.ArrayList;
import java.util.List;

public class Recharge_DetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount calls size() on this list, so it must never be set to null.
     */
    private List<Recharge_Log.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Appends a page of results; setData replaces the list. Neither notifies, so the caller must
     * call notifyDataSetChanged.
     */
    public void addData(List<Recharge_Log.DataBean> dataBeanList) {
        this.dataBeanList.addAll(dataBeanList);
    }

    /**
     * Stores the caller's list itself, so a later addData appends into that same list object.
     */
    public void setData(List<Recharge_Log.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    public Recharge_DetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and tagged with a
        // new holder. Otherwise the existing holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.racharge_itrm, null);
            holder.tx_num = (TextView) convertView.findViewById(R.id.tx_num);
            holder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            holder.tx_yxy = (TextView) convertView.findViewById(R.id.tx_yxy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Recharge_Log.DataBean bean = dataBeanList.get(position);
        if (bean != null) {
            // A pay_money of "50.00" is shown as "+50.00".
            holder.tx_num.setText("+" + bean.getPay_money());
            holder.tx_time.setText(bean.getCreatetime());
            holder.tx_yxy.setText(bean.getMemo());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tx_num, tx_time, tx_yxy;
    }
}
