/*
 * Sub-category grid: each cell shows a name and image. Tapping a cell opens Meua_CommodyActivity
 * with that name as the "the_code" extra.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Meua_CommodyActivity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

/**
 * 淘宝分类宫格（一页十个）；点一个分类打开该分类的商品列表。
 */
public class Tb_MeuaAdapter extends MyBaseAdapter<TBbean.DataBean.SubBean> implements View.OnClickListener {

    public Tb_MeuaAdapter(Context mContext, List<TBbean.DataBean.SubBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        TBbean.DataBean.SubBean bean = datas.get(position);
        // A null entry gets no text, image or click listener.
        if (bean != null) {
            holder.getView(R.id.tx_title, TextView.class).setText(bean.getName());
            Image_load.loadImg(mContext, bean.getImage(), holder.getView(R.id.img, ImageView.class));
            LinearLayout lin_roll = holder.getView(R.id.lin_roll, LinearLayout.class);
            // The name rides on the view's tag, so the one shared listener (this adapter) can tell
            // which cell was tapped.
            lin_roll.setTag(bean.getName());
            lin_roll.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.sub_item_page;
    }

    @Override
    public void onClick(View view) {
        // Reads back the name stored as the tag in setView and starts the activity from mContext.
        mContext.startActivity(new Intent(mContext, Meua_CommodyActivity.class).putExtra("the_code", (String) view.getTag()));
    }
}
