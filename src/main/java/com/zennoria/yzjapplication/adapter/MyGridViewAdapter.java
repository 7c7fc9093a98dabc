/*
 * Grid of thumbnails built from URL strings. An entry containing the marker sj_vidoe: is shown
 * with the start overlay visible, and any other entry is shown with the overlay hidden. Both cases
 * load into img_pic with the same size and corner arguments.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;

public class MyGridViewAdapter extends MyBaseAdapter<String> {

    public MyGridViewAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public void setView(CommonViewHolder viewHolder, int position) {
        String url = datas.get(position);
        // A null or empty URL leaves the cell exactly as it was.
        if (!TextUtils.isEmpty(url)) {
            ImageView img_start = viewHolder.getView(R.id.start,ImageView.class);
            if (url.contains("sj_vidoe:")) {
                // The part before the marker is the image that gets loaded: "a.jpg" plus the
                // marker plus "b.mp4" splits into two parts and "a.jpg" is loaded. If nothing
                // follows the marker, split drops the trailing empty string, arr has length 1, and
                // neither the image nor the overlay is touched.
                String[] arr = url.split("sj_vidoe:");
                if (arr.length > 1) {
                    img_start.setVisibility(View.VISIBLE);
                    Image_load.loadImg(mContext,arr[0],viewHolder.getView(R.id.img_pic,ImageView.class),
                            200,200,12);
                }
            } else {
                img_start.setVisibility(View.GONE);
                Image_load.loadImg(mContext,url,viewHolder.getView(R.id.img_pic,ImageView.class),
                        200,200,12);
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.img_adapter_item;
    }
}
