/*
 * Shows a list of image addresses, loading one into the pic view of each pic_item cell through
 * Image_load. SJ_Order_Status_Adapter uses it to fill the picture grid of each order row.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class SJ_Order_Pic_Adaper extends MyBaseAdapter<String> {

    public SJ_Order_Pic_Adaper(Context context, List<String> nodeDatas){
        mContext = context;
        datas = nodeDatas;
    }
    @Override
    public void setView(CommonViewHolder holder, int position) {

        Image_load.loadImg(mContext,datas.get(position), holder.getView(R.id.pic, ImageView.class),10);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.pic_item;
    }


}
