/*
 * Shows a list of Phone_Bean entries, each with its number and name. Tapping a row's call area
 * starts a CallManager dial-back for that entry. One constructor takes no list, so the data can be
 * supplied later through setData.
 */
package com.zennoria.yzjapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Phone_Bean;
import com.zennoria.yzjapplication.tools.CallManager;

import java.util.List;

public class Add_Sel_NumAdapter extends MyBaseAdapter<Phone_Bean> {

    public Add_Sel_NumAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public Add_Sel_NumAdapter(Context mContext, List<Phone_Bean> datas) {
        super();
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Swaps the list reference without refreshing the view.
     */
    public void setData(List<Phone_Bean> datas) {
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        final Phone_Bean dataBean = datas.get(position);
        // A null entry is skipped, leaving the row's text and click listener unchanged.
        if (dataBean != null) {
            LinearLayout lin_call = holder.getView(R.id.lin_call, LinearLayout.class);
            final String phone = dataBean.getPhone();
            final String name = dataBean.getName();
            TextView tx_num = holder.getView(R.id.tx_num, TextView.class);
            tx_num.setText(phone);
            TextView tx_name = holder.getView(R.id.tx_name, TextView.class);
            tx_name.setText(name);
            lin_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so this adapter has to be built with an
                    // Activity context or the tap throws ClassCastException.
                    CallManager call = new CallManager((Activity) mContext);
                    // name and phone are the values captured from the bound entry; the third
                    // argument is always false here.
                    call.DialBack(name, phone, false);
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.add_sel_item;
    }
}
