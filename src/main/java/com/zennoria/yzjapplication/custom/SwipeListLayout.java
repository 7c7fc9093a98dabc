/*
 * Drives a swipe-to-reveal row with ViewDragHelper. Touch events go to the helper, which drags
 * only the item view, horizontally between fully closed and the menu width. On release, or through
 * setStatus, the item slides to open or closed and the listener is told. onLayout reapplies the
 * current status so that relayouts keep the slide, and computeScroll keeps a smooth slide running
 * frame by frame. The menu width is read in onSizeChanged, so before the first size pass both
 * states sit at offset 0.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑删除的列表项：第一个子 View 是藏在右边的菜单，第二个子 View 是列表项本身，
 * 左滑露出菜单（Open），右滑收回（Close）
 */
public class SwipeListLayout extends FrameLayout {
    private View hiddenView;
    private View itemView;
    /**
     * Measured width of the menu; it is also the full drag range and the open offset.
     */
    private int hiddenViewWidth;
    private ViewDragHelper mDragHelper;
    /**
     * Status last requested by setStatus, which may still be animating.
     */
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, callback);
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, callback);
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Only the item view moves; touches on the exposed menu are not dragged.
            return view == itemView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within [-hiddenViewWidth, 0]. With width 200, a drag to -250 stops at
            // -200 and a drag to 30 stops at 0.
            return Math.max(-hiddenViewWidth, Math.min(0, left));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return hiddenViewWidth;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward fling opens and any rightward one closes. With no velocity the position
            // decides: width 200 and left -120 exposes 120 > 100, so the row opens.
            if (xvel < 0 || (xvel == 0 && -itemView.getLeft() > hiddenViewWidth / 2)) {
                setStatus(Status.Open, true);
            } else {
                setStatus(Status.Close, true);
            }
        }
    };

    /**
     * 打开或关闭菜单，smooth 为 true 时带动画
     */
    public void setStatus(Status status, boolean smooth) {
        // Does nothing until inflation has found the item view.
        if (itemView == null) {
            return;
        }
        this.status = status;
        int left = status == Status.Open ? -hiddenViewWidth : 0;
        if (listener != null) {
            if (status == Status.Open) {
                listener.onStartOpenAnimation();
            } else {
                listener.onStartCloseAnimation();
            }
        }
        // smoothSlideViewTo returns true while motion remains; computeScroll then continues it
        // each frame.
        if (smooth) {
            if (mDragHelper.smoothSlideViewTo(itemView, left, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Jumps by the difference from the current left edge.
            itemView.offsetLeftAndRight(left - itemView.getLeft());
        }
        // Fires at once, before a smooth slide has finished.
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 is the menu and index 1 is the item.
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (hiddenView != null) {
            hiddenViewWidth = hiddenView.getMeasuredWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places both children at 0, so both are moved again here.
        super.onLayout(changed, left, top, right, bottom);
        if (hiddenView != null && itemView != null) {
            // 菜单靠右，列表项按当前状态放置
            hiddenView.layout(right - left - hiddenView.getMeasuredWidth(), 0, right - left, hiddenView.getMeasuredHeight());
            // Keeps an open row open across relayouts.
            int offset = status == Status.Open ? -hiddenViewWidth : 0;
            itemView.layout(offset, 0, offset + itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view and its helper.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
