/*
 * Fills meua_item menu cells with an icon and a name from TBbean sub-entries. Each cell's views
 * are kept in a ViewHolder stored as its tag. setData replaces the list reference without
 * redrawing, so notifyDataSetChanged must follow. Picasso loads icons sized to the measured view
 * in RGB_565.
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
import com.zennoria.yzjapplication.bean.TBbean;

import java.util.List;

public class Gridview_ItemAdapter extends BaseAdapter {

    private Context context;
    private List<TBbean.DataBean.SubBean> subBeanList;

    public Gridview_ItemAdapter(Context context, List<TBbean.DataBean.SubBean> subBeanList) {
        this.context = context;
        this.subBeanList = subBeanList;
    }

    /**
     * Only swaps the reference; the grid keeps showing old cells until notified.
     */
    public void setData(List<TBbean.DataBean.SubBean> subBeanList) {
        this.subBeanList = subBeanList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list throws here, unlike adapters that guard the
        // count.
        return subBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return subBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.meua_item, null);
            mHolder.meua_icon = (ImageView) convertView.findViewById(R.id.meua_icon);
            mHolder.tx_meua_name = (TextView) convertView.findViewById(R.id.tx_meua_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        TBbean.DataBean.SubBean subBean = subBeanList.get(position);
        if (subBean != null) {
            String pic_url=subBean.getImage();
            if (!TextUtils.isEmpty(pic_url)) {
                // Load is skipped for empty URLs, and the recycled icon is cleared instead.
                Picasso.with(context).load(pic_url).fit().config(Bitmap.Config.RGB_565).into(mHolder.meua_icon);
            } else {
                Picasso.with(context).cancelRequest(mHolder.meua_icon);
                mHolder.meua_icon.setImageDrawable(null);
            }
            // A null name is passed straight to setText.
            mHolder.tx_meua_name.setText(subBean.getName());
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView meua_icon;
        public TextView tx_meua_name;
    }
}
