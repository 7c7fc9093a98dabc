/*
 * Shows each top-level category name in a txd_item row, using the list given at construction. For
 * a null entry, setting the text is skipped.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Txd_Meua_Bean;

import java.util.List;

public class Txd_Txt_Adapter extends MyBaseAdapter<Txd_Meua_Bean.DataBean> {
    public Txd_Txt_Adapter(Context context, List<Txd_Meua_Bean.DataBean> list) {
        this.mContext = context;
        datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Txd_Meua_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.getView(R.id.tx_txt, TextView.class).setText(dataBean.getName());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.txd_item;
    }
}
