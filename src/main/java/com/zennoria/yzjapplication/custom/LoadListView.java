/*
 * A ListView registers itself as its own scroll listener. onScroll records the last visible
 * position and the item count. onScrollStateChanged uses them to decide on loading, and isLoading
 * stops repeat calls until loadComplete. The set given through update_set is closed and emptied
 * when a drag begins.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.Set;

/**
 * 上拉加载更多的 ListView：滚到最后一项并停下时调用 ILoadListener.onLoad，
 * 加载完成后调用方调 loadComplete 才会再次触发。滚动时关闭已打开的侧滑项。
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private int lastVisibleItem;
    private int totalItemCount;
    private boolean isLoading;
    private ILoadListener iLoadListener;
    private Set<SwipeListLayout> sets;

    public LoadListView(Context context) {
        super(context);
        init();
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // ListView holds a single scroll listener, so any later setOnScrollListener call replaces
        // this one and stops loading.
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Closing happens only when a finger drag starts, and the set is emptied so those items
        // are not closed again.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && sets != null && sets.size() > 0) {
            for (SwipeListLayout s : sets) {
                s.setStatus(SwipeListLayout.Status.Close, true);
            }
            sets.clear();
        }
        // lastVisibleItem is one past the last visible index. Example: first 15 and 5 visible
        // gives 20; with 20 items, the end is reached. The count includes headers and footers.
        if (totalItemCount > 0 && lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
            // isLoading stays true until loadComplete is called; if it never is, no further load
            // fires.
            if (!isLoading && iLoadListener != null) {
                isLoading = true;
                iLoadListener.onLoad();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Exclusive end position, compared with totalItemCount above.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * 本次加载结束
     */
    public void loadComplete() {
        isLoading = false;
    }

    /**
     * 已打开的侧滑项集合，滚动时全部关闭
     */
    public void update_set(Set<SwipeListLayout> sets) {
        // The list keeps this set and clears it in place.
        this.sets = sets;
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    public interface ILoadListener {
        void onLoad();
    }
}
