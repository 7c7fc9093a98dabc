/*
 * Static helpers that load an image from a URL string or resource id into an ImageView, mostly
 * through Picasso decoding with RGB_565, and through Glide for URLs ending in ".gif" and for
 * width-fitted loads. Most URL methods start no request when the URL is null or empty, so the view
 * keeps whatever it already shows. The rounded variants share two static transforms: one
 * PicassoRoundTrans rebuilt whenever the requested size differs from the last one (tracked in
 * num), and one PicassoNewsRoundTransform created once and reused. loadIntoUseFitWidth waits for
 * Glide to decode the image, then resizes the view's height to match the image's aspect ratio.
 */
package com.zennoria.yzjapplication.net_http;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.picasso.PicassoNewsRoundTransform;
import com.zennoria.yzjapplication.tools.PicassoRoundTrans;
import com.zennoria.yzjapplication.tools.TransformationUtils;

public class Image_load {

    /**
     * Size the cached trans was last built with; the size-taking methods compare it with their
     * argument to decide whether trans can be reused, so writing it from outside forces a rebuild
     * on the next mismatching call.
     */
    public static int num = 0;
    /**
     * Shared by loadImg_new, loadImg_cen and both loadImg overloads that take a size; created on
     * first use and replaced whenever the size changes.
     */
    private static PicassoRoundTrans trans;
    /**
     * Created on the first setRound_trans or setRound_trans_err call and reused afterwards; it is
     * never replaced.
     */
    private static PicassoNewsRoundTransform round_trans;

    //加载图片，最基本的方法
    public static void loadImg(Context mContext, String url, ImageView imageView) {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but
        // dropping alpha, so transparent areas will not stay transparent.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext)
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    public static void loadImg_err(Context mContext, String url, ImageView imageView, int img) {
        // The same resource img is shown while loading and again if the load fails.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext)
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(img)
                    .error(img)
                    .into(imageView);
        }
    }

    public static void loadImg_fit(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // fit() waits until the view has been measured and scales to its bounds; centerCrop
            // then fills those bounds, cropping any overflow instead of distorting.
            Picasso.with(mContext)
                    .load(url)
                    .fit()
                    .centerCrop()
                    .placeholder(R.mipmap.img_loading)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    public static void loadImg_fit_cen(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext)
                    .load(url)
                    .fit()
                    .centerCrop()
                    .placeholder(R.mipmap.img_loading)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    public static void loadImg_gif(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // The choice rests only on the suffix and is case-sensitive: "a.gif" goes to Glide and
            // animates, while "a.GIF" or "a.gif?x=1" go to Picasso as still images.
            if (url.endsWith(".gif")) {
                Glide.with(mContext)
                        .load(url)
                        .asGif()
                        .into(imageView);
            } else {
                Picasso.with(mContext)
                        .load(url)
                        .fit()
                        .placeholder(R.mipmap.img_loading)
                        .config(Bitmap.Config.RGB_565)
                        .into(imageView);
            }
        }
    }

