/*
 * Binds a list of material posts to rows that show the author, the time, the text, a title and the
 * first image of each post. getView reuses a ViewHolder per row and leaves on the clickable views
 * the data their clicks need. A tap on the text copies it, a tap on the share area passes the post
 * to MaterialUtils_3.share, and a tap on the image opens a viewer with all of the post's images.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.MyImage_showActivity;
import com.zennoria.yzjapplication.bean.MaterialBean_3;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.interface_callback.MaterialUtils_3;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.ArrayList;
import java.util.List;

public class Matercial_tag3_Adapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * Stored as given by addData with no copy and no notify; getCount treats null as empty.
	 */
	private List<MaterialBean_3.DataBeanX.DataBean> dataBeanList;

	public Matercial_tag3_Adapter(Context context) {
		this.context = context;
	}
	public void addData(List<MaterialBean_3.DataBeanX.DataBean> dataBeanList) {
		this.dataBeanList = dataBeanList;
	}

	/**
	 * Clears the caller's own list, because addData stored its reference.
	 */
	public void clean(){
		dataBeanList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataBeanList == null ? 0 : dataBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Made final so the click handlers created below can capture the post.
		final  MaterialBean_3.DataBeanX.DataBean dataBean =  dataBeanList.get(position);
		final ViewHolder holder;
		// Inflates and caches the child views only when no row view can be reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.matercial_tag3_item,null);
			holder.tx_txt= convertView.findViewById(R.id.tx_txt);
			holder.tx_name= convertView.findViewById(R.id.tx_name);
			holder.tx_time= convertView.findViewById(R.id.tx_time);
			holder.img_icon= convertView.findViewById(R.id.img_icon);
			holder.img_pic= convertView.findViewById(R.id.img_pic);
			holder.lin_fx= convertView.findViewById(R.id.lin_fx);
			holder.tx_share_num= convertView.findViewById(R.id.tx_share_num);
			holder.tx_tip= convertView.findViewById(R.id.tx_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		if ( dataBean!=null){
			holder.tx_name.setText( dataBean.getAuthor());
			holder.tx_time.setText( dataBean.getCreate_time());
			holder.tx_txt.setText( dataBean.getContent());
			holder.tx_tip.setText( dataBean.getTitle());
			String icon= dataBean.getIcon();
			if (!TextUtils.isEmpty(icon)){
				Image_load.loadImg(context,icon,holder.img_icon);
			}
			String num= dataBean.getShare_num();
			// A count of "0" is not shown, and a null count would throw here.
			if (!num.equals("0")){
				holder.tx_share_num.setText(num);
			}
			final List<String> strimg= dataBean.getImgs();
		 // Without images the picture and click listener left by the post that last used the row
		 // are cleared.
		 if (strimg!=null&&strimg.size()>0){
			 // Only the first image is drawn in the row; a tap opens MyImage_showActivity with the
			 // full list, starting at index 0.
			 Image_load.loadImg(context,strimg.get(0),holder.img_pic);
			 holder.img_pic.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 // The cast needs getImgs to return an ArrayList; any other List type throws
					 // ClassCastException when the image is tapped.
					 context.startActivity(new Intent(context,
							 MyImage_showActivity.class).putStringArrayListExtra("imgList", (ArrayList<String>) strimg)
							 .putExtra("position",0));
				 }
			 });
			} else {
			 // Cancelling the pending Picasso request stops an image still loading for an earlier
			 // post from landing in the reused view.
			 Picasso.with(context).cancelRequest(holder.img_pic);
			 holder.img_pic.setImageDrawable(null);
			 holder.img_pic.setOnClickListener(null);
			}
			 // onClick reads these tags back: the content string for copying and the post for
			 // sharing.
			 holder.tx_txt.setTag( dataBean.getContent());
			 holder.tx_txt.setOnClickListener(this);
			 holder.lin_fx.setTag( dataBean);
			 holder.lin_fx.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tx_txt:
				String copy_t = (String) v.getTag();
				TUtils.copy_token(copy_t, context);
				break;
			case R.id.lin_fx:
				MaterialBean_3.DataBeanX.DataBean dataBean = (MaterialBean_3.DataBeanX.DataBean) v.getTag();
				MaterialUtils_3.share(dataBean);
				break;
			default:
				break;
		}
	}

	/**
	 * Cached child views for a single inflated row.
	 */
	public class ViewHolder {
		public TextView  tx_txt,tx_name,tx_time,tx_share_num,tx_tip;
		public CircleImageView img_icon;
		public ImageView img_pic;
		public LinearLayout  lin_fx;
	}
}
