/*
 * A ViewPager sizes its height to one registered page. Pages are registered by position in a map.
 * resetHeight sets the current position and requests layout. onMeasure then measures that page at
 * its natural height and fixes the pager to it.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的 ViewPager：页面用 setObjectForPosition 登记，翻页后 resetHeight
 */
public class NewCustomViewPager extends ViewPager {
    /**
     * Starts at 0, so before any resetHeight the page registered at 0 sets the height.
     */
    private int current;
    /**
     * Registration at an existing position replaces the earlier view.
     */
    private Map<Integer, View> mChildrenViews = new HashMap<>();

    public NewCustomViewPager(Context context) {
        super(context);
    }

    public NewCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no view is registered for current, the pager measures as a normal ViewPager.
        View child = mChildrenViews.get(current);
        if (child != null) {
            // UNSPECIFIED height lets the page report its full content height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 按第 current 页的内容重新计算高度
     */
    public void resetHeight(int current) {
        this.current = current;
        // Triggers a new onMeasure with the new current page.
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
