/*
 * A ViewPager whose swipe interception can be switched off with canScroll(false) and back on with
 * canScroll(true).
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Scrolly_ViewPager extends ViewPager {

    private boolean canscroll = true;

    public Scrolly_ViewPager(Context context) {
        super(context);
    }

    public Scrolly_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void canScroll(boolean b) {
        canscroll = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it never intercepts, so move events reach the child pages. Paging set from
        // code is unaffected.
        if (canscroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
