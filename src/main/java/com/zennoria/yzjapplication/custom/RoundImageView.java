/*
 * ImageView that clips its drawing to a rounded rectangle covering its whole bounds before the
 * normal image drawing runs.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角 ImageView（圆角半径 10dp）
 */
public class RoundImageView extends AppCompatImageView {
    private Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts 10dp to pixels; at density 2 the radius is 20px.
        float r = 10 * getResources().getDisplayMetrics().density;
        // The path is rebuilt on every draw, so the clip follows size changes.
        path.reset();
        path.addRoundRect(new android.graphics.RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // save and restore confine the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
