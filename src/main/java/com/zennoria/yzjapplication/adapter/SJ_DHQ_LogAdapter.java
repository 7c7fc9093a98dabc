/*
 * Lists log entries in the sj_dhq_item layout, each with a title, a creation time and an amount
 * signed by its action. It uses the datas and mContext fields inherited from MyBaseAdapter.
 * setData replaces the list and addData appends to it.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_Get_LogBean;

import java.util.List;

public class SJ_DHQ_LogAdapter extends MyBaseAdapter<SJ_Get_LogBean.DataBean> {


    public SJ_DHQ_LogAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SJ_Get_LogBean.DataBean> dataBeans) {
        datas = dataBeans;
    }

    /**
     * Appends to the list already held, so datas must already reference a list, for example one
     * given to setData.
     */
    public void addData(List<SJ_Get_LogBean.DataBean> dataBeans) {
        datas.addAll(dataBeans);

    }

    @Override
    public void setView(CommonViewHolder holder, int position) {

        SJ_Get_LogBean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {

            TextView title = holder.getView(R.id.title, TextView.class);
            title.setText(dataBean.getTitle());

            TextView time = holder.getView(R.id.time, TextView.class);
            time.setText(dataBean.getCreatetime());

            String act = dataBean.getAction();
            // Only an action exactly equal to "add" gets a plus sign; an empty, null or other
            // action gets a minus. For example, amount 5 with action "add" reads "+5", and with
            // "use" it reads "-5".
            if (!TextUtils.isEmpty(act) && act.equals("add")) {

                TextView tx_num = holder.getView(R.id.tx_num, TextView.class);
                tx_num.setText("+" + dataBean.getPre_shop_money());
            } else {

                TextView tx_num = holder.getView(R.id.tx_num, TextView.class);
                tx_num.setText("-" + dataBean.getPre_shop_money());
            }


        }

    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_dhq_item;
    }

}
