/*
 * Shows bargain goods in a RecyclerView, one card per entry. Each card has the first goods
 * picture, title, short title, bargain price, and the original price after a string-resource
 * prefix. Tapping a card opens Self_Bargain_DetailActivity with that entry as the "goods" extra.
 * setGridDataList swaps in a new list and redraws every row.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.self_show.show_activity.Self_Bargain_DetailActivity;

import java.util.ArrayList;
import java.util.List;

public class Bargain_RecycleAdapter extends RecyclerView.Adapter<Bargain_RecycleAdapter.Re_ViewHolder> {

  /**
   * Replaced by the constructor's list, which may be null, and getItemCount counts a null list as
   * empty.
   */
  private List<Show_Goods_Bean.DataBean> mList = new ArrayList<>();
  private Context mContext;
    private static final String TAG = GridAdapter.class.getSimpleName();

    public Bargain_RecycleAdapter(Context context, List<Show_Goods_Bean.DataBean> all_dataBeans) {
        this.mContext = context;
        this.mList = all_dataBeans;
    }

    /**
     * Stores the list as given and calls notifyDataSetChanged, so every visible row is bound
     * again.
     */
    public void setGridDataList(List<Show_Goods_Bean.DataBean> dataList) {
        this.mList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // Inflated against parent without attaching it, so the item layout's parameters apply and
         // RecyclerView attaches the view itself.
         View view_root = LayoutInflater.from(mContext).inflate(R.layout.bargain_recycle_item,parent,false);
        return new Re_ViewHolder(view_root);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
      final   Show_Goods_Bean.DataBean data = mList.get(position);
        if(data!=null){
            List<String> pics = data.getGoods_pic();
            // With no pictures, nothing is loaded into the image view for this binding.
            if(pics!=null&&pics.size()>0){
                Image_load.loadImg(mContext,pics.get(0),holder.img,14);
            }
            holder.tx_title.setText(data.getGoods_title());
            holder.tx_des.setText(data.getShort_title());
            holder.tx_money.setText(data.getBargain_price());
            // An org_price of "99", for example, appears right after the old_price_1 text.
            holder.tx_old_price.setText(mContext.getResources().getString(R.string.old_price_1)+data.getOrg_price());
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean goes in as an intent extra, and putExtra only accepts Serializable
                    // or Parcelable objects. The listener captures this position's data.
                    mContext.startActivity(new Intent(mContext, Self_Bargain_DetailActivity.class).putExtra("goods",data));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values.
     */
    public class Re_ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView tx_title;
        public TextView tx_des;
        public TextView tx_money;
        public TextView tx_old_price;
        public TextView tx_bargain;
        public LinearLayout lin_root;

        public Re_ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_des = itemView.findViewById(R.id.tx_des);
            tx_money = itemView.findViewById(R.id.tx_money);
            tx_old_price = itemView.findViewById(R.id.tx_old_price);
            tx_bargain = itemView.findViewById(R.id.tx_bargain);
            lin_root = itemView.findViewById(R.id.lin_root);
        }
    }

}
