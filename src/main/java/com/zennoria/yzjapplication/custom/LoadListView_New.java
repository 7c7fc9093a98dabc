/*
 * Adds a second callback to LoadListView's load-on-scroll behavior: show(true) once every header
 * has scrolled off the top, and show(false) when a header comes back. Each change is reported
 * once.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * 素材页的上拉加载 ListView（带头部）：加载逻辑与 LoadListView 相同，
 * 另外在头部滚出/滚回屏幕时通知 show(true/false)，页面据此显示固定的标签条
 */
public class LoadListView_New extends LoadListView {
    /**
     * Same object as the loading listener, kept with the richer type.
     */
    private ILoadListener showListener;
    /**
     * Null until the first report, so the first onScroll always sends a value.
     */
    private Boolean shown;

    public LoadListView_New(Context context) {
        super(context);
    }

    public LoadListView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadListView_New(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads, not overrides, the parent's method. Passing a plain
     * LoadListView.ILoadListener calls the parent version, and show is never called.
     */
    public void setInterface(ILoadListener iLoadListener) {
        super.setInterface(iLoadListener);
        showListener = iLoadListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Example: one header and first visible position 1 gives true. With no headers, the result
        // is always false.
        boolean show = getHeaderViewsCount() > 0 && firstVisibleItem >= getHeaderViewsCount();
        // Reports only when the value changes, not on every scroll frame.
        if (showListener != null && (shown == null || shown != show)) {
            shown = show;
            showListener.show(show);
        }
    }

    public interface ILoadListener extends LoadListView.ILoadListener {
        void show(boolean show);
    }
}
