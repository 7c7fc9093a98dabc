/*
 * Shows one shopping channel, or one special market, as a two-column goods grid with a header that
 * holds a looping banner, an icon menu pager and a hot-goods pager. initView reads the channel
 * code and market name from the arguments and maps the market to market_code. The menu and banner
 * are then built from JSON cached under SPUtils keys, while hot goods and grid pages come from the
 * goods/tblist endpoint. The page counter is shared by scroll loading, pull-to-refresh and error
 * rollback, and dataBeanList is the list the grid adapter shows. The banner advances every 6
 * seconds through mhandler, pauses while touched, and its task is removed in onDestroy.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.activity.SearchActivity;
import com.zennoria.yzjapplication.adapter.GridviewAdapter;
import com.zennoria.yzjapplication.adapter.Main_MeuaAdapter;
import com.zennoria.yzjapplication.adapter.RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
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
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Listens to its own refresh gesture, banner page changes, banner touches and the search icon
 * click, so each of those callbacks lands in a method below.
 */
public class TM_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, View.OnClickListener {

    //base
    private Context instance;
    /**
     * Holds the grid rows. Page 1 replaces this reference with the response list and hands it to
     * re_adapter, and later pages append to that same list.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Guards onRefresh so a second pull during the 1500 ms delay starts no second reload.
     */
    private boolean isRefresh;
    private RecycleAdapter re_adapter;
    private HeaderRecyclerView recycleview;
    private SwipeRefreshLayout swipeLayout;
    private TextView tx_search;
    /**
     * page is the next grid page to request, and each is the page size, 16 rows. onLoadMore,
     * onRefresh and the error callbacks all change page.
     */
    private int page = 1,each= 16;
    private Gson mGson;
    /**
     * The default "tm" is replaced whenever arguments exist. In that case bundle.getString returns
     * null if "key_code" is absent, so the_code can be null from then on.
     */
    private String the_code = "tm";

    // meua
    private ViewPage_Meua_Adapter adapter_meua;
    private ViewPage_Meua_Adapter adapter_meua_new;
    private LinearLayout lin_viewPage,lin_viewPage_new;
    private ViewPager viewpagemeua,viewpagemeua_new;
    private ViewPagerIndicator indicator_line;
    /**
     * market holds the raw argument value, and market_code is the request code mapped from it in
     * initView. After getHost_Goods_Data runs, market_code is "" rather than null in channel mode.
     */
    private String market;
    private String market_code;

    //banner
    private ArrayList<String> listAdbean;
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * True while a finger is on the banner, which makes mLooperTask skip its advance.
     */
    private boolean mIsTouch = false;
    /**
     * One dot per banner image, rebuilt by creatTag. It stays null while there are fewer than two
     * banners, so onPageSelected returns early in that case.
     */
    private ImageView[] tags;
    private LinearLayout ll_tag;
    private UserConfig userConfig;

    /**
     * Sets instance, userConfig and mGson alongside returning the layout id, because initView and
     * the loaders use all three.
     */
    @Override
    protected int setLayout() {
        instance = getActivity();
        userConfig = UserConfig.instance();
        mGson = new Gson();
        return R.layout.tm_fragment;
    }

