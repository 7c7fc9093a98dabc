/*
 * Feeds a looping image carousel. getCount reports Integer.MAX_VALUE pages whenever a list is set,
 * and instantiateItem maps each page onto pic_List by remainder. Each page loads its URL with
 * Glide into a new ImageView stretched with FIT_XY. getDataRealSize returns the actual picture
 * count behind the endless page count.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zennoria.yzjapplication.R;

import java.util.List;

/**
 * 轮播图
 */
public class PicPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> pic_List;

    public PicPagerAdapter(Context context,List<String> pic_List) {
        this.context = context;
        this.pic_List = pic_List;
    }

    @Override
    public int getCount() {
        if (pic_List != null){
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = 0;
        if (pic_List != null && pic_List.size()>0){
            // For example, with 3 pictures, page 7 gives 7 % 3 = 1, which is the second picture.
            realPosition = position % pic_List.size();
        }

        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // an empty list still reports pages, so leave the image blank
        String pic = pic_List.size() > 0 ? pic_List.get(realPosition) : null;
        if (!TextUtils.isEmpty(pic)){
            // The loading image is shown both while the picture loads and if the load fails.
            Glide.with(context).load(pic)
                    .placeholder(R.mipmap.img_loading)
                    .error(R.mipmap.img_loading)
                    .into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem creates a new ImageView every time, so a page that leaves the window is
        // simply removed from the container.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Replaces the picture list that pages read from. Only pic_url is stored.
     */
    public void setDataAll(List<String> pic_url,List<String> link_url){
        this.pic_List = pic_url;

    }
    public int getDataRealSize(){
        if (pic_List != null){
            return pic_List.size();
        }
        return 0;
    }
}
