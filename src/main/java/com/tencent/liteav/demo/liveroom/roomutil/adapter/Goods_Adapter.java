/*
 * Binds a list of goods beans to rows that show an image, a title, a price and an action button,
 * and reports button taps through a Live_Callback. In room-creator mode the button follows the
 * bean's is_live status: "1" gives the grey published label, and any other non-empty value gives
 * the red publish offer. Outside creator mode every row offers buying. Each button carries its
 * bean as a view tag, so the click handler finds the tapped item without needing the row position.
 * Rows are recycled through a Holder kept in each view's tag.
 */
package com.tencent.liteav.demo.liveroom.roomutil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.liteav.demo.liveroom.R;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.Goods_List_Bean;
import com.tencent.liteav.demo.liveroom.roomutil.util.Image_Load_Util;

import java.util.List;

/**
 * 商品列表
 */

public class Goods_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, and setData changes this same list in place, so the caller who passed it
     * in sees the changes.
     */
    private List<Goods_List_Bean> data;
    private Live_Callback live_callback;
    private boolean mCreateRoom;
    public Goods_Adapter(Context context, List<Goods_List_Bean> data, boolean mCreateRoom) {
        this.context = context;
        this.data = data;
        this.mCreateRoom=mCreateRoom;
    }

    /**
     * Empties and refills the held list instead of swapping the reference, then asks the ListView
     * to rebind every visible row.
     */
    public void setData(List<Goods_List_Bean> data) {

        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a particular item
        // after setData.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Only a freshly inflated row looks up its four child views; a recycled row reuses the
        // Holder stored in its tag.
        if (view == null){

            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.live_goods_item, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.tx_title = (TextView) view.findViewById(R.id.tx_title);
            holder.price_num = (TextView) view.findViewById(R.id.price_num);
            holder.tx_do = (TextView) view.findViewById(R.id.tx_do);
            view.setTag(holder);
        }else {
            holder = (Holder) view.getTag();
        }
        Goods_List_Bean bean = data.get(i);
        // A null entry skips all binding, so a recycled row keeps whatever the previous item
        // showed.
        if (bean != null){

            Image_Load_Util.loadImg(context,bean.getPic(),holder.img,14);
            holder.tx_title.setText(bean.getTitle());
            holder.price_num.setText(bean.getPrice());
            String status = bean.getIs_live();
            // The tag is set again on every bind so that a recycled button points at the current
            // bean rather than the one it last showed.
            holder.tx_do.setTag(bean);
            if(mCreateRoom){
                // An empty or null status changes neither text nor background, leaving the
                // recycled row's earlier state in place.
                if (!TextUtils.isEmpty(status)){
                    if (status.equals("1")){
                        holder.tx_do.setText("已发布");
                        holder.tx_do.setBackgroundResource(R.drawable.gray_radio);
                    }else {
                        holder.tx_do.setText("立即发布");
                        holder.tx_do.setBackgroundResource(R.drawable.red_radio_new);
                    }
                }
            }else {
                holder.tx_do.setText("去购买");
                holder.tx_do.setBackgroundResource(R.drawable.red_radio_new);
            }

            // The handler reads the bean from the clicked view's tag, and a tap does nothing until
            // setLive_Callback has supplied a callback.
            holder.tx_do.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Goods_List_Bean bean = (Goods_List_Bean) view.getTag();
                    if (live_callback != null){
                        live_callback.sel_goods(bean);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Caches the row's child views so that rebinding skips the findViewById lookups.
     */
    public class Holder{
        public ImageView img;
        public TextView tx_title;
        public TextView price_num;
        public TextView tx_do;
    }

    public void setLive_Callback(Live_Callback live_callback){
        this.live_callback = live_callback;
    }

    /**
     * 选择商品
     */
    public interface Live_Callback{
        void sel_goods(Goods_List_Bean bean);
    }
}
