/*
 * Fills brand cells with a logo, a title and an average rebate percentage, reusing views through
 * convertView and a ViewHolder. Logos whose URL ends in "gif" load through Glide, and all others
 * through Picasso. setData swaps the backing list without notifying, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.zennoria.yzjapplication.adapter;

import android.annotation.SuppressLint;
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
import com.zennoria.yzjapplication.bean.BrandsBean;

import java.util.List;

public class Brands_Adapter extends BaseAdapter {
    private Context context;
    private List<BrandsBean.RecordBean> list;

    public Brands_Adapter(Context context, List<BrandsBean.RecordBean> list) {
        this.context = context;
        this.list = list;
    }
    public void setData(List<BrandsBean.RecordBean> list){
        this.list=list;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be attached before data arrives.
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
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use inflates the cell and caches its child views in the tag; recycled cells
        // reuse them and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_meua_item,null);
            holder.img= (ImageView) convertView.findViewById(R.id.meua_icon);
            holder.tx_title= (TextView) convertView.findViewById(R.id.tx_meua_name);
            holder.tx_po= (TextView) convertView.findViewById(R.id.tx_po);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BrandsBean.RecordBean data=list.get(position);
        if(data!=null){
            String logo=data.getPic1();
            // An empty logo URL loads nothing, so the image view keeps whatever the recycled cell
            // showed before.
            if(!TextUtils.isEmpty(logo)){
                // The check is a case-sensitive suffix match, so a URL ending in "GIF" goes to
                // Picasso.
                if(logo.endsWith("gif")){
                    Glide.with(context).load(logo).into(holder.img);
                }else{
                    Picasso.with(context).load(logo).into(holder.img);
                }
            }
            holder.tx_title.setText(data.getTxt1());
            // For example, an avg rebate of "5.2" shows as the pinjun string followed by "5.2%".
            holder.tx_po.setText(context.getResources().getString(R.string.pinjun)+data.getAvg_rebate()+"%");
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView img;
        public TextView tx_title,tx_po;

    }
}
