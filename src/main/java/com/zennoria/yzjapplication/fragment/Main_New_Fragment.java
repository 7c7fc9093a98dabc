/*
 * Builds and runs a home screen. The screen is a two-column product feed inside a pull-to-refresh
 * list, and the list header holds an auto-scrolling banner carousel, paged icon menus, a
 * flash-sale countdown with strips of rounds and products, a rotating news item, exchange goods,
 * hot traders, hot search words and seven promo tiles. initView wires the views, replays the
 * cached ad JSON through init_ad and starts the data requests. Each request callback parses JSON
 * with Gson and hands the lists to small init and set methods, which size one-row grids and feed
 * their adapters. The fragment's handler carries three repeating tasks: the banner advance, the
 * per-second countdown and the ten-second news rotation. Data callbacks and onStart post them, and
 * onStop and onDestroy remove them, while shared fields such as page, cate_id, ddq_first,
 * next_time and the banner lists tie paging, category tabs and colour syncing together.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Call_New_Activity;
import com.zennoria.yzjapplication.activity.DDQ_Goods_Activity;
import com.zennoria.yzjapplication.activity.KeFu_Activity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.News_Activity;
import com.zennoria.yzjapplication.activity.SJ_Detail_New_Activity;
import com.zennoria.yzjapplication.activity.SearchActivity;
import com.zennoria.yzjapplication.activity.Sign_Day_Activity;
import com.zennoria.yzjapplication.activity.TB_Goods_Activity;
import com.zennoria.yzjapplication.activity.TJ_Trader_List_Activity;
import com.zennoria.yzjapplication.activity.Tao_Coupon_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.DDQ_Goods_GridviewAdapter;
import com.zennoria.yzjapplication.adapter.DDQ_GridviewAdapter;
import com.zennoria.yzjapplication.adapter.DH_Adapter;
import com.zennoria.yzjapplication.adapter.Home_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.LooperPagerAdapter;
import com.zennoria.yzjapplication.adapter.TJ_Goods_RecycleAdapter;
import com.zennoria.yzjapplication.adapter.TJ_Trader_GridviewAdapter;
import com.zennoria.yzjapplication.adapter.Tag_GridviewAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.DDQ_Bean;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.News_ListBean;
import com.zennoria.yzjapplication.bean.SJ_Meua_Bean;
import com.zennoria.yzjapplication.bean.SuperSearch_HotBean;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.TJ_Goods_Bean;
import com.zennoria.yzjapplication.bean.TJ_Trader_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.FixedSpeedScroller;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.exchange.ExChange_New_Activity;
import com.zennoria.yzjapplication.gas_station.GasStation_Activity;
import com.zennoria.yzjapplication.interface_callback.CallBack;
import com.zennoria.yzjapplication.interface_callback.CallBackUtils;
import com.zennoria.yzjapplication.interface_callback.ColorCallUtil;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.TimeUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own refresh, pager-page, click, pager-touch and CallBack listener, so every
 * registration below passes this rather than a separate object.
 */
public class Main_New_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener,View.OnClickListener,MyAd_ViewPager.OnViewPagerTouchListener ,CallBack{

    private HeaderRecyclerView recycleview;
    private SwipeRefreshLayout swipeLayout;
    private TJ_Goods_RecycleAdapter re_adapter;
    /**
     * Feed items shown by re_adapter. A page-1 response replaces this field with the response
     * list, and later pages are appended to it, so its size tells the scroll listener whether to
     * advance the page or restart at 1.
     */
    private List<TJ_Goods_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * page is the 1-based page to request next. pageSize is sent as pagesize and also sets the
     * footer rule: a response of at least 16 items keeps the footer visible, because another page
     * may follow.
     */
    private int page = 1,pageSize=16;
    private View view_floot;
    private GridView grid_qgg,grid_goods_qgg,grid_host ,grid_sj;
    private MyGridview dh_gridview;
    private DH_Adapter dh_adapter;
    /**
     * Exchange goods shown in dh_gridview. Each trader response that carries user_shop clears this
     * list and refills it with at most eight entries.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> dh_list = new ArrayList<>();
    private MyAd_ViewPager mLoopPager;
    private LooperPagerAdapter mLooperPagerAdapter;
    private LinearLayout ll_tag,lin_viewPage,lin_bar ;
    private RelativeLayout viewpage_bg,rel_search_bar;
    private Tag_GridviewAdapter tag_adapter;
    private TJ_Trader_GridviewAdapter treder_adapter;
    private ViewPager viewpagemeua;
    private List<TBbean.DataBean> tb_meua_list;
    private ViewPage_Meua_Adapter adapter_meua;
    private ViewPagerIndicator indicator_line;
    private DisplayMetrics dm;
    /**
     * Maps a banner index to a background colour. doSomeThing fills it, onPageSelected reads it,
     * and mLooperTask hands it to the looper adapter. getAdList creates a fresh map whenever
     * banners arrive, and it is cleared before ads are reloaded.
     */
    private HashMap hashMap;
    private UserConfig userConfig;
    private TabLayout tabs_lay_cate;
    /**
     * Category id of the selected tab. An empty string stands for the all tab, and then
     * getTJ_Trader_Goods sends no type parameter.
     */
    private String cate_id = "";
    private List<String> goods_cate,goods_cate_id;
    private Gson gson;
    /**
     * Stays true until the user taps a flash-sale round. While it is true, a response may set the
     * countdown target, and initDDQ_Time auto-selects the running round.
     */
    private boolean ddq_first = true;
    /**
     * ddqTime of the round the user tapped. getDdqlist sends it as the time parameter, and sends
     * nothing while it is empty.
     */
    private String ddq_sel_time;
    private DDQ_GridviewAdapter ddq_time_adapter;
    /**
     * Target time that the countdown runnable counts toward. It is taken from the first flash-sale
     * response, or from any later response while it is still empty.
     */
    private String next_time;
    private DDQ_Goods_GridviewAdapter ddq_goods_adapter;
    private TextView tx_ss,tx_hh,tx_mm;
    private List<News_ListBean.DataBeanX.DataBean> news_dataBeanList;
    private ImageView news_pic,img_newpople,img_vip_1,img_vip_2,img_vip_3,
            img_vip_4,img_vip_5,img_vip_6;
    private TextView news_title,news_msg;
    /**
     * Url of the news item now on screen. news_runnable sets it, and a tap on the news row or
     * picture opens it.
     */
    private String sel_news_url;
    /**
     * Link and title for each promo tile, set by initPic from the ad data. An empty link makes
     * onClick open that tile's built-in screen instead.
     */
    private String top_pic_url,top_txt,pic_url_1,pic_txt_1,pic_url_2,pic_txt_2,
            pic_url_3,pic_txt_3,pic_url_4,pic_txt_4,pic_url_5,pic_txt_5,pic_url_6,pic_txt_6;
    private HorizontalScrollView ddq_hor;
    /**
     * News banners taken from trader responses and passed to the news web page on tap. Each trader
     * response that has them appends to this list.
     */
    private List<Lock_Banner> banners = new ArrayList<>();

    @Override
    protected int setLayout() {
        // gson and userConfig must exist before initView runs, because init_ad and every request
        // method read them. Registering this fragment as the CallBack lets doSomeThing receive the
        // banner colours that it stores in hashMap.
        gson = new Gson();
        userConfig = UserConfig.instance();
        CallBackUtils.setCallBack(this);
        return R.layout.main_new_frag;
    }

