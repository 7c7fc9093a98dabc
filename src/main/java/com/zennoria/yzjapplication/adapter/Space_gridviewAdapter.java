/*
 * Fills a grid of menu cells from YXMeua_Bean.DataBean items; each cell shows a name and an image
 * loaded with Picasso. The inflated views are cached in a MyHolder kept as the cell's tag. Tapping
 * a cell's lin_roll opens Meua_CommodyActivity with the item's name passed as "the_code".
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Meua_CommodyActivity;
import com.zennoria.yzjapplication.bean.YXMeua_Bean;

import java.util.List;

/*
*  九宫格的MeuaCommody的适配器
* */
public class Space_gridviewAdapter extends BaseAdapter {

    private Context context;
    private List<YXMeua_Bean.DataBean> list;

    public Space_gridviewAdapter(Context con) {
        context = con;
    }


    /**
     * Keeps the given list directly, without copying it.
     */
    public Space_gridviewAdapter(Context con, List<YXMeua_Bean.DataBean> list) {
        this.context = con;
        this.list = list;
    }

    /**
     * This sets the data and refreshes the grid.
     */
    public void setData(List<YXMeua_Bean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A list that has not been set counts as empty, so the grid shows nothing until setData.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A null convertView means there is no cell to reuse: the views are found once and stored
        // in the holder, and later binds fetch the holder from the tag.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.meua_item_page, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
            holder.lin_roll=(LinearLayout)convertView.findViewById(R.id.lin_roll);
            convertView.setTag(holder);

        } else {
            holder = (MyHolder) convertView.getTag();
        }

        final YXMeua_Bean.DataBean bean = list.get(position);
        if (bean != null) {
            holder.tx_title.setText(bean.getName());
            String pic = bean.getImage();
            // An empty or null image URL skips loading, leaving whatever image the reused cell
            // already had.
            if (!TextUtils.isEmpty(pic)) {
                Picasso.with(context)
                        .load(pic)
                        .fit()
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.img);
            }
            // Set again on each bind so the listener captures the current bean rather than the one
            // a reused cell last showed.
            holder.lin_roll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception from starting the activity is caught and ignored, so a failed
                    // tap does nothing visible.
                    try {
                        context.startActivity(new Intent(context, Meua_CommodyActivity.class).putExtra("the_code",bean.getName()));

                    } catch (Exception e) {

                    }

                }
            });
        }

        return convertView;
    }

    /**
     * Non-static inner class holding one cell's views; it is stored with setTag and read back with
     * getTag.
     */
    public class MyHolder {
        public ImageView img;
        public TextView tx_title;
        public LinearLayout lin_roll;
    }
}
