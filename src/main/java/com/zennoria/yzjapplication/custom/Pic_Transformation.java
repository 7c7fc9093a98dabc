/*
 * Picasso transformation that scales a bitmap to a fixed width and keeps its aspect ratio.
 */
package com.zennoria.yzjapplication.custom;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：按给定宽度等比缩放图片
 */
public class Pic_Transformation implements Transformation {
    private int width;

    public Pic_Transformation(int width) {
        this.width = width;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (width <= 0 || source.getWidth() == 0) {
            return source;
        }
        // Example: width 300 on a 600x400 source gives 300 * 0.666 = 200. A very wide source can
        // round down to 0, hence the next check.
        int height = (int) (width * ((double) source.getHeight() / source.getWidth()));
        if (height <= 0) {
            return source;
        }
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        // Picasso expects the source to be recycled when a new bitmap is returned, but not when
        // the same one comes back.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The key includes the width, so results cached for different widths stay apart.
        return "pic_width_" + width;
    }
}
