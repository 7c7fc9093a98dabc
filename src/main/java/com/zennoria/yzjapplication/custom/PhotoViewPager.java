/*
 * ViewPager subclass whose only change is to survive an exception raised while it decides whether
 * to intercept a touch.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager
 */
public class PhotoViewPager extends ViewPager {
    /**
     * 图片缩放手势越界时 ViewPager 会抛 IllegalArgumentException，这里吞掉
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means this event is not intercepted, so the child view keeps
            // receiving the gesture.
            return false;
        }
    }

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
