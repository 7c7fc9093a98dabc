/*
 * Shows a list of ads, loading each ad's first picture URL into the single image view of the
 * single_ad_item layout through the base adapter's setView and getLayoutResId hooks.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.SJ_Ad_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class MyAdapter extends MyBaseAdapter<SJ_Ad_Bean.DataBean.AgentCallAdBean> {
    public MyAdapter(Context mContext, List<SJ_Ad_Bean.DataBean.AgentCallAdBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        SJ_Ad_Bean.DataBean.AgentCallAdBean bean = datas.get(position);
        // A null bean skips the load, so a recycled row keeps whatever image it last showed.
        if (bean != null) {
            Image_load.loadImg(mContext,bean.getPic1(),viewHolder.getView(R.id.image_View, ImageView.class), 16);
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.single_ad_item;
    }
}
