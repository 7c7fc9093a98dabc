/*
 * Shows plain strings in oil_order_item rows and marks the row whose text equals sel_code as
 * selected. refre_view changes the selection after construction and redraws every row.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;

import java.util.List;

public class Oil_Order_Adapter extends MyBaseAdapter<String> {
    private String sel_code;
    /**
     * Redraws all rows, so the previous selection is cleared and the new one is marked.
     */
    public void  refre_view(String sel_code){
        this.sel_code = sel_code;
        notifyDataSetChanged();
    }
    public Oil_Order_Adapter(Context context, List<String> listBeanList,String sel_code) {
        mContext = context;
        datas = listBeanList;
        this.sel_code = sel_code;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        holder.getView(R.id.tx_name, TextView.class).setText(datas.get(position));
        // Matching is exact string equality, and a null or empty sel_code selects nothing; both
        // branches set the state because rows are recycled.
        if(!TextUtils.isEmpty(sel_code)&&sel_code.equals(datas.get(position))){
            holder.getView(R.id.tx_name,TextView.class).setSelected(true);
        }else {
            holder.getView(R.id.tx_name,TextView.class).setSelected(false);
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.oil_order_item;
    }
}
