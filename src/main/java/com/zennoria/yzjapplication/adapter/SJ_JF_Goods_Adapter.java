/*
 * Shows exchange goods in a RecyclerView with the sj_jf_goods_item layout: first picture, short
 * title, score and sales. Tapping a row opens JIFen_GoodsDetailActivity. The first constructor
 * stores sj_phone and sj_order, which every tap puts into the Intent; the second takes an initial
 * list and leaves both strings null. setGridDataList and clean each redraw the whole list.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.JIFen_GoodsDetailActivity;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class SJ_JF_Goods_Adapter extends RecyclerView.Adapter<SJ_JF_Goods_Adapter.Goods_ViewHolder> {
    /**
     * Starts as an empty ArrayList so that clean and getItemCount work right after the first
     * constructor, before any data arrives.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> list = new ArrayList<>();
    private Context mContext;
    private String sj_phone;
    private String sj_order;

    public SJ_JF_Goods_Adapter(Context context, String sj_phone, String sj_order) {
        mContext = context;
        this.sj_phone = sj_phone;
        this.sj_order = sj_order;
    }

    public SJ_JF_Goods_Adapter(Context context, List<Exchange_Goods_Bean.DataBeanX.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Keeps the caller's list object itself, so a later clean empties that same object.
     */
    public void setGridDataList(List<Exchange_Goods_Bean.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }
    public void clean(){

        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Goods_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.sj_jf_goods_item, parent, false);
        return new Goods_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Goods_ViewHolder holder, int position) {

        Exchange_Goods_Bean.DataBeanX.DataBean goodBean = list.get(position);
        if (goodBean != null) {

            List<String> picList = goodBean.getGoods_pic();
            // Only the first picture is shown; a null or empty picture list skips loading.
            if (picList != null && picList.size() > 0) {

                String img_pic = picList.get(0);
                Image_load.loadImg(mContext, img_pic, holder.img_pic, 20);
            }

            holder.tx_title.setText(goodBean.getShort_title());
            holder.jf_num.setText(goodBean.getScore()+mContext.getString(R.string.jf));
            holder.sale_num.setText(mContext.getString(R.string.clother_top) + goodBean.getSales_num());


            // A new listener is made on every bind and captures this goodBean, so a tap opens the
            // item most recently bound to this holder.
            holder.rel_roll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // goodsBean goes into the Intent as an extra, so its type must be Serializable
                    // or Parcelable; sj_phone and sj_order may be null.
                    mContext.startActivity(new Intent(mContext, JIFen_GoodsDetailActivity.class)
                            .putExtra("goodsBean", goodBean)
                            .putExtra("sj_phone", sj_phone)
                            .putExtra("sj_order", sj_order));
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }



    public class Goods_ViewHolder extends RecyclerView.ViewHolder {


        public TextView tx_title, jf_num,sale_num;
        public ImageView img_pic;
        public RelativeLayout rel_roll;


        public Goods_ViewHolder(View inflate) {
            super(inflate);


            tx_title = (TextView) inflate.findViewById(R.id.tx_title);

            jf_num = (TextView) inflate.findViewById(R.id.jf_num);

            sale_num = (TextView) inflate.findViewById(R.id.sale_num);

            img_pic = (ImageView) inflate.findViewById(R.id.img_pic);

            rel_roll = (RelativeLayout) inflate.findViewById(R.id.rel_roll);

        }
    }
}
