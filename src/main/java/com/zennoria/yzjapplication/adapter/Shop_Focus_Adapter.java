/*
 * Shows followed shops as swipeable rows, each with avatar, name, a hot value, a delete button and
 * a go button that opens the shop detail screen. The delete button hands its row's bean to a
 * Shop_Focus_Callback registered by the host. remove drops a bean and refreshes the list. The
 * caller passes in a set of open swipe rows that every row's status listener shares. Opening a row
 * closes and removes the others first, so after each open event only that row is recorded.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity;
import com.zennoria.yzjapplication.base.CommonViewHolder;
import com.zennoria.yzjapplication.base.MyBaseAdapter;
import com.zennoria.yzjapplication.bean.Shop_Bean;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.SwipeListLayout;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.List;
import java.util.Set;

public class Shop_Focus_Adapter extends MyBaseAdapter<Shop_Bean.DataBeanX.DataBean> {

	/**
	 * Set supplied and owned by the caller, shared by all row listeners; it holds the swipe
	 * layouts currently open.
	 */
	private Set<SwipeListLayout> sets;

	public Shop_Focus_Adapter(Context context,Set<SwipeListLayout> set) {
		this.mContext = context;
		this.sets = set;
	}
	public void setData(List<Shop_Bean.DataBeanX.DataBean> data) {
		this.datas = data;
	}
	public void addData(List<Shop_Bean.DataBeanX.DataBean> data) {
		this.datas.addAll(data);
	}
	/**
	 * Removes by equality through List.remove(Object) and refreshes right away, unlike setData and
	 * addData.
	 */
	public void remove(Shop_Bean.DataBeanX.DataBean bean){
		this.datas.remove(bean);
		notifyDataSetChanged();
	}
	@Override
	public void setView(final CommonViewHolder viewHolder, int position) {
		final Shop_Bean.DataBeanX.DataBean  bean=datas.get(position);
		if (bean!=null) {
			CircleImageView img_icon=viewHolder.getView(R.id.img_icon,CircleImageView.class);
			Image_load.loadImg(mContext,bean.getAvatar(),img_icon);
			viewHolder.getView(R.id.name,TextView.class).setText(bean.getName());
			viewHolder.getView(R.id.num,TextView.class).setText(bean.getHot());
			final HorizontalScrollView horizontalScrollView=viewHolder.getView(R.id.hori_sctoll,HorizontalScrollView.class);
			GridView gridView = viewHolder.getView(R.id.gridview, GridView.class);
			final TextView couponMsg = viewHolder.getView(R.id.tx_coupon_msg, TextView.class);
			ImageView img_delete = viewHolder.getView(R.id.img_delete, ImageView.class);
			// The click sends this row's bean to the registered callback; if no callback is set,
			// the click does nothing.
			img_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.item_deleter(bean);
					}
				}
			});

			SwipeListLayout sll_main = viewHolder.getView(R.id.sll_main, SwipeListLayout.class);
			// Each bind installs a fresh listener tied to this row's swipe layout, so the shared
			// set tracks the layout object being shown.
			sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main));
			//点击跳转进来
			TextView tx_go = viewHolder.getView(R.id.tx_go, TextView.class);
			tx_go.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the shop's phone and order value under "sj_phone" and "sj_order", the
					// same keys Shop_GoodsAdapter uses for this screen.
					mContext.startActivity(new Intent(mContext, SJ_Detail_New_Activity.class)
							.putExtra("sj_phone",bean.getPhone())
							.putExtra("sj_order",bean.getOrder()));
				}
			});
		}

	}

	@Override
	public int getLayoutResId(int viewType) {
		return R.layout.shop_focus_new_item;
	}

	public interface Shop_Focus_Callback {
		void item_deleter(Shop_Bean.DataBeanX.DataBean  bean);

	}

	/**
	 * Keeps the shared set in step with swipe state. An Open event closes every recorded row, with
	 * the flag true, before recording this one. Any other status removes this row.
	 */
	class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
		private SwipeListLayout slipListLayout;
		public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
			this.slipListLayout = slipListLayout;
		}

		@Override
		public void onStatusChanged(SwipeListLayout.Status status) {

			if (status == SwipeListLayout.Status.Open) {
				//若有其他的item的状态为Open，则Close，然后移除
				if (sets.size() > 0) {
					for (SwipeListLayout s : sets) {
						s.setStatus(SwipeListLayout.Status.Close, true);
						sets.remove(s);
					}
				}
				// After the loop, this row is the only one recorded as open.
				sets.add(slipListLayout);
			} else {
				// Any status other than Open drops this row, if it is present, so closed rows are
				// not closed again later.
				if (sets.contains(slipListLayout))
					sets.remove(slipListLayout);
			}
		}

		@Override
		public void onStartOpenAnimation() {
		}

		@Override
		public void onStartCloseAnimation() {
		}
	}

	private Shop_Focus_Callback callback;

	public void setCallback(Shop_Focus_Callback callback) {
		this.callback = callback;
	}


}
