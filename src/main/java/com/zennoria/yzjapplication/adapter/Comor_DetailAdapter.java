/*
 * Lists account log entries. Each row shows an amount with a plus sign, the entry time, and a line
 * built from the memo, a string resource and a paid amount. The adapter keeps its own list,
 * starting empty, which setData replaces and addData extends; neither call triggers a redraw.
 * getView reuses recycled rows through a ViewHolder stored in the view's tag.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.Comor_Log;

import java.util.ArrayList;
import java.util.List;

public class Comor_DetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private List<Comor_Log.DataBean> dataBeanList = new ArrayList<>();

    public Comor_DetailAdapter(Context context) {
        this.context = context;
    }

    public class ViewHolder {

        public TextView tx_time;
        public TextView tx_num;
        public TextView tx_yxy;

    }

    /**
     * Appends to the current list; the list must be mutable, which breaks after setData has stored
     * an immutable one.
     */
    public void addData(List<Comor_Log.DataBean> dataBeans) {

        dataBeanList.addAll(dataBeans);
    }

    public void setData(List<Comor_Log.DataBean> dataBeans) {

        dataBeanList = dataBeans;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its three text views are looked up once; recycled rows fetch
        // them back from the tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new Comor_DetailAdapter.ViewHolder();

            // Inflated without a parent, so no parent applies the row root's layout attributes.
            convertView = LayoutInflater.from(context).inflate(R.layout.racharge_itrm, null);
            viewHolder.tx_num = (TextView) convertView.findViewById(R.id.tx_num);
            viewHolder.tx_time = (TextView) convertView.findViewById(R.id.tx_time);
            viewHolder.tx_yxy = (TextView) convertView.findViewById(R.id.tx_yxy);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Comor_DetailAdapter.ViewHolder) convertView.getTag();
        }
        Comor_Log.DataBean dataBean = dataBeanList.get(position);
        // A null entry leaves the recycled row's old text in place.
        if (dataBean != null) {
            viewHolder.tx_num.setText("+" + dataBean.getMoney());
            viewHolder.tx_time.setText(dataBean.getCreatetime());
            viewHolder.tx_yxy.setText(dataBean.getMemo() + context.getString(R.string.yuan_) + dataBean.getPay_money());

        }

        return convertView;
    }
}
