/*
 * Binds a list of coupon items into rows of the sj_action_item layout, filling a title and an
 * end-date text per row through the MyBaseAdapter base, which holds the datas and mContext fields
 * these members set.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;

import java.util.List;

/**
 * 促销
 */

public class SJ_Action_Adapter extends MyBaseAdapter<SJ_List_Bean.DataBean.ConponBean>  {


    public SJ_Action_Adapter(Context context, List<SJ_List_Bean.DataBean.ConponBean> list) {
        mContext = context;
        this.datas = list;

    }

    public void setData(List<SJ_List_Bean.DataBean.ConponBean> stringList) {

        this.datas = stringList;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        // A null entry is skipped, so its row keeps whatever its views already showed.
        SJ_List_Bean.DataBean.ConponBean coupon = datas.get(position);
        if (coupon != null) {

            TextView act_title= holder.getView(R.id.tx_title,TextView.class);
            act_title.setText(coupon.getTitle());

            TextView act_time= holder.getView(R.id.tx_time,TextView.class);
            // The end date is appended to a fixed label, so a null getQend result would show the
            // label followed by "null".
            act_time.setText("有限期"+coupon.getQend());


        }


    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_action_item;
    }

}
