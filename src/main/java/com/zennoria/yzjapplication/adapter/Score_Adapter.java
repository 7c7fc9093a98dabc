/*
 * Shows score entries in the `score_item` layout with icon, name, score and update time. Tapping a
 * row opens `JiFen_Goods_Activity` for that entry. The row's phone and order values are passed as
 * the `sj_phone` and `sj_order` extras.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.JiFen_Goods_Activity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.ScoreListBean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Score_Adapter extends MyBaseAdapter<ScoreListBean.DataBeanX.DataBean>{
    public Score_Adapter(Context context,List<ScoreListBean.DataBeanX.DataBean> list){
        this.mContext=context;
        this.datas=list;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // `final` lets the click listener below capture this row's item, so each tap opens the
        // entry it was bound with.
        final ScoreListBean.DataBeanX.DataBean dataBean=datas.get(position);
        if(dataBean!=null){
            Image_load.loadImg(mContext,dataBean.getIcon(),holder.getView(R.id.icon,CircleImageView.class));
            holder.getView(R.id.name,TextView.class).setText(dataBean.getName());
            holder.getView(R.id.jf_num,TextView.class).setText(dataBean.getScore());
            holder.getView(R.id.time,TextView.class).setText(dataBean.getUpdate_at());
            // A new listener is set on every bind, replacing the one from any earlier item shown
            // in this view.
            holder.getView(R.id.rel_roll,RelativeLayout.class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, JiFen_Goods_Activity.class)
                            .putExtra("sj_phone",dataBean.getPhone()).putExtra("sj_order",dataBean.getOrder()));
                }
            });
        }


    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.score_item;
    }
}
