/*
 * Shows exchangeable goods as a RecyclerView list, one vip_exchange_item row per bean, and opens
 * the goods detail screen when a row is tapped. Callers hand in the bean list with setGridDataList
 * or empty it with clean, and both redraw every row. onBindViewHolder merges each bean's three
 * price strings into one price label and shows the bean's level limit name beside it.
 */
package com.zennoria.yzjapplication.vip_module;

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
import com.zennoria.yzjapplication.exchange.ExChange_GoodsDetailActivity;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class Vip_RecycleAdapter extends RecyclerView.Adapter<Vip_RecycleAdapter.Re_ViewHolder> {

    private static final String TAG = GridAdapter.class.getSimpleName();

    /**
     * Starts as an empty list so getItemCount and clean work before any data arrives;
     * setGridDataList then replaces it with the caller's own list object, not a copy.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public Vip_RecycleAdapter(Context context) {
        this.mContext = context;
    }

    public void setGridDataList(List<Exchange_Goods_Bean.DataBeanX.DataBean> gridDataList) {
        // A null list is accepted here and shows zero rows, because getItemCount checks for null.
        mList = gridDataList;
        notifyDataSetChanged();
    }

    //清除数据
    public void clean() {
        // Clears the list object in place, so after setGridDataList this also empties the list the
        // caller passed in.
        mList.clear();
        notifyDataSetChanged();
    }


    @Override
    public @NonNull
    Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.vip_exchange_item, parent, false);
        return new Re_ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Re_ViewHolder holder, final int position) {
        final Exchange_Goods_Bean.DataBeanX.DataBean data = mList.get(position);
        if (data != null) {
            List<String> picList = data.getGoods_pic();
            // Only the first picture is loaded; a bean with no pictures skips the image load
            // entirely.
            if (picList != null && picList.size() > 0) {
                Image_load.loadImg(mContext, picList.get(0), holder.img, 20);
            }
            holder.tx_title.setText(data.getGoods_title());
            String txt = "";
            String hf_add = "";
            String ye_add = "";
            String xj_add = "";
            String hf = data.getCall_price();
            String yue = data.getMoney_price();
            String cash = data.getCash_price();
            // Each price string is parsed to a float and kept only when above zero; an empty or
            // null string is skipped, while a non-numeric one makes Float.valueOf throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(hf)) {
                float huafei = Float.valueOf(hf);
                if (huafei > 0) {
                    // Concatenating a float always prints a decimal part, so a call price of "5"
                    // becomes 5.0元话费.
                    hf_add = huafei + "元话费";
                }
            }

            if (!TextUtils.isEmpty(yue)) {
                float yue_m = Float.valueOf(yue);
                if (yue_m > 0) {
                    ye_add = yue_m + "元余额";
                }
            }

            if (!TextUtils.isEmpty(cash)) {
                float cash_m = Float.valueOf(cash);
                if (cash_m > 0) {
                    xj_add = cash_m + "元现金";
                }
            }
            // Joins whichever parts are non-empty with + in the fixed order call credit, balance,
            // cash; for example "5", "0", "12.5" gives 5.0元话费+12.5元现金, and three empty parts leave
            // txt as an empty string.
            if (!TextUtils.isEmpty(hf_add)) {
                if (!TextUtils.isEmpty(ye_add)) {
                    if (!TextUtils.isEmpty(xj_add)) {
                        txt = hf_add + "+" + ye_add + "+" + xj_add;
                    } else {
                        txt = hf_add + "+" + ye_add;
                    }
                } else {
                    if (!TextUtils.isEmpty(xj_add)) {
                        txt = hf_add + "+" + xj_add;
                    } else {
                        txt = hf_add;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(ye_add)) {
                    if (!TextUtils.isEmpty(xj_add)) {
                        txt = ye_add + "+" + xj_add;
                    } else {
                        txt = ye_add;
                    }
                } else {
                    if (!TextUtils.isEmpty(xj_add)) {
                        txt = xj_add;
                    }
                }
            }


            holder.tx_money.setText(txt);
            holder.tx_price.setText(data.getLevel_limit_name());
            // A fresh listener is set on every bind, so a recycled row opens the bean it now
            // shows; that bean is passed to ExChange_GoodsDetailActivity as the extra goodsBean.
            holder.lin_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ExChange_GoodsDetailActivity.class)
                            .putExtra("goodsBean", data));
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
        public TextView tx_title, tx_price, tx_money;
        public LinearLayout lin_root;

        /**
         * Looks up the row's views once when the holder is created, so each bind only sets their
         * content.
         */
        public Re_ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_money = itemView.findViewById(R.id.tx_money);
            tx_price = itemView.findViewById(R.id.tx_price);
            lin_root = itemView.findViewById(R.id.lin_root);
        }
    }


}
