/*
 * Lists fans. Each row shows an avatar, the join time, a masked phone number, a level badge and
 * name, and a direct-invite count when there is one. The adapter starts with no list: setData
 * installs the backing list, addtData appends a page to it, and clean empties it in place.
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
import com.zennoria.yzjapplication.bean.FansBean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class FansAdapter extends MyBaseAdapter<FansBean.DataBean.ListBean> {

    /**
     * No list is set here, so setData must run before addtData or any row binding.
     */
    public FansAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<FansBean.DataBean.ListBean> mDatas) {
        this.datas = mDatas;
    }

    public void clean() {
        if (this.datas != null) {
            this.datas.clear();
        }
    }

    /**
     * Appends to the current list, so a following page lands after the rows already loaded.
     */
    public void addtData(List<FansBean.DataBean.ListBean> mDatas) {
        this.datas.addAll(mDatas);
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        FansBean.DataBean.ListBean listBean = datas.get(position);
        if (listBean != null) {
            String icon = listBean.getIcon();
            final CircleImageView icon_img = holder.getView(R.id.cricle_img, CircleImageView.class);
            // A null or empty icon URL falls back to a bundled placeholder image instead of a
            // network load.
            if (TextUtils.isEmpty(icon)) {
                icon_img.setImageResource(R.mipmap.aa);
            } else {
                Image_load.loadImg(mContext, icon, icon_img);
            }
            holder.getView(R.id.tx_fans_time, TextView.class).setText(mContext.getString(R.string.creat_data) + listBean.getCreated_at());
            String mobile = listBean.getMobile();
            // mask the middle four digits of the phone number
            if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
                // Keeps characters 0–2 and 7–10, so "13812345678" becomes "138****5678".
                // Characters past the eleventh are dropped, and shorter numbers are shown
                // unmasked.
                mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
            }
            holder.getView(R.id.tx_fans_name, TextView.class).setText(mobile);

            ImageView img_icon = holder.getView(R.id.img_icon, ImageView.class);
            int level_id = listBean.getLevel_id();
            // Level 1 gets the primary badge; every other level id gets the senior one.
            if (level_id == 1) {
                img_icon.setImageResource(R.mipmap.img_primary_left);
            } else {
                img_icon.setImageResource(R.mipmap.img_senior_left);
            }

            holder.getView(R.id.tx_vipname, TextView.class).setText(listBean.getLevel_name());
            int num = listBean.getDir_fans_num();
            // The count is hidden for zero or negative values. A count of 4 reads as the tx_invite
            // text, then 4, then the ren text.
            if (num > 0) {
                holder.getView(R.id.tx_invite_num, TextView.class).setVisibility(View.VISIBLE);
                holder.getView(R.id.tx_invite_num, TextView.class).setText(mContext.getString(R.string.tx_invite) + num + mContext.getString(R.string.ren));
            } else {
                holder.getView(R.id.tx_invite_num, TextView.class).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.lay_user_fans;
    }
}
