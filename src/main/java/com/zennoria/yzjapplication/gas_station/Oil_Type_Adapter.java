/*
 * Lists fuel type entries, showing each name and marking as selected the row whose name equals the
 * code given to the constructor.
 */
package com.zennoria.yzjapplication.gas_station;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.OilType_Bean;

import java.util.List;

public class Oil_Type_Adapter extends MyBaseAdapter<OilType_Bean.DataBean.TypeBean.ListBean> {

    private String sel_code;

    /**
     * code is later compared with each entry's name to pick the selected row.
     */
    public Oil_Type_Adapter(Context context, List<OilType_Bean.DataBean.TypeBean.ListBean> listBeanList,
                            String code) {

        mContext = context;
        datas = listBeanList;
        sel_code = code;

    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        OilType_Bean.DataBean.TypeBean.ListBean bean = datas.get(position);
        if (bean != null) {

            TextView textView = holder.getView(R.id.tx_name, TextView.class);
            textView.setText(bean.getName());
            // An empty or null sel_code selects no row, and the else branch clears the selected
            // state of recycled views that were selected before.
            if (!TextUtils.isEmpty(sel_code) && sel_code.equals(bean.getName())) {

                textView.setSelected(true);
            } else {

                textView.setSelected(false);
            }

        }

    }

    @Override
    public int getLayoutResId(int viewType) {

        return R.layout.oil_type_item;
    }
}
