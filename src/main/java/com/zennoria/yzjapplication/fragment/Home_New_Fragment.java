/*
 * Drives a shopping home screen: a two-column RecyclerView of goods whose header view holds an
 * auto-scrolling ad pager, an icon menu pager, a product banner, a purchase marquee, promo images
 * and two promo sections, plus a second set of sort tabs (head1) in the root layout that is shown
 * once the header scrolls away. initView wires the views, draws any cached ad data, then starts
 * the ad, recommendation, icon and goods requests; their callbacks parse the JSON and push the
 * results into the views. The fields page, order, dataBeanList and isRefresh are shared by
 * load-more scrolling, the sort tabs, pull-to-refresh and the goods callbacks, which compare them
 * against the values captured when each request started. The Handler schedules the banner
 * auto-scroll every 6000 ms and the delayed part of a refresh, and lifecycle methods start and
 * stop the marquee and remove the pending auto-scroll.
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
import com.zennoria.yzjapplication.activity.NewWebActivity;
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
import com.zennoria.yzjapplication.bean.Icons_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_New_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, MyAd_ViewPager.OnViewPagerTouchListener {
    private LinearLayout ll_tag;
    private LinearLayout lin_viewPage;
    private List<AdBean> inputList;
    private ViewPagerIndicator indicator_line;
    /**
     * Parallel lists filled by getAdList for the top ad pager: entry i of each list is the
     * picture, the link and the title of one banner. getAdList only appends to them and onRefresh
     * clears all three before refetching; their size is also the modulus used in onPageSelected.
     */
    private List<String> listAdbean = new ArrayList<>();
    private List<String> pic_url_List = new ArrayList<>();
    private List<String> titleName = new ArrayList<>();
    /**
     * Top ad pager; mLooperTask moves it forward one page, and its touch and page-change callbacks
     * come back to this fragment.
     */
    private MyAd_ViewPager mLoopPager;
    private Timer scrollTimer;
    private TimerTask scrollerSchedule;
    private int scrollPos = 0;
    private FixedSpeedScroller scroller;
    private int flag = 0;
    private HeaderRecyclerView recycleview;
    private SwipeRefreshLayout swipeLayout;
    private RecycleAdapter re_adapter;
    private ViewPager viewpagemeua;
    /**
     * Sort code sent as the sort parameter: the tabs set "0" to "5", and onLoadMore sets "" when
     * the list is empty. getDataFromService captures it per request and drops a response whose
     * captured value no longer matches this field, so a late answer for an old sort does not land
     * in the list.
     */
    private String order = "0";
    /**
     * One-based page of the goods list last requested. onLoadMore increments it, the sort tabs and
     * the delayed refresh step reset it to 1, and a failed later page is rolled back by one.
     */
    private int page = 1;
    /**
     * Page size sent as the each parameter of every getDataFromService request.
     */
    private int each = 16;
    /**
     * Rows shown by re_adapter. A page-1 response replaces this reference with the parsed list and
     * hands it to the adapter again; later pages are appended to whatever list it then points to,
     * and onLoadMore reads its size to choose between restarting and paging.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    private TextView tx_pople;
    private TextView tx_newest;
    private TextView tx_top;
    private TextView tx_price;
    private TextView tx_pople1;
    private TextView tx_newest1;
    private TextView tx_top1;
    private TextView tx_price1;
    /**
     * The eight sort labels in a fixed order: the four from the header, then the four copies from
     * head1. setView walks it to colour the chosen pair and grey the rest.
     */
    private List<TextView> tx_list = new ArrayList<>();
    private View head;
    /**
     * One indicator dot per banner, built by creatTag; null until more than one banner has been
     * loaded, which onPageSelected checks.
     */
    private ImageView[] tags;
    /**
     * True while the top ad pager is being touched, as set in onPagerTouch; mLooperTask keeps
     * rescheduling but does not advance the page while it is set.
     */
    private boolean mIsTouch = false;
    private boolean isRefresh;
    private MarqueeView marqueeView;
    private UserConfig userConfig;
    private RelativeLayout rel_viewpage_banner;
    private LooperPagerAdapter mLooperPagerAdapter;
    private MyAd_ViewPager viewpage_banner;
    /**
     * Auto-scroll step for the top ad pager: advances one page with a smooth scroll and
     * reschedules itself until onPagerTouch, onRefresh or onDestroy removes it.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch)
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            // Removing all pending posts of this runnable before re-posting collapses the extra
            // copies that getAdList and onPagerTouch may have queued, so one run stays scheduled
            // every 6000 ms.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 6000);
        }
    };
    private GridLayoutManager manager;
    /**
     * Handler on the Looper of the thread that builds the fragment; it carries the auto-scroll
     * runnable, the delayed refresh step and two toast messages. onRefresh sends what 2 when the
     * device is offline.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private View head1;
    /**
     * Which sort group the arrows in setView follow: 0 for the popularity and top tabs, 1 for
     * price, 2 for the offer sort.
     */
    private int type_sel = 0;
    /**
     * Direction of the next offer sort tap: true requests order "4", false order "5". onClick
     * flips it after each request, so taps alternate.
     */
    private boolean isOffer = true;
    /**
     * Direction of the next price sort tap: true requests order "2", false order "3", flipped
     * after each request in onClick.
     */
    private boolean isCheap = true;
    private ImageView img_price;
    private ImageView img_price_up;
    private ImageView img1_price;
    private ImageView img2_price_up;
    private RelativeLayout rel_price_sel;
    private RelativeLayout rel_price_sel1;
    private ImageView img_offer_up;
    private ImageView img_offer_down;
    private ImageView img1_offer_up;
    private ImageView img1_offer_down;
    private RelativeLayout rel_offer;
    private RelativeLayout rel_offer1;
    private RelativeLayout viewpage_bg;
    /**
     * Titles of the first three yx entries from initYXview, sent with cate_1 to cate_3 when
     * lin_zc1 to lin_zc3 are tapped; they stay null until that response arrives.
     */
    private String title_1;
    private String title_2;
    private String title_3;
    private ImageView img_host1;
    private RelativeLayout rel_host1;
    private ImageView img_host2;
    private RelativeLayout rel_host2;
    private ImageView img_host3;
    private RelativeLayout rel_host3;
    private ImageView img_host4;
    private RelativeLayout rel_host4;
    private GridView grid_host;
    private GridView grid_host_zc;
    private ImageView img_sign;
    private ImageView img_newpople;
    private ImageView img_zc_1;
    private ImageView img_zc_2;
    private ImageView img_zc_3;
    private TextView tx_zc_1;
    private TextView tx_zc_2;
    private TextView tx_zc_3;
    private TextView tx_zcmsg_1;
    private TextView tx_zcmsg_2;
    private TextView tx_zcmsg_3;
    private Gson gson;
    private String cate_1;
    private String cate_2;
    private String cate_3;
    private LinearLayout lin_ac2;
    private ImageView img_zc1;
    private TextView tx_zc1;
    private ImageView img_zc2;
    private TextView tx_zc2;
    private TextView tx_zcmsg1;
    private TextView tx_zcmore1;
    private TextView tx_zcmsg2;
    private TextView tx_zcmore2;
    /**
     * Cname and title of the first two zc entries from initZCview, sent by onClick for rel_zc1 and
     * rel_zc2.
     */
    private String zc_cname1;
    private String zc_cname2;
    private String zc_title1;
    private String zc_title2;

    /**
     * Returns the fragment's layout and also assigns userConfig and gson, which the request and
     * parse methods below dereference, so both must be set before any of those runs.
     */
    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();

        return R.layout.home_fragment_new;
    }

    /**
     * Builds the header, footer and second tab bar around the goods list, wires the click targets
     * to onClick, attaches the two pagers and then starts loading. Views come from two places:
     * view is the inflated header that scrolls with the list, view_root is the fragment layout
     * holding head1, the second tab bar and its arrows.
     */
    @Override
    protected void initView(View view_root) {
        recycleview = (HeaderRecyclerView) view_root.findViewById(R.id.recycleview);
        re_adapter = new RecycleAdapter(getActivity());
        manager = new GridLayoutManager(getActivity(), 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // Change animations run in zero time, so rows rebound after a data change do not
        // cross-fade.
        recycleview.getItemAnimator().setChangeDuration(0);
        // The adapter holds the same list object as dataBeanList until a page-1 response replaces
        // the reference.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        // Inflated with the list as parent but not attached, so each view gets layout params and
        // is then added as a header or footer instead of a normal row.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.headview_new, recycleview, false);
        View view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot, recycleview, false);
        //初始化headview中的View
        head = view.findViewById(R.id.head);
        // head1 sits in the root layout, outside the list; onScrolled below toggles its
        // visibility.
        head1 = view_root.findViewById(R.id.head1);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        //设置RecyclerView滚动监听
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            // Runs when the scroll listener decides the end is reached. With no rows loaded it
            // restarts at page 1 with order "", otherwise it asks for the next page of the current
            // order; after 16 rows from page 1, for example, it requests page 2.
            @Override
            public void onLoadMore() {
                if (dataBeanList.size() <= 0) {
                    page = 1;
                    order = "";
                } else {
                    page++;
                }
                getDataFromService(order);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager layoutManager = (GridLayoutManager) recycleview.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisiableItem = layoutManager.findFirstVisibleItemPosition();
                    // Position 0 is the header view, so a first visible position of 1 or more
                    // means the header, with its own sort bar, has scrolled out and the copy in
                    // head1 is shown in its place.
                    if (firstVisiableItem >= 1) {
                        head1.setVisibility(View.VISIBLE);
                    } else {
                        head1.setVisibility(View.GONE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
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
        swipeLayout = (SwipeRefreshLayout) view_root.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);
        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        // tx_newest and tx_price get no listener of their own; their taps arrive through rel_offer
        // and rel_price_sel in onClick, which pass these labels to setView. The add order here
        // fixes the order of tx_list.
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
        rel_offer1 = (RelativeLayout) view_root.findViewById(R.id.rel_offer1);
        rel_offer1.setOnClickListener(this);

        // The same four labels from head1 in the root layout, appended after the header ones; both
        // sets share one onClick.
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
        img_price = (ImageView) view.findViewById(R.id.img_price);
        img_price_up = (ImageView) view.findViewById(R.id.img_price_up);
        img1_price = (ImageView) view_root.findViewById(R.id.img1_price);
        img2_price_up = (ImageView) view_root.findViewById(R.id.img2_price_up);
        img_offer_up = (ImageView) view.findViewById(R.id.img_offer_up);
        img_offer_down = (ImageView) view.findViewById(R.id.img_offer_down);
        img1_offer_up = (ImageView) view_root.findViewById(R.id.img1_offer_up);
        img1_offer_down = (ImageView) view_root.findViewById(R.id.img1_offer_down);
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

        // The top ad pager starts with a LooperPagerAdapter that getAdList fills later; touch
        // events pause auto-scroll and page changes move the indicator dots.
        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        mLooperPagerAdapter = new LooperPagerAdapter(getActivity(), 24, true);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        // Startup order: the cached ad JSON is drawn first, and the ad request runs only when
        // nothing is cached, so with a cache the ads are refetched only by a pull to refresh. The
        // recommendation, goods page and icon requests then run in parallel and their answers can
        // arrive in any order.
        getAd();
        if (TextUtils.isEmpty((String) SPUtils.get(getActivity(), "MAIN_LOGO", ""))) {
            getAdFromService();
        }
        getRound_Gooods();
        getDataFromService(order);
        getIcons();
    }

    /**
     * Posts ctype "tb" to the icons endpoint; on code 200 with a non-empty list it rebuilds the
     * icon menu through updateList. Errors and bad JSON leave the menu as it is. getAdFromService
     * can also feed updateList from its index_icon list.
     */
    private void getIcons() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ctype", "tb");
        Http_Request.post_Data("adv", "icons", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");
                    if (code == 200) {
                        Icons_Bean icons_bean = gson.fromJson(res, Icons_Bean.class);
                        List<AdBean.DataBean.IndexIconBean> indexIconBeans = icons_bean.getData();
                        if (indexIconBeans!=null&&indexIconBeans.size() > 0) {
                            updateList(indexIconBeans);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Replays the ad response saved under MAIN_LOGO: index banners go to the top pager, the
     * product banner is shown or hidden, and the promo images are set. Icons are not taken from
     * here; getIcons loads them. The local dataBeanList is the banner list and hides the goods
     * field of the same name.
     */
    private void getAd() {
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = gson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean bean = adBean.getData();
                if (bean != null) {
                    List<AdBean.DataBean.IndexBannerBean> dataBeanList = bean.getIndex_banner();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        getAdList(dataBeanList);
                    }

                    List<AdBean.DataBean.IndexProBannerBean> index_pro_banner = bean.getIndex_pro_banner();
                    if (index_pro_banner != null && index_pro_banner.size() > 0) {
                        rel_viewpage_banner.setVisibility(View.VISIBLE);
                        initBanner(index_pro_banner);
                    } else {
                        rel_viewpage_banner.setVisibility(View.GONE);
                    }
                    setNewPic(bean);
                }
            }
        }
    }

    /**
     * Requests recommended goods for the current user with a signed request and bearer token; a
     * non-empty answer feeds the marquee. Both callbacks end by calling getGoodsSpaceData, so the
     * promo sections are requested only after this request finishes, whatever its outcome,
     * including after a 401 that calls logout_base.
     */
    private void getRound_Gooods() {
        OkHttpUtils.post().url(Api.BIZ + "goods/userrecommend")
                .addParams("sign", Des3.encode("goods,userrecommend," + Configure.sign_key))
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getGoodsSpaceData();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        CommodyList userRecomeBean = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> dataBeans = userRecomeBean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            init_data(dataBeans);
                        }
                    } else if (code == 401) {
                        logout_base();
                    }

                } catch (Exception e) {
                    // Unparsable JSON or a response without a code lands here and shows the
                    // network-error toast; the chain to getGoodsSpaceData still continues below.
                    toast("网络异常，请检查重试...");
                }
                getGoodsSpaceData();
            }
        });
    }

    /**
     * Loads the promo sections for the current user: yx entries fill the three small tiles, zc
     * entries fill the two product rows. A parse failure is swallowed and an error response does
     * nothing, so the sections keep whatever they showed.
     */
    private void getGoodsSpaceData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        Http_Request.post_Data("performance", "index", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    Goods_SpaceBean goodsSpaceBean = gson.fromJson(res, Goods_SpaceBean.class);
                    int code = goodsSpaceBean.getCode();
                    if (code == 200) {
                        Goods_SpaceBean.DataBean dataBean = goodsSpaceBean.getData();
                        if (dataBean != null) {
                            List<Goods_SpaceBean.DataBean.YxBean> yxBeanList = dataBean.getYx();
                            if (yxBeanList != null && yxBeanList.size() > 0) {
                                initYXview(yxBeanList);
                            }
                            List<Goods_SpaceBean.DataBean.ZcBean> zcBeanList = dataBean.getZc();
                            if (zcBeanList != null && zcBeanList.size() > 0) {
                                initZCview(zcBeanList);
                            }
                        }
                    }
                } catch (Exception e) {

                }


            }
        });
    }

    /**
     * Fills at most two zc rows: entry 0 goes to the first row and grid_host, entry 1 to the
     * second row and grid_host_zc, and further entries are ignored. The second row is visible only
     * for more than one entry, so a one-entry answer hides it; with three entries it shows and the
     * third is dropped.
     */
    private void initZCview(List<Goods_SpaceBean.DataBean.ZcBean> zcBeanList) {
        if (zcBeanList.size() > 1)
            lin_ac2.setVisibility(View.VISIBLE);
        else
            lin_ac2.setVisibility(View.GONE);
        for (int i = 0; i < zcBeanList.size(); i++) {
            Goods_SpaceBean.DataBean.ZcBean zcBean = zcBeanList.get(i);
            if (i == 0) {
                Image_load.loadImg(getActivity(), zcBean.getLogo(), img_zc1);
                zc_title1 = zcBean.getTitle();
                zc_cname1 = zcBean.getCname();
                tx_zc1.setText(zc_title1);
                tx_zcmsg1.setText(zcBean.getDesc());
                List<CommodyList.DataBean> listBeans = zcBean.getList();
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

    /**
     * Fills up to three yx tiles by index; entries after the third are ignored, and with fewer
     * entries the remaining tiles keep their earlier text while their cate and title fields stay
     * as they were, null on first load.
     */
    private void initYXview(List<Goods_SpaceBean.DataBean.YxBean> yxBeanList) {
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
        initMaintainData(dataBeans);
    }

    /**
     * Builds one marquee line per item from the nickname, the pay_ed string and the item title.
     * Line i comes from dataBeans.get(i), so the click position indexes the same list to open that
     * item's detail page. An empty input leaves the marquee untouched.
     */
    private void initMaintainData(final List<CommodyList.DataBean> dataBeans) {
        List<String> info = new ArrayList<>();
        for (CommodyList.DataBean bean : dataBeans) {
            info.add(bean.getNickName() + getString(R.string.pay_ed) + bean.getD_title());
        }
        if (info.size() > 0) {
            marqueeView.startWithList(info);
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    startActivity(new Intent(getActivity(), Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) dataBeans.get(position)));
                }
            });
        }
    }


    /**
     * Lays the list out as one horizontal row: the column count equals the item count, each column
     * is 120 dp, and the grid width is (120 + 4) dp per item. For 5 items at density 2.0, columns
     * are 240 px and the grid is 124 * 5 * 2 = 1240 px wide.
     */
    private void setGridView(final List<CommodyList.DataBean> list, GridView gridView) {
        int size = list.size();
        int ItemWidth = 120;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((ItemWidth + 4) * size * density);
        int itemWidth = (int) (ItemWidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        // Spacing is in raw pixels, unlike the density-scaled widths above.
        gridView.setHorizontalSpacing(14);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        GridviewAdapter spale_adapter = new GridviewAdapter(getActivity(), list);
        gridView.setAdapter(spale_adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the detail page for the tapped item; any exception while starting it
                // is swallowed.
                try {
                    startActivity(new Intent(getActivity(), Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) list.get(position)));
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Loads one page of goods for the given sort. reqPage and reqOrder freeze the page and sort at
     * call time, because scrolling, tab taps or a refresh may change page and order before the
     * callback runs. The parameter order hides the field; the field is read through
     * Home_New_Fragment.this.order.
     */
    private void getDataFromService(String order) {
        final int reqPage = page;
        final String reqOrder = order;
        OkHttpUtils.post().url(Api.BIZ + "goods/tblist")
                .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                .addParams("page", String.valueOf(page))
                .addParams("each", String.valueOf(each))
                .addParams("sort", order)
                .addParams("user_id", userConfig.uid)
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the page counter only when the failed request was a later page that
                // is still the newest one for the unchanged sort. Example: page 3 of order "2"
                // fails while page is still 3 and order still "2", so page drops to 2 and the next
                // load-more asks for 3 again. Page 1 is never rolled back.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(Home_New_Fragment.this.order)) {
                    page--;
                }
                toast("网络异常，请检查重试...");
                isRefresh = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    // Only 200 responses for the sort still selected are applied; an answer for an
                    // old sort is dropped, though it still clears isRefresh below.
                    if (code == 200 && reqOrder.equals(Home_New_Fragment.this.order)) {
                        CommodyList userRecomeBean = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> list = userRecomeBean.getData();
                        // An empty later page leaves the list as it is; an empty page 1 clears it.
                        if (list.size() > 0) {
                            if (reqPage == 1) {
                                // Page 1 replaces the list object and rebinds it, which also
                                // discards rows from an earlier sort.
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // start is read before the rows are added, so the inserted range
                                // begins right after the existing rows and spans the new page.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                        } else if (reqPage == 1) {
                            dataBeanList.clear();
                            re_adapter.notifyDataSetChanged();
                        }
                    } else if (code == 401) {
                        logout_base();
                    }
                } catch (Exception e) {
                    // Also reached when the data array is missing, since list.size() then throws.
                    toast("网络异常，请检查重试...");
                }
                // The refresh guard is cleared when a response arrives. The error path clears it
                // too.
                isRefresh = false;
            }
        });
    }


    /**
     * Fetches the ad configuration. On success the raw response is saved under MAIN_LOGO before
     * anything is drawn, so the next startup's getAd replays it; then banners, icons, the product
     * banner, the two downloaded images and the promo images are applied. On failure the cached
     * copy is replayed instead.
     */
    private void getAdFromService() {
        Http_Request.get_Data("adv", "index", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The fragment may be detached when the callback fires; without an activity there
                // is no context for SPUtils to read from.
                if (getActivity() == null) {
                    return;
                }
                String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
                if (!TextUtils.isEmpty(main_logo)) {
                    AdBean adBean = gson.fromJson(main_logo, AdBean.class);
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
                    // Parsed with a fresh Gson rather than the shared field; any exception in this
                    // callback is swallowed, leaving the screen as it was.
                    AdBean adBean = new Gson().fromJson(res, AdBean.class);
                    int code = adBean.getCode();
                    if (code == 200) {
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

                            // Only the first entry of each image list is used. With no entry, the
                            // AdLogo file at the path built here by hand from the package name is
                            // deleted; LockLogo below follows the same rule.
                            List<Lock_Banner> ad_banners = adBeanData.getBoot_threesec_banner();
                            if (ad_banners != null && ad_banners.size() > 0) {
                                Lock_Banner ad_banner = ad_banners.get(0);
                                load_down(ad_banner, "AdLogo");
                            } else {
                                String fileName = "/storage/emulated/0/Android/data/" +
                                        getActivity().getApplication().getPackageName() + "/files/"
                                        + "AdLogo" + ".jpg";
                                deleteFileIfExists(fileName);
                            }

                            List<Lock_Banner> lock_banners = adBeanData.getDeblocking_banner();
                            if (lock_banners != null && lock_banners.size() > 0) {
                                Lock_Banner lock_banner = lock_banners.get(0);
                                load_down(lock_banner, "LockLogo");
                            } else {
                                String fileName = "/storage/emulated/0/Android/data/" +
                                        getActivity().getApplication().getPackageName() + "/files/"
                                        + "LockLogo" + ".jpg";
                                deleteFileIfExists(fileName);
                            }
                            setNewPic(adBeanData);
                        }
                    }

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Sets the six promo images from the first entry of each list. The background placeholder is
     * cleared only when that entry has a picture, so an empty list or a blank pic1 keeps the
     * layout's default. Host images 1 to 4 match the codes 1 to 4 that onClick sends to
     * NewGoodsList_Activity.
     */
    private void setNewPic(AdBean.DataBean adBeanData) {
        List<Lock_Banner> laxin_banner = adBeanData.getLaxin_home();//新人专享
        if (laxin_banner != null && laxin_banner.size() > 0) {
            Lock_Banner laxin_banner1 = laxin_banner.get(0);
            String pic_lx = laxin_banner1.getPic1();
            if (!TextUtils.isEmpty(pic_lx)) {
                img_newpople.setBackground(null);
                Image_load.loadImg(getActivity(), pic_lx, img_newpople, 16);
            }
        }
        List<Lock_Banner> signin_banner = adBeanData.getSignin_home();//签到
        if (signin_banner != null && signin_banner.size() > 0) {
            Lock_Banner signin_banner1 = signin_banner.get(0);
            String pic_sigin = signin_banner1.getPic1();
            if (!TextUtils.isEmpty(pic_sigin)) {
                img_sign.setBackground(null);
                Image_load.loadImg(getActivity(), pic_sigin, img_sign, 16);
            }
        }
        List<Lock_Banner> banner_1 = adBeanData.getDay_rec_home();//每日推荐
        if (banner_1 != null && banner_1.size() > 0) {
            Lock_Banner signin_banner1 = banner_1.get(0);
            String pic_1 = signin_banner1.getPic1();
            if (!TextUtils.isEmpty(pic_1)) {
                img_host1.setBackground(null);
                Image_load.loadImg(getActivity(), pic_1, img_host1, 16);
            }
        }
        List<Lock_Banner> banner_2 = adBeanData.getPopularity_home();//人气爆款
        if (banner_2 != null && banner_2.size() > 0) {
            Lock_Banner signin_banner1 = banner_2.get(0);
            String pic_2 = signin_banner1.getPic1();
            if (!TextUtils.isEmpty(pic_2)) {
                img_host2.setBackground(null);
                Image_load.loadImg(getActivity(), pic_2, img_host2, 16);
            }
        }

        List<Lock_Banner> banner_3 = adBeanData.getFree_shipping_home();//今日包邮
        if (banner_3 != null && banner_3.size() > 0) {
            Lock_Banner signin_banner1 = banner_3.get(0);
            String pic_3 = signin_banner1.getPic1();
            if (!TextUtils.isEmpty(pic_3)) {
                img_host3.setBackground(null);
                Image_load.loadImg(getActivity(), pic_3, img_host3, 16);
            }
        }
        List<Lock_Banner> banner_4 = adBeanData.getSell_home();//销量飙升
        if (banner_4 != null && banner_4.size() > 0) {
            Lock_Banner signin_banner1 = banner_4.get(0);
            String pic_4 = signin_banner1.getPic1();
            if (!TextUtils.isEmpty(pic_4)) {
                img_host4.setBackground(null);
                Image_load.loadImg(getActivity(), pic_4, img_host4, 16);
            }
        }
    }


    /**
     * This deletes the file when it is a regular file and returns whether the
     * delete succeeded. It returns false when there is nothing to delete or the delete throws.
     */
    public boolean deleteFileIfExists(String strFile) {
        try {
            File f = new File(strFile);
            if (f.isFile() && f.exists()) {
                return f.delete();
            }

        } catch (Exception e) {
            return false;

        }
        return false;
    }


    /**
     * Downloads pic1 on a new thread because Glide's future get() blocks until the bitmap is
     * ready; the bitmap is requested at 1080 by 2000 pixels and then saved under fileName on the
     * UI thread through SaveImageUtils. Errors while loading are printed and nothing is saved.
     */
    private void load_down(final Lock_Banner ad_banner, final String fileName) {
        final String pic = ad_banner.getPic1();
        if (!TextUtils.isEmpty(pic)) {
            new Thread(new Runnable() {
                @Override
                public void run() {//准备开拷图片
                    try {
                        final Bitmap myBitmap = Glide.with(getActivity()).load(pic).
                                asBitmap().into(1080, 2000).get();
                        if (myBitmap != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String pic_url = SaveImageUtils.down_Logo(getActivity(), myBitmap, fileName);
                                    if (!TextUtils.isEmpty(pic_url)) {
                                    }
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

    /**
     * Shows the icon menu area and rebuilds its pages; an empty list changes nothing.
     */
    private void updateList(List<AdBean.DataBean.IndexIconBean> indexIconBeans) {
        if (indexIconBeans.size() > 0) {
            lin_viewPage.setVisibility(View.VISIBLE);
            setMeuaData(indexIconBeans);
        }
    }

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
            int listSize = pic_List.size();
            PicPagerAdapter_banner mLooperPagerAdapter = new PicPagerAdapter_banner(getActivity(), pic_List, url_List, name_List);
            viewpage_banner.setAdapter(mLooperPagerAdapter);
        }
    }

    /**
     * Appends the usable index banners to the three shared lists with the same skip and
     * placeholder rules as initBanner, pushes them into the top pager's adapter and rebuilds the
     * dots. Auto-scroll starts only for more than one banner: 3 entries with one lacking pic1 give
     * 2 dots and start scrolling, 1 entry gives no dots and no scrolling.
     */
    private void getAdList(List<AdBean.DataBean.IndexBannerBean> dataBeanList) {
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
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_List, titleName);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (handler != null)
                    handler.postDelayed(mLooperTask, 6000);

            }
        }
    }

    /**
     * Sizes the menu pager to 150 dp when there are more than 5 icons and 75 dp otherwise, which
     * at density 3.0 is 450 or 225 px. Each sublist from Util.splitList, called with 10, becomes
     * one page with its own grid adapter. The pager adapter is created on the first call only;
     * later calls only notify it. The line indicator appears only with two or more pages.
     */
    private void setMeuaData(List<AdBean.DataBean.IndexIconBean> indexIconBeans) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        if (indexIconBeans.size() > 5)
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                    getResources().getDisplayMetrics());
        else
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75,
                    getResources().getDisplayMetrics());
        viewpagemeua.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        int pageNumbers = 10;
        List<List<AdBean.DataBean.IndexIconBean>> lists = Util.splitList(indexIconBeans, pageNumbers);
        for (List<AdBean.DataBean.IndexIconBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.gridelist_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            Home_MeuaAdapter sj_meua_adapter = new Home_MeuaAdapter(getActivity(), list);
            gridview_meua.setAdapter(sj_meua_adapter);
            listView.add(view);
        }
        if (listView.size() > 0) {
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

    /**
     * Menu pager adapter, created on the first setMeuaData call and reused afterwards.
     */
    private ViewPage_Meua_Adapter adapter_meua;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The marquee flips only while the fragment is started; onStop stops it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    private void readListFromSDcard() {
        InputUtil inputUtil = null;
        if (inputUtil == null) {
            inputUtil = new InputUtil();
        }
        inputList = (List<AdBean>) inputUtil.readListFromSdCard("FoundADlist.out");
        if (inputList == null) {
            return;
        }
        int listSize = inputList.size();
    }

    /**
     * Creates one dot per banner with the first one selected; each dot is 36 by 36 raw pixels with
     * 10 px padding. The caller clears ll_tag first so dots do not accumulate.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getActivity());
            if (i == 0)
                view.setImageResource(R.mipmap.page_point_selected);
            else
                view.setImageResource(R.mipmap.page_point_normal);
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(36, 36));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * isRefresh stops overlapping refreshes. It is also set by the sort tabs, so a pull-to-refresh
     * during a sort request is ignored and its spinner stopped.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // Offline: show the network toast through the handler, stop the spinner and clear the
            // guard at once, so a later pull can try again.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                handler.sendEmptyMessage(2);
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // The banner lists are cleared so getAdList refills them instead of appending a second
            // copy, and the pending auto-scroll is removed; getAdList posts it again when more
            // than one banner comes back.
            if (listAdbean != null) {
                listAdbean.clear();
            }
            if (pic_url_List != null) {
                pic_url_List.clear();
            }
            if (titleName != null) {
                titleName.clear();
            }
            if (handler != null) {
                handler.removeCallbacks(mLooperTask);
            }
            getAdFromService();
            getRound_Gooods();
            // The goods reload waits 1500 ms, with the guard left on until this step or until a
            // goods callback clears it earlier; while it is on, further pulls only stop their own
            // spinner. The page counter is reset inside the runnable, just before the request.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    page = 1;
                    getDataFromService(order);
                    addtoken_push();
                    isRefresh = false;
                }
            }, 1500);
        } else {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Registers the push token for the logged-in user; it needs a user id and a non-empty
     * MyApp.SYS. For the second checked SYS name, Api.huawei_Arg is sent when set, otherwise
     * Api.xiaomi_Arg under the first name. Any other SYS is rewritten to the first name when
     * Api.xiaomi_Arg is set, which changes MyApp.SYS for the whole app; if no token applies, only
     * user_id is posted.
     */
    private void addtoken_push() {
        if (TextUtils.isEmpty(userConfig.uid)) {
            return;
        }
        if (TextUtils.isEmpty(MyApp.SYS)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        if (!TextUtils.isEmpty(MyApp.SYS)) {
            if (MyApp.SYS.equals("xiaomi")) {
                map.put("dev_token", Api.xiaomi_Arg);
                map.put("band", MyApp.SYS);
            } else if (MyApp.SYS.equals("huawei")) {
                if (!TextUtils.isEmpty(Api.huawei_Arg)) {
                    map.put("dev_token", Api.huawei_Arg);
                    map.put("band", MyApp.SYS);
                } else {
                    map.put("dev_token", Api.xiaomi_Arg);
                    map.put("band", "xiaomi");
                }
            } else {
                if (!TextUtils.isEmpty(Api.xiaomi_Arg)) {
                    MyApp.SYS = "xiaomi";
                    map.put("dev_token", Api.xiaomi_Arg);
                    map.put("band", MyApp.SYS);
                }
            }

        }
        Http_Request.post_Data("sys", "addtoken", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int index, float offset, int position) {

    }

    /**
     * Maps the pager position to a dot with position % banner count, so with 3 banners position 7
     * lights dot 1. The guards return before the modulo when there are no dots or no banners,
     * which also avoids dividing by zero after onRefresh clears the lists.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (listAdbean == null) {
            return;
        }
        if (listAdbean != null && listAdbean.size() == 0) {
            return;
        }
        for (int i = 0, selectPostion = position % listAdbean.size(); i < tags.length; i++) {
            if (i == selectPostion)
                tags[i].setImageResource(R.mipmap.page_point_selected);
            else
                tags[i].setImageResource(R.mipmap.page_point_normal);
        }
    }


    /**
     * Removes the pending auto-scroll so it cannot move the pager after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && mLooperTask != null)
            handler.removeCallbacks(mLooperTask);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Routes taps from both tab bars, the promo tiles and images. Sort taps reset page to 1, set
     * isRefresh so a pull to refresh is ignored until the goods callback clears it, and request
     * page 1 of the chosen order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_host1:
            case R.id.rel_host1:
                // Codes 1 to 4 correspond to the four host images that setNewPic fills.
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 1));
                break;
            case R.id.img_host2:
            case R.id.rel_host2:
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 2));
                break;
            case R.id.img_host3:
            case R.id.rel_host3:
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 3));
                break;
            case R.id.img_host4:
            case R.id.rel_host4:
                getActivity().startActivity(new Intent(getActivity(), NewGoodsList_Activity.class).putExtra("code", 4));
                break;
            case R.id.img_newpople:
                startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("url", "https://mos.m.taobao.com/activity_newer"));
                break;
            case R.id.img_sign:
                // Sign-in needs a token; without one the login screen opens instead.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Sign_Day_Activity.class));
                }
                break;

            case R.id.img_video:
                startActivity(new Intent(getActivity(), Video_Activity.class));
                break;
            case R.id.lin_zc1:
            case R.id.lin_zc2:
            case R.id.lin_zc3:
                // cate and title come from initYXview and are null if that response has not
                // arrived.
                String cate;
                String title;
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
                startActivity(new Intent(getActivity(), Goods_YxSpaceActivity.class).putExtra("cate", cate).putExtra("title", title));
                break;

            case R.id.rel_zc1:
            case R.id.rel_zc2:
                String zc_title;
                String zc_cname;
                if (v.getId() == R.id.rel_zc1) {
                    zc_title = zc_title1;
                    zc_cname = zc_cname1;
                } else {
                    zc_title = zc_title2;
                    zc_cname = zc_cname2;
                }
                startActivity(new Intent(getActivity(), Goods_SpaceActivity.class).putExtra("title", zc_title).putExtra("cname", zc_cname));
                break;

            case R.id.rel_offer:
            case R.id.rel_offer1:
                type_sel = 2;
                page = 1;
                // setView runs before isOffer is flipped, so the arrows show the direction being
                // requested now. First tap: isOffer is true, arrows j_1 and j_2_1, order "4";
                // second tap: j_1_1 and j_2, order "5".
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
                type_sel = 1;
                page = 1;
                // Same pattern as the offer sort: the first tap draws the isCheap-true arrows and
                // requests "2", the next tap "3", and so on alternately.
                setView(tx_price, tx_price1);
                isRefresh = true;
                if (isCheap) {
                    order = "2";
                    getDataFromService(order);
                    isCheap = !isCheap;
                } else {
                    order = "3";
                    getDataFromService(order);
                    isCheap = !isCheap;
                }
                break;
            case R.id.tx_pople:
            case R.id.tx_pople1:
                // The popularity and top tabs use type_sel 0, which makes setView reset both arrow
                // groups; they send the fixed orders "0" and "1".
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
     * Colours the tapped label and its head1 twin black and greys the other six. For the selected
     * pair it draws the active group's arrows by direction; for each other label it resets the
     * arrows of the inactive group, or of both groups when type_sel is 0. The reset repeats once
     * per other label with the same result.
     */
    private void setView(TextView tx, TextView tx1) {
        if (tx_list == null) {
            return;
        }
        if (tx_list != null && tx_list.size() == 0) {
            return;
        }
        for (TextView tx_view : tx_list) {
            if (tx == tx_view || tx1 == tx_view) {
                tx.setTextColor(getResources().getColor(R.color.black));
                tx1.setTextColor(getResources().getColor(R.color.black));
                if (type_sel == 1) {//价格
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
                // continue skips the reset below, which applies only to labels that were not
                // selected.
                continue;
            } else {
                tx_view.setTextColor(Color.GRAY);
            }
            if (type_sel == 1) {//价格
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

    /**
     * Pauses auto-scroll while the top pager is touched and, on release, schedules the next step
     * 6000 ms later.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                handler.removeCallbacks(mLooperTask);
            } else {
                handler.postDelayed(mLooperTask, 6000);
            }
        }
    }

}
