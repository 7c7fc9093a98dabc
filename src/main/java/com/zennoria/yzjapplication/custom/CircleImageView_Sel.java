/*
 * Glide bitmap transformation that rounds the corners of the source bitmap. Any corner flagged in
 * setExceptCorner is painted square again. The output keeps the source width and height; outWidth
 * and outHeight are not used. getId folds the radius and the four flags into the cache key, so
 * each setting is cached separately.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换，圆角半径以 dp 给出；setExceptCorner 里为 true 的角保持直角
 */
public class CircleImageView_Sel extends BitmapTransformation {
    /**
     * Radius in pixels, converted from dp once in the constructor.
     */
    private float radius;
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CircleImageView_Sel(Context context, float radiusDp) {
        super(context);
        // dp to px through screen density. Example: 5 dp at density 3 gives 15 px.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 依次为左上、右上、左下、右下，true 表示这个角不做圆角
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuse a pooled ARGB_8888 bitmap of the same size if one exists; otherwise allocate a new
        // one.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader fills every shape drawn with this paint using the source pixels at the same
        // position, so later square patches show the image, not a flat color.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Rounds all four corners first; the flagged ones are squared off next.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // 不要圆角的角用直角方块盖回去
        if (exceptLeftTop) canvas.drawRect(0, 0, radius, radius, paint);
        // Example: width 300 and radius 15 cover x from 285 to 300 and y from 0 to 15.
        if (exceptRightTop) canvas.drawRect(width - radius, 0, width, radius, paint);
        if (exceptLeftBottom) canvas.drawRect(0, height - radius, radius, height, paint);
        if (exceptRightBottom) canvas.drawRect(width - radius, height - radius, width, height, paint);
        return result;
    }

    @Override
    public String getId() {
        // Must change whenever the output would change, or Glide's cache would mix results of
        // different settings.
        return "CircleImageView_Sel" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
