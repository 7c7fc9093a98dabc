/*
 * Loads a list of image URLs into ex_img_item cells with Picasso, showing a loading placeholder,
 * decoding as RGB_565 and applying a Pic_Transformation built from wid.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.custom.Pic_Transformation;

import java.util.List;

public class Ex_Img_Adapter extends MyBaseAdapter<String> {
    /**
     * Passed to Pic_Transformation on every bind; it keeps its default of 0 when the one-argument
     * constructor is used and addList is never called.
     */
    private int wid;

    public Ex_Img_Adapter(Context context, List<String> list, int wid) {
        this.mContext = context;
        this.datas = list;
        this.wid = wid;
    }

    public Ex_Img_Adapter(Context context,int wid){
        mContext =context;
        this.wid=wid;
    }

    /**
     * Sets only the context; addList supplies both the URL list and the width later.
     */
    public Ex_Img_Adapter(Context context){
        mContext=context;
    }

    /**
     * Keeps the given list itself, not a copy, and replaces any earlier list and width.
     */
    public void addList(List<String> list,int wid) {
        this.datas = list;
        this.wid = wid;

    }

    @Override
    public void setView(CommonViewHolder holder, int position) {
        String url = datas.get(position);
        // An empty or null URL skips loading, so that cell's image view is left as it was.
        if(!TextUtils.isEmpty(url)){
            ImageView img_item = holder.getView(R.id.img_item,ImageView.class);
            Transformation transformation = new Pic_Transformation(wid);
            Picasso.with(mContext).load(url).placeholder(R.mipmap.img_loading)
                    .config(Bitmap.Config.RGB_565)
                    .transform(transformation)
                    .into(img_item);
        }
    }

    @Override
    public int getLayoutResId(int type) {
        return R.layout.ex_img_item;
    }
}
