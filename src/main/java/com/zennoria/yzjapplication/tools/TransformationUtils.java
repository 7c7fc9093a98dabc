/*
 * Glide ImageView target that shows the loaded bitmap, then sets the view's layout height so the
 * image keeps its aspect ratio at the display width.
 */
package com.zennoria.yzjapplication.tools;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide 目标：图片按宽度铺满，高度按比例算出
 */
public class TransformationUtils extends ImageViewTarget<Bitmap> {
    private ImageView target;
    private int width;

    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }

    /**
     * @param width 给定的显示宽度（像素），不给时用控件自身宽度
     */
    public TransformationUtils(ImageView target, int width) {
        super(target);
        this.target = target;
        this.width = width;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        int imageWidth = resource.getWidth();
        int imageHeight = resource.getHeight();
        // A positive explicit width wins; otherwise the view's current width is used. That width
        // is 0 before layout, and in that case the height is left unchanged.
        int showWidth = width > 0 ? width : target.getWidth();
        if (imageWidth <= 0 || showWidth <= 0) {
            return;
        }
        // An 800x600 bitmap shown 400px wide gets a height of 400 * 0.75 = 300.
        int height = (int) (showWidth * ((float) imageHeight / imageWidth));
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params != null) {
            params.height = height;
            target.setLayoutParams(params);
        }
    }
}
