package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 上拉加载更多的 ListView（素材页，带头部）：滚到底并停下时调用 onLoad，loadComplete 后才会再次触发
 */
public class LoadListView_New extends ListView implements AbsListView.OnScrollListener {
    private int lastVisibleItem;
    private int totalItemCount;
    private boolean isLoading;
    private ILoadListener iLoadListener;

    public LoadListView_New(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public LoadListView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public LoadListView_New(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (totalItemCount > 0 && lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
            if (!isLoading && iLoadListener != null) {
                isLoading = true;
                iLoadListener.onLoad();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public void loadComplete() {
        isLoading = false;
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    public interface ILoadListener {
        void onLoad();
    }
}
