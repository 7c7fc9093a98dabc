/*
 * WebView subclass that measures itself at its full content height, so an enclosing scroll
 * container does the scrolling.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 不滚动的 WebView
 */
public class NoScrollWebView extends WebView {
    /**
     * 高度按内容展开，放在 ScrollView 里不自己滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the content height win; shifting by two keeps the value
        // inside the 30 bits that MeasureSpec leaves for the size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
