/*
 * Shows a list of menu entries by writing each bean's name into the tx_name text view of the
 * meua_list_item layout, through the base adapter's setView and getLayoutResId hooks.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Meua_List_Bean;

import java.util.List;

public class Meua_List_Adapter extends MyBaseAdapter<Meua_List_Bean.DataBean> {

    public Meua_List_Adapter(Context mContext, List<Meua_List_Bean.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        Meua_List_Bean.DataBean bean = datas.get(position);
        // A null bean leaves the recycled row's previous text in place.
        if (bean != null) {
            TextView tx_name = viewHolder.getView(R.id.tx_name,TextView.class);
            tx_name.setText(bean.getName());
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.meua_list_item;
    }
}
