/*
 * Loads an image URL into an ImageView with Glide, which ties the request to the given context's
 * lifecycle.
 */
package com.tencent.liteav.demo.liveroom.roomutil.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 直播模块的图片加载。radius 为圆角（px），这里只按图片原样加载。
 */
public class Image_Load_Util {

    public static void loadImg(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).into(imageView);
    }
}
