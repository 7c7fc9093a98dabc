/*
 * Does the same bottom detection as Scroll_OntouchLis, but for a plain ScrollView. A drag that
 * reaches the bottom calls the load-more callback, and further calls are blocked for 1.5 seconds.
 */
package com.zennoria.yzjapplication.custom;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class Scroll_OntouchListence implements View.OnTouchListener {

	private LoadMoreCallBack callBack;
	private ScrollView scroll_view;//滑动内容布局
	private boolean isLoad;//防止多次加载标识
	private Handler handler;

	public Scroll_OntouchListence(ScrollView scroll_view) {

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
				// Example: child height 1500, view height 600 and scroll 900 give visibleBottom
				// 1500, and 1500 <= 1500 loads more. Only drag moves are checked, not the end of a
				// fling.
				int height = scroll_view.getChildAt(0).getMeasuredHeight();//该高度包括了ScrollView自身占的高度

				int visibleBottom = scroll_view.getScrollY() + scroll_view.getHeight();
				if (height <= visibleBottom) {//判断是否滑到最底部了
					// The flag is cleared by a runnable posted 1500 ms ahead, which allows at most
					// one loadMore per window.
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
		// Returning false lets the ScrollView still handle the touch and scroll.
		return false;
	}

	public void setCallBack(LoadMoreCallBack callBack) {
		this.callBack = callBack;
	}

	public interface LoadMoreCallBack {
		void loadMore();
	}
}
