/*
 * Binds exchange goods into a RecyclerView, one item per `DataBean`, using the `exchange_item`
 * layout. Each bound item shows the first picture, the short title, a combined price line and the
 * sales count. Tapping an item opens one of two detail screens and passes the bean as the
 * "goodsBean" extra. The list is supplied through `setGridDataList`, and the screen that opens is
 * fixed by the `super_shop` flag given at construction.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Exchange_RecycleAdapter extends RecyclerView.Adapter<Exchange_RecycleAdapter.Re_ViewHolder> {
    private static final String TAG = GridAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Starts as an empty list so `getItemCount` and `clean` work before any data arrives.
     * `setGridDataList` stores the caller's list by reference, so `clean` also empties that
     * caller's list.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * Set once by the two-argument constructor; the one-argument constructor leaves it false. It
     * only decides which detail activity a tap starts.
     */
    private boolean super_shop;
    public Exchange_RecycleAdapter(Context context) {
        mContext = context;
    }

    public Exchange_RecycleAdapter(Context context,boolean super_shop) {
        mContext = context;
        this.super_shop=super_shop;
    }

    public void setGridDataList(List<Exchange_Goods_Bean.DataBeanX.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void clean() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.exchange_item, parent, false);
        return new Re_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {
        final Exchange_Goods_Bean.DataBeanX.DataBean data = mList.get(position);
        if (null != data) {
            List<String> picList = data.getGoods_pic();
            // Only the first picture is loaded. When an item has no pictures, no load happens and
            // a recycled holder keeps its previous image.
            if (picList != null && picList.size() > 0) {
                Image_load.loadImg(mContext,picList.get(0),holder.img,20);
            }
            holder.tx_title.setText(data.getShort_title());
            // The price line is built as balance part, then an optional "+cash" part; either part
            // may be absent, leaving an empty string.
            String txt="";
            String yue=data.getMoney_price();
            String cash=data.getCash_price();
            String fee=data.getShipping_fee();
            if(!TextUtils.isEmpty(yue)){
                txt=txt+yue +Api.shopMoneyName;
            }
            // The cash part shows cash price minus shipping fee. For example, money "100", cash
            // "25.5" and fee "5.5" give pay 20.0, formatted as "20.00", so the text is "100" +
            // shopMoneyName + "+20.00" + the cash label. If either value fails to parse as a
            // float, the exception is swallowed and the cash part is left out.
            if(!TextUtils.isEmpty(cash)){
                try {
                    float cash_m = Float.valueOf(cash);
                    float fee_f = Float.valueOf(fee);
                    float pay = cash_m - fee_f;
                    // When the cash price is not above the shipping fee (pay ≤ 0), no cash part is
                    // appended.
                    if (pay > 0) {
                        DecimalFormat df = new DecimalFormat("##0.00");
                        String str_pay=df.format(pay);
                        txt=txt+"+"+str_pay+mContext.getResources().getString(R.string.cash);
                    }
                }catch (Exception e){

                }
            }
            holder.tx_money.setText(txt);
            holder.people.setText(mContext.getString(R.string.dh_sale)+data.getSales_num());
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // `super_shop` is read at click time, but it is never changed after
                    // construction, so each adapter instance always opens the same screen.
                    if(super_shop) {
                        mContext.startActivity(new Intent(mContext, Super_GoodsDetailActivity.class)
                                .putExtra("goodsBean",data));
                    }else {
                        mContext.startActivity(new Intent(mContext, ExChange_GoodsDetailActivity.class)
                                .putExtra("goodsBean", data));
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 if `setGridDataList` was given null.
        return mList == null ? 0 : mList.size();
    }
    public class  Re_ViewHolder extends RecyclerView.ViewHolder{
        public ImageView img;
        public TextView tx_title;
        public TextView tx_money;
        public TextView people;
        public LinearLayout lin_root;
        public Re_ViewHolder(View itemView) {
            super(itemView);
            img= (ImageView) itemView.findViewById(R.id.img);
            tx_title= (TextView) itemView.findViewById(R.id.tx_title);
            tx_money= (TextView) itemView.findViewById(R.id.tx_money);
            people= (TextView) itemView.findViewById(R.id.people);
            lin_root= (LinearLayout) itemView.findViewById(R.id.lin_root);

        }
    }


}
