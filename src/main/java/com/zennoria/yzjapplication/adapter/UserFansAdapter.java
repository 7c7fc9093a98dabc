/*
 * Lists fans: each row shows an avatar, the mobile number as the name, a level icon and level
 * text, and an invite code when one exists. setData replaces the backing list and addData appends
 * to it.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Sj_Fans_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class UserFansAdapter extends MyBaseAdapter<Sj_Fans_Bean.DataBean.ListBean> {

    public UserFansAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Sj_Fans_Bean.DataBean.ListBean> listBeans) {
        datas = listBeans;
    }

    /**
     * Appends to whichever list setData last stored, so setData must come first.
     */
    public void addData(List<Sj_Fans_Bean.DataBean.ListBean> listBeans) {
        datas.addAll(listBeans);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Sj_Fans_Bean.DataBean.ListBean bean = datas.get(position);
        if (bean != null) {
            CircleImageView cir_img = holder.getView(R.id.cricle_img, CircleImageView.class);
            ImageView img_icon_dl = holder.getView(R.id.img_icon_dl, ImageView.class);
            TextView tx_vip = holder.getView(R.id.tx_vip, TextView.class);
            TextView tx_invite = holder.getView(R.id.tx_invite, TextView.class);
            String icon = bean.getIcon();
            // A non-empty icon URL is loaded with the two extra 200 arguments; otherwise a bundled
            // placeholder image is set.
            if (!TextUtils.isEmpty(icon)) {
                Image_load.loadImg(mContext, icon, cir_img, 200, 200);

            } else {
                cir_img.setImageResource(R.mipmap.aa);
            }
            holder.getView(R.id.tx_fans_name, TextView.class).setText(bean.getMobile());

            // Loaded without an emptiness check, unlike the avatar.
            Image_load.loadImg(mContext, bean.getLevel_icon(), img_icon_dl);

            tx_vip.setText(bean.getLevel());

            String invite_code = bean.getInvite();
            // The invite label is shown only for a non-empty code and hidden otherwise.
            if (!TextUtils.isEmpty(invite_code)) {
                tx_invite.setVisibility(View.VISIBLE);
                tx_invite.setText(invite_code);
            } else {
                tx_invite.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.sj_fans_item;
    }
}
