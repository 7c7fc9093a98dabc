/*
 * Lists organisations with a logo, name and address, and sends a tap either to the organisation's
 * detail page or to its join page. Which one depends on whether the user has joined, and the
 * organisation's number travels as the "org_sn" extra. setData supplies the list after
 * construction and clean empties it in place.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Join_SMMT_Activity;
import com.zennoria.yzjapplication.activity.Organize_detail_Activity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Organize_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Organize_Adapter extends MyBaseAdapter<Organize_Bean.DataBean> {
    public Organize_Adapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the list by reference; no refresh is triggered here.
     */
    public void setData(List<Organize_Bean.DataBean> data) {
        datas = data;
    }

    /**
     * Clears the held list in place, which also empties the list that was passed to setData.
     */
    public void clean() {
        datas.clear();
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Organize_Bean.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            Image_load.loadImg(mContext, dataBean.getLogo(), holder.getView(R.id.cir_img, CircleImageView.class));
            TextView name = holder.getView(R.id.name, TextView.class);
            TextView status = holder.getView(R.id.status, TextView.class);
            TextView msg = holder.getView(R.id.msg, TextView.class);
            RelativeLayout rel_root = holder.getView(R.id.rel_root, RelativeLayout.class);

            name.setText(dataBean.getOrg_name());
            // Prefixes the address with a string resource.
            msg.setText(mContext.getString(R.string.organize_address) + dataBean.getAddress());
            // Captured in a local variable so each click listener keeps this row's organisation
            // number.
            String sn = dataBean.getOrg_sn();
            String is_join = dataBean.getIs_join();
            // 已加入的进入详情，未加入的进入加入页面
            if (!TextUtils.isEmpty(is_join) && is_join.equals("1")) {
                status.setVisibility(View.VISIBLE);
                // A new listener is set on every bind, so a recycled row never keeps the previous
                // organisation's target.
                rel_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, Organize_detail_Activity.class).putExtra("org_sn", sn));
                    }
                });
            } else {
                status.setVisibility(View.GONE);
                rel_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, Join_SMMT_Activity.class).putExtra("org_sn", sn));
                    }
                });
            }

        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.organize_item;
    }


}
