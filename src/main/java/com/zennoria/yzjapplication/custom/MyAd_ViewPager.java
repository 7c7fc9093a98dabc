/*
 * Forwards the touch state to a single listener. ACTION_DOWN and ACTION_MOVE report true, and
 * ACTION_UP and ACTION_CANCEL report false. Every event is still passed to ViewPager's own
 * handling, so paging behaves as normal. Only the most recently set listener is told, and while it
 * is null nothing is reported.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that reports whether it is being touched to a listener.
 */

public class MyAd_ViewPager extends ViewPager
{
    /**
     * Null until set; each call to the setter replaces the earlier listener.
     */
    private OnViewPagerTouchListener mTouchListener = null;

    public MyAd_ViewPager(Context context)
    {
        super(context);
    }

    public MyAd_ViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Actions other than the four listed here, such as extra-finger pointer actions, produce
        // no report.
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mTouchListener != null)
                    mTouchListener.onPagerTouch(true);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchListener != null)
                    mTouchListener.onPagerTouch(false);
                break;
        }
        // The result comes from ViewPager itself, so reporting never changes whether the event is
        // consumed.
        return super.onTouchEvent(ev);
    }

    public void setOnViewPagerTouchListener(OnViewPagerTouchListener listener)
    {
        this.mTouchListener = listener;
    }


    public interface OnViewPagerTouchListener
    {
        /**
         * isTouching is true during a press or drag, and false once the finger lifts or the
         * gesture is cancelled.
         */
        void onPagerTouch(boolean isTouching);
    }

}
