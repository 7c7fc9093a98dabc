/*
 * Shows a goods list for either a shop channel or a market venue as a two-column recycler grid,
 * whose header holds a cached icon menu, a recommended-goods pager and an auto-scrolling banner.
 * initData and onNewIntent read the intent: with isMarket true the list is fetched by market_code
 * through the special parameter, otherwise by the_code through the type parameter, and both paths
 * then build the menu and request the recommendations. Every list comes from the same goods/tblist
 * endpoint, and the shared page field is moved by load-more, pull-to-refresh and the intent
 * handlers; a page-1 response replaces the grid data while later pages append to it. Banners are
 * read from cached JSON chosen by code, and a Runnable on mhandler advances the banner every 6
 * seconds, pausing while the pager is touched and being removed in onDestroy.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GridviewAdapter;
import com.zennoria.yzjapplication.adapter.Main_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

//无多级分类，直接展示商品列表的二级页（type值）
public class Main_MeuaActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {
    private HeaderRecyclerView recycleview;
    private RecycleAdapter re_adapter;
    /**
     * Backing list for the grid; a page-1 response replaces this reference and hands the new list
     * to the adapter, and later pages are appended to whatever list it then holds.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Banner indicator dots, one per banner image, created in creatTag and recolored in
     * onPageSelected.
     */
    private ImageView tags[];
    private SwipeRefreshLayout swipeLayout;
    private TextView tx_search;
    /**
     * Channel code from the intent, used when isMarket is false; getHost_Goods_Data turns a null
     * value into an empty string.
     */
    private String the_code;
    private Main_MeuaActivity instance;
    /**
     * Current page of the main list; load-more increments it, while refresh and the intent
     * handlers reset it to 1 before requesting.
     */
    private int page = 1;
    /**
     * Page size sent as each for the main list; the recommendation request sends its own fixed 12.
     */
    private int each = 16;
    /**
     * Keeps onRefresh from scheduling a second delayed refresh while one is pending; the list
     * callbacks also clear it.
     */
    private boolean isRefresh;
    private UserConfig userConfig;
    private ViewPagerIndicator indicator_line;
    private LinearLayout lin_viewPage, lin_viewPage_new;
    private ViewPager viewpagemeua, viewpagemeua_new;
    private ViewPage_Meua_Adapter adapter_meua, adapter_meua_new;
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * True while the banner pager is being touched; the loop task then skips advancing.
     */
    private boolean mIsTouch = false;
    private LinearLayout ll_tag;
    /**
     * Parallel lists filled by initBanner: the image, link and caption at the same index belong to
     * the same banner.
     */
    private ArrayList<String> listAdbean, pic_url_list, pic_name_list;
    /**
     * Chooses the fetch mode: true fetches by market_code through getMarket, false fetches by
     * the_code through the type parameter.
     */
    private boolean isMarket;
    private String market_code;

    @Override
    protected int getLayoutId() {
        // instance and userConfig are assigned here, and initView and every request use them, so
        // they must be set before those run.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.main_meua;
    }

    @Override
    protected void initView() {
        ImageView img_search = (ImageView) find_ViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        // Inflating with recycleview as parent but without attaching gives the header proper
        // layout params; addHeaderView attaches it afterwards.
        View view = LayoutInflater.from(instance).inflate(R.layout.main_meua_head, recycleview, false);//获取头布局
        //初始化底部加载更多布局
        View view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With items already shown the next page is requested, e.g. page 1 holding 16
                // items moves to page 2; with an empty list paging restarts at page 1.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getDataFromService();
            }
        });
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        tx_search = (TextView) find_ViewById(R.id.tx_search);
        //菜单
        lin_viewPage_new = (LinearLayout) view.findViewById(R.id.lin_viewPage_new);
        viewpagemeua_new = (ViewPager) view.findViewById(R.id.viewpagemeua_new);
        //商品推荐
        lin_viewPage = (LinearLayout) view.findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager) view.findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);

        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        // The banner pager gets an empty adapter here; initBanner fills it once banners are read
        // from the cache.
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
    }

    private void getAdFromService(String code) {
        // Banners come from the JSON cached under MAIN_LOGO; with nothing cached no banner is
        // built and the pager stays empty.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                List<Lock_Banner> banners = new ArrayList<>();
                // An empty code skips banners entirely; a code not listed below falls back to the
                // tb banner list, e.g. a market code abc shows the tb banners.
                if (!TextUtils.isEmpty(code)) {
                    switch (code) {
                        case "tb"://淘宝
                            banners = dataBean.getTb_banner();
                            break;
                        case "tm"://天猫
                            banners = dataBean.getTm_banner();
                            break;
                        case "tmcs"://天猫超市
                            banners = dataBean.getTmMarket_banner();
                            break;
                        case "jhs"://聚划算
                            banners = dataBean.getJuhua_banner();
                            break;
                        case "ht"://海淘
                            banners = dataBean.getHaitao_banner();
                            break;
                        case "hqt"://淘抢购
                            banners = dataBean.getTaoRush_banner();
                            break;
                        case "jpmj"://金牌卖家
                            banners = dataBean.getGoldSeller_banner();
                            break;
                        default:
                            banners = dataBean.getTb_banner();
                            break;
                    }
                    // Banners are built only when the chosen list is there and has entries.
                    if (banners != null && banners.size() > 0) {
                        initBanner(banners);
                    }
                }
            }
        }
    }

    private void initBanner(List<Lock_Banner> dataBeanList) {
        // The three lists are rebuilt on each call, so the adapter receives only the current
        // banners.
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // Old dots are removed first so that repeated calls do not stack them.
            ll_tag.removeAllViews();
            // A single banner gets no dots and no auto-scroll; two or more start the loop task
            // after 6 seconds.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6 * 1000);
                }
            }
        }
    }

    @Override
    protected void setListener() {
    }

    /**
     * 轮播图片的切换
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            // While touched the pager is left alone, but the task still reschedules itself. The
            // item index only grows by one per tick, and onPageSelected maps it back onto a banner
            // with a modulo.
            if (!mIsTouch)
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            // Removing pending copies before reposting leaves a single queued run of this task,
            // even if initBanner or onPagerTouch also posted it.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6 * 1000);
        }
    };

    @Override
    public void onDestroy() {
        // Pending loop runs are dropped so the task no longer moves the pager once the activity is
        // destroyed.
        if (mhandler != null && mLooperTask != null)
            mhandler.removeCallbacks(mLooperTask);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a relaunch of the running activity with new extras, following initData's steps
        // except that banners are not reloaded.
        if (intent != null) {
            isMarket = intent.getBooleanExtra("isMarket", false);
            if (isMarket) {
                String title_name = intent.getStringExtra("title_name");
                market_code = intent.getStringExtra("Market_code");
                tx_search.setText(title_name);
                // In market mode an empty Market_code leaves the current list as it was and
                // requests nothing.
                if (!TextUtils.isEmpty(market_code)) {
                    page = 1;
                    getMarket(market_code);
                }
            } else {
                the_code = intent.getStringExtra("the_code");
                if (!TextUtils.isEmpty(the_code)) {
                    // tb and tm get fixed titles; any other code is shown as the title unchanged.
                    if (the_code.equals("tb")) {
                        tx_search.setText("淘宝");
                    } else if (the_code.equals("tm")) {
                        tx_search.setText("天猫");
                    } else {
                        tx_search.setText(the_code);
                    }
                }
                // The list is requested even when the_code is empty; it is then sent with an empty
                // type.
                page = 1;
                getDataFromService();
            }
            getData();
        }
    }

    private void getData() {
        // getMeuaData runs before getHost_Goods_Data, so the menu adapters receive the_code and
        // market_code as read from the intent, possibly null, before they are turned into empty
        // strings.
        getMeuaData();
        getHost_Goods_Data();
    }

    @Override
    protected void initData() {
        // Same flow as onNewIntent plus banners: market mode loads banners by market_code,
        // otherwise by the_code.
        Intent intent = getIntent();
        if (intent != null) {
            isMarket = intent.getBooleanExtra("isMarket", false);
            if (isMarket) {
                String title_name = intent.getStringExtra("title_name");
                market_code = intent.getStringExtra("Market_code");
                tx_search.setText(title_name);
                if (!TextUtils.isEmpty(market_code)) {
                    page = 1;
                    getMarket(market_code);
                    getAdFromService(market_code);
                }
            } else {
                the_code = intent.getStringExtra("the_code");
                if (!TextUtils.isEmpty(the_code)) {
                    if (the_code.equals("tb")) {
                        tx_search.setText("淘宝");
                    } else if (the_code.equals("tm")) {
                        tx_search.setText("天猫");
                    } else {
                        tx_search.setText(the_code);
                    }
                    getAdFromService(the_code);
                }
                page = 1;
                getDataFromService();
            }
            getData();
        }
    }

    /**
     * 读取本地缓存的菜单数据
     */
    private void getMeuaData() {
        // The menu is built from JSON cached under MAIN_MEUA; the section stays visible when the
        // parsed bean has no items, but no pages are set then.
        String json = (String) SPUtils.get(instance, "MAIN_MEUA", "");
        if (!TextUtils.isEmpty(json)) {
            TBbean tBbean = mGson.fromJson(json, TBbean.class);
            if (tBbean != null) {
                lin_viewPage_new.setVisibility(View.VISIBLE);
                List<TBbean.DataBean> dataBeanList = tBbean.getData();
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    setMeuaData(dataBeanList);
                }
            } else {
                lin_viewPage_new.setVisibility(View.GONE);
            }
        } else {
            lin_viewPage_new.setVisibility(View.GONE);
        }
    }

    private void setMeuaData(List<TBbean.DataBean> indexIconBeans) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua_new.getLayoutParams();
        // More than five icons give a 150dp pager and five or fewer give 74dp, e.g. 7 icons give
        // 150dp, converted to pixels by the screen density.
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());
        }
        viewpagemeua_new.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        // Util.splitList with 10 produces the sublists, and each sublist becomes one GridView page
        // of the menu pager.
        List<List<TBbean.DataBean>> lists = Util.splitList(indexIconBeans, 10);
        for (final List<TBbean.DataBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.tb_meua, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            // Each menu page adapter receives the current the_code and market_code together with
            // its icons.
            Main_MeuaAdapter main_meuaAdapter = new Main_MeuaAdapter(instance, list, the_code, market_code);
            gridview_meua.setAdapter(main_meuaAdapter);
            listView.add(view);
        }
        if (listView.size() > 0) {
            // A new adapter is built on every load, so the pager shows the latest menu pages.
            adapter_meua_new = new ViewPage_Meua_Adapter(instance, listView);
            viewpagemeua_new.setAdapter(adapter_meua_new);
        }
    }

    /**
     * 获取商品列表，会场模式下按会场code获取
     */
    private void getDataFromService() {
        // Market mode delegates to getMarket, which sends the code as special instead of type.
        if (isMarket) {
            getMarket(market_code);
        } else {
            String type = "";
            // Only tb and tm are sent as type; any other code, e.g. jhs, sends an empty type while
            // the title still shows the code.
            if (!TextUtils.isEmpty(the_code)) {
                if (the_code.equals("tb")) {
                    type = the_code;
                } else if (the_code.equals("tm")) {
                    type = the_code;
                }
            }
            // The main list is requested with sort 0, while the recommendation request sends sort
            // 1.
            OkHttpUtils.post().url(Api.BIZ + "goods/tblist")
                    .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                    .addParams("page", String.valueOf(page))
                    .addParams("each", String.valueOf(each))
                    .addParams("sort", "0")
                    .addParams("type", type)
                    .addParams("user_id", userConfig.uid)
                    .addParams("exchange_gold", "true")
                    .addParams("mobile_globle_model", "android")
                    .addHeader("Authorization", "Bearer " + userConfig.token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            toast("网络异常，请检查重试...");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // The JSON code field is read first: 200 parses the goods, 401
                                // logs out via logout_base, and any other code leaves the grid
                                // untouched.
                                int code = new JSONObject(response).getInt("code");
                                if (code == 200) {
                                    CommodyList commodyList = mGson.fromJson(response, CommodyList.class);
                                    List<CommodyList.DataBean> list = commodyList.getData();
                                    // An empty page changes nothing in the grid, while page keeps
                                    // the value it was requested with.
                                    if (list.size() > 0) {
                                        // Page 1 replaces the list and hands it to the adapter;
                                        // later pages append and notify only the new range, e.g.
                                        // if the adapter counts 32 after 16 are appended, the
                                        // range starts at 16.
                                        if (page == 1) {
                                            dataBeanList = list;
                                            re_adapter.setGridDataList(dataBeanList);
                                        } else {
                                            dataBeanList.addAll(list);
                                            re_adapter.notifyItemRangeInserted(re_adapter.getItemCount() - list.size(), list.size());
                                        }
                                    }
                                } else if (code == 401) {
                                    logout_base();
                                }
                            } catch (Exception e) {
                                // Parse failures, including a missing code field, show the same
                                // message as a network error.
                                toast("网络异常，请检查重试...");
                            }
                            isRefresh = false;
                        }
                    });
        }
    }

    private void getMarket(String market_code) {
        // Without a market code nothing is requested.
        if (TextUtils.isEmpty(market_code)) return;
        Map<String, String> map = new HashMap<>();
        map.put("sign", Des3.encode("goods,tblist," + Configure.sign_key));
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(each));
        // The market code goes out as special, and no sort or type is sent here.
        map.put("special", market_code);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        map.put("user_id", userConfig.uid);
        OkHttpUtils.post().url(Api.BIZ + "goods/tblist")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查重试...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            int code = new JSONObject(response).getInt("code");
                            if (code == 200) {
                                CommodyList commodyList = mGson.fromJson(response, CommodyList.class);
                                List<CommodyList.DataBean> list = commodyList.getData();
                                // Handled as in getDataFromService: page 1 replaces the list,
                                // later pages append and notify their range.
                                if (list.size() > 0) {
                                    if (page == 1) {
                                        dataBeanList = list;
                                        re_adapter.setGridDataList(dataBeanList);
                                    } else {
                                        dataBeanList.addAll(list);
                                        re_adapter.notifyItemRangeInserted(re_adapter.getItemCount() - list.size(), list.size());
                                    }
                                }
                            } else if (code == 401) {
                                logout_base();
                            }
                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }
                        isRefresh = false;
                    }
                });
    }

    /**
     * 获取商品推荐的数据源
     */
    private void getHost_Goods_Data() {
        // Null codes become empty strings so they can go into the map; this also changes the
        // fields used later, e.g. search then passes an empty market code.
        if (TextUtils.isEmpty(market_code)) {
            market_code = "";
        }
        if (TextUtils.isEmpty(the_code)) {
            the_code = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("sign", Des3.encode("goods,tblist," + Configure.sign_key));
        // Always the first 12 items with sort 1, sending both type and special, independent of the
        // page field.
        map.put("page", "1");
        map.put("each", "12");
        map.put("sort", "1");
        map.put("type", the_code);
        map.put("special", market_code);
        map.put("user_id", userConfig.uid);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        OkHttpUtils.post().url(Api.BIZ + "goods/tblist")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            int code = new JSONObject(response).getInt("code");
                            if (code == 200) {
                                CommodyList commodyList_hot = mGson.fromJson(response, CommodyList.class);
                                List<CommodyList.DataBean> tjList = commodyList_hot.getData();
                                // An empty result hides the recommendation section; non-200 codes
                                // and parse errors leave it as it was.
                                if (tjList.size() > 0) {
                                    lin_viewPage.setVisibility(View.VISIBLE);
                                    setGridView(tjList);
                                } else {
                                    lin_viewPage.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 设置商品推荐的ViewPager
     */
    private void setGridView(List<CommodyList.DataBean> tjList) {
        List<View> listView = new ArrayList<>();
        // Util.splitList with 3 yields the sublists, and each becomes one GridView page of the
        // recommendation pager.
        List<List<CommodyList.DataBean>> lists = Util.splitList(tjList, 3);
        for (final List<CommodyList.DataBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.space_grideview, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            GridviewAdapter sj_meua_adapter = new GridviewAdapter(instance, list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The tapped item goes to the detail screen as a Serializable extra; any
                        // exception, such as a failed cast, is caught and the tap then does
                        // nothing.
                        startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) list.get(position)));
                    } catch (Exception e) {

                    }
                }
            });
            listView.add(view);
        }
        if (listView.size() > 0) {
            if (adapter_meua != null) {
                adapter_meua = null;
            }
            adapter_meua = new ViewPage_Meua_Adapter(instance, listView);
            viewpagemeua.setAdapter(adapter_meua);
            // The indicator is attached only when there is more than one page to swipe.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://退出当前activity
                finish();
                break;
            case R.id.img_search://进入搜索页
                // market_code may be null or empty outside market mode and is passed on unchanged.
                startActivity(new Intent(instance, SearchActivity.class).putExtra("Market_code", market_code));
                break;
        }
    }

    // 创建轮播图的指示小圆点
    private void creatTag(int size) {
        // Dot 0 starts selected to match the first banner; each dot is 40 by 40 pixels with 10
        // pixels of padding.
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes before any dots exist, or with no banners, are ignored; the second check
        // also keeps the modulo below from dividing by zero.
        if (tags == null)
            return;
        if (listAdbean == null || listAdbean.size() == 0)
            return;
        // The position is wrapped onto the banner count, e.g. 3 banners at position 7 select dot
        // 1, the second one.
        int currentIndex = position % listAdbean.size();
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

    @Override
    public void onRefresh() {
        // A refresh that is already pending is not scheduled again.
        if (!isRefresh) {
            isRefresh = true;
            // Without a network the spinner stops at once and nothing is requested.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // After a 1.5 second delay the spinner stops, page resets to 1 and both the
            // recommendations and the main list are requested; isRefresh is cleared right after
            // sending rather than when the responses arrive.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    page = 1;
                    getHost_Goods_Data();
                    getDataFromService();
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // Touching cancels the pending loop run, and releasing reposts it with the full 6 second
        // delay, so the banner waits 6 seconds after each touch ends.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6 * 1000);
            }
        }
    }
}
