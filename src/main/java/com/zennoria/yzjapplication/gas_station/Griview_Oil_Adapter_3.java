/*
 * Lists the gun numbers of one oil entry in oil_type_item rows, with no selected row, so every row
 * is drawn the same way.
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
 * 油枪号
 */
public class Griview_Oil_Adapter_3 extends MyBaseAdapter<Gas_Bean.DataBean.OilBean.ListBean.GunNosBean> {

    public Griview_Oil_Adapter_3(Context context, List<Gas_Bean.DataBean.OilBean.ListBean.GunNosBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Gas_Bean.DataBean.OilBean.ListBean.GunNosBean gunNosBean = datas.get(position);
        if (gunNosBean != null) {
            TextView tx = holder.getView(R.id.tx_name, TextView.class);
            // The gun number is turned into text with String.valueOf before it is shown.
            tx.setText(String.valueOf(gunNosBean.getGunNo()));
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.oil_type_item;
    }
}
