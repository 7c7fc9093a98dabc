/*
 * Shows the children of one goods attribute as color_item rows, putting each child's id into the
 * row's text view. The list arrives only through the constructor and is kept by reference, and
 * nothing here replaces it.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;

import java.util.List;

public class Color_Meua_Adapter extends MyBaseAdapter<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr.ChildBean> {

    public Color_Meua_Adapter(Context context, List<Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr.ChildBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Exchange_Goods_Bean.DataBeanX.DataBean.Goods_Attr.ChildBean childBean = datas.get(position);
        if (childBean != null) {
            holder.getView(R.id.tx_txt, TextView.class).setText(childBean.getId());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.color_item;
    }
}
