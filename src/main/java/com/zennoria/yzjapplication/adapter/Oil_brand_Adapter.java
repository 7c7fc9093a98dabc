/*
 * Shows oil brand names in oil_order_item rows and marks the brand whose name equals sel_code as
 * selected. The selection is fixed when the adapter is built, because there is no setter for it.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.OilType_Bean;

import java.util.List;

public class Oil_brand_Adapter extends MyBaseAdapter<OilType_Bean.DataBean.BrandBean> {
    private String sel_code;
    public Oil_brand_Adapter(Context context, List<OilType_Bean.DataBean.BrandBean> listBeanList, String sel_code) {
        mContext = context;
        datas = listBeanList;
        this.sel_code = sel_code;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        OilType_Bean.DataBean.BrandBean brandBean = datas.get(position);
        // A null entry leaves the row's views as they were.
        if(brandBean!=null){
            holder.getView(R.id.tx_name, TextView.class).setText(brandBean.getName());
            // Compares by brand name, so two brands with the same name would both appear selected.
            if(!TextUtils.isEmpty(sel_code)&&sel_code.equals(brandBean.getName())){
                holder.getView(R.id.tx_name,TextView.class).setSelected(true);
            }else {
                holder.getView(R.id.tx_name,TextView.class).setSelected(false);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.oil_order_item;
    }
}