    public static void loadImg_person(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // The mipmap aa is used both as the placeholder and as the error image.
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.aa)
                    .error(R.mipmap.aa)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        } else {
            // With an empty URL the view is still set to aa rather than keeping its previous
            // drawable.
            Picasso.with(mContext)
                    .load(R.mipmap.aa)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }


    /**
     * 加载图片，具有错误显示
     *
     * @param mContext
     * @param url       网址图片可能出现路径不正确
     * @param imageView
     */
    public static void loadImg_err(Context mContext, String url, ImageView imageView) {
        // The error image is the same img_loading placeholder, so a failed load looks the same as
        // one still in progress.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.img_loading)
                    .error(R.mipmap.img_loading)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    //加载网络图片带圆角
    public static void loadImg_new(Context mContext, String url, ImageView imageView, int size) {
        if (!TextUtils.isEmpty(url)) {
            // Example: calls with sizes 10, 10, 20 build trans twice, first because it is null and
            // then because num 10 differs from 20; the second call reuses it.
            if (trans == null || num != size) {
                num = size;
                trans = new PicassoRoundTrans(size);
            }
            Picasso.with(mContext)
                    .load(url)
                    .fit()
                    .centerCrop()
                    .placeholder(R.mipmap.img_loading)
                    .transform(trans)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    //加载本地资源图片
    public static void loadImg(Context mContext, int resId, ImageView imageView) {
        // No empty check is needed because resource ids come straight from R.
        Picasso.with(mContext)
                .load(resId)
                .config(Bitmap.Config.RGB_565)
                .into(imageView);
    }


    public static void loadImg(Context mContext, String url, ImageView imageView, int wid, int h) {
        if (!TextUtils.isEmpty(url)) {
            // resize sets the exact target wid×h, and centerCrop scales to cover that box and
            // crops the overflow, which keeps the aspect ratio.
            Picasso.with(mContext)
                    .load(url)
                    .centerCrop()
                    .resize(wid, h)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }


    public static void loadImg(Context mContext, String url, ImageView imageView, int wid, int h, int size) {
        if (!TextUtils.isEmpty(url)) {
            // Same shared cache as loadImg_new; the rounding transform runs after the resize, so
            // it applies to the wid×h bitmap.
            if (trans == null || num != size) {
                num = size;
                trans = new PicassoRoundTrans(size);
            }
            Picasso.with(mContext)
                    .load(url)
                    .centerCrop()
                    .resize(wid, h)
                    .placeholder(R.mipmap.img_loading)
                    .transform(trans)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    //加载网络图片带圆角
    public static void setRound_trans(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // Lazy creation; every later call reuses this instance.
            if (round_trans == null) {
                round_trans = new PicassoNewsRoundTransform();
            }
            Picasso.with(mContext)
                    .load(url)
                    .transform(round_trans)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }

    }

    //加载网络图片带圆角
    public static void setRound_trans_err(Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (round_trans == null) {
                round_trans = new PicassoNewsRoundTransform();
            }
            Picasso.with(mContext)
                    .load(url)
                    .transform(round_trans)
                    .error(R.mipmap.aa)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }

    }

    //加载本地图片带圆角
    public static void setRound_trans(Context mContext, int localImg, ImageView imageView) {
        // No URL check here because the source is a local resource id.
        if (round_trans == null) {
            round_trans = new PicassoNewsRoundTransform();
        }
        Picasso.with(mContext)
                .load(localImg)
                .transform(round_trans)
                .config(Bitmap.Config.RGB_565)
                .into(imageView);
    }

    /*
   加载网络图片
    */
    public static void loadImg(Context mContext, String url, ImageView imageView, int size) {
        if (!TextUtils.isEmpty(url)) {
            // Same rebuild-on-size-change rule as loadImg_new.
            if (trans == null || num != size) {
                num = size;
                trans = new PicassoRoundTrans(size);
            }
            Picasso.with(mContext)
                    .load(url)
                    .fit()
                    .centerCrop()
                    .placeholder(R.mipmap.img_loading)
                    .transform(trans)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    /*
   加载网络图片
    */
    public static void loadImg_cen(Context mContext, String url, ImageView imageView, int size) {
        if (!TextUtils.isEmpty(url)) {
            // Same rebuild-on-size-change rule as loadImg_new.
            if (trans == null || num != size) {
                num = size;
                trans = new PicassoRoundTrans(size);
            }
            Picasso.with(mContext)
                    .load(url)
                    .fit()
                    .centerCrop()
                    .placeholder(R.mipmap.img_loading)
                    .transform(trans)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
        }
    }

    public static void glide_fit_wid(Context context, String url, ImageView imageView, int wid) {
        // Unlike the Picasso helpers, a null view also returns early, before any request starts.
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // asBitmap makes Glide decode a single still bitmap, so a GIF URL delivers only its first
        // frame to the TransformationUtils target built with wid.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.img_loading)
                .into(new TransformationUtils(imageView, wid));
    }

    /**
     * Same as the overload above, but the target is built without a width.
     */
    public static void glide_fit_wid(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.img_loading)
                .into(new TransformationUtils(imageView));
    }

    public static void loadIntoUseFitWidth(Context context, final String imageUrl, final ImageView imageView) {
        // There is no empty-URL check here; SOURCE caches the originally downloaded data rather
        // than the resized result.
        Glide.with(context).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // imageView is captured final, but the check still guards against a null
                        // view passed in.
                        if (imageView == null) {
                            return false;
                        }
                        // FIT_XY stretches the drawable to the view bounds; since the height below
                        // follows the image's ratio, the result is not distorted.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Example: width 1080 with no padding and a 540×300 image gives scale 2.0
                        // and vh 600, so the view becomes 600 plus its vertical padding.
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        // Setting the params again requests a new layout so the new height takes
                        // effect.
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide still set the resource on the view itself.
                        return false;
                    }
                }) //监听图片加载状态
                .placeholder(R.mipmap.img_loading)
                .error(R.mipmap.img_loading)
                .into(imageView);
    }

}
