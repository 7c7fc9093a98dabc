/*
 * Lists fuel products in product_item rows with price and commission text, highlighting one
 * selected position in red. pos starts at 0, so the first row is selected until set_pos picks
 * another and refreshes. setData only swaps the list and does not refresh.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Gas_Product_Bean;

import java.util.List;

/**
 * 加油产品列表
 */
public class Product_Adapter extends MyBaseAdapter<Gas_Product_Bean.DataBean.ListProductBean> {
    private int pos=0;
    public Product_Adapter(Context context, List<Gas_Product_Bean.DataBean.ListProductBean> list) {
        this.mContext = context;
        this.datas = list;
    }
    public void setData(List<Gas_Product_Bean.DataBean.ListProductBean> list) {
        this.datas = list;
    }
    public void set_pos(int po){
        pos=po;
        notifyDataSetChanged();
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        Gas_Product_Bean.DataBean.ListProductBean product = datas.get(position);
        if(null!=product){
            TextView  tx_num=holder.getView(R.id.tx_num, TextView.class);
            TextView  tx_yuan=holder.getView(R.id.tx_yuan, TextView.class);
            tx_num.setText(product.getMoney());//设置产品主要价格
            TextView  tx_percent=holder.getView(R.id.tx_percent, TextView.class);
            // The commission text is the oil_song label, the commission value and the yuan label
            // joined together.
            tx_percent.setText(mContext.getResources().getString(R.string.oil_song)+product.getCommission()+mContext.getResources().getString(R.string.yuan));
            RelativeLayout rel_all=holder.getView(R.id.rel_all, RelativeLayout.class);
            // Example: after set_pos(2), row 2 gets the selected background state and red texts,
            // while every other row, row 0 included, goes back to the normal colors; a pos past
            // the end of the list highlights no row.
            if(pos==position){
                rel_all.setSelected(true);
                tx_num.setTextColor(mContext.getResources().getColor(R.color.red3));
                tx_percent.setTextColor(mContext.getResources().getColor(R.color.red3));
                tx_yuan.setTextColor(mContext.getResources().getColor(R.color.red3));
            }else {
                rel_all.setSelected(false);
                tx_num.setTextColor(mContext.getResources().getColor(R.color.sj_txt));
                tx_percent.setTextColor(mContext.getResources().getColor(R.color.gray_new_del));
                tx_yuan.setTextColor(mContext.getResources().getColor(R.color.sj_txt));
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.product_item;
    }
}
