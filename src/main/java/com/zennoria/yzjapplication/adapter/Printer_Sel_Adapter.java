/*
 * Lists printer choices (Printer_Sn_Bean.DataBean) in printer_sel_item rows, showing only each
 * item's name, from a list fixed at construction.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Printer_Sn_Bean;

import java.util.List;

/**
 * 打印机列表
 */
public class Printer_Sel_Adapter extends MyBaseAdapter<Printer_Sn_Bean.DataBean> {

    public Printer_Sel_Adapter(Context context, List<Printer_Sn_Bean.DataBean> list) {
        this.mContext = context;
        this.datas = list;

    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Printer_Sn_Bean.DataBean dataBean = datas.get(position);
        // A null entry leaves the row's text untouched.
        if (null != dataBean) {
            holder.getView(R.id.txt, TextView.class).setText(dataBean.getName());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.printer_sel_item;
    }
}
