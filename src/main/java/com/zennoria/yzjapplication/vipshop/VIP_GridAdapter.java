/*
 * ListView-style adapter for a grid of VIP goods that reuses cells through a ViewHolder kept in
 * each view's tag. The list comes from the two-argument constructor or setData. getView binds one
 * bean per cell: thumbnail, name led by the logo, an optional commission line, VIP price,
 * struck-through market price and a fixed count label.
 */
package com.zennoria.yzjapplication.vipshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class VIP_GridAdapter extends BaseAdapter {

    private Context context;
    private List<VIP_Goods_Bean.DataBean> list;

    public VIP_GridAdapter(Context context) {
        this.context = context;
    }

    public VIP_GridAdapter(Context context,List<VIP_Goods_Bean.DataBean> list){
        this.context = context;
        this.list = list;
    }
    /**
     * Only swaps the reference; the grid shows the new list after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<VIP_Goods_Bean.DataBean> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        // Treats a missing list as empty, so the single-context constructor can be used before
        // setData.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates vip_item_grid and stores a holder with its views as the tag; a
        // recycled cell gets that holder back, so findViewById runs only once per cell.
        if (convertView == null ) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from (context).inflate(R.layout.vip_item_grid, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.people = (TextView) convertView.findViewById(R.id.people);
            holder.quan_num = (TextView) convertView.findViewById(R.id.quan_num);
            holder.tx_old_price = (TextView) convertView.findViewById(R.id.tx_old_price);
            holder.zhuan = (TextView) convertView.findViewById(R.id.zhuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VIP_Goods_Bean.DataBean data = list.get(position);
        if (data != null) {
            Image_load.loadImg_new(context, data.getGoodsThumbUrl(), holder.img, 10);
            int resour = R.mipmap.vip_logo;
            // The two leading spaces make room for the logo, whose span replaces the first
            // character; the drawable gets its minimum size as bounds so the span can draw it.
            SpannableString spannableString = new SpannableString("  " + data.getGoodsName());
            Drawable drawable = context.getResources().getDrawable(resour);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tx_title.setText(spannableString);
            String share_com =data.getShare_com();
            // The commission line is hidden when share_com is empty, the literal text null or 0;
            // otherwise, say for 3.5, it reads the zhuan string, then 3.5, then Api.str_type. Both
            // branches set visibility, so a recycled cell does not keep the previous item's
            // choice.
            if(TextUtils.isEmpty(share_com)||share_com.equals("null")||share_com.equals("0")){
                holder.zhuan.setVisibility(View.GONE);
            }else {
                holder.zhuan.setVisibility(View.VISIBLE);
                holder.zhuan.setText(context.getString(R.string.zhuan)+share_com+ Api.str_type);
            }
            holder.tx_money.setText(context.getString(R.string.yuan_)+data.getVipPrice());
            holder.tx_old_price.setText(  context.getString(R.string.old_price)+context.getString(R.string.yuan_)+ data.getMarketPrice());
            holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //中划线
            // The count label always reads 0 followed by the much string, whatever the item.
            holder.quan_num.setText("0"+context.getString(R.string.much));

        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView img;
        public TextView tx_title, tx_money, people,quan_num, tx_old_price,zhuan;

    }



}
