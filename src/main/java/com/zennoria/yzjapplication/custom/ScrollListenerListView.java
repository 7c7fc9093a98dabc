/*
 * Pauses Picasso requests while a list is flinging and resumes them when it is idle or dragged by
 * touch. Only requests tagged with the same context object given to the constructor are affected.
 */
package com.zennoria.yzjapplication.custom;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

public class ScrollListenerListView implements AbsListView.OnScrollListener {

	private Context context;

	public ScrollListenerListView(Context context) {
		this.context = context;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		final Picasso picasso = Picasso.with(context);

		switch (scrollState) {
			case SCROLL_STATE_IDLE://空闲状态

				picasso.resumeTag(context);//对于配置了特定标签的所有请求执行恢复。
				break;
			case SCROLL_STATE_TOUCH_SCROLL://用户手在屏幕触摸滚动状态


				picasso.resumeTag(context);
				break;
			case SCROLL_STATE_FLING://快抛状态：用户手抬起，列表自惯性滚动状态

				picasso.pauseTag(context);
				break;

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
