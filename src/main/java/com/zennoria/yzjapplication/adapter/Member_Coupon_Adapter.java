/*
 * Shows a list of coupon entries, each with an image, a name and a description, through the shared
 * MyBaseAdapter row binding.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.TB_QuanBean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Member_Coupon_Adapter  extends MyBaseAdapter<TB_QuanBean.DataBean.HotBean> {

    /**
     * Fills the mContext and datas fields that MyBaseAdapter reads.
     */
    public Member_Coupon_Adapter(Context mContext,List<TB_QuanBean.DataBean.HotBean> datas) {
        this.mContext=mContext;
        this.datas=datas;
    }

    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged.
     */
    public void setData(List<TB_QuanBean.DataBean.HotBean> datas) {
        this.datas=datas;
    }
    @Override
    public void setView(CommonViewHolder commonViewHolder, int i) {
        TB_QuanBean.DataBean.HotBean hotBean=datas.get(i);
        // A null entry leaves the row exactly as it was previously bound.
        if (hotBean!=null) {
            Image_load.loadImg(mContext,hotBean.getImage(),commonViewHolder.getView(R.id.cir_img, CircleImageView.class));
            commonViewHolder.getView(R.id.tx_name, TextView.class).setText(hotBean.getName());
            commonViewHolder.getView(R.id.tx_desc, TextView.class).setText(hotBean.getDes());
        }
    }

    @Override
    public int getLayoutResId(int i) {
        // Every position uses the same row layout.
        return R.layout.member_coupon_adpter_item;
    }
}
