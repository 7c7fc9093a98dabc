/*
 * Shows a group-buy product page. initView reads a product bean or id from the Intent and calls
 * getDetail, whose server response fills data_goods, the attribute, comment and coupon lists and
 * the views, through refreView, initGoods_Attrs and init_Coupon. refreView also starts a looping
 * image banner (getAdList, initViewPager and mLooperTask on the inherited mhandler) and a rolling
 * list of open groups, whose entries lead through Group_Dialog to get_act_sn. The three purchase
 * paths (start a group, buy alone, join a group) set arr_sel and open Show_Arr_Dialog when the
 * product has attributes; set_pick then updates the shared selection state and resumes the path,
 * while products without attributes go straight on. make_group and getCart_GoodsBean pack that
 * shared state into a Cart_GoodsList bean and open an order screen, reading the order price back
 * from the price TextViews.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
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
import com.zennoria.yzjapplication.activity.Group_Order_Activity;
import com.zennoria.yzjapplication.activity.KeFu_Activity;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.adapter.Part_Assess_Adapter;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Cart_GoodsList;
import com.zennoria.yzjapplication.bean.Comment_Bean;
import com.zennoria.yzjapplication.bean.Coupon_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_Bean;
import com.zennoria.yzjapplication.bean.Ex_Locat_List_Bean;
import com.zennoria.yzjapplication.bean.Show_Arr_Bean;
import com.zennoria.yzjapplication.bean.Show_Goods_Bean;
import com.zennoria.yzjapplication.bean.Snatch_Info_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyList;
import com.zennoria.yzjapplication.custom.ScrollSpeedLinearLayoutManger;
import com.zennoria.yzjapplication.custom.Up_Tip_Dialog;
import com.zennoria.yzjapplication.exchange.AutoRollAdapter;
import com.zennoria.yzjapplication.exchange.AutoRollRecyclerView;
import com.zennoria.yzjapplication.exchange.Ex_Img_Adapter;
import com.zennoria.yzjapplication.exchange.Ex_Locat_ListActivity;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.dialog.Group_Dialog;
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

/**
 * Requires API 23 because the ScrollView listener registered in initView is
 * View.OnScrollChangeListener, which the platform added at that level. The class is also the
 * callback target for the banner touch, attribute dialog, pull-to-refresh, rolling-list and
 * group-dialog interfaces.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class Sale_Group_DetailActivity extends BaseActivity implements MyAd_ViewPager.OnViewPagerTouchListener, Show_Arr_Dialog.SelCallBack,
        SwipeRefreshLayout.OnRefreshListener, View.OnScrollChangeListener, AutoRollAdapter.Join_Group_Callback, Group_Dialog.Act_Sn_CallBack {
    /**
     * Set to this in getLayoutId and used as the Context for dialogs, toasts, adapters and created
     * views, so every later method relies on getLayoutId having run.
     */
    private Sale_Group_DetailActivity instance;
    /**
     * Shared user state, read for token, user_type and app_id in viewClick and share; obtained in
     * getLayoutId.
     */
    private UserConfig userConfig;
    private MyAd_ViewPager my_ad_viewpage;
    /**
     * getAdList clears and refills it on each call, so a detail refresh does not stack a second
     * row of dots.
     */
    private LinearLayout ll_tag;//banner小圆点

    /**
     * Its visibility and background alpha follow the scroll offset in onScrollChange.
     */
    private RelativeLayout rel_hide;//隐藏布局
    private LinearLayout lin_detail, lin_msg_root, lin_flag_all, lin_flag_1, lin_flag_2, lin_flag_3, lin_roll;
    private MyList listView, listview_assess;//商品详情图，评论列表
    private SwipeRefreshLayout swipeLayout;
    private RelativeLayout viewpage_bg, rel_coupon, rel_up, rel_commit;

    private TextView tx_ed_attr, tx_goods_name, tx_msg_des, tx_tip, tx_price, tx_price_old, tx_pay, tx_car, tx_sale,
            tx_detail, tx_ip_msg, tx_assess, coupon_num, coupon_1, coupon_2, coupon_3,
            txt_num_1, txt_num_2, txt_num_3, txt_tag_2, txt_tag_3, comment_num, card_num, card_num_hide, join_txt, aljoin_txt;
    /**
     * isRefresh blocks a second pull-to-refresh until the 1500 ms reset in onRefresh runs. isHide
     * comes from the Intent and, when true, hides lin_msg_root.
     */
    private boolean isRefresh, isPay, isHide;

    /**
     * Banner heights in pixels, indexed by real image position. Each entry is set to screenWidth
     * times that image's height/width ratio once Glide delivers the bitmap; 0 means not loaded
     * yet, and onPageScrolled then uses the first image's height. getCount reallocates the array
     * whenever the image count changes.
     */
    private int[] imgheights;
    private int screenWidth;

    /**
     * Replaced by every successful getDetail response. make_group, getCart_GoodsBean and the
     * purchase buttons do nothing while it is null.
     */
    private Show_Goods_Bean.DataBean data_goods;//商品数据base
    private List<Show_Arr_Bean> goods_attrs = new ArrayList<Show_Arr_Bean>();//商品属性
    private List<Comment_Bean> comment_list = new ArrayList<>();//商品评论
    private List<Coupon_Bean> Coupon_list = new ArrayList<>();//商品优惠券
    /**
     * Maps attribute id to chosen child id. initGoods_Attrs seeds it with each attribute's first
     * child, set_pick swaps in the dialog's whole map, and the order builders serialize it to a
     * flat JSON object.
     */
    private HashMap<String, String> hashMap = new HashMap<>();//购买属性
    private Ex_Locat_Bean bean;//地址
    /**
     * goods_num starts at "1" and returns to "1" whenever attributes are reloaded. goods_price is
     * the price handed to Show_Arr_Dialog; the button that opens the dialog sets it to either the
     * group price or the original price.
     */
    private String sel_txt, goods_num = "1", shipping_fee, shipping_type, new_sel_img, goods_price, goods_pic, goods_title, goods_desc;
    private String goodsn;//商品编号
    private String goodid, group_act_sn, cat_id, cat_name;// 商品ID，活动ID，商品分类ID，商品分类

    private List<String> roll_picList = new ArrayList<String>();//广告轮播
    private List<String> allPics_all;//商品详情图片
    private ImageView[] tags;
    /**
     * Written just before show_Sel_dialog is called, and read in set_pick to decide which flow
     * continues once the dialog returns a selection.
     */
    private int arr_sel = 1;//1属性选择，2开团，3单独购买，4参团
    private AutoRollRecyclerView mRecyclerView;
    private AutoRollAdapter mAdapter;
    private Ex_Img_Adapter adapter;

    /**
     * Created on the first auto-advance and reused, so each run of mLooperTask installs the same
     * scroller instance.
     */
    private FixedSpeedScroller scroller;
    private ScrollView scroll_view;
    private int tag_2_top, tag_3_top;

    /**
     * Updated by onPagerTouch. While true, mLooperTask keeps rescheduling itself but does not move
     * the banner.
     */
    private boolean mIsTouch = false;//是否被点击
    //轮播图自动滚动
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (mIsTouch == false) {
                try {
                    // If the reflection fails, the exception is swallowed and the page still
                    // advances, using the pager's default scroller animation.
                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                    mField.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(my_ad_viewpage.getContext(), new AccelerateInterpolator());
                    }
                    mField.set(my_ad_viewpage, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {

                }
                my_ad_viewpage.setCurrentItem(my_ad_viewpage.getCurrentItem() + 1, true);
            }
            // Removing every pending copy before posting leaves a single scheduled run after each
            // pass, even if getAdList or onPagerTouch had also posted this task.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    //支付结果处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the raw result string; only its resultStatus drives the
                    // branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 opens Ex_Order_Activity with no toast. 8000 only shows the
                    // still-confirming toast and stays on this page. Any other status shows the
                    // failure toast and still opens the order list.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity_to(Ex_Order_Activity.class);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        startActivity_to(Ex_Order_Activity.class);
                    }
                    break;
                }
                case 2:
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    Toast.makeText(instance, (String) msg.obj, Toast.LENGTH_SHORT).show();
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
        }
    };

    /**
     * Called by MyAd_ViewPager when touch starts or ends. Pressing cancels the pending
     * auto-advance; releasing schedules the next one 6000 ms later.
     */
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask == null) return;
        if (mIsTouch == true) {
            mhandler.removeCallbacks(mLooperTask);
        } else {
            mhandler.postDelayed(mLooperTask, 6000);
        }
    }
    /**
     * Loads only the first image, to fix the banner's starting height. For example, a 1080 px wide
     * screen and an 800x600 image give 600/800 = 0.75 and an initial height of 810 px. The adapter
     * is installed only when that bitmap arrives, so the banner stays empty until then. A null or
     * empty list returns before the dots are touched.
     */
    private void getAdList(final List<String> pic_url_List) {
        if (pic_url_List == null || pic_url_List.size() <= 0) {
            return;
        }
        Glide.with(this).load(pic_url_List.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                float proportion = ((float) resource.getHeight()) / ((float) resource.getWidth());
                int defaultheight = (int) (screenWidth * proportion);//初始view_pager的高度
                initViewPager(defaultheight, pic_url_List);
            }
        });
        // Dots and auto-scroll exist only for two or more images. A single image gets neither, and
        // getCount returns 1 for it, so it cannot be swiped.
        ll_tag.removeAllViews();
        if (pic_url_List.size() > 1) {
            creatTag(pic_url_List.size());
            mhandler.postDelayed(mLooperTask, 6000);
        }
    }

    private void initViewPager(final int defaultheight, final List<String> pic_url_List) {
        // The adapter and listener capture pic_url_List and defaultheight. They share imgheights
        // with the Glide callbacks that fill it.
        my_ad_viewpage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // ViewPager asks for the count before it builds or scrolls pages, so reallocating
                // here sizes imgheights to the list before instantiateItem and onPageScrolled
                // index into it. A new array also drops heights recorded for an older list.
                if (imgheights == null || imgheights.length != pic_url_List.size()) {
                    imgheights = null;
                    imgheights = new int[pic_url_List.size()];
                }
                // Returning Integer.MAX_VALUE makes the banner look endless; positions map back
                // with position % size, so position 7 with 3 images shows image 1.
                if (pic_url_List != null && pic_url_List.size() > 1) {
                    return Integer.MAX_VALUE;
                }
                return pic_url_List.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                int realPosition;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    realPosition = position % pic_url_List.size();
                } else {
                    realPosition = 0;
                }
                final ImageView imageView = new ImageView(instance);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The real index is captured so the Glide callback writes the height into the slot
                // of the image it actually loaded.
                final int i = realPosition;
                Glide.with(getApplicationContext()).load(pic_url_List.get(realPosition)).asBitmap().into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap loadedImage) {
                        if (loadedImage != null) {
                            float proportion = ((float) loadedImage.getHeight()) / ((float) loadedImage.getWidth());
                            // Uses the same screen-width-times-ratio formula as getAdList. A null
                            // bitmap leaves the entry at 0, which later reads as not loaded.
                            imgheights[i] = (int) (screenWidth * proportion);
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
        });
        my_ad_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int realPosition;
                if (pic_url_List != null && pic_url_List.size() > 0) {
                    realPosition = position % pic_url_List.size();
                } else {
                    realPosition = 0;
                }
                // Blends the current and next page heights by the scroll offset. With 810 px on
                // the current image, 600 px on the next and an offset of 0.5, the banner becomes
                // 705 px. An unloaded current image uses defaultheight, and on the last image the
                // next height is defaultheight, the height of image 0, where the loop wraps.
                int finalHeight = (int) ((imgheights[realPosition] == 0 ? defaultheight : imgheights[realPosition]) * (1 - positionOffset)
                        + (realPosition + 1 == imgheights.length ? defaultheight : imgheights[realPosition + 1]) * positionOffset);
                // viewpage_bg's params are cast to LinearLayout.LayoutParams, so its parent in the
                // layout must be a LinearLayout. The background and the pager get the same height
                // so they resize together.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpage_bg.getLayoutParams();
                params.height = finalHeight;
                viewpage_bg.setLayoutParams(params);
                ViewGroup.LayoutParams params2 = my_ad_viewpage.getLayoutParams();
                params2.height = finalHeight;
                my_ad_viewpage.setLayoutParams(params2);
            }

            @Override
            public void onPageSelected(int position) {
                // tags stays null when no multi-image list has been shown. When creatTag builds
                // it, its length equals the image count, and currentIndex (position % size) picks
                // the dot to highlight.
                if (tags == null) {
                    return;
                }
                if (pic_url_List == null || pic_url_List.size() == 0) {
                    return;
                } else {
                    int currentIndex = position % pic_url_List.size();
                    for (int i = 0; i < tags.length; i++) {
                        if (i == currentIndex) {
                            tags[i].setImageResource(R.mipmap.page_point_selected);
                        } else {
                            tags[i].setImageResource(R.mipmap.page_point_normal);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Stops the banner loop and the rolling group list before the superclass teardown, so their
     * queued callbacks end together with the page.
     */
    @Override
    protected void onDestroy() {
        if (mhandler != null && mLooperTask != null) mhandler.removeCallbacks(mLooperTask);
        if (mRecyclerView != null) mRecyclerView.stop();
        if (mAdapter != null) mAdapter.onDestroy();
        super.onDestroy();
    }

    /**
     * The first dot starts selected to match the pager's initial item 0. The padding of 10 and the
     * 40 by 40 size are raw pixels, not dp.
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
     * Besides returning the layout, it sets instance, userConfig and screenWidth, which initView
     * and the banner code read. The translucent-status flag lets the layout draw under the status
     * bar; the unconditional addFlags applies it on every version.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        userConfig = UserConfig.instance();
        screenWidth = Util.getScreenWidth(this);
        return R.layout.sale_group_info;
    }

    /**
     * Binds the views and click listeners and sizes the two status-bar spacers. It then reads the
     * Intent, fetches the product detail, and always loads the cart badge.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        View view_top = find_ViewById(R.id.view_top);
        View view_top_hide = find_ViewById(R.id.view_top_hide);
        // Both spacers take the status bar height so the header content starts below the
        // translucent status bar. RelativeLayout params are used, so both spacers must sit in
        // RelativeLayout parents.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams(params);
        view_top_hide.setLayoutParams(params);
        rel_hide = (RelativeLayout) find_ViewById(R.id.rel_hide);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tx_goods_name = (TextView) find_ViewById(R.id.tx_goods_name);
        tx_price = (TextView) find_ViewById(R.id.tx_price);
        tx_price_old = (TextView) find_ViewById(R.id.tx_price_old);
        tx_assess = (TextView) find_ViewById(R.id.tx_assess);
        comment_num = (TextView) find_ViewById(R.id.comment_num);
        listview_assess = (MyList) find_ViewById(R.id.listview_assess);
        listview_assess.setFocusable(false);
        tx_sale = (TextView) find_ViewById(R.id.tx_sale);
        RelativeLayout rel_goods_attr = (RelativeLayout) find_ViewById(R.id.rel_goods_attr);//属性
        rel_goods_attr.setOnClickListener(this);

        my_ad_viewpage = (MyAd_ViewPager) find_ViewById(R.id.my_ad_viewpage);
        my_ad_viewpage.setOnViewPagerTouchListener(this);
        ll_tag = (LinearLayout) find_ViewById(R.id.ll_tag);
        tx_pay = (TextView) find_ViewById(R.id.tx_pay);//支付金额
        tx_car = (TextView) find_ViewById(R.id.tx_car);//原价
        lin_detail = (LinearLayout) find_ViewById(R.id.lin_detail);
        rel_coupon = (RelativeLayout) find_ViewById(R.id.rel_coupon);
        rel_coupon.setOnClickListener(this);
        coupon_num = (TextView) find_ViewById(R.id.coupon_num);
        coupon_1 = (TextView) find_ViewById(R.id.coupon_1);
        coupon_2 = (TextView) find_ViewById(R.id.coupon_2);
        coupon_3 = (TextView) find_ViewById(R.id.coupon_3);
        tx_msg_des = (TextView) find_ViewById(R.id.tx_msg_des);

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

        tx_ed_attr = (TextView) find_ViewById(R.id.tx_ed_attr);
        tx_detail = (TextView) find_ViewById(R.id.tx_detail);
        tx_detail.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        TextView tx_all_assess = (TextView) find_ViewById(R.id.tx_all_assess);
        tx_all_assess.setOnClickListener(this);

        ImageView img_shop_car_hide = (ImageView) find_ViewById(R.id.img_shop_car_hide);
        img_shop_car_hide.setOnClickListener(this);
        ImageView img_shop_car = (ImageView) find_ViewById(R.id.img_shop_car);
        img_shop_car.setOnClickListener(this);

        ImageView img_more_hide = (ImageView) find_ViewById(R.id.img_more_hide);
        ImageView img_more = (ImageView) find_ViewById(R.id.img_more);
        img_more_hide.setOnClickListener(this);
        img_more.setOnClickListener(this);
        viewpage_bg = (RelativeLayout) find_ViewById(R.id.viewpage_bg);
        lin_msg_root = (LinearLayout) find_ViewById(R.id.lin_msg_root);
        ImageView img_share = (ImageView) find_ViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        ImageView img_share_hide = (ImageView) find_ViewById(R.id.img_share_hide);
        img_share_hide.setOnClickListener(this);
        LinearLayout lin_pay = (LinearLayout) find_ViewById(R.id.lin_pay);//单独购买
        LinearLayout lin_group = (LinearLayout) find_ViewById(R.id.lin_group);//拼团
        lin_group.setOnClickListener(this);
        lin_pay.setOnClickListener(this);

        tx_tip = (TextView) find_ViewById(R.id.tx_tip);
        TextView tx_tag_1 = (TextView) find_ViewById(R.id.tx_tag_1);
        TextView tx_tag_2 = (TextView) find_ViewById(R.id.tx_tag_2);
        TextView tx_tag_3 = (TextView) find_ViewById(R.id.tx_tag_3);
        tx_tag_1.setOnClickListener(this);
        tx_tag_2.setOnClickListener(this);
        tx_tag_3.setOnClickListener(this);
        rel_commit = (RelativeLayout) find_ViewById(R.id.rel_commit);

        scroll_view = (ScrollView) find_ViewById(R.id.scroll_view);
        scroll_view.setOnScrollChangeListener(this);

        card_num = (TextView) find_ViewById(R.id.card_num);
        card_num_hide = (TextView) find_ViewById(R.id.card_num_hide);

        lin_roll = (LinearLayout) find_ViewById(R.id.lin_roll);
        rel_up = (RelativeLayout) find_ViewById(R.id.rel_up);
        rel_up.setOnClickListener(this);

        tx_ip_msg = (TextView) find_ViewById(R.id.tx_ip_msg);
        join_txt = (TextView) find_ViewById(R.id.join_txt);
        aljoin_txt = (TextView) find_ViewById(R.id.aljoin_txt);

        Intent intent = getIntent();
        if (intent != null) {
            data_goods = (Show_Goods_Bean.DataBean) intent.getSerializableExtra("goods");//商品信息
            goodid = intent.getStringExtra("Goods_id");//商品ID
            isHide = intent.getBooleanExtra("isHide", false);
            // Lets the caller open the page without lin_msg_root.
            if (isHide) {
                lin_msg_root.setVisibility(View.GONE);
            } else {
                lin_msg_root.setVisibility(View.VISIBLE);
            }
            // With a bean present, its id replaces any Goods_id extra, but the details are still
            // fetched from the server. In either branch, an empty id means no request is made and
            // the page keeps its empty layout.
            if (data_goods != null) {
                goodid = data_goods.getId();
                if (!TextUtils.isEmpty(goodid)) getDetail(goodid);
            } else {
                if (!TextUtils.isEmpty(goodid)) getDetail(goodid);
            }
        }
        getCar_Data();
    }

    /**
     * Rebuilds the rolling list of open groups on each detail load, and the adapter reports taps
     * back through join_group. Auto-rolling starts only for more than two entries. The list is 120
     * dp tall for two or more entries and 60 dp for one.
     */
    private void initView_roll(List<Snatch_Info_Bean.ListBean> listBeans) {
        mRecyclerView = (AutoRollRecyclerView) findViewById(R.id.rv_recycleView);
        mRecyclerView.setLock(true);//锁定滚动
        mAdapter = new AutoRollAdapter(instance, listBeans);
        mAdapter.setJoin_Group_Callback(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(this);
        linearLayoutManager.setSpeedSlow();
        mRecyclerView.setLayoutManager(linearLayoutManager);
        if (listBeans.size() > 2) mRecyclerView.start();
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();//取控件当前的布局参数
        if (listBeans.size() > 1) {
            param.height = SizeUtils.dip2px(instance, 120);// 控件的高强制设成120
        } else {
            param.height = SizeUtils.dip2px(instance, 60);// 控件的高强制设成60
        }
        mRecyclerView.setLayoutParams(param);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Routes taps from the views registered in initView. The three purchase paths differ in
     * arr_sel and goods_price: the attribute row (1) and the group button (2) pass the group price
     * to Show_Arr_Dialog, and buy-alone (3) passes the original price. Without attributes, the
     * group and buy-alone buttons skip the dialog and open an order screen directly, while the
     * attribute row only shows a toast.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_all_assess://查看所有
                // The full-comment screen receives the product id under the key goodd_id.
                startActivity(new Intent(instance, All_assess_activity.class).putExtra("goodd_id", goodid));
                break;
            case R.id.tx_detail:
                listView.setVisibility(View.VISIBLE);
                tx_detail.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tx_detail_log:
                listView.setVisibility(View.GONE);
                tx_detail.setTextColor(getResources().getColor(R.color.gray_));
                break;
            case R.id.rel_goods_attr://选择
                isPay = false;
                if (goods_attrs.size() > 0) {
                    if (data_goods != null) {
                        arr_sel = 1;
                        goods_price = data_goods.getSnatch_price();//展示拼团价格
                        show_Sel_dialog();
                    }
                } else {
                    toast(getString(R.string.arr_no));
                }
                break;
            case R.id.img_shop_car:
            case R.id.img_shop_car_hide:
                // Request code 2 makes onActivityResult reload the cart badge when the cart screen
                // closes.
                startActivityForResult(new Intent(instance, Show_Car_Activity.class), 2);
                break;
            case R.id.img_more:
            case R.id.img_more_hide:
                startActivity_to(Coupon_Centent_Activity.class);
                break;
            case R.id.img_share://分享
            case R.id.img_share_hide://分享
                if (!TextUtils.isEmpty(goodid)) share(goodid);
                break;
            case R.id.lin_pay:
                if (goods_attrs.size() > 0) {
                    if (data_goods != null) {
                        arr_sel = 3;
                        goods_price = data_goods.getPrice();//展示  原价格
                        show_Sel_dialog();
                    }
                } else {
                    getCart_GoodsBean();//获取购物车商品的数据
                }
                break;
            case R.id.lin_group://拼团
                if (goods_attrs.size() > 0) {
                    if (data_goods != null) {
                        arr_sel = 2;
                        goods_price = data_goods.getSnatch_price();//展示拼团价格
                        show_Sel_dialog();
                    }
                } else {
                    // Without attributes, the current user starts a group as leader, with no group
                    // serial and the default quantity and selection.
                    make_group(true, "");//团长开团
                }
                break;
            case R.id.rel_up:
                // A missing token goes through the base logout path, and a user_type other than
                // "4" goes to Up_Activity. For type "4": when Api.user_up_vip is set, an empty
                // Api.sys_agreement leads to Up_Activity and a non-empty one to Up_Tip_Dialog type
                // 2. When user_up_vip is false, the customer-service screen opens.
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                } else {
                    if (TextUtils.isEmpty(userConfig.user_type) || !userConfig.user_type.equals("4")) {
                        startActivity_to(Up_Activity.class);
                    } else {
                        if (Api.user_up_vip) {
                            if (TextUtils.isEmpty(Api.sys_agreement)) {
                                startActivity_to(Up_Activity.class);
                            } else {
                                in_join_sj(2);
                            }
                        } else {
                            startActivity_to(KeFu_Activity.class);
                        }
                    }
                }
                break;
            case R.id.rel_coupon://优惠券
                if (Coupon_list.size() > 0) {
                    show_Coupon_dialog();
                }
                break;
            case R.id.tx_tag_1:
                scroll_view.fullScroll(View.FOCUS_UP);
                break;
            case R.id.tx_tag_2:
                // getTop is relative to the view's direct parent, so these jumps land on
                // rel_commit and lin_detail only while those views sit directly in the
                // ScrollView's content layout.
                scroll_view.smoothScrollTo(0, rel_commit.getTop());
                break;
            case R.id.tx_tag_3:
                scroll_view.smoothScrollTo(0, lin_detail.getTop());
                break;
            default:
                break;
        }
    }

    /**
     * Reloads only the product detail. isRefresh ignores further pulls until a fixed 1500 ms timer
     * clears the spinner, which does not wait for getDetail to answer. Without network the spinner
     * stops at once and nothing is requested.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            if (!TextUtils.isEmpty(goodid)) getDetail(goodid);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    /**
     * Converts the vertical offset to dp and uses it as the fading header's alpha. At 250 dp or
     * more the header is opaque; from 11 to 249 dp the dp value itself is the alpha on the 0 to
     * 255 scale; at 10 dp or less the header is hidden. For example, t = 300 px on a density-3
     * screen is 100 dp, which gives alpha 100.
     */
    @Override
    public void onScrollChange(View view, int l, int t, int oldl, int oldt) {
        int dp = SizeUtils.px2dip(instance, t);
        if (dp>=250) {
            rel_hide.setVisibility(View.VISIBLE);
            // mutate() gives this view its own drawable state, so the alpha change does not alter
            // other views that share the same background drawable.
            rel_hide.getBackground().mutate().setAlpha(255);
        }else if(dp>10) {
            rel_hide.setVisibility(View.VISIBLE);
            rel_hide.getBackground().mutate().setAlpha(dp);
        }else{
            rel_hide.setVisibility(View.GONE);
        }
    }

    /**
     * 参团
     */
    @Override
    public void join_group(Snatch_Info_Bean.ListBean data, long time) {
        // AutoRollAdapter passes the tapped open group and a time value, which go straight to
        // Group_Dialog. The dialog reports the chosen group serial back through get_act_sn. A null
        // entry is ignored.
        if (data != null) {
            Group_Dialog dialog = new Group_Dialog(instance, data, time);
            dialog.setAct_Sn_CallBack(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Seeds the default selection with the first child of each attribute that has children, and
     * writes it to tx_ed_attr. For example, two attributes whose first child ids are "a" and "b"
     * give "a，b，" and the label "a，b，1件". Entries are put into the existing hashMap, so keys from
     * an earlier response stay unless overwritten.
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
        sel_txt = txt;
        goods_num = "1";
        tx_ed_attr.setText(txt + goods_num + "件");
    }

    /**
     * Asks the server for a share link, sending goods_id, gtype "snatch" and app_id when it is
     * set. Only a 200 code with a non-empty data.url leads to go_share; any other answer just
     * closes the progress dialog.
     */
    private void share(String goodid) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", goodid);
        map.put("gtype", "snatch");
        if (!TextUtils.isEmpty(userConfig.app_id)) map.put("app_id", userConfig.app_id);
        Http_Request.post_Data("mallshop", "share", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("url")) {
                                String url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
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
     * Uses the first banner image as the share picture when there is one, otherwise the
     * picture-less variant. The title and description come from refreView.
     */
    private void go_share(String url) {
        if (roll_picList != null && roll_picList.size() > 0) {
            Share_Tool.showShare(instance, url, roll_picList.get(0), goods_title, goods_desc);
        } else {
            Share_Tool.showShare_sale(instance, url, goods_title, goods_desc);
        }
    }

    /**
     * Shows Up_Tip_Dialog with the given type; viewClick passes 2. The dialog cannot be dismissed
     * by an outside tap.
     */
    private void in_join_sj(int type) {
        Up_Tip_Dialog dialog = new Up_Tip_Dialog(instance, type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //开团跳转订单页
    private void make_group(boolean leader, String act_sn) {
        // Builds the order line from the shared state: quantity, goods_sn, id, pictures and the
        // selected-attribute image, plus the price currently shown in tx_price, which set_pick may
        // have replaced with the dialog's price. leader is true with an empty act_sn when starting
        // a group, and false with the joined group's serial.
        if (data_goods == null) return;
        Cart_GoodsList.DataBeanX.DataBean dataBean = new Cart_GoodsList.DataBeanX.DataBean();
        dataBean.setGoods_num(goods_num);
        dataBean.setGoods_sn(goodsn);
        dataBean.setGoods_id(goodid);
        dataBean.setGoods_pic(data_goods.getGoods_pic());
        dataBean.setGoods_title(data_goods.getGoods_title());
        dataBean.setPrice(tx_price.getText().toString());//拼团的是拼团的金额
        dataBean.setNew_sel_img(new_sel_img);
        // Attributes are sent as a flat JSON object of attribute id to child id, such as
        // {"3":"12"}. With an empty map, goods_attr_sel stays unset.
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
        if (data_goods != null) {
            // Group_Order_Activity also receives the trader name, address, phone, ship type and
            // coordinates, all taken from data_goods.
            startActivity(new Intent(instance, Group_Order_Activity.class).putExtra("isCart", false).putExtra("leader", leader).putExtra("group", true).putExtra("act_sn", act_sn)
                    .putExtra("cart_goods", dataBean).putExtra("trader_name", data_goods.getTrader_nickname())
                    .putExtra("trader_address", data_goods.getTrader_address())
                    .putExtra("trader_phone", data_goods.getServicePhone())
                    .putExtra("trader_type", data_goods.getShip_type()).putExtra("trader_lat", data_goods.getTrader_lat())
                    .putExtra("trader_lnt", data_goods.getTrader_lnt()));
        }
    }


    //跳转订单页
    private void getCart_GoodsBean() {
        // Packs the order line the same way as make_group, but takes the price from tx_price_old
        // (the original price, or the one chosen in the dialog for buy-alone). It opens
        // Affirm_Order_Activity without any group extras.
        if (data_goods == null) return;
        Cart_GoodsList.DataBeanX.DataBean dataBean = new Cart_GoodsList.DataBeanX.DataBean();
        dataBean.setGoods_num(goods_num);
        dataBean.setGoods_sn(goodsn);
        dataBean.setGoods_id(goodid);
        dataBean.setGoods_pic(data_goods.getGoods_pic());
        dataBean.setGoods_title(data_goods.getGoods_title());
        dataBean.setPrice(tx_price_old.getText().toString());
        dataBean.setNew_sel_img(new_sel_img);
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
        if (data_goods != null) {
            startActivity(new Intent(instance, Affirm_Order_Activity.class).putExtra("isCart", false).putExtra("cart_goods", dataBean).putExtra("trader_name", data_goods.getTrader_nickname())
                    .putExtra("trader_address", data_goods.getTrader_address())
                    .putExtra("trader_phone", data_goods.getServicePhone())
                    .putExtra("trader_type", data_goods.getShip_type()).putExtra("trader_lat", data_goods.getTrader_lat())
                    .putExtra("trader_lnt", data_goods.getTrader_lnt()));
        }
    }

    //加入购物车
    private void add_Car() {
        // Posts the current selection to the cart, leaving empty fields out of the request. On
        // code 200 the server's data text is shown as a toast and the cart screen opens with
        // request code 2, so the badge refreshes on return; other codes show msg.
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
        if (!TextUtils.isEmpty(goodsn)) map.put("goods_sn", goodsn);
        if (!TextUtils.isEmpty(goods_num)) map.put("goods_num", goods_num);
        if (!TextUtils.isEmpty(txt)) map.put("goods_attr_sel", txt);
        Http_Request.post_Data("mallcart", "add", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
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
     * 选择优惠券
     */
    private void show_Coupon_dialog() {
        // Shown as a full-width sheet anchored to the bottom, with no decor padding and the
        // dialogAnimation style. viewClick opens it only when Coupon_list is non-empty.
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
     * Opens the address picker only when a goods id is known; otherwise it shows a lost-id toast.
     */
    private void pay_goods() {
        if (!TextUtils.isEmpty(goodid)) {
            show_dialog();
        } else {
            toast("商品ID丢失了...");
        }
    }

    /**
     * 选择商品属性
     */
    private void show_Sel_dialog() {
        // Hands the dialog the current label, quantity, price, picture and hashMap, so it opens on
        // the previous choice. The new choice returns through set_pick.
        if (goods_attrs != null && goods_attrs.size() > 0) {
            Show_Arr_Dialog dialog = new Show_Arr_Dialog(instance, sel_txt, goods_num, goods_price, goods_pic, goods_attrs, hashMap);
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

    private void show_dialog() {
        // Request code 1 with isSel asks the address list to return a chosen address, which
        // onActivityResult checks.
        startActivityForResult(new Intent(instance, Ex_Locat_ListActivity.class).putExtra("isSel", true), 1);
    }

    //选择支付地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1 with result 2, this only checks that the returned address has a name and
        // an address line, and shows a toast otherwise; data must be non-null in that case.
        // Request 2 reloads the cart badge whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 2) {
                    Ex_Locat_List_Bean.DataBean dataBean = (Ex_Locat_List_Bean.DataBean) data.getSerializableExtra("dataBean");
                    if (dataBean == null) {
                        toast("请先选择地址");
                        return;
                    }
                    String address = dataBean.getShipping_address();
                    String name = dataBean.getShipping_name();
                    String phone = dataBean.getShipping_phone();
                    if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name)) {
                        toast("请先选择地址");
                        return;
                    }
                }
                break;
            case 2://购物车返回
                getCar_Data();
                break;
        }
    }

    /**
     * Stores the parsed address response in bean on code 200. Errors and other codes leave bean
     * unchanged.
     */
    private void getLocat() {
        Http_Request.post_Data("usershopping", "address", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        bean = mGson.fromJson(res, Ex_Locat_Bean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取购物车的信息
    private void getCar_Data() {
        // Shows the cart's entry count on both badges, one in the normal header and one in the
        // fading header, and hides both when the cart is empty. The number is the count of
        // entries, not the sum of their quantities.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("mallcart", "list", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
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
     * Parses data.good into data_goods and renders it with refreView, then replaces the
     * attributes, comments and coupons. Each list is cleared and refilled only when its array is
     * non-empty, so an empty array on refresh keeps the previous items on screen. Code 240 shows
     * msg and finishes the page 400 ms later, other non-200 codes only show msg, and network
     * errors are ignored.
     */
    private void getDetail(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", id);
        Http_Request.post_Data("mallshop", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data_json = jsonObject.getJSONObject("data");
                        if (data_json.has("good")) {
                            JSONObject data = data_json.getJSONObject("good");
                            Show_Goods_Bean.DataBean dataBean = mGson.fromJson(data.toString(), Show_Goods_Bean.DataBean.class);
                            if (dataBean != null) {
                                data_goods = dataBean;
                                refreView(data_goods);
                            }
                            if (data.has("goods_attr")) {
                                JSONArray dataArr = data.getJSONArray("goods_attr");
                                if (dataArr.length() > 0) {
                                    goods_attrs.clear();
                                    for (int i = 0; i < dataArr.length(); i++) {
                                        JSONObject json = (JSONObject) dataArr.get(i);
                                        Show_Arr_Bean show_arr_bean = mGson.fromJson(json.toString(), Show_Arr_Bean.class);
                                        goods_attrs.add(show_arr_bean);
                                    }
                                    if (goods_attrs.size() >= 0) {
                                        initGoods_Attrs(goods_attrs);
                                    }
                                }
                            }
                            if (data.has("shipping_money")) shipping_fee = data.getString("shipping_money");//运费
                            if (data.has("is_sys")) shipping_type = data.getString("is_sys");//1系统配送，2自提
                        }
                        if (data_json.has("comment")) {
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
                                    if (comment_list.size() > 0) {
                                        // The count shown is the number of comments in this
                                        // response, inserted into the comment_num format string.
                                        comment_num.setText(String.format(getString(R.string.comment_num), comment_list.size()));
                                        Part_Assess_Adapter adapter = new Part_Assess_Adapter(instance, comment_list);
                                        listview_assess.setAdapter(adapter);
                                    }
                                }
                            }
                            // The nice value is written to tx_assess even when the comment list is
                            // missing or empty.
                            if (comment.has("nice")) tx_assess.setText(comment.getString("nice"));
                        }
                        if (data_json.has("coupon")) {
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
     * 优惠券布局
     */
    private void init_Coupon() {
        // Expects at least one coupon, since coupon_1 reads index 0; getDetail calls it only after
        // a non-empty fill. Up to three prices are shown: with two coupons, coupon_1 and coupon_2
        // are visible and coupon_3 is hidden.
        coupon_num.setText(String.format(getString(R.string.coupon_num), Coupon_list.size()));
        coupon_1.setVisibility(View.VISIBLE);
        coupon_1.setText(Coupon_list.get(0).getPrice() + getString(R.string.much));
        if (Coupon_list.size() >= 2) {
            coupon_2.setVisibility(View.VISIBLE);
            coupon_2.setText(Coupon_list.get(1).getPrice() + getString(R.string.much));
        } else {
            coupon_2.setVisibility(View.GONE);
        }
        if (Coupon_list.size() >= 3) {
            coupon_3.setVisibility(View.VISIBLE);
            coupon_3.setText(Coupon_list.get(2).getPrice() + getString(R.string.much));
        } else {
            coupon_3.setVisibility(View.GONE);
        }
    }

    //显示商品
    private void refreView(Show_Goods_Bean.DataBean dataBean) {
        // Copies ids, title and description into fields used by sharing and ordering, then fills
        // the price views. tx_price and tx_pay hold the group price, shown as "0.0" when empty;
        // tx_price_old and tx_car hold the original price. make_group and getCart_GoodsBean later
        // read tx_price and tx_price_old back as the order price.
        goodid = dataBean.getId();//商品ID
        goodsn = dataBean.getGoods_sn();//商品编号
        cat_name = dataBean.getCat_name();
        cat_id = dataBean.getCat_id();
        goods_title = dataBean.getGoods_title();
        tx_goods_name.setText(goods_title);
        goods_desc = dataBean.getShort_title();
        tx_msg_des.setText(goods_desc);

        goods_price = dataBean.getSnatch_price();//拼团价格
        if (TextUtils.isEmpty(goods_price)) {
            goods_price = "0.0";
        }
        tx_price.setText(goods_price);
        tx_pay.setText(getString(R.string.yuan_) + goods_price);
        tx_price_old.setText(dataBean.getPrice());//原价
        tx_car.setText(getString(R.string.yuan_) + dataBean.getPrice());//原价
        tx_sale.setText(getString(R.string.sale_s) + dataBean.getSales_num());//销量
        String tip = dataBean.getLevel_tip();//会员提升提示语
        // A non-empty level tip shows the upgrade row that viewClick handles under rel_up.
        if (!TextUtils.isEmpty(tip)) {
            rel_up.setVisibility(View.VISIBLE);
            tx_ip_msg.setText(tip);
        } else {
            rel_up.setVisibility(View.GONE);
        }
        Snatch_Info_Bean group_info_bean = dataBean.getSnatch_info();//拼团其他信息
        // Without snatch info, the tip, join texts and rolling list keep whatever state they
        // already had.
        if (group_info_bean != null) {
            String tip_txt = group_info_bean.getTip_txt();
            if (!TextUtils.isEmpty(tip_txt)) {
                tx_tip.setVisibility(View.VISIBLE);
                tx_tip.setText(tip_txt);
            } else {
                tx_tip.setVisibility(View.GONE);
            }
            join_txt.setText(group_info_bean.getJoin_txt());
            aljoin_txt.setText(group_info_bean.getAljoin_txt());
            List<Snatch_Info_Bean.ListBean> listBeans = group_info_bean.getList();
            if (listBeans != null && listBeans.size() > 0) {
                lin_roll.setVisibility(View.VISIBLE);
                initView_roll(listBeans);
            } else {
                lin_roll.setVisibility(View.GONE);
            }
        }

        //图片
        roll_picList = dataBean.getGoods_pic();
        // The banner always uses goods_pic. The detail list uses detail and falls back to the same
        // banner list when detail is null or empty.
        getAdList(roll_picList);
        allPics_all = new ArrayList<>();
        List<String> imgList = dataBean.getDetail();
        if (imgList != null && imgList.size() > 0) {
            allPics_all = imgList;
        } else {
            allPics_all = roll_picList;
        }
        if (allPics_all != null && allPics_all.size() > 0) {
            // Ex_Img_Adapter receives lin_detail's width, which a view reports as 0 until it has
            // been laid out. The 500 ms delay gives layout time to run first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter = new Ex_Img_Adapter(instance, allPics_all, lin_detail.getWidth());
                    listView.setAdapter(adapter);
                }
            }, 500);
        }
    }

    //支付宝支付
    private void go_pay(final String data) {
        // PayTask.pay blocks until the payment flow ends, so it runs on a new thread. The raw
        // result is sent to mHandler as what=1 and handled on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付时的购买属性选择
    @Override
    public void set_pick(String txt, String num, HashMap<String, String> map, String price, String img) {
        // Called by Show_Arr_Dialog with the label, quantity, attribute map, price and picture of
        // the choice; hashMap is replaced by the dialog's map. The label puts "，" before the
        // quantity, so the text "red" with 2 gives "red，2件".
        new_sel_img = img;//属性选择——图片
        sel_txt = txt;//属性选择
        goods_num = num;//数量
        tx_ed_attr.setText(txt + "，" + num + "件");
        hashMap = map;
        // For arr_sel 1 and 2, the dialog price goes to the group-price views and the original
        // price is restored from data_goods. Path 2 then starts a group 400 ms later, while path 1
        // only updates the page.
        if (arr_sel == 1 || arr_sel == 2) {
            tx_price.setText(price);
            tx_pay.setText(getString(R.string.yuan_) + price);
            if (data_goods != null) {
                tx_price_old.setText(data_goods.getPrice());
                tx_car.setText(getString(R.string.yuan_) + data_goods.getPrice());
            }
            if (arr_sel == 2) {
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        make_group(true, "");
                    }
                }, 400);
            }
        } else if (arr_sel == 3) {
            // For buy-alone, the dialog price goes to the original-price views that
            // getCart_GoodsBean reads, and the group price is restored. For example, price "59.9"
            // sets tx_price_old to "59.9", which becomes the order line's price.
            tx_price_old.setText(price);
            tx_car.setText(getString(R.string.yuan_) + price);
            if (data_goods != null) {
                tx_price.setText(data_goods.getSnatch_price());
                tx_pay.setText(getString(R.string.yuan_) + data_goods.getSnatch_price());
            }
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCart_GoodsBean();
                }
            }, 400);
        } else if (arr_sel == 4) {
            // Joining puts the dialog price into tx_price, which make_group reads, and joins the
            // saved group 400 ms later.
            tx_price.setText(price);
            tx_pay.setText(getString(R.string.yuan_) + price);
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // group_act_sn holds the group serial saved in get_act_sn, not a goods number.
                    make_group(false, group_act_sn);
                }
            }, 400);
        }

    }

    //参团
    @Override
    public void get_act_sn(String data) {
        // Called by Group_Dialog with the serial of the group to join, which is saved for
        // set_pick's arr_sel 4 path. Products with attributes open the selector at the group price
        // first; others join at once with the current quantity and selection.
        group_act_sn = data;
        if (goods_attrs.size() > 0) {
            if (data_goods != null) {
                arr_sel = 4;
                goods_price = data_goods.getSnatch_price();
                show_Sel_dialog();
            }
        } else {
            make_group(false, data);
        }
    }

}
