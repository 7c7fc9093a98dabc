/*
 * Custom view that draws a vertical list of strings around the selected index and changes the
 * selection by dragging. mCurrentSelected and mMoveLen together hold the scroll position:
 * onTouchEvent updates them and calls invalidate, and onDraw renders the visible rows from them.
 * By default the view measures itself five item heights tall. When the finger lifts, the offset
 * snaps back to zero and the listener receives the chosen text.
 */
package com.zennoria.yzjapplication.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下拖动选择的滚轮：选中项居中放大加深，上下各露出两项并逐渐变小变淡；
 * 松手后停到最近的一项并回调 onSelectListener.onSelect(该项文字)。
 */
public class PickerView extends View {
    /**
     * Number of rows drawn on each side of the selected one within the measured height.
     */
    private static final int SHOW_SIDE = 2;
    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    private onSelectListener mSelectListener;
    private Paint mPaint;
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mItemHeight;
    /** 拖动中的偏移，单位 px，向下为正 */
    private float mMoveLen;
    private float mLastDownY;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mMaxTextSize = sp(18);
        mMinTextSize = sp(13);
        mItemHeight = sp(40);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // The given list is stored as is, not copied, so later changes to it appear on the next
        // draw. A null list becomes an empty one.
        mDataList = datas == null ? new ArrayList<String>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 直接选中第 selected 项（不回调 onSelect）
     */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall: the selected row plus SHOW_SIDE rows on each side. resolveSize lets an
        // exact or smaller parent constraint win.
        int height = (int) (mItemHeight * (SHOW_SIDE * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // One extra row beyond SHOW_SIDE is drawn on each side, so rows sliding in during a drag
        // appear before they reach the visible band.
        for (int i = -SHOW_SIDE - 1; i <= SHOW_SIDE + 1; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float offset = i * mItemHeight + mMoveLen;
            // 离中心越远越小越淡
            float scale = Math.max(0f, 1f - Math.abs(offset) / (mItemHeight * (SHOW_SIDE + 1)));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(Color.argb((int) (60 + 195 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their average places the
            // middle of the glyphs on the row centre.
            float baseline = centerY + offset - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDataList.get(index), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                // Stops a scrolling parent from taking over the drag once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the change since the previous event is added, so mMoveLen accumulates the
                // total drag distance.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 每拖过半项就换一项，首尾不再往外走
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps straight to the current row without animation. onSelect fires on every
                // lift, even when the selection did not change.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
