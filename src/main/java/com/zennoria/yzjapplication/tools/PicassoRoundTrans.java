/*
 * Picasso transformation that redraws each bitmap into a new ARGB bitmap of the same size, clipped
 * to a rounded rectangle.
 */
package com.zennoria.yzjapplication.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆角变换，radius 为圆角半径（像素）
 */
public class PicassoRoundTrans implements Transformation {
    private int radius;

    public PicassoRoundTrans(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The source is painted through a shader, so drawRoundRect fills only the rounded shape
        // with image pixels and leaves the corners transparent. A radius of 0 gives square
        // corners.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (result != source) {
            // Picasso expects the source bitmap to be recycled when a new bitmap is returned.
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key for caching, so each radius gets its own cache entry.
        return "round_" + radius;
    }
}
