/*
 * Draws a white mask over the whole view with a circular hole in the middle, so the view
 * underneath shows through. A 3 dp ring is drawn on the circle's edge. Sizes follow the current
 * width and height on every draw.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 人脸识别取景框：盖在相机预览上面，除中间一个圆形取景区外都用白色遮住，圆周画一圈边框。
 */
public class FaceView extends View {
    private Paint maskPaint;
    private Paint ringPaint;
    private Path maskPath = new Path();

    public FaceView(Context context) {
        super(context);
        init();
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.parseColor("#3C8CFF"));
        ringPaint.setStyle(Paint.Style.STROKE);
        // 3 dp turned into pixels for the current screen density.
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        // 38% of the shorter side. Example: 1080×1920 gives a radius of about 410 px.
        float radius = Math.min(w, h) * 0.38f;
        // 整块矩形减去中间的圆（奇偶填充），圆里透出下面的预览
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        // The stroke is centered on the edge, so half its width lies over the mask and half over
        // the hole.
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
