/*
 * Shows brand cells in new_meua_item with an icon, a name and an average rebate percentage,
 * reusing rows through a ViewHolder stored in each row's tag. Icons whose URL ends in "gif" are
 * loaded with Glide, and every other URL is loaded with Picasso. The list is fixed at
 * construction, and a null list gives zero cells.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.ListBean_Item;

import java.util.List;

/**
 * @describe 品牌列表
 */

public class Gridview_Brands_Adapter extends BaseAdapter {
    private Context context;
    private List<ListBean_Item> subBeanList;

    public Gridview_Brands_Adapter(Context context, List<ListBean_Item> subBeanList) {
        this.context = context;
        this.subBeanList = subBeanList;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells instead of throwing.
        return null == subBeanList ? 0 : subBeanList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.new_meua_item, null);
            mHolder.meua_icon = (ImageView) convertView.findViewById(R.id.meua_icon);
            mHolder.tx_meua_name = (TextView) convertView.findViewById(R.id.tx_meua_name);
            mHolder.tx_po = (TextView) convertView.findViewById(R.id.tx_po);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        ListBean_Item subBean = subBeanList.get(position);
        if (subBean != null) {
            String pic_url = subBean.getPic1();
            // An empty URL starts no load and does not clear the icon, so a recycled cell keeps
            // its previous image.
            if (!TextUtils.isEmpty(pic_url)) {
                // The test is case-sensitive and checks only the suffix, so ".GIF" goes to
                // Picasso. Glide is used here because it can play animated GIFs, which Picasso
                // does not.
                if (pic_url.endsWith("gif")) {
                    Glide.with(context).load(pic_url).into(mHolder.meua_icon);
                } else {
                    Picasso.with(context).load(pic_url).into(mHolder.meua_icon);
                }
            }
            mHolder.tx_meua_name.setText(subBean.getTxt1());
            // The rebate is appended as received between the pinjun string and "%", e.g. "12.5"
            // becomes pinjun + "12.5%".
            mHolder.tx_po.setText(context.getResources().getString(R.string.pinjun)+subBean.getAvg_rebate()+"%");
        }
        return convertView;
    }

    /**
     * Holds the icon, name and rebate views of one cell, stored as the cell's tag.
     */
    public class ViewHolder {
        public ImageView meua_icon;
        public TextView tx_meua_name, tx_po;
    }
}
