/*
 * Shows a list of SJ_Sub entries as rows with a round image and a name, and highlights at most one
 * of them. The selection lives in two fields, isRefre and post. setSelView turns highlighting on
 * for one position, and update_SelView turns it off. Both redraw the list so that getView
 * re-evaluates every visible row. Row views are reused through a MyHolder kept in each view's tag.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.bean.SJ_Sub;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class SJ_Child_MeuaAdapter extends BaseAdapter  {


    private Context context;
    private List<SJ_Sub> list;
    /**
     * Position of the highlighted row; it is only read while isRefre is true.
     */
    private int post;
    private boolean isRefre;

    public SJ_Child_MeuaAdapter(Context con, List<SJ_Sub> list) {
        context = con;
        this.list = list;

    }


    public void setData(List<SJ_Sub> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    public void setSelView(int pos) {
        this.isRefre = true;
        this.post = pos;
        notifyDataSetChanged();

    }

    public void update_SelView() {
        this.isRefre = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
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
        // Inflation and the findViewById lookups run only for a new row; a reused view gets its
        // holder back from the tag.
        if (convertView == null) {

            holder = new MyHolder();
             convertView=  LayoutInflater.from(context).inflate(R.layout.sj_meua_item, null);
             holder.img = (CircleImageView) convertView.findViewById(R.id.img);
             holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
             holder.lin_roll = (LinearLayout) convertView.findViewById(R.id.lin_roll);

            convertView.setTag(holder);


        } else {

            holder = (MyHolder) convertView.getTag();
        }

        SJ_Sub bean = list.get(position);
        if (bean != null) {

            holder.tx_title.setText(bean.getName());
            String subImg = bean.getImage();
            Image_load.loadImg_person(context, subImg, holder.img);
            // Every branch sets the selected state explicitly, because a reused view would
            // otherwise keep the highlight of the row it showed before. For example, after
            // setSelView(2) row 2 is selected and rows 0, 1 and 3 are cleared; after
            // update_SelView all rows are cleared.
            if (isRefre) {
                if (post == position) {
                    holder.lin_roll.setSelected(true);


                } else {

                    holder.lin_roll.setSelected(false);
                }
            } else {
                holder.lin_roll.setSelected(false);
            }

        }


        return convertView;
    }

    public class MyHolder {

        public CircleImageView img;
        public TextView tx_title;
        public LinearLayout lin_roll;
    }
}
