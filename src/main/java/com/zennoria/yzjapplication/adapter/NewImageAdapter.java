/*
 * Product image grid: each cell loads one product's pic into img_pic through Image_load, over the
 * list handed to the constructor.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

/**
 * 素材里的商品图片宫格，每格一张商品主图。
 */
public class NewImageAdapter extends MyBaseAdapter<CommodyList.DataBean> {

    public NewImageAdapter(Context mContext, List<CommodyList.DataBean> datas) {
        this.mContext = mContext;
        // Holds the caller's list itself, so later changes to it show after the caller notifies.
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        CommodyList.DataBean bean = datas.get(position);
        // Null entries are skipped, and no image is loaded for them.
        if (bean != null) {
            Image_load.loadImg(mContext, bean.getPic(), holder.getView(R.id.img_pic, ImageView.class));
        }
    }

    @Override
    public int getLayoutResId(int Itemtype) {
        return R.layout.img_adapter_item;
    }
}
