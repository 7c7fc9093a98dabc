/*
 * Feeds a ViewPager banner whose pages loop. getCount reports Integer.MAX_VALUE once there are
 * pictures, and instantiateItem maps each page number back onto the picture list with a modulo.
 * setDataAll sets three lists together, and they are read at the same index: one holds the image
 * URL loaded with Picasso, one the tap target, and one that target's name. Each page is a new
 * ImageView that is added to the container and removed again in destroyItem.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.tools.Util;

import java.util.List;

/*
*广告的ViewPagerd的适配器
* */

public class Space_PagerAdapter extends PagerAdapter {

    private List<String> pic_List;//图片地址
    private List<String> link_List;//链接地址
    private List<String> link_name;//链接地址的名称
    private Context context;


    public Space_PagerAdapter(Context context) {
        this.context = context;
    }

    // 设置ViewPager最大长度 ，设置无限循环相当于让ViewPager可滑动的长度无限长。
    @Override
    public int getCount() {

        // A null or empty pic_List reports 0, so instantiateItem is never asked for an item.
        return pic_List != null && !pic_List.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Example: three pictures and page 7 give 7 % 3 = 1, so the second picture, link and name
        // are used.
        int realPosition = 0;
        if (pic_List != null && pic_List.size() > 0) {
            realPosition = position % pic_List.size();
        }

        ImageView imageView = new ImageView(container.getContext());

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        String pic = pic_List.get(realPosition);
        // link_List and link_name are indexed like pic_List, so each must be at least as long as
        // pic_List.
        final String pic_link = link_List.get(realPosition);
        final String pic_name = link_name.get(realPosition);

        if (!TextUtils.isEmpty(pic)) {
            // fit() resizes the image to the view's measured size, and RGB_565 uses two bytes per
            // pixel, half of ARGB_8888.
            Picasso.with(context)
                    .load(pic)
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(pic_link)) {
                    Toast.makeText(context, "链接为空...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Links beginning with "http" open in NewWebActivity; anything else goes to
                // Util.getUrl with the link's name.
                if (pic_link.startsWith("http")) {
                    context.startActivity(new Intent(context, NewWebActivity.class).putExtra("url", pic_link));
                } else {
                    Util.getUrl(context, pic_link, pic_name);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }


    /**
     * Stores the lists without copying and without calling notifyDataSetChanged; the caller has to
     * notify the pager after calling this.
     */
    public void setDataAll(List<String> pic_url, List<String> link_url, List<String> link_name) {

        this.pic_List = pic_url;
        this.link_List = link_url;
        this.link_name = link_name;

    }


    /**
     * The number of distinct pictures, unlike getCount, which is Integer.MAX_VALUE whenever there
     * are any.
     */
    public int getDataRealSize() {

        return pic_List != null ? pic_List.size() : 0;
    }


}
