/*
 * Lists the option beans of a profit category in tk_item rows, each showing only the option's
 * name; a null entry leaves its row untouched.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Profit_Bean;

import java.util.List;

public class TK_Adapter extends MyBaseAdapter<Profit_Bean.DataBean.TkBean.OptionsBean> {


    public TK_Adapter(Context context, List<Profit_Bean.DataBean.TkBean.OptionsBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Profit_Bean.DataBean.TkBean.OptionsBean bean = datas.get(position);
        if (bean != null) {
            holder.getView(R.id.tx_name, TextView.class).setText(bean.getName());
        }
    }

    /**
     * The view type is ignored; every row uses tk_item.
     */
    @Override
    public int getLayoutResId(int type) {
        return R.layout.tk_item;
    }
}
