/*
 * Binds commission records into xl_item rows through the CommonViewHolder that MyBaseAdapter
 * supplies. Each row shows the record's memo, its creation time and its commission amount, the
 * amount with a leading "+".
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.XL_Bean;

import java.util.List;

public class XL_Adapter extends MyBaseAdapter<XL_Bean.DataBeanX.DataBean> {
    public XL_Adapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the backing list by reference; addData later appends into this same list.
     */
    public void setData(List<XL_Bean.DataBeanX.DataBean> list) {
        this.datas = list;
    }

    public void addData(List<XL_Bean.DataBeanX.DataBean> list) {
        // Appends in place, so datas must already hold a modifiable list set through setData.
        this.datas.addAll(list);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // Rows whose record is null are left unbound.
        XL_Bean.DataBeanX.DataBean bean = datas.get(position);
        if (bean != null) {
            UserConfig.instance();
            //描述
            String memo = bean.getMemo();
            holder.getView(R.id.tx_txt, TextView.class).setText(memo);
            //时间
            String time = bean.getCreatetime();
            holder.getView(R.id.tx_time, TextView.class).setText(time);
            //佣金金额
            String commission = bean.getCommission();
            holder.getView(R.id.tx_add, TextView.class).setText("+" + commission);
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.xl_item;
    }
}
