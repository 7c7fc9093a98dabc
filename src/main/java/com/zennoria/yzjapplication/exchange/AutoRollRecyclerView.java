/*
 * Scrolls the list upward on its own: a posted runnable moves it 2 pixels and reposts itself every
 * 16 ms while running is set. start and stop switch that flag and the pending callback. setLock
 * decides whether touches scroll the list or only reach its rows.
 */
package com.zennoria.yzjapplication.exchange;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动向上滚动的 RecyclerView：start 开始、stop 停止；setLock(true) 时手指不能滚动它（行内按钮仍可点）
 */
public class AutoRollRecyclerView extends RecyclerView {
    /**
     * At 2 px per 16 ms tick the list moves about 125 pixels per second.
     */
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;
    private boolean lock;

    private Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(0, 2);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoRollRecyclerView(Context context) {
        super(context);
    }

    public AutoRollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        // Stopping first removes any pending tick, so a repeated start never leaves two chains
        // posting.
        if (running) {
            stop();
        }
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 锁定时不拦截，行里的按钮（去参团）照常收到点击；只是列表自己不滚
        return !lock && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true when locked consumes the gesture without handing it to the scrolling
        // logic.
        return lock || super.onTouchEvent(e);
    }
}
