/*
 * Calls a load-more callback when a NestedScrollView is dragged to its bottom, at most once per
 * 1.5 seconds.
 */
package com.zennoria.yzjapplication.custom;

import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;

public class Scroll_OntouchLis implements View.OnTouchListener {

	private LoadMoreCallBack callBack;
	private NestedScrollView scroll_view;//滑动内容布局
	private boolean isLoad;//防止多次加载标识
	private Handler handler;

	public Scroll_OntouchLis(NestedScrollView scroll_view) {

		this.scroll_view = scroll_view;

		if (handler == null) {
			handler = new Handler();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_UP:

				break;

			case MotionEvent.ACTION_MOVE:
				int scroY = scroll_view.getScrollY();//定义ScrollView滚动坐标
				// Bottom test example: child height 2000, view height 800 and scroll 1200 give
				// visibleBottom 2000, and 2000 <= 2000 loads more. Only ACTION_MOVE is checked, so
				// a fling that reaches the bottom after the finger lifts does not trigger it.
				int height = scroll_view.getChildAt(0).getMeasuredHeight();//该高度包括了ScrollView自身占的高度

				int visibleBottom = scroll_view.getScrollY() + scroll_view.getHeight();
				if (height <= visibleBottom) {//判断是否滑到最底部了
					// isLoad stays true until the posted runnable clears it 1500 ms later, so
					// moves in that window cannot call loadMore again.
					if (!isLoad) {
						isLoad = true;
						if (callBack != null) {
							callBack.loadMore();
						}
						if (handler != null) {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									isLoad = false;
								}
							}, 1500);
						}
					}
				}

				break;

		}
		// Returning false leaves the event to the scroll view, so it still scrolls.
		return false;
	}

	public void setCallBack(LoadMoreCallBack callBack) {
		this.callBack = callBack;
	}

	public interface LoadMoreCallBack {
		void loadMore();
	}
}
