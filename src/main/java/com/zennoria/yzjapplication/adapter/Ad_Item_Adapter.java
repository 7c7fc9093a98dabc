/*
 * Shows one image per ad entry in rows of the single_ad_item layout, handing each entry's pic1
 * value, the context and the row's ImageView to Image_load.loadImg. Ad_List_Adapter builds one of
 * these for each ad group that has entries, and places it in that group's nested list.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.AD_Bean_Sub;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class Ad_Item_Adapter extends MyBaseAdapter<AD_Bean_Sub.ListBean> {

    public Ad_Item_Adapter(Context mContext, List<AD_Bean_Sub.ListBean> datas) {
        super();
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        AD_Bean_Sub.ListBean listBean = datas.get(position);
        // Null entries are skipped, so no load request is made for that row's ImageView.
        if (listBean != null) {
            ImageView image_View = holder.getView(R.id.image_View, ImageView.class);
            Image_load.loadImg(mContext, listBean.getPic1(), image_View, 16);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.single_ad_item;
    }
}
