/*
 * Runs a shopping home screen: a two-column goods grid under a header with an auto-scrolling ad
 * carousel, a paged icon menu, a marquee of recent purchases, topic sections and sort tabs, plus a
 * pinned copy of the sort tabs. initView binds the views, replays the ad payload cached under
 * "MAIN_LOGO", then requests the topic data and page 1 of goods. Pull-to-refresh clears the banner
 * lists, fetches ads and topics again, and after 1.5 s reloads goods from page 1 and registers the
 * push token. Goods paging shares page, order and isRefresh between the scroll listener, the sort
 * clicks and the request callbacks, and a response whose sort no longer matches order is dropped.
 * Per-banner colors arrive through doSomeThing into hashMap, and onPageSelected reads them to
 * blend the carousel background.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zennoria.yzjapplication.MyApp;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.activity.Goods_SpaceActivity;
import com.zennoria.yzjapplication.activity.Goods_YxSpaceActivity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.NewGoodsList_Activity;
import com.zennoria.yzjapplication.activity.Sign_Day_Activity;
import com.zennoria.yzjapplication.activity.Video_Activity;
import com.zennoria.yzjapplication.adapter.GridviewAdapter;
import com.zennoria.yzjapplication.adapter.Home_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.LooperPagerAdapter;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter_banner;
import com.zennoria.yzjapplication.adapter.RecycleAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Goods_SpaceBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.interface_callback.CallBack;
import com.zennoria.yzjapplication.interface_callback.CallBackUtils;
import com.zennoria.yzjapplication.interface_callback.ColorCallBackUtil;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.InputUtil;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for pull-to-refresh, carousel page changes, header clicks and carousel
 * touches, and as the CallBack that CallBackUtils uses to report banner colors through
 * doSomeThing.
 */
public class Home_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, View.OnClickListener, MyAd_ViewPager.OnViewPagerTouchListener, CallBack {
    /**
     * Singleton fetched in setLayout; uid and token go with goods requests and push registration,
     * and an empty token sends the sign-in tile to the login screen.
     */
    private UserConfig userConfig;//用户数据
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    private RecycleAdapter re_adapter;
    private GridLayoutManager manager;
    /**
     * Created in setLayout and used by both the cache replay and the network callbacks to map JSON
     * onto the bean classes.
     */
    private Gson gson;
    //话题
    private MarqueeView marqueeView;
    //图标
    private LinearLayout lin_viewPage;
    /**
     * Holds the carousel dot views built by creatTag; getAdList empties it before adding dots, so
     * a refresh does not pile up duplicates.
     */
    private LinearLayout ll_tag;
    /**
     * Icon menu pager; setMeuaData fills it with one GridView page per ten icons and sets its
     * height from the icon count.
     */
    private ViewPager viewpagemeua;
    private ViewPage_Meua_Adapter adapter_meua;
    //广告
    private Timer scrollTimer;
    private TimerTask scrollerSchedule;
    /**
     * Built lazily on the first carousel tick and then reused; mLooperTask injects it into
     * mLoopPager by reflection so the automatic scroll takes 600 ms.
     */
    private FixedSpeedScroller scroller;
    private int scrollPos = 0;
    private int flag = 0;

