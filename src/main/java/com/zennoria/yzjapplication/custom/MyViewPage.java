/*
 * ViewPager whose finger paging can be turned off with setNoScroll(true).
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 可禁止滑动的 ViewPager
 */
public class MyViewPage extends ViewPager {
    private boolean noScroll = false;

    /**
     * true 时禁止手指左右滑动翻页
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // While noScroll is true, super is skipped, so drags do nothing; setCurrentItem still
        // changes pages.
        return !noScroll && super.onTouchEvent(arg0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Not intercepting passes every touch to the page's children.
        return !noScroll && super.onInterceptTouchEvent(arg0);
    }

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
