/*
 * Draws a row of dots for a ViewPager's pages and slides a highlighted dot between them as the
 * pager scrolls, and can auto-advance the pager. attachViewPager reads the page count and
 * registers for page events, and onPageScrolled stores position and offset and redraws. With
 * looping on, NextPageRunnable is posted every intervalTime ms and reposts itself. Touching the
 * pager, hiding the view or detaching it removes the pending post, and releasing the touch or
 * becoming visible posts it again. Dot sizes come from the view height set in onSizeChanged.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.zennoria.yzjapplication.R;

import java.lang.reflect.Field;

public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener,View.OnTouchListener{

    private ViewPager mViewPager;

    private Paint mPaint;
    private int mHorizontalSpacing;
    private int mDotRadius;
    private int mDistanceOfDot;

    private int mBaseColor;
    private int mCurrentColor;
    /**
     * Set only in attachViewPager, so onDraw keeps the page count from attach time while the
     * runnable reads the adapter count fresh each run.
     */
    private int mSize;
    private float positionOffset;
    private int position;
    private int intervalTime;
    private final String TAG = getClass().getSimpleName();
    /**
     * Per-moment gate for the runnable; mNeedLoop is the switch read from attributes.
     */
    private boolean needSwitchPage;
    private NextPageRunnable nextPage;
    private boolean mNeedLoop;
    public ViewPagerIndicator(Context context) {
        super(context);
        init(null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * A null pager is ignored; the pager must already have an adapter, since its count is read at
     * once.
     */
    public void attachViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        this.mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mSize = viewPager.getAdapter().getCount();
        // With one page or none, nothing is drawn and auto-advance never starts.
        if (mSize > 1) {
            invalidate();
            if (mNeedLoop){
                viewPager.setOnTouchListener(this);
                needSwitchPage=true;
                postDelayed(nextPage,intervalTime);
            }
        }
    }

    public void setIntervalTime(int intervalTime){
        this.intervalTime=intervalTime;
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // Defaults when the attributes are absent: a 4000 ms interval, a white current dot and
        // looping on.
        intervalTime=ta.getInt(R.styleable.ViewPagerIndicator_vpi_interval_time,4000);
        mBaseColor=ta.getColor(R.styleable.ViewPagerIndicator_vpi_base_color, Color.parseColor("#90D3C1B3"));
        mCurrentColor=ta.getColor(R.styleable.ViewPagerIndicator_vpi_current_color, Color.WHITE);
        mNeedLoop=ta.getBoolean(R.styleable.ViewPagerIndicator_vpi_need_loop, true);
        ta.recycle();
        mPaint=new Paint();
        mPaint.setAntiAlias(true);

        nextPage=new NextPageRunnable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSize <= 1) {
            return;
        }
        // Centers the row, e.g. width 300 and height 10 give radius 5, spacing 7 and step 17; four
        // dots then start at (300 - 40 - 21) / 2 = 119.
        int firstDotLeft = (getWidth() - 2 * mSize * mDotRadius - (mSize - 1) * mHorizontalSpacing) / 2;
        int startX=firstDotLeft;
        mPaint.setColor(mBaseColor);
        for (int i = 0; i < mSize; i++) {
            canvas.drawCircle(startX + mDotRadius, getHeight() / 2, mDotRadius, mPaint);
            startX += mDistanceOfDot;
        }
        mPaint.setColor(mCurrentColor);
        // The highlight sits position steps along plus a fraction of one step, e.g. position 1 and
        // offset 0.5 with step 17 give centre 119 + 5 + 8 + 17 = 149.
        canvas.drawCircle(firstDotLeft + mDotRadius + (int) (mDistanceOfDot * positionOffset) + position * mDistanceOfDot,
                getHeight() / 2, mDotRadius, mPaint);
        Log.d(TAG, "onDraw");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge during a drag and offset is how far toward the
        // next page it has moved.
        this.positionOffset = positionOffset;
        this.position = position;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageScrolled " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 按下时暂停自动翻页，抬起或取消后重新计时
        removeCallbacks(nextPage);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                needSwitchPage=false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                needSwitchPage=true;
                postDelayed(nextPage,intervalTime);
                break;
            // A move only clears the pending advance and does not post a new one.
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning false lets the ViewPager still receive the touch and scroll.
        return false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // With looping off, visibility changes never schedule or clear anything.
        if(!mNeedLoop){
            return;
        }
        if(visibility==View.VISIBLE){
            //需要循环播放
            needSwitchPage=true;
            postDelayed(nextPage,intervalTime);
        }else{
            //不在界面前台时停止播放
            needSwitchPage=false;
            removeCallbacks(nextPage);
        }
        Log.d(TAG, "onVisibilityChanged visibility:"+visibility);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the pending advance so the runnable does not touch the pager after the view
        // leaves the window.
        needSwitchPage=false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dots fill the height: radius is h/2, the gap is 1.5 × radius and the step is diameter
        // plus gap, e.g. h 10 gives 5, 7 and 17.
        mDotRadius=h/2;
        mHorizontalSpacing= (int) (mDotRadius*1.5f);
        mDistanceOfDot=2*mDotRadius+mHorizontalSpacing;
    }

    /**
     * ViewPager的翻页Runnable
     */
    private class NextPageRunnable implements Runnable{

        @Override
        public void run() {
            // If any condition fails, the runnable ends without reposting, so advancing stays
            // stopped until a touch release, a visibility change or a new attach posts it again.
            if(needSwitchPage&&getVisibility()==View.VISIBLE&&mViewPager!=null&&mNeedLoop){
                int currentItem=mViewPager.getCurrentItem();
                int nextItem;
                // Wraps to the first page after the last, e.g. with three pages: 0, 1, 2, 0.
                if(currentItem<mViewPager.getAdapter().getCount()-1){
                    nextItem=currentItem+1;
                }else{
                    nextItem=0;
                }
                try {
                    // 通过反射的方式获取ViewPager对象中的引用对象mScroller
                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                    mField.setAccessible(true);

                    // The scroller is created once and reused; it replaces the pager's private
                    // mScroller so that setCurrentItem below animates with it. If the field cannot
                    // be set, the page still changes with the pager's own scroll.
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(mViewPager.getContext(),
                                new AccelerateInterpolator());
                    }
                    mField.set(mViewPager, scroller);
                    // 设置滚动速度
                    scroller.setmDuration(800);
                } catch (Exception e) {
                }
                mViewPager.setCurrentItem(nextItem);
                // Clears any other pending copy before reposting, so only one advance stays
                // scheduled.
                removeCallbacks(nextPage);
                postDelayed(nextPage,intervalTime);
            }
        }
    }
    /**
     * Created lazily on the first auto-advance and kept afterward.
     */
    private FixedSpeedScroller scroller;
}
