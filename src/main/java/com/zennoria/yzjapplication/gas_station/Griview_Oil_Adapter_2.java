/*
 * Lists the nested oil entries by their oil name in oil_type_item rows, highlighting one row by
 * index just as the oil-name adapter does.
 */
package com.zennoria.yzjapplication.gas_station;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Gas_Bean;

import java.util.List;

/**
 * 油型
 */
public class Griview_Oil_Adapter_2 extends MyBaseAdapter<Gas_Bean.DataBean.OilBean.ListBean> {
    /**
     * Highlighted row index, 0 by default, so the first oil entry starts out selected.
     */
    private int postion_sel;

    /**
     * Saves the index and redraws the list so that only that row shows as selected.
     */
    public void setSel_Code(int postion) {
        this.postion_sel = postion;
        notifyDataSetChanged();
    }

    public Griview_Oil_Adapter_2(Context context, List<Gas_Bean.DataBean.OilBean.ListBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Gas_Bean.DataBean.OilBean.ListBean oilBean = datas.get(position);
        if (oilBean != null) {
            TextView tx = holder.getView(R.id.tx_name, TextView.class);
            tx.setText(oilBean.getOilname());
            // Clears the flag on the other rows as well, since row views are reused and may still
            // hold an earlier selected state.
            if (postion_sel == position) {
                tx.setSelected(true);
            } else {
                tx.setSelected(false);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.oil_type_item;
    }
}
