/*
 * Binds a list of VIP goods to cards showing a thumbnail, a title prefixed by a logo image, the
 * VIP price, a struck-through market price and an optional commission line. Tapping a card opens
 * VIP_GoodsDetailActivity with that item, and setGridDataList swaps the whole list and redraws
 * every row.
 */
package com.zennoria.yzjapplication.vipshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.custom.VerticalImageSpan;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.ArrayList;
import java.util.List;

public class VIP_RecycleAdapter extends RecyclerView.Adapter<VIP_RecycleAdapter.Re_ViewHolder> {

	private static final String TAG = GridAdapter.class.getSimpleName();
	private Context mContext;
	private List<VIP_Goods_Bean.DataBean> mList = new ArrayList<>();

	public VIP_RecycleAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The list is kept by reference, not copied; null is allowed and counts as empty in
	 * getItemCount.
	 */
	public void setGridDataList(List<VIP_Goods_Bean.DataBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public Re_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.vip_item_grid_re, parent, false);
		return new Re_ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull Re_ViewHolder holder, int position) {

		final VIP_Goods_Bean.DataBean data = mList.get(position);
		if (data!=null) {

			Image_load.loadImg_new(mContext, data.getGoodsThumbUrl(), holder.img, 10);

			int resour=R.mipmap.vip_logo;

			// The two leading spaces leave room for the logo: the image span covers the first
			// character, and the second separates it from the name.
			SpannableString spannableString = new SpannableString("  " + data.getGoodsName());

			//2.构造显示图片的对象，just设置为居中 ，以便好看
			//VerticalImageSpan，自定义ImageSpan
			Drawable drawable =  mContext.getResources().getDrawable(resour);
			// A drawable draws within its bounds, which start empty, so they are set to its
			// minimum size before it goes into the span.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.tx_title.setText(spannableString);

			holder.tx_money.setText(mContext.getString(R.string.yuan_)+data.getVipPrice());
			holder.tx_old_price.setText(mContext.getString(R.string.old_price)+mContext.getString(R.string.yuan_)+data.getMarketPrice());
			// setFlags replaces the paint's existing flags, so anti-aliasing is set again
			// alongside the strike-through.
			holder.tx_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			String zhuan=data.getShare_com();
			// The commission line is hidden when the value is empty, the literal text "null" or
			// "0"; for example, "1.5" shows it followed by Api.str_type.
			if (!TextUtils.isEmpty(zhuan)&&!zhuan.equals("null")&&!zhuan.equals("0")){
				holder.zhuan.setVisibility(View.VISIBLE);
				holder.zhuan.setText(mContext.getString(R.string.zhuan)+data.getShare_com()+Api.str_type);
			}else {
				holder.zhuan.setVisibility(View.GONE);
			}
			holder.lin_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// data is final, so the listener captures this row's item; passing it as an
					// extra requires DataBean to be Serializable or Parcelable.
					mContext.startActivity(new Intent(mContext, VIP_GoodsDetailActivity.class).putExtra("goodsBean", data));

				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mList ==null?0: mList.size();
	}

	/**
	 * Looks up each child view once per inflated row so binding does not repeat findViewById.
	 */
	public class Re_ViewHolder extends RecyclerView.ViewHolder {

		public ImageView img;
		public TextView tx_title;
		public TextView tx_money;
		public TextView people;
		public TextView zhuan;
		public TextView tx_old_price;
		public LinearLayout lin_root;
		public Re_ViewHolder(View itemView) {
			super(itemView);
			img = itemView.findViewById(R.id.img);
			tx_title = itemView.findViewById(R.id.tx_title);
			tx_money = itemView.findViewById(R.id.tx_money);
			people = itemView.findViewById(R.id.people);
			zhuan = itemView.findViewById(R.id.zhuan);
			tx_old_price = itemView.findViewById(R.id.tx_old_price);
			lin_root = itemView.findViewById(R.id.lin_root);
		}
	}
}
