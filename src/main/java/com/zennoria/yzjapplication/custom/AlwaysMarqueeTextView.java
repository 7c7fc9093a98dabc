/*
 * Turns a single-line TextView into a marquee that keeps running. It does this by reporting itself
 * focused at all times. Call init first, then startScroll.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.WindowManager;

/**
 * 一直滚动的跑马灯 TextView
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {
    /**
     * 按窗口宽度准备跑马灯
     */
    public void init(WindowManager windowManager) {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 asks TextView for an unlimited number of marquee repeats.
        setMarqueeRepeatLimit(-1);
        // Capping the width at the display width makes text longer than the screen overflow, so it
        // scrolls.
        setMaxWidth(windowManager.getDefaultDisplay().getWidth());
    }

    public void startScroll() {
        // The marquee runs only while the view is selected; together with isFocused always
        // returning true, this starts it.
        setSelected(true);
    }

    /**
     * 一直处于获得焦点状态，跑马灯才会一直滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
