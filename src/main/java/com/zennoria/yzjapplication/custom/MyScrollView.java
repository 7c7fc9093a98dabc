/*
 * ScrollView that keeps v1 pinned to the top edge once scrolling passes it.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带悬停标签行的 ScrollView
 */
public class MyScrollView extends ScrollView {
    private View v1;

    /**
     * 滚动到 v1 位置后 v1 悬停（调用方在 OnTouchListener 里读 getScrollY 处理显示）
     */
    public void setV1(View v1) {
        this.v1 = v1;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (v1 != null) {
            // Shifts v1 down by how far the scroll has passed its top. Example: top 300 and
            // scrollY 450 give 150; above 300, it stays 0.
            v1.setTranslationY(Math.max(0, t - v1.getTop()));
        }
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
