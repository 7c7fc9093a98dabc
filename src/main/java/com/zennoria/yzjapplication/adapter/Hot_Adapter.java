/*
 * Shows hot items from TB_QuanBean.DataBean.HotBean in the hot_adpter_item layout: a round image,
 * a name and a description.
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

public class Hot_Adapter extends MyBaseAdapter<TB_QuanBean.DataBean.HotBean> {
    /**
     * Only the context is set here; the list arrives later through setData.
     */
    public Hot_Adapter(Context con){
        mContext=con;
    }
    /**
     * Replaces the list reference without copying it, and makes no refresh call.
     */
    public void setData(List<TB_QuanBean.DataBean.HotBean> hotBeanList){
        datas=hotBeanList;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {
        TB_QuanBean.DataBean.HotBean hotBean=datas.get(position);
        if (hotBean!=null){
            Image_load.loadImg(mContext,hotBean.getImage(),holder.getView(R.id.cir_img, CircleImageView.class));
            holder.getView(R.id.tx_name,TextView.class).setText(hotBean.getName());
            holder.getView(R.id.tx_desc,TextView.class).setText(hotBean.getDes());
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.hot_adpter_item;
    }
}