    /**
     * The order matters: header views must be inflated before the menu and banner views are looked
     * up in them, and market_code must be set before the menu, the hot goods, the banner and the
     * market list are loaded.
     */
    @Override
    protected void initView(View v) {
        // Sizes the top spacer to the status bar height so the content starts below the status
        // bar.
        View view_top = v.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        Bundle bundle = getArguments();
        if (bundle!=null){
            the_code = bundle.getString("key_code");
            market = bundle.getString("Market_code");
        }

        ImageView img_search = (ImageView)v.findViewById(R.id.img_search);
        img_search.setOnClickListener(this);

        recycleview = (HeaderRecyclerView)v. findViewById(R.id.recycleview);
        re_adapter = new RecycleAdapter(instance);
        // Uses two columns, so each grid row holds two goods.
        GridLayoutManager manager = new GridLayoutManager(instance,2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        // Passing recycleview with attachToRoot false gives the inflated headers layout params
        // without adding them directly. They are added through addHeaderView and addFooterView
        // instead.
        View view = LayoutInflater.from(instance).inflate(R.layout.main_meua_head,recycleview,false);
        View view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot,recycleview,false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);

        // Loads the next page on scroll, from the market list in market mode. While the list is
        // empty, page falls back to 1 so a failed first load is retried rather than skipped.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (dataBeanList.size()>0){
                    page ++ ;
                }else {
                    page = 1;
                }
                if (!TextUtils.isEmpty(market)){
                    getMarket(market_code);
                }else {
                    getDataFromService();
                }
            }
        });

        swipeLayout = (SwipeRefreshLayout)v.findViewById(R.id.swipeLayout);
        //设置刷新时动画的颜色，可以设置1-4个参数
        swipeLayout.setOnRefreshListener(this);  //设置监听
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        
        //search
        tx_search = (TextView)v. findViewById(R.id.tx_search);

        //meua
        lin_viewPage_new = (LinearLayout)view. findViewById(R.id.lin_viewPage_new);
        viewpagemeua_new = (ViewPager)view. findViewById(R.id.viewpagemeua_new);
        lin_viewPage = (LinearLayout)view. findViewById(R.id.lin_viewPage);
        viewpagemeua = (ViewPager)view. findViewById(R.id.viewpagemeua);
        indicator_line = (ViewPagerIndicator)view. findViewById(R.id.indicator_line);


        //banner
        mLoopPager = (MyAd_ViewPager)view. findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout)view. findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        // Sets the search hint from the channel code. A null or unknown code leaves the layout's
        // default text, and the market branch below overrides this hint.
        if (!TextUtils.isEmpty(the_code)) {
            if (the_code.equals("tm")){
                tx_search.setText(getString(R.string.is_tm));

            }else if (the_code.equals("tb")){
                tx_search.setText(getString(R.string.is_tb));
            }
        }

        // Maps the five known market names to request codes. For example, "juhua" becomes "jhs".
        // An unknown name leaves market_code null, getHost_Goods_Data then turns it into "", and
        // getMarket returns at once, so no grid page loads.
        if (!TextUtils.isEmpty(market)){
            if (market.equals("tmMarket")){
                tx_search.setText(getString(R.string.tb_meua_1));
                market_code = "tmcs";
            }else if (market.equals("juhua")){
                tx_search.setText(getString(R.string.tb_meua_2));
                market_code = "jhs";
            }else if (market.equals("haitao")){
                tx_search.setText(getString(R.string.tb_meua_3));
                market_code = "ht";
            }else if (market.equals("taoRush")){
                tx_search.setText(getString(R.string.tb_meua_4));
                market_code = "hqt";
            }else if (market.equals("goldSeller")){
                tx_search.setText(getString(R.string.tb_meua_5));
                market_code = "jpmj";
            }
        }

        // The icon menu and the hot-goods query take the market_code resolved above.
        getData();

        // Market mode picks its banner and grid by market_code. Channel mode uses the_code and the
        // typed grid query.
        if (!TextUtils.isEmpty(market)){
            getAdFromService(market_code);
            getMarket(market_code);
        }else {
            getAdFromService(the_code);
            getDataFromService();
        }
    }

    /**
     * Picks one banner list from the cached "MAIN_LOGO" JSON by code. For example, "hqt" selects
     * the taoRush banners. Nothing happens when the cache or code is empty.
     */
    private void getAdFromService(String code) {
        String main_logo = (String) SPUtils.get(instance,"MAIN_LOGO","");
        if (!TextUtils.isEmpty(main_logo)){
            AdBean adBean = mGson.fromJson(main_logo,AdBean.class);
            if (adBean!= null){
                AdBean.DataBean dataBean = adBean.getData();
                if (!TextUtils.isEmpty(code)){
                    // The tb banners are the fallback, so a code matched by no case, such as an
                    // unknown value, shows them.
                    List<Lock_Banner> bannerBeanList = dataBean.getTb_banner();
                    switch (code) {
                        case "tb":
                            bannerBeanList = dataBean.getTb_banner();
                            break;
                        case "tm":
                            bannerBeanList = dataBean.getTm_banner();
                            break;
                        case "tmcs":
                            bannerBeanList = dataBean.getTmMarket_banner();
                            break;
                        case "jhs":
                            bannerBeanList = dataBean.getJuhua_banner();
                            break;
                        case "ht":
                            bannerBeanList = dataBean.getHaitao_banner();
                            break;
                        case "hqt":
                            bannerBeanList = dataBean.getTaoRush_banner();
                            break;
                        case "jpmj":
                            bannerBeanList = dataBean.getGoldSeller_banner();
                            break;
                        default:
                            break;
                    }
                    // A missing banner array in the JSON leaves the list null, and no banner is
                    // shown.
                    if (bannerBeanList != null && bannerBeanList.size()>0){
                        initBanner(bannerBeanList);
                    }
                }
            }
        }
    }

    /**
     * Builds three parallel lists, where index i holds image, link and caption of banner i, and
     * passes them together to the pager adapter.
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean : dataBeanList){
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size()>0){
            if (mLooperPagerAdapter!=null){
                mLooperPagerAdapter.setDataAll(listAdbean,pic_url_list,pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // Old dots are removed before any new ones are added, so repeated calls never stack
            // dot rows.
            ll_tag.removeAllViews();
            // A single banner gets neither dots nor auto-advance. With two or more, the looper is
            // first posted 6000 ms after setup.
            if (listAdbean.size() > 1){
                creatTag(listAdbean.size());
                if (mhandler!=null){
                    mhandler.postDelayed(mLooperTask,6000);
                }
            }
        }
    }

    /**
     * Removes the pending banner task so it stops moving the pager once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mhandler!=null&&mLooperTask!=null){
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    private void getData() {
        getMeuaData();
        getHost_Goods_Data();

    }

    /**
     * Reads the icon menu from the cached "MAIN_MEUA" JSON. The row stays visible when the JSON
     * parses, even if its data list is empty or null, and it is hidden only when the cache is
     * empty or parses to null.
     */
    private void getMeuaData() {
            String json = (String) SPUtils.get(instance,"MAIN_MEUA","");
            if (!TextUtils.isEmpty(json)){
                TBbean tBbean = mGson.fromJson(json,TBbean.class);
                if (tBbean != null){
                    lin_viewPage_new.setVisibility(View.VISIBLE);
                    List<TBbean.DataBean> dataBeanList = tBbean.getData();
                    if (dataBeanList!= null&&dataBeanList.size()>0){
                        setMeuaData(dataBeanList);
                    }
                }else {
                    lin_viewPage_new.setVisibility(View.GONE);
                }
            }else {
                lin_viewPage_new.setVisibility(View.GONE);
            }
    }

    /**
     * Sets the pager height by icon count. Up to 5 icons get 74 dp, one row, and more get 150 dp.
     * applyDimension converts dp to pixels, so at density 2.0, 150 dp is 300 px.
     */
    private void setMeuaData(List<TBbean.DataBean> indexIconBeans) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpagemeua_new.getLayoutParams();
        if (indexIconBeans.size()>5){
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    150, getResources().getDisplayMetrics());
        }else {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    74, getResources().getDisplayMetrics());
        }
        viewpagemeua_new.setLayoutParams(params);

        List<View> listView = new ArrayList<>();
        // Each group returned by Util.splitList with 10 becomes one GridView page, and every grid
        // adapter gets the_code and market_code for its own use.
        List<List<TBbean.DataBean>> lists =  Util.splitList(indexIconBeans ,10);
        for (List<TBbean.DataBean> list:lists){
            View view = LayoutInflater.from(instance).inflate(R.layout.tb_meua,null);
            GridView gridview_meua = (GridView)view.findViewById(R.id.gridview_meua);
            Main_MeuaAdapter main_meuaAdapter = new Main_MeuaAdapter(instance,list,the_code,market_code);
            gridview_meua.setAdapter(main_meuaAdapter);
            listView.add(view);
        }

        if (listView.size()>0){
            // The pager adapter is created on the first call only. Later calls just notify the
            // existing one.
            if (adapter_meua_new == null){
                adapter_meua_new = new ViewPage_Meua_Adapter(instance,listView);
                viewpagemeua_new.setAdapter(adapter_meua_new);
            }else{
                adapter_meua_new.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches one page of the channel grid. Page 1 replaces the list; later pages append. Empty or
     * failed responses are dropped; a network error rolls the page counter back.
     */
    private void getDataFromService() {
        // Channel-mode query: the current page, each rows, sort "0", and type only when the_code
        // is set.
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("each",String.valueOf(each));
        map.put("sort","0");
        if (!TextUtils.isEmpty(the_code)){
            map.put("type",the_code);
        }
        Http_Request.post_Data("goods", "tblist", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200){
                        CommodyList mCommodyList = mGson.fromJson(response,CommodyList.class);
                        List<CommodyList.DataBean> list = mCommodyList.getData();
                        if (list.size()>0){
                            // page is read when the response arrives, not when the request was
                            // sent. A refresh that sets page to 1 in between therefore makes a
                            // late page-2 response replace the list.
                            if (page == 1){
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            }else {
                                // start is read before addAll, so the inserted range begins at the
                                // old item count.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start,list.size());
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The rollback undoes the increment from onLoadMore, so the same page is asked for
                // again. An empty or non-200 reply keeps the increment, so the next scroll asks
                // for the page after it.
                if (page > 1){
                    page--;
                }
            }
        });
    }

    /**
     * Same paging and list handling as getDataFromService, but filtered by the special market code
     * instead of type. The parameter shadows the field of the same name.
     */
    private void getMarket(String market_code) {
        if (TextUtils.isEmpty(market_code)){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("each",String.valueOf(each));
        // No type or sort parameter is sent here, only page, each and special.
        map.put("special",market_code);
        Http_Request.post_Data("goods", "tblist", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200){
                        CommodyList mCommodyList = mGson.fromJson(response,CommodyList.class);
                        List<CommodyList.DataBean> list = mCommodyList.getData();
                        if (list.size()>0){
                            if (page == 1){
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            }else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start,list.size());
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (page > 1){
                    page--;
                }
            }
        });
    }

    /**
     * Fetches up to 12 hot goods, always page 1 with sort "1", for the horizontal pager, with both
     * type and special sent. It is called from initView through getData and again from each
     * refresh.
     */
    private void getHost_Goods_Data() {
        // Null codes are stored back into the fields as "", so type and special are always sent as
        // strings. As a result, onClick later passes "" as Market_code in channel mode.
        if (TextUtils.isEmpty(market_code)){
            market_code = "";
        }
        if (TextUtils.isEmpty(the_code)){
            the_code = "";
        }

        Map<String,String> map = new HashMap<>();
        // Unlike the Http_Request calls, this request builds its own signed parameters and bearer
        // header.
        map.put("sign", Des3.encode("goods,tblist,"+ Configure.sign_key));
        map.put("page", String.valueOf(1));
        map.put("each", "12");
        map.put("sort", "1");
        map.put("type", the_code);
        map.put("special", market_code);
        // Sends the current login uid and token from the UserConfig singleton.
        map.put("user_id", userConfig.uid);
        map.put("exchange_gold","true");
        map.put("mobile_globle_model","android");

        OkHttpUtils.post()
                .url(Api.BIZ + "goods/tblist")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // An empty list hides the row, but a non-200 code or a network error leaves
                    // its visibility unchanged.
                    if (jsonObject.getInt("code") == 200){
                        CommodyList commodyList_hot = mGson.fromJson(response,CommodyList.class);
                        List<CommodyList.DataBean> tjList = commodyList_hot.getData();
                        if (tjList.size()>0){
                            lin_viewPage.setVisibility(View.VISIBLE);
                            setGridView(tjList);
                        }else {
                            lin_viewPage.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Splits the hot goods into pages of three items through Util.splitList, with one GridView per
     * page. So 12 items give 4 pages and 7 items give 3.
     */
    private void setGridView(  List<CommodyList.DataBean> tjList) {
        List<View> listView = new ArrayList<>();
        // The loop variable is final so each click listener opens goods from its own page's list.
        List<List<CommodyList.DataBean>> lists =  Util.splitList(tjList ,3);
        for (final List<CommodyList.DataBean> list:lists){
            View view = LayoutInflater.from(instance).inflate(R.layout.space_grideview,null);
            GridView gridview_meua = (GridView)view.findViewById(R.id.gridview_meua);
            GridviewAdapter sj_meua_adapter = new GridviewAdapter(instance, list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // position indexes the tapped page's own list, not the whole hot list. Any
                        // exception while starting the detail screen is swallowed.
                        startActivity(new Intent(instance,Goods_DetailActivity.class)
                                .putExtra("goodsBean",(Serializable) list.get(position)));
                    } catch (Exception e) {
                    }
                }
            });

            listView.add(view);
        }
        if (listView.size()>0){
            if (adapter_meua!= null){
                adapter_meua = null;
            }
            // A new adapter is built on every call, so a refresh fully replaces the pages.
            adapter_meua = new ViewPage_Meua_Adapter(instance,listView);
            viewpagemeua.setAdapter(adapter_meua);
            // The indicator is shown and attached only when there are at least two pages, and it
            // is hidden for a single page.
            if (listView.size()>1){
                indicator_line.setVisibility(View.VISIBLE);
                indicator_line.attachViewPager(viewpagemeua);
            }else {
                indicator_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates size dots, with the first shown selected to match the pager's starting page. Each
     * dot is 40 by 40 px with 10 px padding on every side.
     */
    private void creatTag(int size) {
        tags = new ImageView[size];
        for (int i = 0;  i<size; i++){
            ImageView view = new ImageView(instance);
            if (i==0){
                view.setImageResource(R.mipmap.page_point_selected);
            }else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10,10,10,10);
            // These sizes are raw pixels, not dp, so the dots look smaller on denser screens.
            view.setLayoutParams(new ViewGroup.LayoutParams(40,40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * Moves the banner one page forward, then schedules itself again in 6000 ms. The advance is
     * skipped while the banner is touched, but the task keeps rescheduling.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch){
                int currentItem = mLoopPager.getCurrentItem();
                mLoopPager.setCurrentItem(currentItem+1,true);
            }
            // Removing pending copies of this task before posting keeps a single scheduled copy at
            // a time.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this,6000);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Lights the dot for the selected banner. The modulo maps any pager position back to a banner
     * index, so with 3 banners, position 7 selects dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags==null){
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }

        // currentIndex is below listAdbean.size(), which equals tags.length when the dots were
        // built from the same list.
        int currentIndex = position % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {
            if(i==currentIndex){
                tags[i].setImageResource(R.mipmap.page_point_selected);
            }else{
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * With no network, the spinner stops at once and the guard is cleared. Otherwise the reload
     * runs after 1500 ms and the spinner is stopped at that point, before the responses arrive.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh){
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }

            // The reload reuses mhandler, so it runs on the thread that mhandler posts to.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    // Resetting to page 1 makes the next grid response replace the list instead of
                    // appending. The banner and icon menu are not reloaded here.
                    page = 1;
                    getHost_Goods_Data();
                    if (!TextUtils.isEmpty(market)){
                        getMarket(market_code);
                    }else {
                        getDataFromService();
                    }
                    isRefresh = false;
                }
            },1500);
        }

    }

    /**
     * Touch-down removes the pending advance, and touch-up posts it again after 6000 ms, so the
     * banner waits a full interval after release.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask!=null){
            if (mIsTouch){
                mhandler.removeCallbacks(mLooperTask);
            }else {
                mhandler.postDelayed(mLooperTask,6000);
            }
        }
    }

    /**
     * Opens search with the current market_code as "Market_code", which is "" in channel mode once
     * getHost_Goods_Data has run.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_search:
                startActivity(new Intent(instance,SearchActivity.class)
                        .putExtra("Market_code",market_code));
                break;
        }
    }
}
