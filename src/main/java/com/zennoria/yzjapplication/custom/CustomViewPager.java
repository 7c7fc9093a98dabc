/*
 * ViewPager whose finger paging can be switched off with canScroll.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 可设置是否允许滑动的 ViewPager
 */
public class CustomViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager behaves normally until canScroll(false) is called.
     */
    private boolean scrollable = true;

    /**
     * false 时禁止手指滑动翻页
     */
    public void canScroll(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When false, super is never called, so the pager ignores drags; programmatic page changes
        // still work.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views receive all touches while paging is off.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
