/*
 * Shows sub-category entries as sub_item_page rows with an image and a title, recycling row views
 * through MyHolder. Tapping a row's lin_roll starts DH_SubList_Activity with the tapped bean under
 * the extra key "dh_sub_data". setData may replace the list, and a null list counts as empty.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.exchange.DH_SubList_Activity;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Sub_MeuaAdapter extends BaseAdapter {

    private Context context;
    private List<TBbean.DataBean.SubBean> list;

    public Sub_MeuaAdapter(Context con, List<TBbean.DataBean.SubBean> list) {
        this.context = con;
        this.list = list;
    }


    /**
     * Replaces the list and redraws.
     */
    public void setData(List<TBbean.DataBean.SubBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A row is inflated and its child views looked up only the first time; recycled rows reuse
        // the holder kept in the view's tag.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_item_page, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.lin_roll = (LinearLayout) convertView.findViewById(R.id.lin_roll);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        TBbean.DataBean.SubBean bean = list.get(position);
        if (bean != null) {
            holder.tx_title.setText(bean.getName());
            Image_load.loadImg(context, bean.getImage(), holder.img);
            // The bean is kept on the clickable view, so the listener reads it from the view that
            // was tapped, which always holds the bean bound to that row most recently.
            holder.lin_roll.setTag(bean);
            holder.lin_roll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TBbean.DataBean.SubBean dh_sub_data = (TBbean.DataBean.SubBean) v.getTag();
                    context.startActivity(new Intent(context, DH_SubList_Activity.class).putExtra("dh_sub_data", dh_sub_data));
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the three child views of one row so that getView skips repeated findViewById calls.
     */
    public class MyHolder {
        public ImageView img;
        public TextView tx_title;
        public LinearLayout lin_roll;
    }
}
