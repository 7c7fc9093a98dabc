/*
 * Binds shop-coin records into dh_log_item rows: the user's phone behind a fixed prefix, the
 * amount followed by Api.shopMoneyName, and the creation time. The list is set only at
 * construction.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.ShopRecordBean;
import com.zennoria.yzjapplication.net_http.Api;

import java.util.List;

public class Shop_Record_Adapter  extends MyBaseAdapter<ShopRecordBean> {

    public Shop_Record_Adapter(Context context, List<ShopRecordBean> datas) {
        mContext = context;
        this.datas = datas;
    }


    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        ShopRecordBean bean=datas.get(position);
        if (bean!=null){
            // The prefix is a literal in the code rather than a string resource, so it stays the
            // same in every locale.
            viewHolder.getView(R.id.tx_name,TextView.class).setText("用户"+bean.getPhone());   //操作人
            // No sign is added here, so any increase or decrease marker must already be part of
            // the value.
            viewHolder.getView(R.id.tx_arr,TextView.class).setText(bean.getShopmoney()+Api.shopMoneyName); //增加还是减少     交易金额
            viewHolder.getView(R.id.tx_time,TextView.class).setText(bean.getCreate_at());     //获得或减少时间
        }

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.dh_log_item;
    }
}
