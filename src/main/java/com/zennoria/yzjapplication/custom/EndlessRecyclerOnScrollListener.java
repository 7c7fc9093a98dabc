/*
 * Scroll listener that calls onLoadMore once scrolling stops with the last item fully visible,
 * provided the last movement went toward the end of the list.
 */
package com.zennoria.yzjapplication.custom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 上拉加载：向上滑动并停在最后一项时调用 onLoadMore
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    // 是否正在向上滑动
    private boolean isSlidingUpward = false;

    /**
     * Checked only on reaching idle, so one gesture gives at most one call.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Managers that are not LinearLayoutManager (GridLayoutManager is one) never trigger
        // loading.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager instanceof LinearLayoutManager) {
            int lastItemPosition = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
            int itemCount = manager.getItemCount();
            // Example: 10 items with position 9 fully visible, after an upward finger drag,
            // triggers a load.
            if (lastItemPosition == (itemCount - 1) && isSlidingUpward) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy > 0 means the content moved toward later items; the last onScrolled before idle sets
        // the flag.
        isSlidingUpward = dy > 0;
    }

    /**
     * 加载更多
     */
    public abstract void onLoadMore();
}
