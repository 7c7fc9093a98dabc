/*
 * Binds Up_MsgBean info items into the same row layout that G_Adapter uses, setting only the
 * description text and the icon.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Up_MsgBean;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class G_MsgAdapter extends MyBaseAdapter<Up_MsgBean.DataBean.InfoBean> {

    public G_MsgAdapter(Context context, List<Up_MsgBean.DataBean.InfoBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        // There is no null check here, so every item must be non-null. The tag label, background
        // and title color stay as the layout defines them.
        Up_MsgBean.DataBean.InfoBean infoBean = this.datas.get(position);
        holder.getView(R.id.tx_title, TextView.class).setText(infoBean.getDesc());
        Image_load.loadImg(mContext, infoBean.getIcon(), holder.getView(R.id.img, ImageView.class));
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.up_adapter_item;
    }
}
