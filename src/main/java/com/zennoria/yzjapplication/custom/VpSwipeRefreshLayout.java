/*
 * SwipeRefreshLayout that steps aside for horizontal drags. Each gesture starts undecided at
 * ACTION_DOWN. The first move that is past the touch slop and more horizontal than vertical marks
 * the gesture as a pager drag. From then until the finger lifts, interception is refused.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内含 ViewPager 的下拉刷新
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private float startY;
    private float startX;
    // 是否在左右拖动 ViewPager
    private boolean mIsVpDragger;

    /**
     * 横向滑动交给里面的 ViewPager，不触发下拉刷新
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // DOWN still reaches the superclass below, so its own pull tracking starts from the same
        // point.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // Example with slop 8: dx 12 and dy 5 count as horizontal; dx 6 and dy 2 stay
                // undecided, and the refresh logic still sees the move.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the flag so the next gesture starts undecided.
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public VpSwipeRefreshLayout(Context context) {
        super(context);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
