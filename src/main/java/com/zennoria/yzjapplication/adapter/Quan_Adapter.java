/*
 * Lists application options in quan_apply_item rows, each with text, an optional text color and a
 * picture, from a list fixed at construction.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Utypeoption_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

/**
 * 申请的列表
 */
public class Quan_Adapter extends MyBaseAdapter<Utypeoption_Bean.DataBean> {
    public Quan_Adapter(Context context, List<Utypeoption_Bean.DataBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Utypeoption_Bean.DataBean dataBean = datas.get(position);
        if (null != dataBean) {
            TextView tx_msg = holder.getView(R.id.tx_msg, TextView.class);
            ImageView img = holder.getView(R.id.img, ImageView.class);
            tx_msg.setText(dataBean.getApply_text());
            String name_color = dataBean.getFont_color();
            // A non-empty font_color must be a form Color.parseColor accepts, such as "#RRGGBB",
            // or it throws; an empty one leaves the current text color unchanged.
            if (!TextUtils.isEmpty(name_color)) {
                tx_msg.setTextColor(Color.parseColor(name_color));
            }
            Image_load.loadImg(mContext, dataBean.getApply_pic(), img);

        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.quan_apply_item;
    }
}