    @Override
    protected void initView(View view) {
        // A single DisplayMetrics instance is reused. Each grid-sizing method refills it from the
        // default display before reading density.
        dm = new DisplayMetrics();
        grid_host = view.findViewById(R.id.grid_host);
        swipeLayout =  view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview = view.findViewById(R.id.recycleview);
        re_adapter = new TJ_Goods_RecycleAdapter(getActivity());
        recycleview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // A change duration of zero turns off the cross-fade when a feed item is rebound after
        // notify calls.
        recycleview.getItemAnimator().setChangeDuration(0);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        // The header and footer are inflated with the list as parent so their layout params
        // resolve, but they are not attached (false). addHeaderView and addFooterView below do the
        // attaching.
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.new_headview,recycleview,false);
        view_floot = LayoutInflater.from(getActivity()).inflate(R.layout.view_floot,recycleview,false);

        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);

        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑到底部时加载下一页
                if (!recyclerView.canScrollVertically(1)){
                    // canScrollVertically(1) is false once the feed cannot scroll further down. A
                    // non-empty feed then requests the next page; an empty one restarts at page 1
                    // so the first page is fetched again.
                    if (dataBeanList.size() > 0) {
                        page += 1;
                    }else {
                        page = 1;
                    }
                    getTJ_Trader_Goods();
                }
            }
        });

        // The views from here on live in the list header, so they are looked up in view_head. The
        // search bar, sign and service buttons further down come from the fragment's root view.
        viewpage_bg = view_head.findViewById(R.id.viewpage_bg);
        mLoopPager = view_head.findViewById(R.id.my_ad_viewpage);
        mLooperPagerAdapter = new LooperPagerAdapter(getActivity(), 24);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
        ll_tag = view_head.findViewById(R.id.ll_tag);

        lin_viewPage = view_head.findViewById(R.id.lin_viewPage);
        viewpagemeua = view_head.findViewById(R.id.viewpagemeua);
        indicator_line =  view_head.findViewById(R.id.indicator_line);
        ImageView news_all = view_head.findViewById(R.id.news_all);
        news_all.setOnClickListener(this);
        news_pic = view_head.findViewById(R.id.news_pic);
        news_pic.setOnClickListener(this);
        LinearLayout lin_news = view_head.findViewById(R.id.lin_news);
        lin_news.setOnClickListener(this);
        grid_qgg = view_head.findViewById(R.id.grid_qgg);
        grid_qgg.setFocusable(false);
        ddq_hor = view_head.findViewById(R.id.ddq_hor);
        grid_goods_qgg = view_head.findViewById(R.id.grid_goods_qgg);
        grid_goods_qgg.setFocusable(false);
        tx_hh = view_head.findViewById(R.id.tx_hh);
        tx_mm = view_head.findViewById(R.id.tx_mm);
        tx_ss = view_head.findViewById(R.id.tx_ss);
        dh_gridview = view_head.findViewById(R.id.dh_gridview);
        dh_adapter = new DH_Adapter(getActivity());
        dh_gridview.setAdapter(dh_adapter);
        dh_gridview.setFocusable(false);
        grid_sj = view_head.findViewById(R.id.grid_sj);
        grid_sj.setFocusable(false);
        news_title = view_head.findViewById(R.id.news_title);
        news_msg = view_head.findViewById(R.id.news_msg);
        tabs_lay_cate = view_head.findViewById(R.id.tabs_lay_cate);
        RelativeLayout rel_exchange = view_head.findViewById(R.id.rel_exchange);
        rel_exchange.setOnClickListener(this);
        img_vip_1 = view_head.findViewById(R.id.img_vip_1);
        img_vip_2 = view_head.findViewById(R.id.img_vip_2);
        img_vip_3 = view_head.findViewById(R.id.img_vip_3);
        img_vip_4 = view_head.findViewById(R.id.img_vip_4);
        img_vip_5 = view_head.findViewById(R.id.img_vip_5);
        img_vip_6 = view_head.findViewById(R.id.img_vip_6);
        img_vip_1.setOnClickListener(this);
        img_vip_2.setOnClickListener(this);
        img_vip_3.setOnClickListener(this);
        img_vip_4.setOnClickListener(this);
        img_vip_5.setOnClickListener(this);
        img_vip_6.setOnClickListener(this);
        img_newpople = view_head.findViewById(R.id.img_newpople);
        img_newpople.setOnClickListener(this);
        LinearLayout lin_sj_more = view_head.findViewById(R.id.lin_sj_more);
        lin_sj_more.setOnClickListener(this);
        ImageView img_sign = view.findViewById(R.id.img_sign);
        ImageView img_service = view.findViewById(R.id.img_service);
        img_sign.setOnClickListener(this);
        img_service.setOnClickListener(this);
        RelativeLayout rel_search = view.findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        rel_search_bar = view.findViewById(R.id.rel_search_bar);
        lin_bar = view.findViewById(R.id.lin_bar);
        // Cached ads are applied first, from local storage, so the banner and menus can show
        // before any network answer. Trader sections, page 1 of the feed, category tabs, and the
        // menu and hot words are requested afterwards.
        init_ad();
        get_trader_data();
        getTJ_Trader_Goods();
        getSyscate();
        getDataFromService();
        ImageView img_news = view_head.findViewById(R.id.img_news);
        RelativeLayout rel_news = view_head.findViewById(R.id.rel_news);
        // A news_code of "1" hides both news views. Any other value, including an empty one, shows
        // them.
        if(!TextUtils.isEmpty(Api.news_code) && Api.news_code.equals("1")){
            img_news.setVisibility(View.GONE);
            rel_news.setVisibility(View.GONE);
        }else{
            img_news.setVisibility(View.VISIBLE);
            rel_news.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replays the MAIN_LOGO JSON that getAdFromService saved: banners, icon menu and promo tiles.
     * For the boot and unlock banners it downloads the first image, or deletes the stored .jpg
     * when the list is empty. With no cache, nothing changes and the header keeps its layout
     * defaults.
     */
    private void init_ad() {
        // Old banner colours are dropped before the banners are rebuilt, so colours from an
        // earlier banner set are not applied to new indices.
        if(hashMap != null){
            hashMap.clear();
        }
        String main_logo = (String) SPUtils.get(getActivity(),"MAIN_LOGO","");
        if(!TextUtils.isEmpty(main_logo)){
            AdBean adBean = gson.fromJson(main_logo, AdBean.class);
            AdBean.DataBean adBeanData = adBean.getData();
            if(adBeanData != null){
                List<AdBean.DataBean.IndexBannerBean> dataBeanList = adBeanData.getIndex_banner();
                if(dataBeanList != null && dataBeanList.size() > 0){
                    getAdList(dataBeanList);
                }
                List<AdBean.DataBean.IndexIconBean> indexIconBeans = adBeanData.getIndex_icon();
                if(indexIconBeans != null && indexIconBeans.size() > 0){
                    updateList(indexIconBeans);
                }
                List<Lock_Banner> profit = adBeanData.getIndex_profit();
                List<Lock_Banner> profit_detail = adBeanData.getIndex_profit_detail();
                // initPic runs even when both lists are null. The top tile then gets its bundled
                // GIF, and the six detail tiles stay unchanged.
                initPic(profit,profit_detail);
                List<Lock_Banner> ad_banners = adBeanData.getBoot_threesec_banner();
                String fileName;
                if(ad_banners != null && ad_banners.size()>0){
                    Lock_Banner ad_banner = ad_banners.get(0);
                    load_down(ad_banner,"AdLogo");
                }else{
                    // No boot banner is configured, so any AdLogo image saved earlier is removed.
                    // The unlock banner below follows the same rule with LockLogo.
                    fileName = "/storage/emulated/0/Android/data/"+getActivity().getApplication().getPackageName()+ "/files/" + "AdLogo" + ".jpg";
                    deleteFileIfExists(fileName);
                }

                List<Lock_Banner> lock_banners = adBeanData.getDeblocking_banner();
                if(lock_banners != null && lock_banners.size()>0){
                    Lock_Banner lock_banner = lock_banners.get(0);
                    load_down(lock_banner,"LockLogo");
                }else{
                    fileName = "/storage/emulated/0/Android/data/"+getActivity().getApplication().getPackageName()+ "/files/" + "LockLogo" + ".jpg";
                    deleteFileIfExists(fileName);
                }
            }

        }
    }

    /**
     * 获取首页商家相关数据
     */
    private void get_trader_data() {
        // One index/trader request, sent with the user's coordinates, fills four header sections:
        // flash sale, news, exchange goods and hot traders. Each section is parsed only when its
        // key is present. A JSONException in one section skips every section after it in this
        // response, and request errors are ignored.
        HashMap<String, String> map = new HashMap<>();
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));

        Http_Request.post_Data("index", "trader", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if(code == 200){
                        if(jsonObject.has("data")){
                            JSONObject data = jsonObject.getJSONObject("data");
                            if(data != null){
                                if(data.has("ddq_list")){
                                    JSONObject ddq_list = data.getJSONObject("ddq_list");
                                    DDQ_Bean.DataBean dataBean = gson.
                                            fromJson(ddq_list.toString(),DDQ_Bean.DataBean.class);
                                    if(dataBean != null){
                                        // The countdown target is set and the ticking started only
                                        // on the first response, or when no target is known yet. A
                                        // round the user picks later does not reset the timer.
                                        if(ddq_first || TextUtils.isEmpty(next_time)){
                                            next_time = dataBean.getNextTime();
                                            if (!TextUtils.isEmpty(next_time)) {
                                                handler.post(runnable);
                                            }
                                        }
                                        List<DDQ_Bean.DataBean.RoundsListBean> roundsListBeans = dataBean.getRoundsList();
                                        if(roundsListBeans != null && roundsListBeans.size() > 0){
                                            initDDQ_Time(roundsListBeans);
                                        }
                                        List<DDQ_Bean.DataBean.ListBean> listBeans = dataBean.getList();
                                        if(listBeans != null && listBeans.size() > 0  ){
                                            initDDQ_Goods(listBeans);
                                        }
                                    }
                                }
                                if(data.has("news")){
                                    JSONObject news = data.getJSONObject("news");
                                    News_ListBean.DataBeanX dataBeanX = gson.
                                            fromJson(news.toString(),News_ListBean.DataBeanX.class);
                                    if(dataBeanX != null){
                                        news_dataBeanList = dataBeanX.getList();
                                        if(news_dataBeanList != null && news_dataBeanList.size() > 0){
                                            handler.post(news_runnable);
                                        }
                                    }
                                    if(news.has("rules")){
                                        JSONObject rules = news.getJSONObject("rules");
                                        if(rules.has("class")){
                                            JSONArray class_arr = rules.getJSONArray("class");
                                            if(class_arr != null && class_arr.length() > 0 ){
                                                // Api.adList is replaced, not extended, and only
                                                // when the class array has at least one entry. An
                                                // absent or empty array keeps the previous list.
                                                Api.adList = new ArrayList<>();
                                                for (int i = 0; i < class_arr.length(); i++) {
                                                    Api.adList.add(class_arr.getString(i));
                                                }
                                            }
                                        }
                                    }
                                    if(news.has("banner")){
                                        JSONArray banner_arr = news.getJSONArray("banner");
                                        if(banner_arr != null && banner_arr.length() > 0) {
                                            for (int i = 0; i < banner_arr.length(); i++) {
                                                JSONObject json = (JSONObject) banner_arr.get(i);
                                                Lock_Banner banner = gson.fromJson(json.toString(), Lock_Banner.class);
                                                // Banners are appended without clearing, so every
                                                // trader response that carries them adds its entries
                                                // to the list handed to the news page.
                                                banners.add(banner);
                                            }
                                        }
                                    }
                                }
                                if(data.has("user_shop")){
                                    JSONArray user_shop = data.getJSONArray("user_shop");
                                    if(user_shop != null && user_shop.length() > 0){
                                        if(dh_list != null){
                                            dh_list.clear();
                                        }
                                        for (int i = 0; i < user_shop.length(); i++) {
                                            JSONObject json = (JSONObject) user_shop.get(i);
                                            Exchange_Goods_Bean.DataBeanX.DataBean bean = gson.
                                                    fromJson(json.toString(), Exchange_Goods_Bean.DataBeanX.DataBean.class);
                                            dh_list.add(bean);
                                            // The loop stops after index 7, so the grid shows at
                                            // most eight goods. For example, twelve entries yield
                                            // the first eight.
                                            if (i == 7) {
                                                break;
                                            }
                                        }
                                        dh_adapter.setData(dh_list);
                                        dh_adapter.notifyDataSetChanged();
                                    }
                                }
                                if(data.has("hot_trader")){
                                    JSONArray hot_trader = data.getJSONArray("hot_trader");
                                    if(hot_trader != null && hot_trader.length() >0){
                                        // Hot traders are collected into a new list on every
                                        // response and handed to init_TJ_Trader. That method
                                        // resizes the grid to the number of traders.
                                        List<TJ_Trader_Bean.DataBean> sj_list = new ArrayList<>();
                                        for (int i = 0; i < hot_trader.length(); i++) {
                                            JSONObject json = (JSONObject) hot_trader.get(i);
                                            TJ_Trader_Bean.DataBean sj_bean = gson.
                                                    fromJson(json.toString(),TJ_Trader_Bean.DataBean.class);
                                            sj_list.add(sj_bean);
                                        }
                                        if(sj_list.size() > 0 ){
                                            init_TJ_Trader(sj_list);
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

    /**
     * 从服务器获取数据(本地缓存)
     */
    private void getDataFromService() {

        // The menu list used by the search screen comes from the MAIN_MEUA cache. The server is
        // asked only when the cache is empty, parses to null, or holds no entries, so a cached
        // menu is not refreshed here.
        String json = (String) SPUtils.get(getActivity(),"MAIN_MEUA","");
        if(!TextUtils.isEmpty(json)){
            TBbean tBbean = gson.fromJson(json, TBbean.class);
            if(tBbean != null){
                tb_meua_list = tBbean.getData();
                if(tb_meua_list == null || tb_meua_list.size() <= 0){
                    get_goods_meua();//找不到数据则从服务器拿
                }
            }else{
                get_goods_meua();//找不到数据则从服务器拿
            }
        }else{
            get_goods_meua();//找不到数据则从服务器拿
        }

        // Hot keywords are requested on every call and shown as the strip under the search box.
        // Errors and malformed responses are ignored, and the old strip stays.
        Http_Request.post_Data("dtkv", "hotkeyword",new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        SuperSearch_HotBean tBbean = gson.fromJson(response, SuperSearch_HotBean.class);
                        if (tBbean != null) {
                            List<SuperSearch_HotBean.DataBean> dataBeans = tBbean.getData();
                            setGridView(dataBeans);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * 获取一级分类
     */
    private void get_goods_meua() {
        // Requests type 1 categories with num 2. The raw response is saved as MAIN_MEUA only on
        // code 200, so the next getDataFromService call reads it from the cache instead of the
        // network.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("num", "2");
        Http_Request.post_Data("category", "all", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        SPUtils.put(getActivity(), "MAIN_MEUA", response);
                        TBbean tBbean = gson.fromJson(response, TBbean.class);
                        if (tBbean != null) {
                            tb_meua_list = tBbean.getData();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     *获取自营二级分类
     */
    private void getSyscate() {
        // Requests type 2 categories for the feed tabs. Any failure, including a missing data
        // field, leaves the existing tabs as they were.
        HashMap<String, String> map = new HashMap<>();
        map.put("type","2");
        Http_Request.post_Data("category", "syscate",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                SJ_Meua_Bean bean;
                List<SJ_Meua_Bean.DataBean> dataBeans;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if(code == 200){
                        bean = gson.fromJson(response,SJ_Meua_Bean.class);
                        dataBeans = bean.getData();
                        if(dataBeans != null && dataBeans.size() > 0){
                            initTablay(dataBeans);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 加载分类tablay
     * @param dataBeans
     */
    private void initTablay(List<SJ_Meua_Bean.DataBean> dataBeans) {
        // goods_cate and goods_cate_id are parallel lists. The tab at position i filters by id i,
        // and position 0 is the all tab whose empty id turns filtering off.
        goods_cate = new ArrayList<>();
        goods_cate_id = new ArrayList<>();
        goods_cate.add(getString(R.string.alls));
        goods_cate_id.add("");
        for (SJ_Meua_Bean.DataBean dataBean : dataBeans) {
            String tag = dataBean.getTag();
            // Only categories whose tag contains "recommend" become tabs. The rest are dropped.
            if(!TextUtils.isEmpty(tag) && tag.contains("recommend")){
                goods_cate.add(dataBean.getName());
                goods_cate_id.add(dataBean.getCid());
            }
        }
        if(goods_cate.size() > 0){
            tabs_lay_cate.setVisibility(View.VISIBLE);
            tabs_lay_cate.removeAllTabs();
            for (String cate : goods_cate) {
                TabLayout.Tab tab = tabs_lay_cate.newTab();
                tab.setText(cate);
                tabs_lay_cate.addTab(tab);
            }
            // Up to five tabs share the width equally, and more tabs scroll. For example, four
            // recommended categories plus all gives five tabs in fixed mode; five plus all gives
            // six, which scroll.
            if(goods_cate.size() <= 5){
                tabs_lay_cate.setTabMode(TabLayout.MODE_FIXED);
            }else{
                tabs_lay_cate.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            tabs_lay_cate.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Changing category restarts paging at 1, so the response replaces the feed
                    // instead of being appended to the other category's items.
                    int position = tab.getPosition();
                    try {
                        cate_id = goods_cate_id.get(position);
                        page = 1;
                        getTJ_Trader_Goods();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }else{
            tabs_lay_cate.setVisibility(View.GONE);
        }
    }

    /**
     * 加载精选商品数据
     */
    private void getTJ_Trader_Goods() {
        // Sends the coordinates, page and pagesize, plus type when a category is selected. In the
        // callback, page decides whether the result replaces or extends the feed.
        HashMap<String, String> map = new HashMap<>();
        map.put("lat",String.valueOf(userConfig.lat));
        map.put("lng",String.valueOf(userConfig.lnt));
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        if(!TextUtils.isEmpty(cate_id)){
            map.put("type",cate_id);
        }
        Http_Request.post_Data("discover", "hotproduct", map,new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                TJ_Goods_Bean tj_goods_bean;
                List<TJ_Goods_Bean.DataBean> dataBeans;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if(code == 200){
                        tj_goods_bean = gson.fromJson(res, TJ_Goods_Bean.class);
                        dataBeans = tj_goods_bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            if (page == 1) {
                                // Page 1 swaps in the response list and hands it to the adapter,
                                // which drops whatever the previous category or refresh showed.
                                dataBeanList = dataBeans;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // The insert position is the adapter count taken before addAll.
                                // For example, with 16 items shown and 16 arriving, positions 16
                                // to 31 are announced. This path relies on the adapter reading the
                                // same list object as dataBeanList.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(dataBeans);
                                re_adapter.notifyItemRangeInserted(start,dataBeans.size());
                            }
                            // A full page (16 or more items) keeps the footer shown because more
                            // may follow. A shorter page hides it, for example 10 items.
                            if (dataBeans.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty later page leaves the feed and footer untouched, so the
                            // scroll listener may ask for the next page again. An empty first page
                            // clears the feed and hides the footer.
                            if (page == 1) {
                                view_floot.setVisibility(View.GONE);
                                re_adapter.clean();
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
     * 获取定点抢限时场次
     */
    private void getDdqlist() {
        // Without a tapped round, no time is sent. The response updates the countdown, the round
        // strip and the goods strip exactly as the ddq_list part of the trader response does.
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(ddq_sel_time)){
            map.put("time",ddq_sel_time);
        }
        Http_Request.post_Data("dtkv", "ddqlist", map,new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                DDQ_Bean ddq_bean;
                DDQ_Bean.DataBean dataBean;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if(code == 200){
                        ddq_bean = gson.fromJson(res,DDQ_Bean.class);
                        dataBean = ddq_bean.getData();
                        if(dataBean != null){
                            if (ddq_first || TextUtils.isEmpty(next_time)) {
                                dataBean.getDdqTime();
                                next_time = dataBean.getNextTime();
                                if (!TextUtils.isEmpty(next_time)) {
                                    handler.post(runnable);
                                }
                            }
                            List<DDQ_Bean.DataBean.RoundsListBean> roundsListBeans = dataBean.getRoundsList();
                            if(roundsListBeans != null && roundsListBeans.size() > 0){
                                initDDQ_Time(roundsListBeans);
                            }
                            List<DDQ_Bean.DataBean.ListBean> listBeans = dataBean.getList();
                            if(listBeans != null && listBeans.size() > 0  ){
                               initDDQ_Goods(listBeans);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void init_TJ_Trader(final List<TJ_Trader_Bean.DataBean> listBeans) {
        // Lays out one row with a column per trader. Each column is 120 dp, and the grid width is
        // 124 dp per item (column plus 4 dp gap), converted with the display density. For example,
        // 5 traders at density 3 give 360 px columns and a 1860 px wide grid.
        int gap = 4, itemWidth = 120;
        int gridviewSize = listBeans.size();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int itemWidthPixel = (int) (itemWidth * density);
        int gridviewWidth = (int) ((itemWidth + gap) * gridviewSize * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid_sj.setLayoutParams(params);
        grid_sj.setColumnWidth(itemWidthPixel);
        grid_sj.setStretchMode(GridView.NO_STRETCH);
        grid_sj.setNumColumns(gridviewSize);

        // The adapter is created on the first call and refreshed with the new list on later calls,
        // so the grid keeps one adapter instance.
        if(treder_adapter == null){
            treder_adapter = new TJ_Trader_GridviewAdapter(getActivity(),listBeans);
            grid_sj.setAdapter(treder_adapter);
        }else{
            treder_adapter.setData(listBeans);
            treder_adapter.notifyDataSetChanged();
        }

        // The click listener is replaced on each call and reads the list captured by that call, so
        // positions always match the latest data. Failures while building the detail intent are
        // ignored.
        grid_sj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    TJ_Trader_Bean.DataBean sj_bean = listBeans.get(i);
                    startActivity(new Intent(getActivity(), SJ_Detail_New_Activity.class).putExtra("sj_phone",sj_bean.getPhone()).putExtra("sj_order",sj_bean.getOrder()));
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 加载秒抢商品数据
     * @param listBeans
     */
    private void initDDQ_Goods(List<DDQ_Bean.DataBean.ListBean> listBeans) {
        // Same one-row layout as the trader strip, with 100 dp columns and 10 px horizontal
        // spacing. For example, 6 products at density 2 give 200 px columns and a 1248 px wide
        // grid.
        int gap = 4, itemWidth = 100;
        int gridviewSize = listBeans.size();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int itemWidthPixel = (int) (itemWidth * density);
        int gridviewWidth = (int) ((itemWidth + gap) * gridviewSize * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid_goods_qgg.setLayoutParams(params);
        grid_goods_qgg.setColumnWidth(itemWidthPixel);
        grid_goods_qgg.setHorizontalSpacing(10);
        grid_goods_qgg.setStretchMode(GridView.NO_STRETCH);
        grid_goods_qgg.setNumColumns(gridviewSize);
        if(ddq_goods_adapter == null){
            ddq_goods_adapter = new DDQ_Goods_GridviewAdapter(getActivity(),listBeans);
            grid_goods_qgg.setAdapter(ddq_goods_adapter);
        }else{
            ddq_goods_adapter.setData(listBeans);
            ddq_goods_adapter.notifyDataSetChanged();
        }
        grid_goods_qgg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any tapped product opens the flash-sale goods screen; no item is passed along.
                startActivity(new Intent(getActivity(), DDQ_Goods_Activity.class));
            }
        });
    }

    /**
     * 定点抢限时场次
     * @param roundsListBeans
     */
    private void initDDQ_Time(final List<DDQ_Bean.DataBean.RoundsListBean> roundsListBeans) {
        // Round strip with 70 dp columns, sized the same way as the other one-row grids.
        // itemWidthPixel is final because the delayed scroll below reads it.
        int gap = 4, itemWidth = 70;
        int gridviewSize = roundsListBeans.size();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        final int itemWidthPixel = (int) (itemWidth * density);
        int gridviewWidth = (int) ((itemWidth + gap) * gridviewSize * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid_qgg.setLayoutParams(params);
        grid_qgg.setColumnWidth(itemWidthPixel);
        grid_qgg.setHorizontalSpacing(10);
        grid_qgg.setStretchMode(GridView.NO_STRETCH);
        grid_qgg.setNumColumns(gridviewSize);
        if(ddq_time_adapter == null){
            ddq_time_adapter  = new  DDQ_GridviewAdapter(getActivity(),roundsListBeans);
            grid_qgg.setAdapter(ddq_time_adapter);
        }else{
            ddq_time_adapter.setData(roundsListBeans);
            ddq_time_adapter.notifyDataSetChanged();
        }

        // Only while ddq_first is set: the first round with status "1" is scrolled to and
        // highlighted after an 800 ms delay. The offset is itemWidthPixel × (index + 1); for
        // example, index 2 at density 2 gives 140 × 3 = 420 px.
        if(ddq_first){
            for (DDQ_Bean.DataBean.RoundsListBean bean : roundsListBeans) {
                if(bean.getStatus().equals("1")){
                    //滑动位置
                    final int index = roundsListBeans.indexOf(bean);
                    ddq_hor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ddq_hor.scrollTo(itemWidthPixel*(index + 1), 0);
                            ddq_time_adapter.set_sel(index);
                        }
                    }, 800);
                    break;
                }
            }
        }
        grid_qgg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a round highlights it, stores its ddqTime, and clears ddq_first so later
                // responses keep the current countdown and skip the auto-scroll. It then requests
                // that round's goods. A failure at any step is ignored.
                try {
                    ddq_time_adapter.set_sel(i);
                    ddq_sel_time = roundsListBeans.get(i).getDdqTime();
                    ddq_first = false;
                    getDdqlist();
                } catch (Exception e) {

                }

            }
        });

    }

    /**
     * 获取广告
     */
    private void getAdFromService() {

        // Requests the newHome ad set. On code 200 the raw response is cached as MAIN_LOGO and
        // applied like init_ad, including the boot and unlock image work. On a request error the
        // cached copy is applied instead, without touching the saved images.
        if(hashMap != null){
            hashMap.clear();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("icon_type","newHome");
        Http_Request.post_Data("adv", "index", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
                if (!TextUtils.isEmpty(main_logo)) {
                    AdBean adBean = gson.fromJson(main_logo, AdBean.class);
                    if (adBean != null) {
                        AdBean.DataBean adBeanData = adBean.getData();
                        if(adBeanData != null){
                            List<AdBean.DataBean.IndexBannerBean> dataBeanList = adBeanData.getIndex_banner();
                            if(dataBeanList != null && dataBeanList.size() > 0){
                                getAdList(dataBeanList);
                            }
                            List<AdBean.DataBean.IndexIconBean> indexIconBeans = adBeanData.getIndex_icon();
                            if(indexIconBeans != null && indexIconBeans.size() > 0){
                                updateList(indexIconBeans);
                            }
                            //vip 图片
                            List<Lock_Banner> profit = adBeanData.getIndex_profit();
                            List<Lock_Banner> profit_detail = adBeanData.getIndex_profit_detail();
                            initPic(profit,profit_detail);
                        }
                    }
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    AdBean adBean = new Gson().fromJson(res, AdBean.class);
                    // A response that does not parse, or whose code is not 200, leaves the cache
                    // and the header unchanged because the exception is swallowed.
                    if (adBean.getCode() == 200) {
                        SPUtils.put(getActivity(), "MAIN_LOGO", res);
                        AdBean.DataBean adBeanData = adBean.getData();
                        if(adBeanData != null){
                            List<AdBean.DataBean.IndexBannerBean> dataBeanList = adBeanData.getIndex_banner();
                            if(dataBeanList != null && dataBeanList.size() > 0){
                                getAdList(dataBeanList);
                            }
                            List<AdBean.DataBean.IndexIconBean> indexIconBeans = adBeanData.getIndex_icon();
                            if(indexIconBeans != null && indexIconBeans.size() > 0){
                                updateList(indexIconBeans);
                            }
                            //vip 图片
                            List<Lock_Banner> profit = adBeanData.getIndex_profit();
                            List<Lock_Banner> profit_detail = adBeanData.getIndex_profit_detail();
                            initPic(profit,profit_detail);

                            List<Lock_Banner> ad_banners = adBeanData.getBoot_threesec_banner();
                            String fileName;
                            if(ad_banners != null && ad_banners.size()>0){
                                Lock_Banner ad_banner = ad_banners.get(0);
                                load_down(ad_banner,"AdLogo");
                            }else{
                                fileName = "/storage/emulated/0/Android/data/"+getActivity().getApplication().getPackageName()+ "/files/" + "AdLogo" + ".jpg";
                                deleteFileIfExists(fileName);
                            }

                            List<Lock_Banner> lock_banners = adBeanData.getDeblocking_banner();
                            if(lock_banners != null && lock_banners.size()>0){
                                Lock_Banner lock_banner = lock_banners.get(0);
                                load_down(lock_banner,"LockLogo");
                            }else{
                                fileName = "/storage/emulated/0/Android/data/"+getActivity().getApplication().getPackageName()+ "/files/" + "LockLogo" + ".jpg";
                                deleteFileIfExists(fileName);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * profit's first entry supplies the top tile's image, link and title; without it a bundled GIF
     * is shown. profit_detail fills tiles 1 to 6 by index, and each slot beyond the list length
     * shows its bundled image. For example, three entries give remote images on tiles 1 to 3 and
     * bundled ones on 4 to 6.
     */
    private void initPic(List<Lock_Banner> profit,List<Lock_Banner> profit_detail) {
        if(profit != null && profit.size() > 0){
            Image_load.loadImg_gif(getActivity(), profit.get(0).getPic1(), img_newpople);
            top_pic_url = profit.get(0).getPic1_url();
            top_txt = profit.get(0).getTxt1();
        }else{
            Glide.with(getActivity()).load(R.mipmap.vip_six_g).asGif().into(img_newpople);
        }
        if(profit_detail != null){
            if(profit_detail.size() >= 1){
                Image_load.loadImg_gif(getActivity(), profit_detail.get(0).getPic1(), img_vip_1);
                pic_url_1 = profit_detail.get(0).getPic1_url();
                pic_txt_1 = profit_detail.get(0).getTxt1();
            }else{
                img_vip_1.setImageResource(R.mipmap.img_vip_1);
            }
            if(profit_detail.size() >= 2){
                Image_load.loadImg_gif(getActivity(), profit_detail.get(1).getPic1(), img_vip_2);
                pic_url_2 = profit_detail.get(1).getPic1_url();
                pic_txt_2 = profit_detail.get(1).getTxt1();
            }else{
                img_vip_2.setImageResource(R.mipmap.img_vip_2);
            }
            if(profit_detail.size() >= 3){
                Image_load.loadImg_gif(getActivity(), profit_detail.get(2).getPic1(), img_vip_3);
                pic_url_3 = profit_detail.get(2).getPic1_url();
                pic_txt_3 = profit_detail.get(2).getTxt1();
            }else{
                img_vip_3.setImageResource(R.mipmap.img_vip_3);
            }
            if(profit_detail.size() >= 4){
                Image_load.loadImg_gif(getActivity(), profit_detail.get(3).getPic1(), img_vip_4);
                pic_url_4 = profit_detail.get(3).getPic1_url();
                pic_txt_4 = profit_detail.get(3).getTxt1();
            }else{
                img_vip_4.setImageResource(R.mipmap.img_vip_4);
            }
            if(profit_detail.size() >= 5){
                Image_load.loadImg_gif(getActivity(), profit_detail.get(4).getPic1(), img_vip_5);
                pic_url_5 = profit_detail.get(4).getPic1_url();
                pic_txt_5 = profit_detail.get(4).getTxt1();
            }else{
                img_vip_5.setImageResource(R.mipmap.img_vip_5);
            }
            if(profit_detail.size() >= 6){
                Image_load.loadImg_gif(getActivity(), profit_detail.get(5).getPic1(), img_vip_6);
                pic_url_6 = profit_detail.get(5).getPic1_url();
                pic_txt_6 = profit_detail.get(5).getTxt1();
            }else{
                img_vip_6.setImageResource(R.mipmap.img_vip_6);
            }
        }
    }

    /**
     *  根据文件路径 删除文件
     */
    public boolean deleteFileIfExists(String strFile) {
        // Returns true only when the path names an existing regular file that was then deleted.
        // Missing paths, directories and any exception give false.
        try {
            File f = new File(strFile);
            if (f.isFile()) {
                if (f.exists()) {
                    return f.delete();
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 下载并保存广告大图
     * @param ad_banner
     */
    private void load_down(Lock_Banner ad_banner,final String fileName) {
        // Glide's get() blocks until the bitmap is ready, so loading runs on a new thread with a
        // 1080 × 2000 target. Saving is posted back to the UI thread. fileName is the base name
        // AdLogo or LockLogo, the same names whose .jpg files are deleted when a banner list is
        // empty. A banner with no image does nothing, and load failures are only printed.
        final String pic = ad_banner.getPic1();
        if(!TextUtils.isEmpty(pic)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap myBitmap = Glide.with(getActivity()).load(pic)
                                .asBitmap().into(1080,2000).get();
                        if(myBitmap != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SaveImageUtils.down_Logo(getActivity(),myBitmap,fileName);
                                }
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 更新列表数据
     * @param indexIconBeans
     */
    private void updateList(List<AdBean.DataBean.IndexIconBean> indexIconBeans) {
        // Shows the menu area only when there is at least one icon, then builds the pages.
        if (indexIconBeans.size() > 0) {
            lin_viewPage.setVisibility(View.VISIBLE);
            setMeuaData(indexIconBeans);
        }
    }
    /**
     * 设置首页入口菜单数据（每页最多10个）
     * @param indexIconBeans
     */
    private void setMeuaData(List<AdBean.DataBean.IndexIconBean> indexIconBeans) {
        //设置高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua.getLayoutParams();
        // More than five icons get a 150 dp pager, otherwise 75 dp. For example, 4 icons give 75
        // dp and 8 icons give 150 dp.
        if (indexIconBeans.size() > 5) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, getResources().getDisplayMetrics());
        } else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, getResources().getDisplayMetrics());
        }
        viewpagemeua.setLayoutParams(params);
        List<View> listView = new ArrayList<>();
        Home_MeuaAdapter sj_meua_adapter;
        // Each sub-list returned by splitList with size 10 becomes one GridView page with its own
        // adapter.
        List<List<AdBean.DataBean.IndexIconBean>> lists = Util.splitList(indexIconBeans, 10);
        for (List<AdBean.DataBean.IndexIconBean> list : lists) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.gridelist_meua, null);
            GridView gridview_meua = view.findViewById(R.id.gridview_meua);
            sj_meua_adapter = new Home_MeuaAdapter(getActivity(), list);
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
            // The line indicator is attached only when there is more than one page; a single page
            // hides it.
            if (listView.size() > 1) {
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            } else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * listAdbean, pic_url_List and titleName are parallel lists: index i of each describes banner
     * i, so every add must go to all three. getAdList appends to them, and only onRefresh clears
     * them.
     */
    private List<String> listAdbean = new ArrayList<>();
    private List<String> pic_url_List = new ArrayList<>();//跳转地址
    private List<String> titleName = new ArrayList<>();//标题

    private void getAdList(List<AdBean.DataBean.IndexBannerBean> dataBeanList) {
        for (AdBean.DataBean.IndexBannerBean bean : dataBeanList) {
            String pic = bean.getPic1();
            if(!TextUtils.isEmpty(pic)){
                listAdbean.add(pic);
                String pic_url = bean.getPic1_url();
                if(!TextUtils.isEmpty(pic_url)){
                    pic_url_List.add(pic_url);
                }else{
                    pic_url_List.add("http://");
                }
                titleName.add(bean.getTxt1());
            }
        }

        if (listAdbean.size() > 0) {
            // A fresh colour map is created for each non-empty banner set, so doSomeThing collects
            // colours for the new indices.
            hashMap = new HashMap<>();
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_List, titleName);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // The old dots are removed before creatTag adds new ones, so the dot count matches the
            // banner count.
            ll_tag.removeAllViews();
            // Dots and auto-scroll appear only with more than one banner. The first advance comes
            // after 3000 ms, and mLooperTask then repeats every 5000 ms.
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());//设置指示（多个广告显示指示器，设置滚动事件毫秒）
                if (handler != null) {
                    handler.postDelayed(mLooperTask, 3000);
                }
            }
        }
    }

    /**
     * Removes the banner loop and news rotation. The countdown runnable is removed separately in
     * onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hashMap != null) {
            hashMap.clear();
        }

        if (handler != null) {
            if(mLooperTask != null){
                handler.removeCallbacks(mLooperTask);
            }
            if(news_runnable != null){
                handler.removeCallbacks(news_runnable);
            }
        }
    }

    /**
     * One dot per banner, created by creatTag and recoloured in onPageSelected. It stays null
     * while fewer than two banners have been loaded.
     */
    private ImageView[] tags;
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                try {
                    // ViewPager's private mScroller is replaced by a FixedSpeedScroller, so the
                    // automatic slide takes 600 ms with an accelerating curve. If reflection
                    // fails, the pager keeps its own scroller and the slide still happens.
                    Field field = ViewPager.class.getDeclaredField("mScroller");
                    field.setAccessible(true);
                    if (scroller == null) {
                        scroller = new FixedSpeedScroller(mLoopPager.getContext(), new AccelerateInterpolator());
                    }
                    field.set(mLoopPager, scroller);
                    scroller.setmDuration(600);
                } catch (Exception ex) {
                }
                // Advances one page with animation, then hands the current colour map to the
                // adapter on every tick.
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
                mLooperPagerAdapter.setHashMap(hashMap);
            }
            // Removing before reposting leaves at most one pending copy of this task, even if
            // getAdList or onPagerTouch also posted it.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Adds one 36 × 36 px dot with 10 px padding to ll_tag for each banner, with the first one
     * selected. The caller clears ll_tag beforehand.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView image;
            image = new ImageView(getActivity());
            if (i == 0) {
                image.setImageResource(R.mipmap.page_point_selected);
            } else {
                image.setImageResource(R.mipmap.page_point_normal);
            }
            image.setPadding(10, 10, 10, 10);
            image.setLayoutParams(new ViewGroup.LayoutParams(36, 36));
            tags[i] = image;
            ll_tag.addView(image);
        }
    }

    /**
     * 设置搜索框下方热词
     *
     * @param list
     */
    private void setGridView(final List<SuperSearch_HotBean.DataBean> list) {
        // Hot-word strip with 90 dp columns, sized like the other one-row grids. Tapping a word
        // opens search with the trimmed word; empty words do nothing.
        int gap = 4, itemWidth = 90;
        int gridviewSize = list.size();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int itemWidthPixel = (int) (itemWidth * density);
        int gridviewWidth = (int) ((itemWidth + gap) * gridviewSize * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid_host.setLayoutParams(params);
        grid_host.setColumnWidth(itemWidthPixel);
        grid_host.setHorizontalSpacing(10);
        grid_host.setStretchMode(GridView.NO_STRETCH);
        grid_host.setNumColumns(gridviewSize);
        if(tag_adapter == null){
            tag_adapter = new Tag_GridviewAdapter(getActivity(), list);
            grid_host.setAdapter(tag_adapter);
        }else{
            tag_adapter.setData(list);
            tag_adapter.notifyDataSetChanged();
        }
        grid_host.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String code = list.get(position).getHottag_name();
                    if (!TextUtils.isEmpty(code)) {
                        String search_code = code.trim();
                        startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("code", search_code));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * True while a finger is on the banner pager. mLooperTask skips the advance while it is set.
     */
    private boolean mIsTouch;
    /**
     * Created on the first automatic advance and installed into the pager again on every tick.
     */
    private FixedSpeedScroller scroller;

    /**
     * isRefresh blocks a second refresh until the current one ends. With no network, the spinner
     * stops at once and the flag is reset.
     */
    @Override
    public void onRefresh() {
        if(!isRefresh){
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // The banner lists are cleared because getAdList appends to them; without this, each
            // refresh would duplicate every banner.
            if (titleName != null) {
                titleName.clear();
            }
            if (listAdbean != null) {
                listAdbean.clear();
            }
            if (titleName != null) {
                titleName.clear();
            }
            if (pic_url_List != null) {
                pic_url_List.clear();
            }

            // The loop is stopped here, and getAdList restarts it if the new ad response brings
            // more than one banner.
            if (handler != null) {
                handler.removeCallbacks(mLooperTask);
            }
            getAdFromService();
            get_trader_data();
            getDataFromService();
            // After 1500 ms, the categories and page 1 of the feed are reloaded and the spinner
            // and isRefresh are reset, whether or not the earlier requests have answered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSyscate();
                    page = 1;
                    getTJ_Trader_Goods();
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    private boolean isRefresh;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the pager position to banner index position % n, and the previous index to (position −
     * 1) % n, or 0 at position 0. For example, 3 banners at position 4 give current 1 and previous
     * 0. The matching dot is selected and the header background is recoloured.
     */
    @Override
    public void onPageSelected(int position) {
        // No dots exist until more than one banner has loaded, so there is nothing to update.
        if (tags == null) {
            return;
        }
        if(listAdbean != null && listAdbean.size() != 0){

            int currentIndeFrom = 0;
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

            // Colours are used only when both indices are below the number of stored colours.
            // Otherwise the background is white, red3 when no colours are stored, and red3 on any
            // exception, such as unboxing a missing key.
            try {
                if (hashMap != null && hashMap.size() > 0) {
                    if (currentIndeFrom < hashMap.size() && currentIndex < hashMap.size()) {
                        ColorCallUtil.Color_Call((Integer) hashMap.get(currentIndeFrom), (Integer) hashMap.get(currentIndex));
                        color(viewpage_bg, rel_search_bar, lin_bar, (Integer) hashMap.get(currentIndeFrom), (Integer) hashMap.get(currentIndex));
                    } else {
                        viewpage_bg.setBackgroundResource(R.color.white);
                    }
                } else {
                    viewpage_bg.setBackgroundResource(R.color.red3);
                }
            } catch (Exception e) {
                viewpage_bg.setBackgroundResource(R.color.red3);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_search:
                // Search receives the menu list loaded by getDataFromService or get_goods_meua,
                // which may still be null if neither has succeeded.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("dataBeanList",(Serializable)tb_meua_list));
                break;
            case R.id.lin_sj_more:
                startActivity(new Intent(getActivity(), TJ_Trader_List_Activity.class));
                break;
            case R.id.rel_exchange:
                startActivity(new Intent(getActivity(), ExChange_New_Activity.class));
                break;
            case R.id.lin_news:
            case R.id.news_pic:
                // Opens only after news_runnable has shown an item, and passes the collected news
                // banners along with the url.
                if(!TextUtils.isEmpty(sel_news_url)){
                    startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("url",sel_news_url).putExtra("banner",(Serializable) banners));
                }
                break;
            case R.id.news_all:
                startActivity(new Intent(getActivity(), News_Activity.class));
                break;
            // Each promo tile opens its configured link through Util.getUrl. Without one, it falls
            // back to a fixed screen for that slot.
            case R.id.img_vip_1:
                if(!TextUtils.isEmpty(pic_url_1)){
                    Util.getUrl(getActivity(),pic_url_1,pic_txt_1);
                }else{
                    startActivity(new Intent(getActivity(), TB_Goods_Activity.class));
                }
                break;
            case R.id.img_vip_2:
                if(!TextUtils.isEmpty(pic_url_2)){
                    Util.getUrl(getActivity(),pic_url_2,pic_txt_2);
                }else{
                    startActivity(new Intent(getActivity(), GasStation_Activity.class));
                }
                break;
            case R.id.img_vip_3:
                if(!TextUtils.isEmpty(pic_url_3)){
                    Util.getUrl(getActivity(),pic_url_3,pic_txt_3);
                }else{
                    startActivity(new Intent(getActivity(), ExChange_New_Activity.class).putExtra("index",1));
                }
                break;
            case R.id.img_vip_4:
               if(!TextUtils.isEmpty(pic_url_4)){
                   Util.getUrl(getActivity(),pic_url_4,pic_txt_4);
               }else{
                   startActivity(new Intent(getActivity(), ExChange_New_Activity.class));
               }
                break;
            case R.id.img_vip_5:
                if(!TextUtils.isEmpty(pic_url_5)){
                    Util.getUrl(getActivity(),pic_url_5,pic_txt_5);
                }else{
                    startActivity(new Intent(getActivity(), Tao_Coupon_Activity.class));
                }
                break;
            case R.id.img_vip_6:
                if(!TextUtils.isEmpty(pic_url_6)){
                    Util.getUrl(getActivity(),pic_url_6,pic_txt_6);
                }else{
                    startActivity(new Intent(getActivity(), Call_New_Activity.class));
                }
                break;
            case R.id.img_newpople:
                // Without a configured top link, the equity page opens in NewWebActivity.
                if(!TextUtils.isEmpty(top_pic_url)){
                    Util.getUrl(getActivity(),top_pic_url,top_txt);
                }else{
                    startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("url", Api.equity).putExtra("title", getString(R.string.vip_power)));
                }
                break;
            case R.id.img_sign:
                // Sign-in and customer service both require a token. Without one, the login screen
                // opens instead.
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Sign_Day_Activity.class));
                }
                break;
            case R.id.img_service:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), KeFu_Activity.class));
                }
                break;
        }
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // A touch removes the pending advance; release schedules the next one 5000 ms later.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                handler.removeCallbacks(mLooperTask);
            } else {
                handler.postDelayed(mLooperTask, 5000);
            }
        }
    }

    @Override
    public void doSomeThing(int dex, int color) {
        // A non-zero colour is stored for banner index dex only while the map holds fewer entries
        // than there are banners. A zero colour paints the three header bars red3 and reports red3
        // for both ends through ColorCallUtil.
        if (color != 0) {
            if (hashMap.size() < listAdbean.size()) {
                hashMap.put(dex, color);
            }
        } else {
            viewpage_bg.setBackgroundColor(getResources().getColor(R.color.red3));
            rel_search_bar.setBackgroundColor(getResources().getColor(R.color.red3));
            lin_bar.setBackgroundColor(getResources().getColor(R.color.red3));
            ColorCallUtil.Color_Call(getResources().getColor(R.color.red3), getResources().getColor(R.color.red3));
        }
    }

    /**
     * Queue for all three repeating tasks. Messages 0 and 2 show the no-data and network-error
     * toasts, and other values are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Countdown tick. It shows the remaining time from TimeUtils.Date2now as two-digit hour,
     * minute and second fields, then reposts itself one second later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String time_per = TimeUtils.Date2now(next_time);
            if(!TextUtils.isEmpty(time_per)){
                if(time_per.contains(":")){
                    String[] splitList = time_per.split(":");
                    try {
                        String hh = splitList[0];
                        String mm = splitList[1];
                        String ss = splitList[2];
                        // Each part is zero-padded to two digits. For example, "1:5:30" shows as
                        // 01, 05 and 30.
                        if(hh.length() < 2){
                            tx_hh.setText("0"+hh);
                        }else{
                            tx_hh.setText(hh);
                        }
                        if(mm.length() < 2){
                            tx_mm.setText("0"+mm);
                        }else{
                            tx_mm.setText(mm);
                        }

                        if(ss.length() < 2){
                            tx_ss.setText("0"+ss);
                        }else{
                            tx_ss.setText(ss);
                        }
                        // Reposting happens only after a full h:m:s parse succeeds. An empty
                        // result, one without a colon, or one with fewer than three parts ends the
                        // ticking until the runnable is posted again.
                        handler.postDelayed(this,1000);
                    }catch (Exception e){

                    }
                }
            }
        }
    };

    @Override
    public void onStart() {
        // Both display tasks restart whenever the fragment becomes visible. Each run stops itself
        // when its data is missing.
        super.onStart();
        if (handler != null) {
            if (runnable != null) {
                handler.post(runnable);
            }
            if(news_runnable != null){
                handler.post(news_runnable);
            }
        }
    }

    @Override
    public void onStop() {
        // Both display tasks stop while the fragment is not visible, so they do not keep updating
        // off-screen views.
        super.onStop();
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            if(news_runnable != null){
                handler.removeCallbacks(news_runnable);
            }
        }
    }

    /**
     * 一条新闻显示10s延迟
     */
    Runnable news_runnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows a randomly chosen item, so the same item can appear twice in a row.
            // If the list is null or empty, the task does not reschedule itself.
            if(news_dataBeanList != null && news_dataBeanList.size() > 0){
                int num = news_dataBeanList.size();
                Random rand = new Random();
                int randNum = rand.nextInt(num);
                News_ListBean.DataBeanX.DataBean dataBean = news_dataBeanList.get(randNum);
                if(dataBean != null){
                    List<String> imgs = dataBean.getImgs();
                    if(imgs != null && imgs.size() > 0){
                        // Only the first image is shown. An item without images keeps the previous
                        // picture while the title and link change.
                        Image_load.loadImg_cen(getActivity(),imgs.get(0),news_pic,10);
                    }
                    news_title.setText(dataBean.getTitle());
                    // The author is shown after a localized "from" label, and sel_news_url is
                    // updated so a tap opens this item.
                    news_msg.setText(getString(R.string.com_from)+dataBean.getAuthor());
                    sel_news_url = dataBean.getUrl();
                }
                handler.postDelayed(this,10000);
            }
        }
    };
}
