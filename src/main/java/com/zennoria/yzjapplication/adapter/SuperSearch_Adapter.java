/*
 * Fills a grid of search results in item_grid cells showing a picture, a title, a store logo, the
 * price after coupon, a buyer count and the coupon amount. Cells are recycled through ViewHolder,
 * and a missing list shows zero cells. Images are fetched with Picasso straight into each cell's
 * ImageView.
 */
package com.zennoria.yzjapplication.adapter;

import android.annotation.SuppressLint;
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
import com.zennoria.yzjapplication.bean.SuperSearch_Bean;

import java.util.List;

public class SuperSearch_Adapter extends BaseAdapter {


    private Context context;
    private List<SuperSearch_Bean.DataBean> list;


    /**
     * Leaves the list null until setData is called, so getCount reports 0 in the meantime.
     */
    public SuperSearch_Adapter(Context context) {
        this.context = context;
    }

    public SuperSearch_Adapter(Context context, List<SuperSearch_Bean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the list reference; the grid shows the new items the next time
     * notifyDataSetChanged is called on this adapter.
     */
    public void setData(List<SuperSearch_Bean.DataBean> list) {
        this.list = list;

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

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The first use of a cell inflates item_grid and caches its six child views in the tag;
        // later uses read them back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.tx_money = (TextView) convertView.findViewById(R.id.tx_money);
            holder.people = (TextView) convertView.findViewById(R.id.people);
            holder.quan_num = (TextView) convertView.findViewById(R.id.quan_num);
            holder.img_small_icon = (ImageView) convertView.findViewById(R.id.img_small_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuperSearch_Bean.DataBean data = list.get(position);
        if (data != null) {
            String url = data.getPic();
            // An empty picture address skips loading, leaving whatever image the recycled cell
            // already shows.
            if (!TextUtils.isEmpty(url)) {
                // Addresses without a scheme, such as ones starting with two slashes, get "https:"
                // put in front so Picasso can load them.
                if (!url.startsWith("http")) {
                    url = "https:" + url;
                }
                // fit() scales the bitmap to the ImageView's measured size, and RGB_565 uses two
                // bytes per pixel instead of four, which cuts memory in large grids.
                Picasso.with(context).load(url).fit().config(Bitmap.Config.RGB_565).into(holder.img);
            }
            holder.tx_title.setText(data.getD_title());
            // An istmall value of exactly 1 picks the first logo; any other value picks the
            // second.
            if (data.getIstmall() == 1) {
                holder.img_small_icon.setImageResource(R.mipmap.logo_home_tamll);
            } else {
                holder.img_small_icon.setImageResource(R.mipmap.logo_home_taobao);
            }
            holder.tx_money.setText("券后: ¥" + data.getJiage());
            holder.people.setText(data.getXiaoliang() + " 人已买");
            holder.quan_num.setText(data.getQuan_jine() + "元");
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView img;
        public TextView tx_title;
        public TextView tx_money;
        public TextView people;
        public TextView quan_num;
        public ImageView img_small_icon;
    }

}
