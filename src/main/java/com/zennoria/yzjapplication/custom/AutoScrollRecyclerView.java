/*
 * A RecyclerView that swallows every touch, so only code-driven scrolling moves it.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * 自动滚动的 RecyclerView
 */
public class AutoScrollRecyclerView extends RecyclerView {
    /**
     * 由代码 scrollBy 自动滚动，不响应手指
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting every event keeps child rows from ever receiving touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Consuming each event without calling super means finger drags and flings never scroll
        // the list.
        return true;
    }

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
