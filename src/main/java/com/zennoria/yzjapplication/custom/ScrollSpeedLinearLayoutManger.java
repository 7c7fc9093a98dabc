/*
 * LinearLayoutManager whose smoothScrollToPosition uses a LinearSmoothScroller with a tunable time
 * per pixel. setSpeedSlow swaps in a slower value that the scroller reads through
 * calculateSpeedPerPixel.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 可调平滑滚动速度的 LinearLayoutManager
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Divided by density in calculateSpeedPerPixel; at density 3 the default gives 0.01 ms per
     * pixel.
     */
    private float MILLISECONDS_PER_INCH = 0.03f;
    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction toward the target comes from the manager itself, so its
                // orientation and reverse layout are respected.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 放慢滚动
     */
    public void setSpeedSlow() {
        // Density is multiplied in here and divided out again in calculateSpeedPerPixel. The speed
        // becomes 0.3 ms per pixel on any screen, which is thirty times the default at density 3.
        MILLISECONDS_PER_INCH = context.getResources().getDisplayMetrics().density * 0.3f;
    }
}