    /**
     * Line indicator for the icon menu; shown and attached only when the icons span more than one
     * page.
     */
    private ViewPagerIndicator indicator_line;
    /**
     * Top ad carousel, advanced by mLooperTask and paused by onPagerTouch while a finger is down.
     */
    private MyAd_ViewPager mLoopPager;
    private LooperPagerAdapter mLooperPagerAdapter;
    /**
     * listAdbean, pic_url_List and titleName are parallel lists, where one index names the same
     * banner's image, link and title. getAdList only appends, so onRefresh clears all three before
     * fetching again.
     */
    private List<String> listAdbean = new ArrayList<>();
    private List<String> pic_url_List = new ArrayList<>();
    private List<String> titleName = new ArrayList<>();
    private LinearLayout lin_ac2;
    /**
     * Container for the merchant banner pager; hidden when the ad payload has no index_pro_banner
     * entries.
     */
    private RelativeLayout rel_viewpage_banner;
    private MyAd_ViewPager viewpage_banner;
    //商品列表
    private boolean isRefresh;
    /**
     * Sort code sent as "sort": "0" and "1" come from the two plain tabs, "2"/"3" from the price
     * tab and "4"/"5" from the offer tab, and onLoadMore sets "" when the list is empty. Callbacks
     * compare against this field to drop stale responses.
     */
    private String order = "0";
    /**
     * One-based page of the goods list; onLoadMore advances it, sort clicks and refresh reset it
     * to 1, and a failed later page rolls it back by one.
     */
    private int page = 1;
    /**
     * Goods per request, sent as "each".
     */
    private int each = 16;
    /**
     * Shared by reference with re_adapter through setGridDataList, so the request callbacks change
     * this list and then notify the adapter rather than handing it a new one.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * head sits inside the scrolling header view and head1 in the root layout as a pinned copy;
     * onScrolled shows head1 once the header has scrolled off.
     */
    private View head, head1;
    /**
     * Sort labels from both the header and the pinned copy, walked by setView to color the chosen
     * tab black and the rest gray.
     */
    private List<TextView> tx_list = new ArrayList<>();
    private TextView tx_price, tx_pople, tx_newest, tx_top, tx_price1, tx_pople1, tx_newest1, tx_top1;
    private RelativeLayout rel_price_sel, rel_offer, rel_offer1, rel_price_sel1;
    private ImageView img_price, img1_price, img2_price_up, img_offer_up, img_offer_down, img1_offer_up, img1_offer_down, img_price_up;
    //快捷菜单
    private RelativeLayout rel_host1, rel_host2, rel_host3, rel_host4;
    private GridView grid_host, grid_host_zc;
    private ImageView img_host1, img_host2, img_host3, img_host4, img_newpople, img_sign, img_zc1, img_zc2, img_zc_1, img_zc_2, img_zc_3;
    private TextView tx_zc_1, tx_zcmsg_1, tx_zc_2, tx_zcmsg_2, tx_zc_3, tx_zcmsg_3, tx_zc1, tx_zcmsg1, tx_zc2, tx_zcmsg2, tx_zcmore1, tx_zcmore2;
    private String title_1, title_2, title_3, cate_1, cate_2, cate_3;
    private String zc_title1, zc_title2, zc_cname1, zc_cname2;
    /**
     * Background behind the carousel, recolored by onPageSelected and doSomeThing.
     */
    private RelativeLayout viewpage_bg;
    /**
     * Raw map from banner index to color int, filled by doSomeThing. getAdList replaces it with a
     * new empty map whenever banners exist, and onPageSelected treats its size as the count of
     * known colors.
     */
    private HashMap hashMap;
    private List<AdBean> inputList;
    /**
     * Each run, unless a finger is on the carousel, swaps in the fixed-speed scroller and animates
     * to the next position, then removes any pending copy of itself and posts itself again for
     * 6000 ms, so after a tick one copy waits in the queue. While mIsTouch is true the tick only
     * reschedules.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                try {
                    // ViewPager keeps its smooth-scroll Scroller in the private field mScroller;
                    // replacing it sets the duration of setCurrentItem(…, true). Any reflection
                    // failure is swallowed and the default scroller keeps working.
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    if (scroller == null)
                        scroller = new FixedSpeedScroller(mLoopPager.getContext(), new AccelerateInterpolator());
                    field.set(mLoopPager, scroller);
                    scroller.setmDuration(600);
                } catch (Exception e) {
                }

                // The position only grows; onPageSelected maps it back to a banner with position %
                // listAdbean.size().
                int currentItem = mLoopPager.getCurrentItem();
                mLoopPager.setCurrentItem(currentItem + 1, true);
            }
            handler.removeCallbacks(this);
            handler.postDelayed(this, 6000);
        }
    };
    /**
     * Bound to the thread that builds the fragment; runs mLooperTask and the delayed refresh step,
     * and turns message 0 into a no-data toast and message 2 (sent by onRefresh when offline) into
     * a network-error toast.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0) {
                Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_SHORT).show();
            } else if (what == 2) {
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Set by onPagerTouch; true while the user holds the carousel.
     */
    private boolean mIsTouch = false;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.home_fragment_1;
    }

    @Override
    protected void initView(View view_root) {
        recycleview = (HeaderRecyclerView) view_root.findViewById(R.id.recycleview);
        //设置适配器
        re_adapter = new RecycleAdapter(getActivity());
        // Two goods per row; the header and footer added below are views handled by
        // HeaderRecyclerView.
        manager = new GridLayoutManager(getActivity(), 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);//RecyclerView第一次加载获取焦点
        recycleview.setHasFixedSize(true);
        // A zero change duration stops the default cross-fade when items are changed in place.
        recycleview.getItemAnimator().setChangeDuration(0);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        //添加头部
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.headview, recycleview, false);
        View view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        head = view.findViewById(R.id.head);
        // Taken from the root view, not from the header, so it stays fixed while the header
        // scrolls.
        head1 = view_root.findViewById(R.id.head1);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        // onLoadMore fires from the base scroll listener. With items shown it asks for the next
        // page in the current order, for example page 2 with sort "2" after a price click has
        // loaded 16 items; with an empty list it restarts at page 1 and clears the sort.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                    order = "";
                }
                getDataFromService(order);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Adapter position 0 is the header, so a first visible position of 1 or more means
                // the in-list sort row is off screen and the pinned copy takes its place.
                GridLayoutManager layoutManager = ((GridLayoutManager) recycleview.getLayoutManager());
                if (layoutManager != null) {
                    if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                        head1.setVisibility(View.VISIBLE);
                    } else {
                        head1.setVisibility(View.GONE);
                    }
                }
                // Calling super keeps the base class's end-of-list detection that triggers
                // onLoadMore.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //初始化视图
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        lin_viewPage = (LinearLayout) view.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        ImageView img_video = (ImageView) view.findViewById(R.id.img_video);
        img_video.setOnClickListener(this);
        rel_host1 = (RelativeLayout) view.findViewById(R.id.rel_host1);
        rel_host2 = (RelativeLayout) view.findViewById(R.id.rel_host2);
        rel_host3 = (RelativeLayout) view.findViewById(R.id.rel_host3);
        rel_host4 = (RelativeLayout) view.findViewById(R.id.rel_host4);
        rel_host1.setOnClickListener(this);
        rel_host2.setOnClickListener(this);
        rel_host3.setOnClickListener(this);
        rel_host4.setOnClickListener(this);

        grid_host = (GridView) view.findViewById(R.id.grid_host);
        grid_host_zc = (GridView) view.findViewById(R.id.grid_host_zc);
        rel_viewpage_banner = (RelativeLayout) view.findViewById(R.id.rel_viewpage_banner);
        viewpage_banner = (MyAd_ViewPager) view.findViewById(R.id.viewpage_banner);
        //下拉刷新布局 SrLayout
        swipeLayout = (SwipeRefreshLayout) view_root.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);//设置下拉刷新的监听
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);//设置进度条的颜色变化
        swipeLayout.setDistanceToTriggerSync(300);//设置手指在屏幕下拉多少距离会触发下拉刷新
        // Registers this fragment with CallBackUtils; doSomeThing is invoked through that
        // registration.
        CallBackUtils.setCallBack(this);
        //排序选项
        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_list.add(tx_pople);
        tx_newest = (TextView) view.findViewById(R.id.tx_newest);
        tx_list.add(tx_newest);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_list.add(tx_top);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        tx_list.add(tx_price);
        rel_price_sel = (RelativeLayout) view.findViewById(R.id.rel_price_sel);
        rel_price_sel.setOnClickListener(this);

        rel_offer = (RelativeLayout) view.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        //第二个头
        rel_offer1 = (RelativeLayout) view_root.findViewById(R.id.rel_offer1);
        rel_offer1.setOnClickListener(this);
        tx_pople1 = (TextView) view_root.findViewById(R.id.tx_pople1);
        tx_pople1.setOnClickListener(this);
        tx_list.add(tx_pople1);
        tx_newest1 = (TextView) view_root.findViewById(R.id.tx_newest1);
        tx_list.add(tx_newest1);
        tx_top1 = (TextView) view_root.findViewById(R.id.tx_top1);
        tx_top1.setOnClickListener(this);
        tx_list.add(tx_top1);
        tx_price1 = (TextView) view_root.findViewById(R.id.tx_price1);
        tx_list.add(tx_price1);
        rel_price_sel1 = (RelativeLayout) view_root.findViewById(R.id.rel_price_sel1);
        rel_price_sel1.setOnClickListener(this);
        // Arrow icons: img_price, img_price_up, img_offer_up and img_offer_down live in the
        // header; img1_price, img2_price_up, img1_offer_up and img1_offer_down in the pinned row.
        // setView keeps each pair in step.
        img_price = (ImageView) view.findViewById(R.id.img_price);
        img_price_up = (ImageView) view.findViewById(R.id.img_price_up);
        img1_price = (ImageView) view_root.findViewById(R.id.img1_price);
        img2_price_up = (ImageView) view_root.findViewById(R.id.img2_price_up);
        img_offer_up = (ImageView) view.findViewById(R.id.img_offer_up);
        img_offer_down = (ImageView) view.findViewById(R.id.img_offer_down);
        img1_offer_up = (ImageView) view_root.findViewById(R.id.img1_offer_up);
        img1_offer_down = (ImageView) view_root.findViewById(R.id.img1_offer_down);
        //初始化
        viewpage_bg = (RelativeLayout) view.findViewById(R.id.viewpage_bg);
        img_host1 = (ImageView) view.findViewById(R.id.img_host1);
        img_host2 = (ImageView) view.findViewById(R.id.img_host2);
        img_host3 = (ImageView) view.findViewById(R.id.img_host3);
        img_host4 = (ImageView) view.findViewById(R.id.img_host4);
        LinearLayout lin_zc1 = (LinearLayout) view.findViewById(R.id.lin_zc1);
        LinearLayout lin_zc2 = (LinearLayout) view.findViewById(R.id.lin_zc2);
        LinearLayout lin_zc3 = (LinearLayout) view.findViewById(R.id.lin_zc3);
        img_host1.setOnClickListener(this);
        img_host2.setOnClickListener(this);
        img_host3.setOnClickListener(this);
        img_host4.setOnClickListener(this);

        lin_zc1.setOnClickListener(this);
        lin_zc2.setOnClickListener(this);
        lin_zc3.setOnClickListener(this);

        img_sign = (ImageView) view.findViewById(R.id.img_sign);
        img_sign.setOnClickListener(this);
        img_newpople = (ImageView) view.findViewById(R.id.img_newpople);
        img_newpople.setOnClickListener(this);

        tx_zc_1 = (TextView) view.findViewById(R.id.tx_zc_1);
        tx_zcmsg_1 = (TextView) view.findViewById(R.id.tx_zcmsg_1);
        img_zc_1 = (ImageView) view.findViewById(R.id.img_zc_1);
        tx_zc_2 = (TextView) view.findViewById(R.id.tx_zc_2);
        tx_zcmsg_2 = (TextView) view.findViewById(R.id.tx_zcmsg_2);
        img_zc_2 = (ImageView) view.findViewById(R.id.img_zc_2);
        tx_zc_3 = (TextView) view.findViewById(R.id.tx_zc_3);
        tx_zcmsg_3 = (TextView) view.findViewById(R.id.tx_zcmsg_3);
        img_zc_3 = (ImageView) view.findViewById(R.id.img_zc_3);
        img_zc1 = (ImageView) view.findViewById(R.id.img_zc1);
        tx_zc1 = (TextView) view.findViewById(R.id.tx_zc1);
        tx_zcmsg1 = (TextView) view.findViewById(R.id.tx_zcmsg1);
        tx_zcmore1 = (TextView) view.findViewById(R.id.tx_zcmore1);
        img_zc2 = (ImageView) view.findViewById(R.id.img_zc2);
        tx_zc2 = (TextView) view.findViewById(R.id.tx_zc2);
        tx_zcmsg2 = (TextView) view.findViewById(R.id.tx_zcmsg2);
        tx_zcmore2 = (TextView) view.findViewById(R.id.tx_zcmore2);
        lin_ac2 = (LinearLayout) view.findViewById(R.id.lin_ac2);
        RelativeLayout rel_zc1 = (RelativeLayout) view.findViewById(R.id.rel_zc1);
        RelativeLayout rel_zc2 = (RelativeLayout) view.findViewById(R.id.rel_zc2);
        rel_zc1.setOnClickListener(this);
        rel_zc2.setOnClickListener(this);

        // The carousel reports touches to onPagerTouch and page changes to onPageSelected; the
        // adapter starts empty and getAdList fills it with setDataAll.
        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        mLooperPagerAdapter = new LooperPagerAdapter(getActivity(),24, false);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
        // Cached ads fill the header before any network reply; the ad endpoint itself is only
        // called from onRefresh.
        init_ad();
        get_tk_data();
        getDataFromService(order);
    }

    //加载缓存的广告数据
    private void init_ad() {
        // Replays the ad JSON saved under "MAIN_LOGO" by getAdFromService and takes each section
        // through the same steps as a fresh 200 reply: banners, icons, merchant banners, the two
        // saved images and the activity tiles. An empty cache does nothing.
        if (hashMap != null) {
            hashMap.clear();
        }
        String MAIN_LOGO = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(MAIN_LOGO)) {
            AdBean adBean = gson.fromJson(MAIN_LOGO, AdBean.class);
            AdBean.DataBean adBeanData = adBean.getData();
            if (adBeanData != null) {
                List<AdBean.DataBean.IndexBannerBean> dataBeanList = adBeanData.getIndex_banner();
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    getAdList(dataBeanList);
                }
                List<AdBean.DataBean.IndexIconBean> indexIconBeans = adBeanData.getIndex_icon();
                if (indexIconBeans != null && indexIconBeans.size() > 0) {
                    updateList(indexIconBeans);
                }
                List<AdBean.DataBean.IndexProBannerBean> index_pro_banner = adBeanData.getIndex_pro_banner();
                if (index_pro_banner != null && index_pro_banner.size() > 0) {
                    rel_viewpage_banner.setVisibility(View.VISIBLE);
                    initBanner(index_pro_banner);
                } else {
                    rel_viewpage_banner.setVisibility(View.GONE);
                }
                // Only the first entry is used; its image is saved as "AdLogo". With no entry the
                // saved image is deleted so an old one is not shown again.
                List<Lock_Banner> ad_banners = adBeanData.getBoot_threesec_banner();
                if (ad_banners != null && ad_banners.size() > 0) {
                    Lock_Banner ad_banner = ad_banners.get(0);
                    load_down(ad_banner, "AdLogo");
                } else {//没有广告时删除旧图片
                    // The path is built by hand under the app's directory on primary external
                    // storage with a .jpg extension.
                    String path = "/storage/emulated/0/Android/data/" + getActivity().getApplication().getPackageName() + "/files/" + "AdLogo" + ".jpg";
                    deleteFileIfExists(path);
                }
                List<Lock_Banner> lock_banners = adBeanData.getDeblocking_banner();
                if (lock_banners != null && lock_banners.size() > 0) {
                    Lock_Banner lock_banner = lock_banners.get(0);
                    load_down(lock_banner, "LockLogo");
                } else {//没有广告时删除旧图片
                    String path = "/storage/emulated/0/Android/data/" + getActivity().getApplication().getPackageName() + "/files/" + "LockLogo" + ".jpg";
                    deleteFileIfExists(path);
                }
                // Fills the new-user, sign-in and four shortcut tiles from the same payload.
                setNewPic(adBeanData);
            }
        }
    }

    private void get_tk_data() {
        // Posts module "index", action "tk"; on code 200 each optional part is handled on its own:
        // data.user_recommend feeds the marquee, performance.zc the two topic cards with goods
        // rows, and performance.yx the three topic tiles. A missing key skips that part, JSON
        // errors are printed, and network errors are ignored.
        Http_Request.post_Data("index", "tk", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200 && jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            if (data.has("user_recommend")) {
                                JSONArray user_arr = data.getJSONArray("user_recommend");
                                if (user_arr != null && user_arr.length() > 0) {
                                    List<CommodyList.DataBean> dataBeans = new ArrayList<>();
                                    for (int i = 0; i < user_arr.length(); i++) {
                                        // Each array element is turned back into text and parsed
                                        // by Gson, so the bean classes decide which fields
                                        // survive.
                                        JSONObject json = (JSONObject) user_arr.get(i);
                                        CommodyList.DataBean bean_goods = gson.fromJson(json.toString(), CommodyList.DataBean.class);
                                        dataBeans.add(bean_goods);
                                    }
                                    if (dataBeans.size() > 0) {
                                        init_data(dataBeans);
                                    }
                                }
                            }
                            if (data.has("performance")) {
                                JSONObject performance = data.getJSONObject("performance");
                                if (performance.has("zc")) {
                                    JSONArray zc_arr = performance.getJSONArray("zc");
                                    if (zc_arr != null && zc_arr.length() > 0) {
                                        List<Goods_SpaceBean.DataBean.ZcBean> zcBeanList = new ArrayList<>();
                                        for (int i = 0; i < zc_arr.length(); i++) {
                                            JSONObject json = (JSONObject) zc_arr.get(i);
                                            Goods_SpaceBean.DataBean.ZcBean zc_goods = gson.fromJson(json.toString(), Goods_SpaceBean.DataBean.ZcBean.class);
                                            zcBeanList.add(zc_goods);
                                        }
                                        if (zcBeanList.size() > 0) {
                                            initZCview(zcBeanList);
                                        }
                                    }
                                }
                                if (performance.has("yx")) {
                                    JSONArray yx_arr = performance.getJSONArray("yx");
                                    if (yx_arr != null && yx_arr.length() > 0) {
                                        List<Goods_SpaceBean.DataBean.YxBean> yxBeanList = new ArrayList<>();
                                        for (int i = 0; i < yx_arr.length(); i++) {
                                            JSONObject json = (JSONObject) yx_arr.get(i);
                                            Goods_SpaceBean.DataBean.YxBean yx_goods = gson.fromJson(json.toString(), Goods_SpaceBean.DataBean.YxBean.class);
                                            yxBeanList.add(yx_goods);
                                        }
                                        if (yxBeanList.size() > 0) {
                                            initYXview(yxBeanList);
                                        }
                                    }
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

    private void initZCview(List<Goods_SpaceBean.DataBean.ZcBean> zcBeanList) {
        // Uses at most the first two entries: entry 0 fills the first card and grid_host, entry 1
        // the second card and grid_host_zc. lin_ac2 appears only with two or more entries. Titles
        // and cnames are kept for the rel_zc clicks.
        if (zcBeanList.size() > 1) {
            lin_ac2.setVisibility(View.VISIBLE);
        } else {
            lin_ac2.setVisibility(View.GONE);
        }
        for (int i = 0; i < zcBeanList.size(); i++) {
            Goods_SpaceBean.DataBean.ZcBean zcBean = zcBeanList.get(i);
            if (i == 0) {
                Image_load.loadImg(getActivity(), zcBean.getLogo(), img_zc1);
                zc_title1 = zcBean.getTitle();
                zc_cname1 = zcBean.getCname();
                tx_zc1.setText(zc_title1);
                tx_zcmsg1.setText(zcBean.getDesc());
                List<CommodyList.DataBean> listBeans = zcBean.getList();
                // A card whose list is null or empty keeps its grid as it was.
                if (listBeans != null && listBeans.size() > 0) {
                    setGridView(listBeans, grid_host);
                }
            } else if (i == 1) {
                Image_load.loadImg(getActivity(), zcBean.getLogo(), img_zc2);
                zc_title2 = zcBean.getTitle();
                zc_cname2 = zcBean.getCname();
                tx_zc2.setText(zc_title2);
                tx_zcmsg2.setText(zcBean.getDesc());
                List<CommodyList.DataBean> listBeans = zcBean.getList();
                if (listBeans != null && listBeans.size() > 0) {
                    setGridView(listBeans, grid_host_zc);
                }
            }
        }
    }

    private void initYXview(List<Goods_SpaceBean.DataBean.YxBean> yxBeanList) {
        //logo,title,desc,cate
        for (int i = 0; i < yxBeanList.size(); i++) {
            Goods_SpaceBean.DataBean.YxBean yxBean = yxBeanList.get(i);
            if (i == 0) {
                title_1 = yxBean.getTitle();
                tx_zc_1.setText(title_1);
                tx_zcmsg_1.setText(yxBean.getDesc());
                cate_1 = yxBean.getCate();
                Image_load.loadImg(getActivity(), yxBean.getLogo(), img_zc_1);
            } else if (i == 1) {
                title_2 = yxBean.getTitle();
                tx_zc_2.setText(title_2);
                tx_zcmsg_2.setText(yxBean.getDesc());
                cate_2 = yxBean.getCate();
                Image_load.loadImg(getActivity(), yxBean.getLogo(), img_zc_2);
            } else if (i == 2) {
                title_3 = yxBean.getTitle();
                tx_zc_3.setText(title_3);
                tx_zcmsg_3.setText(yxBean.getDesc());
                cate_3 = yxBean.getCate();
                Image_load.loadImg(getActivity(), yxBean.getLogo(), img_zc_3);
            }
        }
    }

    private void init_data(List<CommodyList.DataBean> dataBeans) {
        // Only forwards to initMaintainData.
        initMaintainData(dataBeans);
    }

    private void initMaintainData(final List<CommodyList.DataBean> dataBeans) {
        // Builds one marquee line per bean, nickname plus the pay_ed string plus d_title; with an
        // empty list the marquee keeps its old lines and listener.
        List<String> info = new ArrayList<>();
        for (CommodyList.DataBean bean : dataBeans) {
            info.add(bean.getNickName() + getString(R.string.pay_ed) + bean.getD_title());
        }
        if (info.size() > 0) {
            //设置数据 开始滚动
            marqueeView.startWithList(info);
            //设置监听
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    // The lines were built one per bean in order, so the clicked position indexes
                    // straight into dataBeans, which the listener captures.
                    startActivity(new Intent(getActivity(), Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) dataBeans.get(position)));
                }
            });
        }
    }

    //横向商品列表
    private void setGridView(final List<CommodyList.DataBean> list, GridView gridView) {
        //设置GRIDVIEW
        int size = list.size();
        // Lays the goods out as one horizontal row: numColumns equals the item count and the width
        // is (120 + 4) dp per item. For 5 items at density 3.0, gridviewWidth = 124 × 5 × 3 = 1860
        // px and itemWidth = 120 × 3 = 360 px.
        int length = 120;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((length + 4) * size * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        // Spacing is given in raw pixels, while the widths above are scaled by density.
        gridView.setHorizontalSpacing(14);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps every item in a single row.
        gridView.setNumColumns(size);
        GridviewAdapter spale_adapter = new GridviewAdapter(getActivity(), list);
        gridView.setAdapter(spale_adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any failure while starting the detail screen is swallowed.
                try {
                    startActivity(new Intent(getActivity(), Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) list.get(position)));
                } catch (Exception e) {
                }
            }
        });
    }

    private void getDataFromService(String order) {
        // Page and order are captured at send time so the callbacks can tell whether the response
        // still matches the fragment's current state.
        final int reqPage = page;
        final String reqOrder = order;
        // Sends page, size, sort, user id and a Des3-encoded sign over "goods,tblist," plus
        // Configure.sign_key, with the token as a Bearer header.
        OkHttpUtils.post()
                .url(Api.BIZ + "goods/tblist")
                .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                .addParams("page", String.valueOf(page))
                .addParams("each", String.valueOf(each))
                .addParams("sort", order)
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer "+ userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back only a later page whose page and order are unchanged, so the next
                // onLoadMore asks for the same page again: a failed page 3 sets page to 2 and the
                // retry increments it to 3. Page 1 is never rolled back.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(Home_Fragment.this.order)) {
                    page--;
                }
                //网络异常
                toast("网络异常，请检查重试...");
                isRefresh = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // A response for an older sort is ignored: if the user switches from "0" to
                    // "2" while page 2 of "0" is in flight, that reply does not touch the list.
                    if (code == 200 && reqOrder.equals(Home_Fragment.this.order)) {
                        CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> list = commodyList.getData();
                        // An empty later page changes nothing and page stays advanced; an empty
                        // page 1 clears the list.
                        if (list.size() > 0) {
                            // Page 1 replaces the whole list; later pages append and notify only
                            // the inserted range.
                            if (reqPage == 1) {
                                dataBeanList.clear();
                                dataBeanList.addAll(list);
                                re_adapter.notifyDataSetChanged();
                            } else {
                                // Read before addAll, so it is the adapter position where the new
                                // items start.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                        } else if (reqPage == 1) {
                            dataBeanList.clear();
                            re_adapter.notifyDataSetChanged();
                        }
                    } else if (code == 401) {
                        // A 401 hands off to the base class's logout handling.
                        logout_base();
                    }
                } catch (Exception e) {
                    // Parse failures show the same toast as network errors.
                    toast("网络异常，请检查重试...");
                }
                // Reset on every response, including 401 and parse failures, and in onError.
                isRefresh = false;
            }
        });
    }

    private void getAdFromService() {
        // Fetches module "adv", action "index" with icon_type "newHome". Colors collected for the
        // previous banners are cleared first, because getAdList builds a new map and doSomeThing
        // fills it again.
        if (hashMap != null) {
            hashMap.clear();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("icon_type", "newHome");
        Http_Request.post_Data("adv", "index", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The fragment may be detached when the reply arrives; without an activity there
                // is no context for SPUtils or the views.
                if (getActivity() == null) {
                    return;
                }
                // On failure the cache is replayed, but only for banners, icons and merchant
                // banners; the saved images and the activity tiles stay untouched.
                String MAIN_LOGO = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
                if (!TextUtils.isEmpty(MAIN_LOGO)) {
                    AdBean adBean = gson.fromJson(MAIN_LOGO, AdBean.class);
                    if (adBean != null) {
                        AdBean.DataBean bean = adBean.getData();
                        if (bean != null) {
                            List<AdBean.DataBean.IndexBannerBean> dataBeanList = bean.getIndex_banner();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                getAdList(dataBeanList);
                            }
                            List<AdBean.DataBean.IndexIconBean> indexIconBeans = bean.getIndex_icon();
                            if (indexIconBeans != null && indexIconBeans.size() > 0) {
                                updateList(indexIconBeans);
                            }
                            List<AdBean.DataBean.IndexProBannerBean> index_pro_banner = bean.getIndex_pro_banner();
                            if (index_pro_banner != null && index_pro_banner.size() > 0) {
                                rel_viewpage_banner.setVisibility(View.VISIBLE);
                                initBanner(index_pro_banner);
                            } else {
                                rel_viewpage_banner.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    AdBean adBean = new Gson().fromJson(res, AdBean.class);
                    if (adBean.getCode() == 200) {
                        // The raw body is cached before it is used, so the next init_ad replays
                        // exactly this reply; any exception after that is swallowed.
                        SPUtils.put(getActivity(), "MAIN_LOGO", res);
                        AdBean.DataBean adBeanData = adBean.getData();
                        if (adBeanData != null) {
                            List<AdBean.DataBean.IndexBannerBean> dataBeanList = adBeanData.getIndex_banner();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                getAdList(dataBeanList);
                            }
                            List<AdBean.DataBean.IndexIconBean> indexIconBeans = adBeanData.getIndex_icon();
                            if (indexIconBeans != null && indexIconBeans.size() > 0) {
                                updateList(indexIconBeans);
                            }
                            List<AdBean.DataBean.IndexProBannerBean> index_pro_banner = adBeanData.getIndex_pro_banner();
                            if (index_pro_banner != null && index_pro_banner.size() > 0) {
                                rel_viewpage_banner.setVisibility(View.VISIBLE);
                                initBanner(index_pro_banner);
                            } else {
                                rel_viewpage_banner.setVisibility(View.GONE);
                            }
                            List<Lock_Banner> ad_banners = adBeanData.getBoot_threesec_banner();
                            if (ad_banners != null && ad_banners.size() > 0) {
                                Lock_Banner ad_banner = ad_banners.get(0);
                                load_down(ad_banner, "AdLogo");
                            } else {//没有广告时删除旧图片
                                String path = "/storage/emulated/0/Android/data/" + getActivity().getApplication().getPackageName() + "/files/" + "AdLogo" + ".jpg";
                                deleteFileIfExists(path);
                            }
                            List<Lock_Banner> lock_banners = adBeanData.getDeblocking_banner();
                            if (lock_banners != null && lock_banners.size() > 0) {
                                Lock_Banner lock_banner = lock_banners.get(0);
                                load_down(lock_banner, "LockLogo");
                            } else {//没有广告时删除旧图片
                                String path = "/storage/emulated/0/Android/data/" + getActivity().getApplication().getPackageName() + "/files/" + "LockLogo" + ".jpg";
                                deleteFileIfExists(path);
                            }
                            setNewPic(adBeanData);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    //设置首页活动图片
    private void setNewPic(AdBean.DataBean adBeanData) {
        // Each of the six tiles reads only the first entry's pic1. A non-empty image clears the
        // placeholder background and loads the picture; an empty one leaves the tile as it was.
        List<Lock_Banner> laxin_banner = adBeanData.getLaxin_home();
        if (laxin_banner != null && laxin_banner.size() > 0) {
            String pic_lx = laxin_banner.get(0).getPic1();
            String txt1_url = laxin_banner.get(0).getTxt1_url();
            if (!TextUtils.isEmpty(pic_lx)) {
                // onClick reads this tag; it is set only when a picture arrives, so a tile without
                // one opens nothing and shows open_link_null.
                img_newpople.setTag(txt1_url);
                img_newpople.setBackground(null);
                Image_load.loadImg(getActivity(), pic_lx, img_newpople, 16);
            }
        }
        List<Lock_Banner> signin_banner = adBeanData.getSignin_home();
        if (signin_banner != null && signin_banner.size() > 0) {
            String pic_sigin = signin_banner.get(0).getPic1();
            if (!TextUtils.isEmpty(pic_sigin)) {
                img_sign.setBackground(null);
                Image_load.loadImg(getActivity(), pic_sigin, img_sign, 16);
            }
        }
        List<Lock_Banner> banner_1 = adBeanData.getDay_rec_home();
        if (banner_1 != null && banner_1.size() > 0) {
            String pic_1 = banner_1.get(0).getPic1();
            if (!TextUtils.isEmpty(pic_1)) {
                img_host1.setBackground(null);
                Image_load.loadImg(getActivity(), pic_1, img_host1, 16);
            }
        }
        List<Lock_Banner> banner_2 = adBeanData.getPopularity_home();
        if (banner_2 != null && banner_2.size() > 0) {
            String pic_2 = banner_2.get(0).getPic1();
            if (!TextUtils.isEmpty(pic_2)) {
                img_host2.setBackground(null);
                Image_load.loadImg(getActivity(), pic_2, img_host2, 16);
            }
        }
        List<Lock_Banner> banner_3 = adBeanData.getFree_shipping_home();
        if (banner_3 != null && banner_3.size() > 0) {
            String pic_3 = banner_3.get(0).getPic1();
            if (!TextUtils.isEmpty(pic_3)) {
                img_host3.setBackground(null);
                Image_load.loadImg(getActivity(), pic_3, img_host3, 16);
            }
        }
        List<Lock_Banner> banner_4 = adBeanData.getSell_home();
        if (banner_4 != null && banner_4.size() > 0) {
            String pic_4 = banner_4.get(0).getPic1();
            if (!TextUtils.isEmpty(pic_4)) {
                img_host4.setBackground(null);
                Image_load.loadImg(getActivity(), pic_4, img_host4, 16);
            }
        }
    }

    /**
     * 文件存在则删除
     **/
    public boolean deleteFileIfExists(String strFile) {
        // Returns true only when the path is a regular file and delete succeeds; a missing path, a
        // directory or an exception all return false. Callers ignore the result.
        boolean status;
        try {
            File f = new File(strFile);
            if (f.isFile() && f.exists()) {
                status = f.delete();
                return status;
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    private void load_down(Lock_Banner ad_banner, final String fileName) {
        // Downloads the first banner's image and saves it under fileName. Glide's blocking get()
        // runs on a new thread, and the save is posted back to the UI thread.
        final String pic = ad_banner.getPic1();
        if (!TextUtils.isEmpty(pic)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Requests a bitmap fitted to 1080 × 2000. If the fragment is detached,
                        // getActivity() returns null and the resulting exception is caught and
                        // printed like any download error.
                        final Bitmap myBitmap = Glide.with(getActivity())
                                .load(pic)
                                .asBitmap()
                                .into(1080, 2000)
                                .get();
                        if (myBitmap != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String pic_url = SaveImageUtils.down_Logo(getActivity(), myBitmap, fileName);
                                    TextUtils.isEmpty(pic_url);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void updateList(List<AdBean.DataBean.IndexIconBean> indexIconBeans) {
        // Reveals the icon area only when there are icons; otherwise it keeps its layout
        // visibility.
        if (indexIconBeans.size() > 0) {
            lin_viewPage.setVisibility(View.VISIBLE);
            setMeuaData(indexIconBeans);
        }
    }
    //商家推荐
    private void initBanner(List<AdBean.DataBean.IndexProBannerBean> index_pro_banner) {
        List<String> pic_List = new ArrayList<>();
        List<String> url_List = new ArrayList<>();
        List<String> name_List = new ArrayList<>();
        for (AdBean.DataBean.IndexProBannerBean bean : index_pro_banner) {
            String pic = bean.getPic1();
            if (!TextUtils.isEmpty(pic)) {
                pic_List.add(pic);
                String pic_url = bean.getPic1_url();
                if (!TextUtils.isEmpty(pic_url)) {
                    url_List.add(pic_url);
                } else {
                    url_List.add("http://");
                }
                name_List.add(bean.getTxt1());
            }
        }
        if (pic_List.size() > 0) {
            // This local shadows the field of the same name, so the top carousel's adapter is
            // untouched; the merchant pager gets a new adapter on every call.
            PicPagerAdapter_banner mLooperPagerAdapter = new PicPagerAdapter_banner(getActivity(), pic_List, url_List, name_List);
            viewpage_banner.setAdapter(mLooperPagerAdapter);
        }
    }

    private void getAdList(List<AdBean.DataBean.IndexBannerBean> dataBeanList) {
        //解析轮播广告
        for (AdBean.DataBean.IndexBannerBean bean : dataBeanList) {
            String pic = bean.getPic1();
            if (!TextUtils.isEmpty(pic)) {
                listAdbean.add(pic);
                String pic_url = bean.getPic1_url();
                if (!TextUtils.isEmpty(pic_url)) {
                    pic_url_List.add(pic_url);
                } else {
                    pic_url_List.add("http://");
                }
                titleName.add(bean.getTxt1());
            }
        }
        if (listAdbean.size() > 0) {
            // A new empty color map per banner set; doSomeThing fills it again for the current
            // banners.
            hashMap = new HashMap();
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_List, titleName);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            ll_tag.removeAllViews();
            // With 3 banners this draws 3 dots, the first selected, and schedules the loop; with 1
            // banner there are no dots and no automatic scrolling.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (handler != null) {
                    // Starts the loop after 6 s.
                    handler.postDelayed(mLooperTask, 6000);
                }
            }
        }
    }

    private void setMeuaData(List<AdBean.DataBean.IndexIconBean> indexIconBeans) {
        // More than five icons get a 150 dp pager, otherwise 75 dp. Pages hold ten icons each: 13
        // icons give 150 dp and two pages (10 and 3) with the indicator shown; 4 icons give 75 dp,
        // one page and no indicator.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        List<List<AdBean.DataBean.IndexIconBean>> lists = Util.splitList(indexIconBeans, 10);
        for (List<AdBean.DataBean.IndexIconBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.gridelist_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Home_MeuaAdapter sj_meua_adapter = new Home_MeuaAdapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            listView.add(view);
        }
        if (listView.size() > 0) {
            // The pager adapter is created on the first call only.
            if (adapter_meua == null) {
                adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView);
                viewpagemeua.setAdapter(adapter_meua);
            } else {
                adapter_meua.notifyDataSetChanged();
            }
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marquee flipping follows onStart and onStop so it does not animate while the fragment is
        // not visible.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    /**
     * 读取序列化集合
     */
    private void readListFromSDcard() {
        // Reads a serialized list from "FoundADlist.out" through InputUtil into inputList; a null
        // result leaves inputList null.
        InputUtil inputUtil = null;
        if (inputUtil == null) {
            inputUtil = new InputUtil();
        }
        inputList = inputUtil.readListFromSdCard("FoundADlist.out");
        if (inputList == null) {
            return;
        }
        int size_1 = inputList.size();
    }

    private void creatTag(int length) {
        // Creates one 36 × 36 px dot per banner with 10 px padding, the first one selected, and
        // keeps them in tags for onPageSelected.
        tags = new ImageView[length];
        for (int i = 0; i < length; i++) {
            ImageView view = new ImageView(getActivity());
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(36, 36));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        if (!isRefresh) {
            // isRefresh stops overlapping loads; sort clicks also set it and the goods callbacks
            // clear it, so a pull during a sort request only stops the spinner. When offline,
            // message 2 shows the error toast, the spinner stops and the flag is cleared.
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                handler.sendEmptyMessage(2);
                swipeLayout.setRefreshing(false);//停止刷新
                isRefresh = false;
                return;
            }
            // Cleared before the new ads arrive because getAdList appends to these lists.
            if (listAdbean != null) {
                listAdbean.clear();
            }
            if (pic_url_List != null) {
                pic_url_List.clear();
            }
            if (titleName != null) {
                titleName.clear();
            }
            // Stops the carousel loop for the old banners; getAdList posts it again when the new
            // set has more than one banner.
            if (handler != null) {
                handler.removeCallbacks(mLooperTask);
            }
            getAdFromService();
            get_tk_data();
            // After 1.5 s the spinner stops, page returns to 1 and goods reload with the current
            // sort. isRefresh is cleared here even though that goods request may still be running;
            // its callback clears it again.
            handler.postDelayed(new Runnable() {//延迟刷新
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);//停止刷新
                    page = 1;
                    getDataFromService(order);
                    addtoken_push();
                    isRefresh = false;
                }
            }, 1500);
        } else {
            swipeLayout.setRefreshing(false);//停止刷新
        }
    }

    private void addtoken_push() {
        // Needs a uid and a non-empty MyApp.SYS. Each of the two recognized SYS values sends its
        // own token field; the second falls back to the first's token and band when its own token
        // is empty. Any other value is rewritten to the first when that token exists, and
        // otherwise only user_id is sent.
        if (TextUtils.isEmpty(userConfig.uid)) {
            return;
        }
        if (TextUtils.isEmpty(MyApp.SYS)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        if (!TextUtils.isEmpty(MyApp.SYS)) {
            if (MyApp.SYS.equals("xiaomi")) {//获取小米token
                map.put("dev_token", Api.xiaomi_Arg);
                map.put("band", MyApp.SYS);
            } else if (MyApp.SYS.equals("huawei")) {//华为token
                if (!TextUtils.isEmpty(Api.huawei_Arg)) {
                    map.put("dev_token", Api.huawei_Arg);
                    map.put("band", MyApp.SYS);
                } else {
                    map.put("dev_token", Api.xiaomi_Arg);
                    map.put("band", "xiaomi");
                }
            } else {
                //获取小米token
                if (!TextUtils.isEmpty(Api.xiaomi_Arg)) {
                    // Writes the global MyApp.SYS, so later calls anywhere take the first
                    // recognized branch.
                    MyApp.SYS = "xiaomi";
                    map.put("dev_token", Api.xiaomi_Arg);
                    map.put("band", MyApp.SYS);
                }
            }
        }
        Http_Request.post_Data("sys", "addtoken", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //网络异常
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        //成功
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //轮播指示点
    private ImageView[] tags;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the position to a banner index by modulo: with 3 banners, position 7 gives
        // currentIndex 1 and currentIndeFrom (7 − 1) % 3 = 0, and position 0 gives 0 for both. The
        // matching dot is selected, then the background blends from the previous banner's color to
        // the current one.
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
        int currentIndeFrom;
        if (position == 0) {
            currentIndeFrom = 0;
        } else {
            currentIndeFrom = (position - 1) % listAdbean.size();
        }
        int currentIndex = position % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {
            if (i == currentIndex) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
        try {
            if (hashMap != null && hashMap.size() > 0) {
                // Map size stands in for which colors are known: with colors stored for indices 0
                // and 1, size 2 accepts only those two. If either index falls outside, the
                // background turns white; with no colors at all, or on any exception, it becomes
                // red_new.
                if ((currentIndeFrom) < hashMap.size() && currentIndex < hashMap.size()) {
                    ColorCallBackUtil.newColor_CallBack((Integer) hashMap.get(currentIndeFrom), (Integer) hashMap.get(currentIndex));
                    color(viewpage_bg, (Integer) hashMap.get(currentIndeFrom), (Integer) hashMap.get(currentIndex));
                } else {
                    viewpage_bg.setBackgroundResource(R.color.white);
                }
            } else {
                viewpage_bg.setBackgroundResource(R.color.red_new);
            }
        } catch (Exception e) {
            viewpage_bg.setBackgroundResource(R.color.red_new);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Colors belong to the current banner set and are not reused after destroy.
        if (hashMap != null) {
            hashMap.clear();
        }
        // Stops the auto-scroll so the handler no longer touches the pager after destroy. The
        // posted one-off Runnable from onRefresh is not removed here.
        if (handler != null && mLooperTask != null) {
            handler.removeCallbacks(mLooperTask);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Header and pinned-row IDs share cases, so both copies of each control behave the same.
        switch (v.getId()) {
            case R.id.img_host1:
            case R.id.rel_host1:
                //今日推荐
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 1));
                break;
            case R.id.img_host2:
            case R.id.rel_host2:
                //人气推荐
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 2));
                break;
            case R.id.img_host3:
            case R.id.rel_host3:
                //包邮推荐
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 3));
                break;
            case R.id.img_host4:
            case R.id.rel_host4:
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 4));
                break;
            case R.id.img_newpople:
                //新人
                String tx_url = (String) v.getTag();
                if (!TextUtils.isEmpty(tx_url)) {
                    Util.getUrl(getActivity(), tx_url, "");
                } else {
                    toast(getString(R.string.open_link_null));
                }
                break;
            case R.id.img_sign:
                //签到
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Sign_Day_Activity.class));
                }
                break;
            case R.id.img_video:
                //视频
                startActivity(new Intent(getActivity(), Video_Activity.class));
                break;
            case R.id.lin_zc1:
            case R.id.lin_zc2:
            case R.id.lin_zc3:
                //专场
                String cate = null;
                String title = null;
                if (v.getId() == R.id.lin_zc1) {
                    cate = cate_1;
                    title = title_1;
                } else if (v.getId() == R.id.lin_zc2) {
                    cate = cate_2;
                    title = title_2;
                } else {
                    cate = cate_3;
                    title = title_3;
                }
                startActivity(new Intent(getActivity(), Goods_YxSpaceActivity.class).putExtra("cate", cate).putExtra("title",title));
                break;
            case R.id.rel_offer:
            case R.id.rel_offer1:
                // setView runs before isOffer flips, so the arrows follow the value being
                // requested; repeated clicks send "4", "5", "4" and so on. Setting isRefresh
                // blocks pull-to-refresh until the goods callback clears it.
                type_sel = 2;
                page = 1;
                setView(tx_newest, tx_newest1);
                isRefresh = true;
                if (isOffer) {
                    order = "4";
                    getDataFromService(order);
                    isOffer = !isOffer;
                } else {
                    order = "5";
                    getDataFromService(order);
                    isOffer = !isOffer;
                }
                break;
            case R.id.rel_price_sel:
            case R.id.rel_price_sel1:
                // Same pattern as the offer tab: the first click sends "2" (low to high), the next
                // "3", and so on, with the arrows set from isCheap before it flips.
                type_sel = 1;
                page = 1;
                setView(tx_price, tx_price1);
                isRefresh = true;
                if (isCheap) {
                    //价格从底到高
                    order = "2";
                    getDataFromService(order);
                    isCheap = !isCheap;
                } else {
                    //价格从高到底
                    order = "3";
                    getDataFromService(order);
                    isCheap = !isCheap;
                }
                break;
            case R.id.rel_zc1:
            case R.id.rel_zc2:
                //专场
                String zc_title = null;
                String zc_cname = null;
                // Title and cname come from initZCview's first and second zc entries.
                if (v.getId() == R.id.rel_zc1) {
                    zc_title = zc_title1;
                    zc_cname = zc_cname1;
                } else {
                    zc_title = zc_title2;
                    zc_cname = zc_cname2;
                }
                startActivity(new Intent(getActivity(), Goods_SpaceActivity.class).putExtra("title", zc_title).putExtra("cname", zc_cname));
                break;
            case R.id.tx_pople:
            case R.id.tx_pople1:
                // Plain tabs use type_sel 0, which makes setView reset both arrow pairs to
                // neutral.
                type_sel = 0;
                setView(tx_pople, tx_pople1);
                page = 1;
                order = "0";
                isRefresh = true;
                getDataFromService(order);
                break;
            case R.id.tx_top:
            case R.id.tx_top1:
                type_sel = 0;
                order = "1";
                page = 1;
                setView(tx_top, tx_top1);
                isRefresh = true;
                getDataFromService(order);
                break;
        }
    }

    /**
     * 0 for the plain tabs, 1 for price and 2 for offer; setView uses it to decide which arrow
     * pair to set and which to reset.
     */
    private int type_sel = 0;
    /**
     * isOffer and isCheap pick the direction of the next click on their tab and flip after each
     * request.
     */
    private boolean isOffer = true;
    private boolean isCheap = true;

    private void setView(TextView tx, TextView tx1) {
        // The chosen pair turns black and the others gray. The chosen group's arrows follow its
        // flag and the other group's arrows go neutral (j_1/j_2); with type_sel 0 both groups go
        // neutral.
        if (tx_list == null || tx_list.size() == 0) {
            return;
        }
        for (TextView tx_view : tx_list) {
            if (tx == tx_view || tx1 == tx_view) {
                tx.setTextColor(getResources().getColor(R.color.black));
                tx1.setTextColor(getResources().getColor(R.color.black));
                if (type_sel == 1) {
                    if (isCheap) {
                        img_price.setImageResource(R.mipmap.j_1);
                        img_price_up.setImageResource(R.mipmap.j_2_1);
                        img1_price.setImageResource(R.mipmap.j_1);
                        img2_price_up.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img_price.setImageResource(R.mipmap.j_1_1);
                        img_price_up.setImageResource(R.mipmap.j_2);
                        img1_price.setImageResource(R.mipmap.j_1_1);
                        img2_price_up.setImageResource(R.mipmap.j_2);
                    }
                } else if (type_sel == 2) {
                    if (isOffer) {
                        img_offer_up.setImageResource(R.mipmap.j_1);
                        img_offer_down.setImageResource(R.mipmap.j_2_1);
                        img1_offer_up.setImageResource(R.mipmap.j_1);
                        img1_offer_down.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img_offer_up.setImageResource(R.mipmap.j_1_1);
                        img_offer_down.setImageResource(R.mipmap.j_2);
                        img1_offer_up.setImageResource(R.mipmap.j_1_1);
                        img1_offer_down.setImageResource(R.mipmap.j_2);
                    }
                }
            } else {
                if (tx_view != tx && tx_view != tx1) {
                    tx_view.setTextColor(Color.GRAY);
                    if (type_sel == 1) {
                        img_offer_up.setImageResource(R.mipmap.j_1);
                        img_offer_down.setImageResource(R.mipmap.j_2);
                        img1_offer_up.setImageResource(R.mipmap.j_1);
                        img1_offer_down.setImageResource(R.mipmap.j_2);
                    } else if (type_sel == 2) {
                        img_price.setImageResource(R.mipmap.j_1);
                        img_price_up.setImageResource(R.mipmap.j_2);
                        img1_price.setImageResource(R.mipmap.j_1);
                        img2_price_up.setImageResource(R.mipmap.j_2);
                    } else {
                        img_price.setImageResource(R.mipmap.j_1);
                        img_price_up.setImageResource(R.mipmap.j_2);
                        img1_price.setImageResource(R.mipmap.j_1);
                        img2_price_up.setImageResource(R.mipmap.j_2);
                        img_offer_up.setImageResource(R.mipmap.j_1);
                        img_offer_down.setImageResource(R.mipmap.j_2);
                        img1_offer_up.setImageResource(R.mipmap.j_1);
                        img1_offer_down.setImageResource(R.mipmap.j_2);
                    }
                }
            }
        }
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // A finger down removes the pending tick; lifting it posts the loop again after 6 s.
        this.mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                handler.removeCallbacks(mLooperTask);
            } else {
                handler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    @Override
    public void doSomeThing(int index, int color) {
        // A non-zero color is stored under its banner index until the map holds one entry per
        // banner; for 3 banners, colors for 0, 1 and 2 fill it and later reports are ignored.
        // Color 0 sets the background and both ColorCallBackUtil colors to red_new right away.
        if (color != 0) {
            if (hashMap.size() < listAdbean.size()) {
                hashMap.put(index, color);
            }
        } else {
            viewpage_bg.setBackgroundColor(getResources().getColor(R.color.red_new));
            ColorCallBackUtil.newColor_CallBack(getResources().getColor(R.color.red_new), getResources().getColor(R.color.red_new));
        }
    }
}
