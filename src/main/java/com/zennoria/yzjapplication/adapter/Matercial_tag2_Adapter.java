/*
 * Binds a list of material posts, each of which may carry a grid of goods, to list rows. It also
 * routes taps: a goods cell opens one of two detail screens, the text copies its content, and the
 * share area hands the whole post to MaterialUtils_2. getView fills a recycled ViewHolder and
 * stores on each clickable view the data its click needs, which onClick reads back from the view
 * tag. initBean turns a goods entry into the JDPDD_Bean form that the JD/PDD detail screen
 * expects.
 */
package com.zennoria.yzjapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.activity.JDPDD_GoodsDetailActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.MaterialBean_2;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.interface_callback.MaterialUtils_2;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.TUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Matercial_tag2_Adapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * Set only by addData and read by every other method; getCount reports 0 while it is null.
	 */
	private List<MaterialBean_2.DataBeanX.DataBean> dataBeanList;

	public Matercial_tag2_Adapter(Context context) {
		this.context = context;
	}
	/**
	 * Keeps the caller's list itself rather than a copy and does not call notifyDataSetChanged, so
	 * the caller must notify afterwards.
	 */
	public void addData(List<MaterialBean_2.DataBeanX.DataBean> dataBeanList) {
		this.dataBeanList = dataBeanList;
	}

	/**
	 * Empties the very list that was passed to addData, so the caller sees that list emptied too.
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
		// Read before the row is inflated so that the anonymous grid listener below can capture it
		// as a final value.
		final MaterialBean_2.DataBeanX.DataBean dataBean = dataBeanList.get(position);
		final ViewHolder holder;
		// A new row inflates the layout and caches its child views in a ViewHolder tag, and a
		// recycled row reuses the cached views, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.matercial_tag2_item,null);
			holder.tx_txt= convertView.findViewById(R.id.tx_txt);
			holder.tx_name= convertView.findViewById(R.id.tx_name);
			holder.tx_time= convertView.findViewById(R.id.tx_time);
			holder.img_icon= convertView.findViewById(R.id.img_icon);
			holder.lin_fx= convertView.findViewById(R.id.lin_fx);
			holder.img_gridview= convertView.findViewById(R.id.img_gridview);
			holder.tx_share_num= convertView.findViewById(R.id.tx_share_num);
			holder.tx_tip= convertView.findViewById(R.id.tx_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		if (dataBean!=null){
			holder.tx_name.setText(dataBean.getAuthor());
			holder.tx_time.setText(dataBean.getCreate_time());
			holder.tx_txt.setText(dataBean.getContent());
			holder.tx_tip.setText(dataBean.getTitle());
			String icon=dataBean.getIcon();
			if (!TextUtils.isEmpty(icon)){
				Image_load.loadImg(context,icon,holder.img_icon);
			}
			String num=dataBean.getShare_num();
			// A share count of "0" is not written, and getShare_num must not return null here.
			if (!num.equals("0")){
				holder.tx_share_num.setText(num);
			}
			// This local list shadows the adapter's field of the same name, so the grid listener
			// below indexes the post's goods and not the list of posts.
			final List<CommodyList.DataBean> dataBeanList=dataBean.getGoods();
			if (dataBeanList!=null&&dataBeanList.size()>0){
				holder.img_gridview.setVisibility(View.VISIBLE);
				holder.img_gridview.setAdapter(new NewImageAdapter(context,dataBeanList));
				//  listView中不能有点击事件，否则gridview把点击事件拦下
				holder.img_gridview.setFocusable(false);
				holder.img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Posts with mtype "1" open Goods_DetailActivity with the goods entry
						// passed as a Serializable, and all other posts go through initBean to the
						// JD/PDD screen.
						if (dataBean.getMtype().equals("1")){
							context.startActivity(new Intent(context,
									Goods_DetailActivity.class).putExtra("goodsBean",(Serializable) dataBeanList.get(position)));
						}else {
							initBean(dataBeanList.get(position));
						}
					}
				});
			}else {
				holder.img_gridview.setVisibility(View.GONE);
			}
			// onClick takes what it needs from the view tags: the text to copy from tx_txt and the
			// whole post from lin_fx.
			holder.tx_txt.setTag(dataBean.getContent());
			holder.tx_txt.setOnClickListener(this);
			holder.lin_fx.setTag(dataBean);
			holder.lin_fx.setOnClickListener(this);
		}
		return convertView;
	}
	/**
	 * 构造实体类
	 */
	private void initBean(CommodyList.DataBean dataBean) {
		try {
			JDPDD_Bean.DataBean goodsBean=new JDPDD_Bean.DataBean();
			goodsBean.setDiscount(String.valueOf(dataBean.getQuan_price()));
			goodsBean.setSales(String.valueOf(dataBean.getSales_num()));
			String title=dataBean.getTitle();
			// An empty title falls back to d_title.
			if (TextUtils.isEmpty(title)){
				title=dataBean.getD_title();
			}
			goodsBean.setSkuName(title);
			goodsBean.setPicUrl(dataBean.getPic());
			goodsBean.setWlPrice_after(String.valueOf(dataBean.getPrice()));
			goodsBean.setCouponList(dataBean.getQuan_link());
			goodsBean.setWlPrice(String.valueOf(dataBean.getOrg_Price()));
			goodsBean.setSkuDesc(dataBean.getIntroduce());
			String imgs=dataBean.getImgs();
			if (!TextUtils.isEmpty(imgs)){
				// The gallery is filled only when imgs has a comma: "a,b" gives a list of two
				// URLs, while a single URL with no comma leaves GoodPicUrls unset.
				if (imgs.contains(",")){
					String[] picArr=imgs.split(",");
					if (picArr.length>0){
						goodsBean.setGoodPicUrls(Arrays.asList(picArr));
					}
				}
			}
			goodsBean.setEndTime(dataBean.getQuan_time());
			goodsBean.setSkuId(dataBean.getGoodsID());
			goodsBean.setCid(dataBean.getCid());
			goodsBean.setShopName(dataBean.getSellerName());
			goodsBean.setShopId(dataBean.getSellerID());
			goodsBean.setAvgDesc(dataBean.getSeller_desc());
			goodsBean.setAvgLgst(dataBean.getSeller_Dsr_Score());
			goodsBean.setAvgServ(dataBean.getSeller_Service_Score());
			goodsBean.setShare_com(dataBean.getShare_com());
			goodsBean.setMax_share_com(dataBean.getMax_share_com());
			//平台模式
			String code;
			// ctype 3 maps to "jd", and every other value maps to "pdd".
			if (dataBean.getCtype()==3){
				code="jd";
			}else {
				code="pdd";
			}
			context.startActivity(new Intent(context,
					JDPDD_GoodsDetailActivity.class).putExtra("goodsBean",goodsBean)
					.putExtra("the_code",code));
		}catch (Exception e){
		}
	}
	@Override
	public void onClick(View v) {
		// The clicked view is told apart by its id, and each case casts the tag that getView
		// stored on that view.
		switch (v.getId()) {
			case R.id.tx_txt:
				String copy_t = (String) v.getTag();
				TUtils.copy_token(copy_t, context);
				break;
			case R.id.lin_fx:
				MaterialBean_2.DataBeanX.DataBean dataBean = (MaterialBean_2.DataBeanX.DataBean) v.getTag();
				MaterialUtils_2.share_t(dataBean);
				break;
			default:
				break;
		}
	}

	/**
	 * Holds the child views that getView looks up once per inflated row.
	 */
	public class ViewHolder {
		public TextView  tx_txt,tx_name,tx_time,tx_share_num,tx_tip;
		public CircleImageView img_icon;
		public LinearLayout  lin_fx;
		public GridView img_gridview;
	}
}
