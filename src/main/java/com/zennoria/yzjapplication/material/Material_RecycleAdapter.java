/*
 * Binds material goods to the cards of a RecyclerView grid. The whole list is swapped through
 * setGridDataList. Each card shows the first picture, title, cash price, struck-through original
 * price, monthly sales and a tag line, and a tap opens Material_GoodsDetailActivity with the goods
 * id.
 */
package com.zennoria.yzjapplication.material;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.bean.Material_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class Material_RecycleAdapter extends RecyclerView.Adapter<Material_RecycleAdapter.Re_ViewHolder> {
    private static final String TAG = GridAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Starts empty; setGridDataList may replace it with null, which getItemCount reports as 0
     * items.
     */
    private List<Material_Bean.DataBean>
            mList = new ArrayList<>();

    public Material_RecycleAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Keeps the caller's list reference, so a caller that appends to that same list must then
     * notify the adapter itself.
     */
    public void setGridDataList(List<Material_Bean.DataBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final Material_Bean.DataBean data = mList.get(position);
        // A null entry skips all binding, so the recycled holder keeps the views of the item it
        // last showed.
        if (data != null) {
            List<String> pic_list = data.getGoods_pic();
            // Only the first picture is loaded, and only when the list is non-null and non-empty.
            if (pic_list != null && pic_list.size() > 0) {
                Image_load.loadImg_new(mContext, pic_list.get(0), holder.img, 14);
            }
            holder.tx_title.setText(data.getGoods_title());
            holder.tx_money.setText(data.getCash_price());
            holder.tx_old_price.setText(mContext.getString(R.string.old_price_) + mContext.getString(R.string.yuan_) + data.getYuan_price());
            // setFlags replaces all paint flags with hinting plus strike-through, drawing the old
            // price crossed out; it is reapplied on every bind.
            holder.tx_old_price.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.people.setText(mContext.getString(R.string.mouth_sale) + data.getSales_num());
            List<String> tag = data.getTag();
            // Tags joined with " | " take priority; short_title is shown only when there are no
            // tags.
            if (tag != null && tag.size() > 0) {
                holder.tx_title_msg.setText(Util.listToString(tag, " | "));
            } else {
                holder.tx_title_msg.setText(data.getShort_title());
            }
            // A new listener is set on each bind, capturing this position's bean, so a recycled
            // card opens the goods it now shows.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mContext.startActivity(new Intent(mContext, Material_GoodsDetailActivity.class).putExtra("goods_id", data.getGoods_id()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class Re_ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView tx_title;
        public TextView tx_money;
        public TextView people;
        public TextView tx_old_price,tx_title_msg;
        public LinearLayout lin_root;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            tx_money = (TextView) itemView.findViewById(R.id.tx_money);
            people = (TextView) itemView.findViewById(R.id.people);
            tx_old_price = (TextView) itemView.findViewById(R.id.tx_old_price);
            tx_title_msg = itemView.findViewById(R.id.tx_title_msg);
            lin_root = (LinearLayout) itemView.findViewById(R.id.lin_root);
        }
    }
}
