/*
 * Lists VIP entries from Organize_Bean, each as a title and a logo loaded through Image_load into
 * the org_vip_item layout. The constructor stores the context and list in MyBaseAdapter's fields.
 * setView binds the entry at a position and skips null entries, which leaves that row's earlier
 * contents in place.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Organize_Bean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Organize_VipAdapter extends MyBaseAdapter<Organize_Bean.DataBean.VipListBean> {

    public Organize_VipAdapter(Context mContext, List<Organize_Bean.DataBean.VipListBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Organize_Bean.DataBean.VipListBean vipListBean = datas.get(position);
        if (vipListBean != null){
            holder.getView(R.id.txt,TextView.class).setText(vipListBean.getTitle());

            Image_load.loadImg(mContext,vipListBean.getLogo(),holder.getView(R.id.icon,ImageView.class));
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.org_vip_item;
    }
}
