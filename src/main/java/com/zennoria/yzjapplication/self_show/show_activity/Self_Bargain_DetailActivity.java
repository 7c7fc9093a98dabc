/*
 * Shows a product offered at a bargain price and starts the bargain flow for it. initView reads
 * the product (a serialized bean or an id) from the intent, then getDetail fetches the detail,
 * which fills the price, carousel, picture list, spec, comment and coupon views and sets shared
 * state such as goodid, goods_attrs and the default spec map. The pay button either opens the spec
 * dialog, whose set_pick callback then calls getCart_GoodsBean, or calls getCart_GoodsBean
 * directly; that builds a cart-item bean and opens the bargain dialog. The bargain dialog asks for
 * an address through sel_address, and the chosen address comes back through onActivityResult with
 * request code 1. A self-reposting runnable pages the carousel every 6 seconds, and the pager's
 * height blends between picture heights as it scrolls.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.KeFu_Activity;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.adapter.Part_Assess_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Bargain_Info_Bean;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.bean.Comment_Bean;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Show_Arr_Bean;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.Up_Tip_Dialog;
import com.zennoria.yzjapplication.custom.show_Bargain_Dialog;
import com.zennoria.yzjapplication.exchange.Ex_Img_Adapter;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.dialog.Show_Arr_Dialog;
import com.zennoria.yzjapplication.self_show.dialog.Show_Coupon_Dialog;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.Share_Tool;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.M)
public class Self_Bargain_DetailActivity extends BaseActivity implements
		MyAd_ViewPager.OnViewPagerTouchListener, Show_Arr_Dialog.SelCallBack,
		SwipeRefreshLayout.OnRefreshListener, View.OnScrollChangeListener, show_Bargain_Dialog.Sel_Address_Callback {

	private Self_Bargain_DetailActivity instance;
	private MyAd_ViewPager my_ad_viewpage;
	/**
	 * Page indicator dots, one per carousel picture; stays null when there is only one picture,
	 * which onPageSelected checks for.
	 */
	private ImageView[] tags;
	/**
	 * Created once and put into the ViewPager by reflection on the first auto-page, then reused on
	 * later ticks.
	 */
	private FixedSpeedScroller scroller;
	private RelativeLayout viewpage_bg;
	private RelativeLayout rel_hide;
	private ScrollView scroll_view;
	private int tag_2_top, tag_3_top;
	private TextView tx_goods_name;
	private TextView tx_price;
	private TextView tx_price_old;
	private TextView tx_assess;
	private TextView comment_num;
	private MyList listview_assess;
	private TextView tx_sale;
	private TextView coupon_num;
	private TextView coupon_1;
	private TextView coupon_2;
	private TextView coupon_3;
	private TextView tx_ed_attr;
	private TextView txt_num_1;
	private TextView txt_num_2;
	private TextView txt_num_3;
	private TextView txt_tag_2;
	private TextView txt_tag_3;
	private TextView tx_detail;
	private TextView tx_msg_des;
	private LinearLayout lin_detail;
	private LinearLayout lin_msg_root;//主体
	private TextView tx_ip_msg;
	private LinearLayout lin_flag_all;
	private LinearLayout lin_flag_1;
	private LinearLayout lin_flag_2;
	private LinearLayout lin_flag_3;
	private MyList listView;
	private RelativeLayout rel_commit;
	private RelativeLayout rel_coupon;
	private RelativeLayout rel_up;
	private SwipeRefreshLayout swipeLayout;
	private LinearLayout ll_tag;
	private TextView card_num, card_num_hide;
	/**
	 * When true, the intent asked for lin_msg_root to be hidden.
	 */
	private boolean isHide;
	private TextView tx_car, tx_pay;
	private String goodid;//商品id
	private String goodsn;
	/**
	 * Quantity as text; reset to "1" whenever the default spec is applied, and replaced by the
	 * spec dialog's choice in set_pick.
	 */
	private String goods_num="1";
	private String shipping_fee;
	private String shipping_type;
	private String goods_desc;//商品描述
	private String goods_price;//商品价格
	private String goods_title;//商品标题
	private String goods_pic;//商品封面
	private String cat_id;
	private String cat_name;
	private UserConfig userConfig;
	private Ex_Img_Adapter adapter;//图文详情
	private List<String> allPics_all;
	private String new_sel_img;
	/**
	 * True while a finger is on the carousel; the loop task skips paging while it is set.
	 */
	private boolean mIsTouch = false;
	private int screenWidth;
	private int[] imgheights;//轮播图各页的高度

	private List<Show_Arr_Bean> goods_attrs = new ArrayList<>();
	private List<Comment_Bean> comment_list = new ArrayList<>();
	private List<Coupon_Bean> Coupon_list = new ArrayList<>();
	private String sel_txt;
	private Ex_Locat_Bean bean;//地址
	private HashMap<String, String> hashMap = new HashMap<>();//已选规格
	/**
	 * The product being shown; read from the intent first and replaced by each successful detail
	 * response. The cart-item and bargain steps do nothing while it is null.
	 */
	private Show_Goods_Bean.DataBean data_goods;
    /**
     * Carousel picture URLs; the first one is also the share image, and it is the fallback for the
     * detail picture list.
     */
    private List<String> roll_picList = new ArrayList<>();
	/**
	 * 1 when the spec dialog was opened from the spec row (selection only), 2 when opened from the
	 * pay button, in which case set_pick goes on to the bargain dialog.
	 */
	private int arr_sel = 1;
	/**
	 * Kept so onActivityResult can hand a chosen address to the dialog while it is still showing.
	 */
	private  show_Bargain_Dialog bargin_dialog;

	//轮播图自动翻页
	private Runnable mLooperTask = new Runnable() {
		@Override
		public void run() {
			// While the carousel is touched the page is not advanced, but the task still reposts
			// itself below.
			if (!mIsTouch) {
				//替换ViewPager的滚动器以控制翻页速度
				try {
					// mScroller is a private field of ViewPager, so it is swapped by reflection;
					// if that fails, the page still advances with the default scroll speed.
					Field field = ViewPager.class.getDeclaredField("mScroller");
					field.setAccessible(true);
					if (scroller == null) {
						scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
					}
					field.set(my_ad_viewpage, scroller);
					scroller.setmDuration(600);
				} catch (Exception e) {
					//失败时使用默认速度
				}
				// The adapter reports Integer.MAX_VALUE pages for two or more pictures, so moving
				// one page forward never runs out and instantiateItem wraps the index.
				int currentItem = my_ad_viewpage.getCurrentItem();
				currentItem++;
				my_ad_viewpage.setCurrentItem(currentItem, true);
			}
			// Removing first keeps only one pending copy of the loop, so getAdList or onPagerTouch
			// posting it again does not make pages turn twice as often.
			mhandler.removeCallbacks(this);
			mhandler.postDelayed(this, 6000);
		}
	};

	@Override
	protected int getLayoutId() {
		// instance is the context handed to dialogs, adapters and network callbacks in the rest of
		// the class.
		instance = Self_Bargain_DetailActivity.this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //状态栏透明

		userConfig = UserConfig.instance();
		// Screen width is the carousel width; each picture's height on screen is this times its
		// height-to-width ratio.
		screenWidth = Util.getScreenWidth(this);
		return R.layout.bargain_goods_info;
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void initView() {
		// 设置状态栏高度
		View view_top = find_ViewById(R.id.view_top);
		View view_top_hide = find_ViewById(R.id.view_top_hide);
		// Both top spacers take the status bar's height so content sits below the translucent
		// status bar, in the normal header and in the one shown on scroll.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				StatusBarUtil.getStatusBarHeight(instance));
		view_top.setLayoutParams(params);
		view_top_hide.setLayoutParams(params);

		rel_hide = (RelativeLayout) find_ViewById(R.id.rel_hide);
		ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);

		tx_price = (TextView) find_ViewById(R.id.tx_price);
		tx_price_old = (TextView) find_ViewById(R.id.tx_price_old);

		tx_assess = (TextView) find_ViewById(R.id.tx_assess);//全面评价
		comment_num = (TextView) find_ViewById(R.id.comment_num);//评论
		listview_assess = (MyList) find_ViewById(R.id.listview_assess);
		listview_assess.setFocusable(false);

		tx_sale = (TextView) find_ViewById(R.id.tx_sale);//已砍
		RelativeLayout rel_goods_attr = (RelativeLayout) find_ViewById(R.id.rel_goods_attr);
        rel_goods_attr.setOnClickListener(this);
		scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
		scroll_view.setOnScrollChangeListener(this);
		ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);

		my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
		my_ad_viewpage.setOnViewPagerTouchListener(this);

		tx_pay = (TextView) find_ViewById(R.id.tx_pay);
		tx_pay.setOnClickListener(this);
		tx_car = (TextView) find_ViewById(R.id.tx_car);
		tx_car.setOnClickListener(this);

		lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);
		rel_coupon = (RelativeLayout) find_ViewById(R.id.rel_coupon);
		rel_coupon.setOnClickListener(this);
		coupon_num = (TextView) find_ViewById(R.id.coupon_num);
		coupon_1 = (TextView) find_ViewById(R.id.coupon_1);
		coupon_2 = (TextView) find_ViewById(R.id.coupon_2);
		coupon_3 = (TextView) find_ViewById(R.id.coupon_3);
		tx_msg_des = (TextView) find_ViewById(R.id.tx_msg_des);//信息

		lin_flag_all = (LinearLayout) find_ViewById(R.id.lin_flag_all);
		lin_flag_1 = (LinearLayout) find_ViewById(R.id.lin_flag_1);
		lin_flag_2 = (LinearLayout) find_ViewById(R.id.lin_flag_2);
		lin_flag_3 = (LinearLayout) find_ViewById(R.id.lin_flag_3);

		txt_num_1 = (TextView) find_ViewById(R.id.txt_num_1);
		txt_num_2 = (TextView) find_ViewById(R.id.txt_num_2);
		txt_num_3 = (TextView) find_ViewById(R.id.txt_num_3);
		txt_tag_2 = (TextView) find_ViewById(R.id.txt_tag_2);
		txt_tag_3 = (TextView) find_ViewById(R.id.txt_tag_3);
		listView = (MyList) find_ViewById(R.id.listView);
		listView.setFocusable(false);

		tx_ed_attr = (TextView) find_ViewById(R.id.tx_ed_attr);//已选参数
		tx_detail = (TextView) find_ViewById(R.id.tx_detail);//内容
		tx_detail.setOnClickListener(this);

		//刷新
		swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);

		//全部评论
		TextView tx_all_assess = (TextView) find_ViewById(R.id.tx_all_assess);
		tx_all_assess.setOnClickListener(this);

		//hide购物车
		ImageView img_shop_car_hide = (ImageView) find_ViewById(R.id.img_shop_car_hide);
		img_shop_car_hide.setOnClickListener(this);
		//购物车
		ImageView img_shop_car = (ImageView) find_ViewById(R.id.img_shop_car);
		img_shop_car.setOnClickListener(this);

		//查看优惠劵
		ImageView img_more_hide = (ImageView) find_ViewById(R.id.img_more_hide);
		ImageView img_more = (ImageView) find_ViewById(R.id.img_more);

       img_more_hide.setOnClickListener(this);
       img_more.setOnClickListener(this);


		lin_msg_root = (LinearLayout) find_ViewById(R.id.lin_msg_root);

		//分享商品
		ImageView img_share = (ImageView) find_ViewById(R.id.img_share);//分享
		img_share.setOnClickListener(this);
		ImageView img_share_hide = (ImageView) find_ViewById(R.id.img_share_hide);//分享
		img_share_hide.setOnClickListener(this);

		//轮播图的布局
        viewpage_bg = (RelativeLayout) find_ViewById(R.id.viewpage_bg);
		RelativeLayout rel_goods_share = (RelativeLayout) find_ViewById(R.id.rel_goods_share);
		rel_goods_share.setOnClickListener(this);

		//设置tag
		TextView tx_tag_1 = (TextView) find_ViewById(R.id.tx_tag_1);
		TextView tx_tag_2 = (TextView) find_ViewById(R.id.tx_tag_2);
		TextView tx_tag_3 = (TextView) find_ViewById(R.id.tx_tag_3);

		tx_tag_1.setOnClickListener(this);
		tx_tag_2.setOnClickListener(this);
		tx_tag_3.setOnClickListener(this);
		rel_commit = (RelativeLayout) find_ViewById(R.id.rel_commit);
		//购物车数量
		card_num = (TextView) find_ViewById(R.id.card_num);
		card_num_hide = (TextView) find_ViewById(R.id.card_num_hide);

		rel_up = (RelativeLayout) find_ViewById(R.id.rel_up);
		rel_up.setOnClickListener(this);

		tx_ip_msg = (TextView) find_ViewById(R.id.tx_ip_msg);


		Intent intent = getIntent();
		if (intent != null) {
			// A serialized product bean takes priority: when present its id replaces the Goods_id
			// extra.
			data_goods = (Show_Goods_Bean.DataBean) intent.getSerializableExtra("goods");
			goodid = intent.getStringExtra("Goods_id");
			isHide = intent.getBooleanExtra("isHide", false);

          if(isHide){
          	lin_msg_root.setVisibility(View.GONE);

		  }else{
          	lin_msg_root.setVisibility(View.VISIBLE);
		  }

			if (data_goods != null) {
				 goodid = data_goods.getId();
				if (!TextUtils.isEmpty(goodid)) {
					getDetail(goodid);
				}
			}else{
				if (!TextUtils.isEmpty(goodid)) {
					getDetail(goodid);
				}
			}
		}
		// The cart badge is loaded on every start, whether or not a product id was found.
		getCar_Data();

	}

	/**
	 * Posts mallcart/list and shows the number of cart entries (not the total quantity) in both
	 * cart badges, hiding them when the list is empty or null. Also called after returning from
	 * the cart screen (request code 2).
	 */
	private void getCar_Data() {
		showPrograssDialog(instance,
				getString(R.string.loading));
		Http_Request.post_Data("mallcart", "list", new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissProgressDialog();
			}

			@Override
			public void onResponse(String res) {
				JSONObject jsonObject;
				try {
					dismissProgressDialog();
					jsonObject = new JSONObject(res);
					if (jsonObject.getInt("code") == 200) {
						Cart_GoodsList cart_goodsList = mGson.fromJson(res, Cart_GoodsList.class);
						Cart_GoodsList.DataBeanX dataBeanX = cart_goodsList.getData();
						List<Cart_GoodsList.DataBeanX.DataBean> cards = dataBeanX.getData();
						if (cards != null && cards.size() > 0) {
							card_num.setVisibility(View.VISIBLE);
							card_num_hide.setVisibility(View.VISIBLE);
							card_num.setText(String.valueOf(cards.size()));
							card_num_hide.setText(String.valueOf(cards.size()));
						} else {
							card_num.setVisibility(View.GONE);
							card_num_hide.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Loads the product detail; on code 200 it refreshes the main views from data.good, the spec
	 * list from good.goods_attr, shipping values, comments and coupons, each only when its key is
	 * present. Code 240 shows the message and closes the screen after 400 ms; any other code only
	 * shows the message.
	 */
	private void getDetail(String goods_id) {
		HashMap<String, String> map = new HashMap<>();
		map.put("goods_id", goods_id);
		Http_Request.post_Data("mallshop", "detail", map, new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String res) {
				JSONObject jsonObject, data_json;
				try {
					jsonObject = new JSONObject(res);
					if (jsonObject.getInt("code") == 200) {
						data_json = jsonObject.getJSONObject("data");
						if (data_json.has("good")) {
							JSONObject data = data_json.getJSONObject("good");
							Show_Goods_Bean.DataBean dataBean = mGson.fromJson(data.toString(), Show_Goods_Bean.DataBean.class);
							if (dataBean != null) {
								data_goods = dataBean;
								refreView(data_goods);
							}

							// goods_attrs is cleared and refilled only when the array is
							// non-empty; a missing or empty array leaves the earlier entries,
							// which still decide whether the pay button opens the spec dialog.
							if (data.has("goods_attr")) {//配置
								JSONArray dataArr = data.getJSONArray("goods_attr");
								if (dataArr.length() > 0) {
									goods_attrs.clear();
									for (int i = 0; i < dataArr.length(); i++) {
										JSONObject json = (JSONObject) dataArr.get(i);
										Show_Arr_Bean show_arr_bean = mGson.fromJson(json.toString(), Show_Arr_Bean.class);
										goods_attrs.add(show_arr_bean);
									}
									if (goods_attrs.size() >= 0) {
										initGoods_Attrs(goods_attrs);//加载默认规格的界面
									}
								}
							}

							if (data.has("shipping_money")) {//运费
								shipping_fee = data.getString("shipping_money");
							}

						if (data.has("is_sys")) {
								shipping_type = data.getString("is_sys");
							}
						}

						if (data_json.has("comment")) {//评论
							JSONObject comment = data_json.getJSONObject("comment");
							if (comment.has("list")) {
								JSONArray list_arr = comment.getJSONArray("list");
								if (list_arr.length() > 0) {
									comment_list.clear();
									for (int i = 0; i < list_arr.length(); i++) {
										JSONObject json_com = list_arr.getJSONObject(i);
										Comment_Bean comment_bean = mGson.fromJson(json_com.toString(), Comment_Bean.class);
										comment_list.add(comment_bean);
									}

									// The count shown is the number of comments in this response's
									// list, not a total from the server.
									if (comment_list.size() > 0) {
										comment_num.setText(String.format(getString(R.string.comment_num), comment_list.size()));
										Part_Assess_Adapter adapter = new Part_Assess_Adapter(instance, comment_list);
										listview_assess.setAdapter(adapter);
									}
								}
 							}
							if (comment.has("nice")) {
								tx_assess.setText(comment.getString("nice"));
							}
						}

						// An empty coupon array leaves rel_coupon and Coupon_list as they were;
						// only a non-empty array replaces them.
						if (data_json.has("coupon")) {//优惠券
							JSONArray coupon_arr = data_json.getJSONArray("coupon");
							if (coupon_arr.length() > 0) {
								Coupon_list.clear();
								for (int i = 0; i < coupon_arr.length(); i++) {
									JSONObject coupon = coupon_arr.getJSONObject(i);
									Coupon_Bean coupon_bean = mGson.fromJson(coupon.toString(), Coupon_Bean.class);
									Coupon_list.add(coupon_bean);
								}
								if (Coupon_list.size() > 0) {
									rel_coupon.setVisibility(View.VISIBLE);
									init_Coupon();
								} else {
									rel_coupon.setVisibility(View.GONE);
								}
							}
						}

					} else if (jsonObject.getInt("code") == 240) {
						toast(jsonObject.getString("msg"));
						if (mhandler != null) {
							mhandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 400);
						}
					} else {
						toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Called only when Coupon_list has at least one entry, since it reads index 0 without a check.
	 * Shows up to three coupon prices; for two coupons coupon_3 is hidden.
	 */
	private void init_Coupon() {
        coupon_num.setText(String.format(getString(R.string.coupon_num), Coupon_list.size()));

        coupon_1.setVisibility(View.VISIBLE);
        coupon_1.setText(Coupon_list.get(0).getPrice() + getString(R.string.much));
		if (Coupon_list.size() >= 2) {
					coupon_2.setVisibility(View.VISIBLE);
					coupon_2.setText(Coupon_list.get(1).getPrice() + getString(R.string.much));
		}else{
					coupon_2.setVisibility(View.GONE);
	}

		if (Coupon_list.size() >= 3) {
					coupon_3.setVisibility(View.VISIBLE);
					coupon_3.setText(Coupon_list.get(2).getPrice() + getString(R.string.much));
		}else{
					coupon_3.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the user's shipping address into bean when the response code is 200; errors leave
	 * bean unchanged.
	 */
	private void getLocat() {
		Http_Request.post_Data("usershopping", "address", new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String res) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(res);
					if (jsonObject.getInt("code") == 200) {
						bean = mGson.fromJson(res, Ex_Locat_Bean.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Copies the product's ids, texts and bargain price into fields and views, then starts the
	 * carousel and the detail picture list. An empty bargain price is stored and shown as "0".
	 */
	private void refreView(Show_Goods_Bean.DataBean dataBean) {
		goodid = dataBean.getId();
		goodsn = dataBean.getGoods_sn();
		cat_name = dataBean.getCat_name();
		cat_id = dataBean.getCat_id();

		goods_title = dataBean.getGoods_title();
		tx_goods_name.setText(goods_title);

		goods_desc = dataBean.getShort_title();
		tx_msg_des.setText(goods_desc);

		goods_price = dataBean.getBargain_price();
		if (!TextUtils.isEmpty(goods_price)) {
			tx_price.setText(goods_price);
		} else {
			goods_price = "0";
			tx_price.setText(goods_price);
		}

		//原价
		tx_price_old.setText(getString(R.string.old_price_)+getString(R.string.yuan_)+dataBean.getOrg_price());
		tx_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG/*删除线*/  | Paint.ANTI_ALIAS_FLAG  /*抗锯齿*/);
		//砍价信息
		Bargain_Info_Bean info_bean=dataBean.getBargain_info();
		if(info_bean != null){
			tx_sale.setText(info_bean.getAl_bargain_txt());
		}
		String tip=dataBean.getLevel_tip();
		if(!TextUtils.isEmpty(tip)){
			rel_up.setVisibility(View.VISIBLE);
			tx_ip_msg.setText(tip);
		}else{
			rel_up.setVisibility(View.GONE);
		}
		// The carousel list is replaced on each refresh; getAdList clears and rebuilds the
		// indicator dots for it.
		roll_picList = dataBean.getGoods_pic();
		getAdList(roll_picList);


		allPics_all = new ArrayList<>();
			List<String>imgList=dataBean.getDetail();
			if(imgList != null  && imgList.size()>0){
				// Detail pictures come from getDetail; without them the carousel pictures are
				// reused for the detail list.
				allPics_all=imgList;
			}else{
				allPics_all=roll_picList;
			}

			if (allPics_all != null && allPics_all.size() > 0) {
			// lin_detail.getWidth() is 0 until the layout has been measured, so the adapter, which
			// takes that width, is built after a 500 ms delay.
			mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						adapter = new Ex_Img_Adapter(instance, allPics_all, lin_detail.getWidth());
						listView.setAdapter(adapter);
					}
				},500);

		}
	}

	/**
	 * Applies the default spec: for each attribute with children, its first child is chosen and
	 * stored as attribute id to child id in hashMap. With two attributes whose first children have
	 * ids 5 and 9, the row reads "5，9，1件" and sel_txt is "5，9，". Attributes without children are
	 * skipped, and hashMap keeps any entries already in it.
	 */
	private void initGoods_Attrs(List<Show_Arr_Bean> goods_attrs) {
		tx_ed_attr.setText("");
		String txt = "";
		for (Show_Arr_Bean attr : goods_attrs) {
			List<Show_Arr_Bean.ChildBean> childBeans = attr.getChildren();
			if (childBeans != null && childBeans.size() > 0) {
				String str = childBeans.get(0).getId() + "，";
				txt = txt + str;
				hashMap.put(attr.getId(), childBeans.get(0).getId());
			}
		}
		sel_txt=txt;
		goods_num="1";
		tx_ed_attr.setText(txt + goods_num+ "件");
	}


	@Override
	protected void setListener() {


	}


	@Override
	protected void initData() {


	}


	@Override
	public void viewClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;

			case R.id.img_shop_car:
			case R.id.img_shop_car_hide:
				// Request code 2 makes onActivityResult reload the cart badge when the cart screen
				// closes.
				startActivityForResult(new Intent(instance, Show_Car_Activity.class), 2);
				break;

			case R.id.img_more:
			case R.id.img_more_hide:
				//全部优惠
				startActivity_to(Coupon_Centent_Activity.class);
				break;

			case R.id.rel_coupon:
				if(Coupon_list.size()>0){
					show_Coupon_dialog();
				}
				break;


			case R.id.img_share:
			case R.id.img_share_hide:
		       //分享
				if(!TextUtils.isEmpty(goodid)){
					share(goodid);
				}
				break;


			case R.id.rel_goods_share:
				//分享
				if(!TextUtils.isEmpty(goodid)){
					share(goodid);
				}
			  break;


			case R.id.tx_car:
				startActivity(new Intent(instance,Bargain_Activity.class));
				break;

			case R.id.tx_pay:
				//购物
				if (goods_attrs.size() > 0) {
					if (data_goods != null) {
						arr_sel=2;
						show_Sel_dialog();
					}
				}else{
					getCart_GoodsBean();
				}
				break;

			case R.id.rel_goods_attr:
				if (goods_attrs.size() > 0) {
					if (data_goods != null) {
						// Selection only: set_pick updates the row and price but does not open the
						// bargain dialog.
						arr_sel=1;
						show_Sel_dialog();
					}
				}else{
					toast(getString(R.string.arr_no));
				}
				break;

			case R.id.tx_detail://详情
				listView.setVisibility(View.VISIBLE);
				tx_detail.setTextColor(getResources().getColor(R.color.black));

				break;

			case R.id.tx_detail_log:
				listView.setVisibility(View.GONE);
				tx_detail.setTextColor(getResources().getColor(R.color.gray_));
				break;


			case R.id.tx_tag_1:
				scroll_view.fullScroll(View.FOCUS_UP/*上*/);
				break;

			case R.id.tx_tag_2:
				// The target scroll offset is the section's top.
				scroll_view.smoothScrollTo(0, rel_commit.getTop());
				break;

			case R.id.tx_tag_3:
				scroll_view.smoothScrollTo(0, lin_detail.getTop());
				break;

            case R.id.tx_all_assess:
				startActivity(new Intent(instance,All_assess_activity.class).putExtra("goodd_id",goodid));
				break;

			case R.id.rel_up:
				// Without a token the user is logged out instead of being sent anywhere. A
				// user_type other than "4" always goes to Up_Activity; for type "4" the Api flags
				// choose between Up_Activity, the agreement dialog and the support screen.
				if(TextUtils.isEmpty(userConfig.token)){
					logout_base();
					return;
				}
				if(TextUtils.isEmpty(userConfig.user_type)|| !userConfig.user_type.equals("4")){
					startActivity_to(Up_Activity.class);
				}else{
					if(Api.user_up_vip){
						if(TextUtils.isEmpty(Api.sys_agreement)){
							startActivity_to(Up_Activity.class);
						}else{
							in_join_sj(2);
						}
					}else{
						startActivity_to(KeFu_Activity.class);
					}
				}
				break;
		}
	}
//砍价
	private void show_Bargain_Dialog(Cart_GoodsList.DataBeanX.DataBean dataBean){
		 bargin_dialog = new show_Bargain_Dialog(instance,dataBean);
		 bargin_dialog.setSel_Address_Callback(this);
		Window win = bargin_dialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		win.setWindowAnimations(R.style.dialogAnimation);
		bargin_dialog.show();
	}
	
	/**
	 * Asks the server for a share link of type bargain for this product (adding app_id when set)
	 * and opens the share panel only when code is 200 and data.url is non-empty.
	 */
	private void share(String goodid){
		showPrograssDialog(instance, getString(R.string.loading));
		HashMap<String, String> map = new HashMap<>();
     	map.put("goods_id", goodid);
		map.put("gtype", "bargain");
		if (!TextUtils.isEmpty(userConfig.app_id)) {
			map.put("app_id", userConfig.app_id);
		}
		Http_Request.post_Data("mallshop", "share", map, new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			dismissProgressDialog();
			}

			@Override
			public void onResponse(String res) {
				dismissProgressDialog();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(res);
					if (jsonObject.getInt("code") == 200) {
						if (jsonObject.has("data")){
							JSONObject data=jsonObject.getJSONObject("data");
							if(data.has("url")){
								String url=data.getString("url");
								if(!TextUtils.isEmpty(url)){
									go_share(url);
								}

							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	/**
	 * The first carousel picture is the share image; without carousel pictures the share is made
	 * without an image.
	 */
	private void go_share(String url) {
		if(roll_picList != null && roll_picList.size()>0){
			Share_Tool.showShare(instance,url,roll_picList.get(0),goods_title,goods_desc);
		}else{
			Share_Tool.showShare_sale(instance,url,goods_title,goods_desc);
		}
	}
	/**
	 * The dialog cannot be dismissed by tapping outside it.
	 */
	private void in_join_sj(int type){
		Up_Tip_Dialog dialog = new Up_Tip_Dialog(instance,type);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Builds the cart-item bean for the bargain dialog from the current product, quantity, chosen
	 * spec image and spec map. The bargain price is read from tx_price, so a variant price set by
	 * set_pick is what gets passed on.
	 */
	private void getCart_GoodsBean() {
		if (data_goods == null) {
			return;
		}
		Cart_GoodsList.DataBeanX.DataBean dataBean=new Cart_GoodsList.DataBeanX.DataBean();
		dataBean.setGoods_num(goods_num);
		dataBean.setGoods_sn(goodsn);
		dataBean.setGoods_id(goodid);
		// data_goods is dereferenced here; the method returns early until a detail response or
		// intent extra has set it.
		dataBean.setGoods_pic(data_goods.getGoods_pic());
		dataBean.setGoods_title(data_goods.getGoods_title());
		dataBean.setPrice(data_goods.getPrice());

		dataBean.setBargain_price(tx_price.getText().toString());

		dataBean.setNew_sel_img(new_sel_img);
		// The spec map is sent as a JSON object of attribute id to option id, for example
		// {"12":"34"}; with no selection the field is left unset.
		if (hashMap != null && !hashMap.isEmpty()) {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, String> entry : hashMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				try {
					jsonObject.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			dataBean.setGoods_attr_sel(jsonObject.toString());
		}
		show_Bargain_Dialog(dataBean);
	}

	/**
	 * Posts the product to the cart with its serial number, quantity and spec JSON, each only when
	 * non-empty; on code 200 it shows the returned data text and opens the cart with request code
	 * 2 so the badge reloads afterwards.
	 */
	private void add_Car(){
		String txt = "";
		if (hashMap != null && !hashMap.isEmpty()) {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, String> entry : hashMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				try {
					jsonObject.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			txt = jsonObject.toString();
		}
		showPrograssDialog(instance, getString(R.string.loading));
		HashMap<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(goodsn)) {
			map.put("goods_sn", goodsn);
		}
		if (!TextUtils.isEmpty(goods_num)) {
			map.put("goods_num", goods_num);
		}
		if (!TextUtils.isEmpty(txt)) {
			map.put("goods_attr_sel", txt);
		}
		Http_Request.post_Data("mallcart", "add", map, new Http_Request.Callback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String res) {
				JSONObject jsonObject;
				try {
					dismissProgressDialog();
					jsonObject = new JSONObject(res);
					if (jsonObject.getInt("code") == 200) {
						toast(jsonObject.getString("data"));
						startActivityForResult(new Intent(instance, Show_Car_Activity.class), 2);
					} else {
						toast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});


	}
	/**
	 * Lists all loaded coupons in a full-width dialog at the bottom of the screen.
	 */
	private void show_Coupon_dialog() {
		Show_Coupon_Dialog dialog = new Show_Coupon_Dialog(instance, Coupon_list);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		win.setWindowAnimations(R.style.dialogAnimation);
		dialog.show();
	}



	/**
	 * Shows a message and stops when there is no product id; otherwise it does nothing further.
	 */
	private void pay_goods() {
		if (TextUtils.isEmpty(goodid)) {
			toast("商品ID丢失了...");
			return;
		}

	}

	/**
	 * Hands the dialog the current selection text, quantity, price, picture, spec list and the
	 * shared hashMap; the result comes back through set_pick.
	 */
	private void show_Sel_dialog() {
		if (goods_attrs != null && goods_attrs.size() > 0) {

			Show_Arr_Dialog dialog = new Show_Arr_Dialog(instance, sel_txt,goods_num,goods_price,goods_pic,goods_attrs,hashMap);
			dialog.setCallBack(this);
			Window win = dialog.getWindow();
			win.setGravity(Gravity.BOTTOM);
			win.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			win.setAttributes(lp);
			win.setWindowAnimations(R.style.dialogAnimation);
			dialog.show();
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the address list opened by sel_address and result code 2 carries the
		// chosen address. Name and address must be non-empty, while the phone may be empty.
		if (requestCode == 1 && resultCode == 2) {

			Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
			if (dataBean == null) {
				toast("请先选择地址");
				return;
			}

			String address = dataBean.getShipping_address();
			String name = dataBean.getShipping_name();
			String phone_num=dataBean.getShipping_phone();
			if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name)) {
				toast("请先选择地址");
				return;
			}

			// The address is dropped if the bargain dialog was closed in the meantime.
			if (bargin_dialog != null && bargin_dialog.isShowing()) {
				bargin_dialog.setAddress(name,phone_num, address);
			}
		} else if (requestCode == 2) {
			getCar_Data();
		}
	}


	@Override
	public void onPagerTouch(boolean isTouch) {
		mIsTouch = isTouch;
		if (mLooperTask != null) {
			if (mIsTouch)
				mhandler.removeCallbacks(mLooperTask);
			else {
				mhandler.postDelayed(mLooperTask, 6000);
			}
		}
	}

	/**
	 * Loads the first picture once only to get its aspect ratio, which becomes the default
	 * carousel height; for a 1080 px wide screen and a 750 x 1000 picture, scale is 1.333 and the
	 * height is 1440 px. The pager adapter is set only after that picture has loaded.
	 */
	private void getAdList(final List<String> pic_url_List) {
		if (pic_url_List == null || pic_url_List.size() <= 0) {
			return;
		}

		//把高度补上去再说
		Glide.with(this)
				.load(pic_url_List.get(0))
				.asBitmap()
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						float scale = ((float) resource.getHeight()) / resource.getWidth();
						final int defaultheight = (int) (screenWidth * scale);
						initViewPager(defaultheight, pic_url_List);
					}
				});

		// Dots and auto-paging are set up only for two or more pictures; a single picture shows
		// neither.
		ll_tag.removeAllViews();
		if (pic_url_List.size() > 1) {
			creatTag(pic_url_List.size());
			mhandler.postDelayed(mLooperTask, 6000);
		}

	}


	private void initViewPager(final int defaultheight, final List<String> pic_url_List) {
			my_ad_viewpage.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// imgheights is allocated here, sized to the list, and reallocated with zeros when
				// the list size changes; entries stay 0 until that picture loads.
				if(imgheights == null|| imgheights.length != pic_url_List.size()){
					imgheights= null;
					imgheights= new int[pic_url_List.size()];
				}

				if (pic_url_List != null && pic_url_List.size() > 1)
					return Integer.MAX_VALUE;
				else return pic_url_List.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				int realPosition = 0;
				if (pic_url_List != null && pic_url_List.size() > 0) {
					// Maps the virtual page to a picture: with 3 pictures, page 7 shows picture 1.
					realPosition = position % pic_url_List.size();
				}
				ImageView imageView = new ImageView(instance);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				final int i = realPosition;
				Glide.with(getApplicationContext())
						.load(pic_url_List.get(realPosition))
						.asBitmap()
						.into(new ImageViewTarget<Bitmap>(imageView) {
							@Override
							protected void setResource(Bitmap loadedImage) {
								if (loadedImage != null) {
									float scale = ((float) loadedImage.getHeight()) / loadedImage.getWidth();
									// Records this picture's display height so onPageScrolled can
									// size the pager for it.
									imgheights[i] = (int) (screenWidth * scale);
									imageView.setImageBitmap(loadedImage);
								}

							}
						});

				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});


		my_ad_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				int realPosition = 0;
				if (pic_url_List != null && pic_url_List.size() > 0) {
					realPosition = position % pic_url_List.size();
				}
				//按滑动进度在相邻两张图的高度之间过渡
				int height = (int) (((imgheights[realPosition]==0?defaultheight:imgheights[realPosition]) * (1-positionOffset)) + ((realPosition+1)==imgheights.length?defaultheight:imgheights[realPosition+1]) * positionOffset);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpage_bg.getLayoutParams();
				layoutParams.height = height;
				viewpage_bg.setLayoutParams(layoutParams);
				ViewGroup.LayoutParams params = my_ad_viewpage.getLayoutParams();
				params.height = height;
				my_ad_viewpage.setLayoutParams(params);

			}

			@Override
			public void onPageSelected(int position) {
				if (tags == null) {
					return;
				}
				if (pic_url_List == null || pic_url_List.size() == 0) return;
				// Wraps the virtual page number the same way as instantiateItem so the right dot
				// is highlighted.
				int currentIndex = position % pic_url_List.size();
				for (int i = 0; i < tags.length; i++) {
					if (i == currentIndex) {
						tags[i].setImageResource(R.mipmap.page_point_selected);
					} else {
						tags[i].setImageResource(R.mipmap.page_point_normal);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}


	@Override
	protected void onDestroy() {
		// Stops the paging loop so it does not keep running on the handler after the screen is
		// gone.
		if (mhandler != null && mLooperTask != null) {
			mhandler.removeCallbacks(mLooperTask);
		}
		super.onDestroy();
	}

	/**
	 * Builds one 40 x 40 px dot with 10 px padding per picture, with the first dot selected, and
	 * appends them to ll_tag. Callers clear ll_tag first.
	 */
	private void creatTag(int size) {
		tags = new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView view = new ImageView(instance);
			if (i == 0) {
				view.setImageResource(R.mipmap.page_point_selected);
			} else {
				view.setImageResource(R.mipmap.page_point_normal);
			}
			view.setPadding(10, 10, 10, 10);
			view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
			tags[i] = view;
			ll_tag.addView(view);
		}
	}


	/**
	 * Runs on the thread that creates the activity and handles results posted by background work:
	 * what 1 is a payment result string from go_pay, and 2, 100, 101 and 102 show messages, with
	 * 101 and 102 also opening the order screen.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					//支付宝支付结果
					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					//判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						//支付成功
						startActivity_to(Ex_Order_Activity.class);
					} else {
						//判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
						// 最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
							// A failed or cancelled payment still opens the order screen, as
							// success does.
							startActivity_to(Ex_Order_Activity.class);
						}
					}
					break;
				case 2:
					Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				case 100:
					String msg_wx = (String) msg.obj;
					Toast.makeText(instance, msg_wx, Toast.LENGTH_SHORT).show();
					break;
				case 101:
					Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
					startActivity_to(Ex_Order_Activity.class);
					break;
				case 102:
					Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
					startActivity_to(Ex_Order_Activity.class);
					break;
				default:
					break;
			}
		};
	};

	/**
	 * PayTask.pay blocks until the payment ends, so it runs on a new thread, and its result is
	 * sent to mHandler as what 1 to be handled on the main thread.
	 */
	private void go_pay(final String data) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(instance);
				String result = alipay.pay(data, true);//进行支付宝支付，直到返回结果
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void set_pick(String txt, String num,HashMap<String, String> map,String price,String img) {
		new_sel_img=img;
		sel_txt=txt;
		goods_num=num;
		tx_ed_attr.setText(txt+"，"+num+"件");
		hashMap=map;
		tx_price.setText(price);
	    // When the dialog was opened from the pay button, the bargain dialog follows 500 ms later.
	    if(arr_sel==2){
	    mhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getCart_GoodsBean();
			}
		},500);}
	}

	private boolean isRefresh;
	@Override
	public void onRefresh() {
		if (isRefresh) return;
		isRefresh = true;
		if (!NetWorkUtils.isNetWorkAvailable(instance)) {
			swipeLayout.setRefreshing(false);
			isRefresh = false;

			return;
		}
		if (!TextUtils.isEmpty(goodid)) {
			getDetail(goodid);
		}

		new Handler().postDelayed(new Runnable() {
			public void run() {
				swipeLayout.setRefreshing(false);
				isRefresh = false;

			}
		}, 1500);


	}




	//最外层滑动，监听手指移动范围
	public void onScrollChange(View view, int l, int t, int oldl, int oldt) {

		// The scroll offset is converted to dp and used directly as the header's alpha (0 to 255):
		// at 100 dp the alpha is 100, from 250 dp it is fully opaque, and at 10 dp or less the
		// header is hidden.
		int dp=SizeUtils.px2dip(instance,t);

		if(dp>=250){
			rel_hide.setVisibility(View.VISIBLE);
			// mutate() gives this view its own drawable state, so changing the alpha does not
			// change other views that share the same background.
			rel_hide.getBackground().mutate().setAlpha(255);

		}else if(dp>10){
			rel_hide.setVisibility(View.VISIBLE);
		    rel_hide.getBackground().mutate().setAlpha(dp);

		}else{
			rel_hide.setVisibility(View.GONE);
		}
	}


	@Override
	public void sel_address() {

		// Request code 1 routes the chosen address back to the open bargain dialog through
		// onActivityResult.
		startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true).putExtra("is_new_locat", true), 1);

	}
}
