/*
 * Shows one image per img_add_item row, passing each list entry as the picture address to
 * Image_load.loadImg together with the arguments 300, 300 and 12.
 */
package com.zennoria.yzjapplication.self_show.show_adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Pic_Adapter extends MyBaseAdapter<String> {

    /**
     * Keeps the caller's list by reference, so changes to it appear on the next redraw.
     */
    public Pic_Adapter(Context context, List<String> data) {
        mContext = context;
        datas=data;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        Image_load.loadImg(mContext,datas.get(position),holder.getView(R.id.img_pic, ImageView.class),300,300,12);
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.img_add_item;
    }
}
