/*
 * Shows goods search results for the keyword "cname" taken from the intent. The results appear in
 * a two-column list that loads more on scroll and refreshes on pull, under a header holding an ad
 * banner carousel and a paged grid of top goods. initView sets up the list, header, footer and
 * banner, and then requests ads. initData and onNewIntent read the keyword and call getData, which
 * resets page to 1 and fires two goods/tbsearch requests: sort "0" for the header grid and sort
 * "1" for the main list. The banner advances every 6 s through mLooperTask posted on mhandler;
 * this pauses while the banner is touched and is removed in onDestroy.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.zennoria.yzjapplication.adapter.GridviewAdapter;
import com.zennoria.yzjapplication.adapter.RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.adapter.ViewPage_Meua_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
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
 * 商品搜索
 */
public class Goods_SpaceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener {

    private ViewPager viewpagemeua;
    private ViewPagerIndicator indicator_line;
    private ViewPage_Meua_Adapter adapter_meua;
    private Goods_SpaceActivity instance;
    private HeaderRecyclerView recycleview;
    private SwipeRefreshLayout swipeLayout;
    private UserConfig userConfig;
    private Gson gson;
    private boolean isLoad;
    private boolean isRefresh;
    private LinearLayout ll_tag;
    private LinearLayout lin_viewPage;
    /**
     * re_adapter holds this same list object. Page 1 replaces the reference and hands the new list
     * to the adapter, while later pages append to it in place.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    private RecycleAdapter re_adapter;
    /**
     * page is 1-based; each is the number of main-list items requested per page.
     */
    private int page = 1, each = 14;

    //imageViewPagerSlider
    private Space_PagerAdapter mLooperPagerAdapter;
    private MyAd_ViewPager mLoopPager;
    /**
     * Set from onPagerTouch. While it is true, mLooperTask reposts itself without advancing.
     */
    private boolean mIsTouch = false;
    /**
     * These three lists run in parallel, so one index gives the image, link and caption of the
     * same banner.
     */
    private ArrayList<String> listAdbean,pic_name_list,pic_url_list;
    /**
     * Holds one indicator dot per banner. It stays null until creatTag runs, which onPageSelected
     * checks for.
     */
    private ImageView[] tags;

    private TextView tx_search;
    private String cname;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets instance, userConfig and gson, which the rest of
        // the class reads.
        instance = this;
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.goods_space_lay_new;
    }

    @Override
    protected void initView() {
        //recycle
        recycleview = find_ViewById(R.id.recycleview);
        re_adapter = new RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);

        // Both views are inflated against recycleview without being attached to it. The header
        // holds the banner and top-goods views that are looked up below through view.findViewById.
        View view = LayoutInflater.from(instance).inflate(R.layout.goods_space_lay_head, recycleview, false);
        View view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);

        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // If items are already loaded the next page is requested, otherwise paging
                // restarts at 1. For example, after page 1 returns 14 items, the next scroll to
                // the end requests page 2.
                if (dataBeanList.size() > 0) page += 1;
                else page = 1;
                isLoad = true;
                getDataFromService();
            }
        });

        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);

        tx_search = find_ViewById(R.id.tx_search);

        //follow head
        lin_viewPage = view.findViewById(R.id.lin_viewPage);
        viewpagemeua =view.findViewById(R.id.viewpagemeua);
        indicator_line = view.findViewById(R.id.indicator_line);

        //Space ViewPager
        mLoopPager =view.findViewById(R.id.my_ad_viewpage);
        ll_tag = view.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        // The ad request does not depend on the keyword, so it is sent once here instead of in
        // getData.
        getAdFromService();
    }

    private void getAdFromService() {
        Http_Request.get_Data("adv", "index", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) { }

            @Override
            public void onResponse(String res) {
                // A banner is built only when code is 200 and zc_banner is non-empty. Any parse or
                // null error is swallowed and leaves the banner empty.
                try {
                    AdBean adBean = new Gson().fromJson(res, AdBean.class);
                    if (adBean.getCode() == 200) {
                        List<AdBean.DataBean.ZcBannerBean> dataBeanList = adBean.getData().getZc_banner();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            initBanner(dataBeanList);
                        }
                    }
                } catch (Exception e){ }
            }
        });
    }
    private void initBanner(List<AdBean.DataBean.ZcBannerBean> dataBeanList) {
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (AdBean.DataBean.ZcBannerBean bannerBean:dataBeanList){
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0) {

            /**
             * adapter
             */
            if(mLooperPagerAdapter!=null){
                mLooperPagerAdapter.setDataAll(listAdbean,pic_url_list,pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            // Old dots are cleared first. With a single banner no dots are drawn and autoplay
            // never starts.
            ll_tag.removeAllViews();
            if(listAdbean.size()>1){
                creatTag(listAdbean.size());
                // The response can arrive after the activity is gone, so no loop is started in
                // that case.
                if (mhandler != null && !isDestroyed())
                    mhandler.postDelayed(mLooperTask, 6000);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Removing the pending loop task stops it from re-posting itself forever after the
        // activity is destroyed.
        if (mhandler != null && mLooperTask != null){
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() { }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles an intent delivered to this existing instance in the same way initData does. It
        // then reloads from page 1 with the new keyword.
        if(intent != null){
            cname = intent.getStringExtra("cname");
            String title = intent.getStringExtra("title");
            tx_search.setText(title);
            // A missing keyword becomes "", so the "keyword" parameter is never null.
            if (TextUtils.isEmpty(cname)) cname = "";
            getData();
        }
    }

    private void getData() {
        // page must be 1 before the main request, so that its response replaces the list instead
        // of appending to it.
        page = 1;
        getHost_Goods_Data();
        getDataFromService();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            cname = intent.getStringExtra("cname");
            String title = intent.getStringExtra("title");
            tx_search.setText(title);
            if (TextUtils.isEmpty(cname)) cname = "";
            getData();
        }
    }

    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            // Advances one item with animation, for example from 5 to 6; onPageSelected maps that
            // position back to a dot.
            if (!mIsTouch) {
                int index = mLoopPager.getCurrentItem();
                mLoopPager.setCurrentItem(++index, true);
            }
            // Removing any other pending copy first keeps exactly one run of this task scheduled.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);//自动播放时间6s
        }
    };

    private void getDataFromService() {
        Map<String, String> map = new HashMap<>();
        // Every request is authorised twice: by a sign built from the endpoint name and
        // Configure.sign_key, and by the user's bearer token.
        map.put("sign", Des3.encode("goods,tbsearch," + Configure.sign_key));
        map.put("page", "" + page);
        map.put("each", "" + each);

        map.put("sort", "1");
        map.put("keyword", cname);
        map.put("user_id", userConfig.uid);
        map.put("exchange_gold", "true");

        OkHttpUtils.post().url(Api.BIZ + "goods/tbsearch").params(map).addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The code is read with JSONObject before the Gson parse. A 401 calls
                    // logout_base, and any other non-200 code is ignored.
                    int code = new JSONObject(response).getInt("code");
                    if (code == 200) {
                        CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> list = commodyList.getData();

                        // An empty page 1 clears the list; an empty later page is ignored and page
                        // is not rolled back.
                        if (list.size() > 0 || page == 1) {
                            if(page == 1){
                                // Page 1 swaps in the new list, so a refresh drops everything
                                // loaded before.
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                // The insert position is the item count taken before the append.
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                        }

                    } else if(code == 401) logout_base();
                } catch (Exception e){
                    // Parse failures show the same toast as network failures.
                    toast("网络异常，请检查重试...");
                }
                // isRefresh is reset after every response that reaches onResponse; onError leaves
                // it unchanged.
                isRefresh = false;
            }
        });
    }

    private void getHost_Goods_Data() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", Des3.encode("goods,tbsearch," + Configure.sign_key));
        // The header grid always asks for the first 12 goods with sort "0", whatever the main
        // list's page is.
        map.put("page", "1");
        map.put("each", "12");

        map.put("sort", "0");
        map.put("keyword", cname);
        map.put("user_id", userConfig.uid);
        map.put("exchange_gold", "true");

        OkHttpUtils.post().url(Api.BIZ + "goods/tbsearch").params(map).addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) { }

            @Override
            public void onResponse(String response, int id) {
                try {
                    int code = new JSONObject(response).getInt("code");
                    if (code == 200){
                        CommodyList commodyList_hot = gson.fromJson(response, CommodyList.class);
                        List<CommodyList.DataBean> tjList = commodyList_hot.getData();

                        // The whole header grid area is hidden when no top goods come back. Errors
                        // leave it as it was.
                        if (tjList.size() > 0){
                            lin_viewPage.setVisibility(View.VISIBLE);
                            setGridView(tjList);
                        } else {
                            lin_viewPage.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e){ }
            }
        });
    }

    private void setGridView(List<CommodyList.DataBean> tjList) {
        List<View> listView = new ArrayList<View>();
        // Each sublist from Util.splitList(tjList, 3) becomes one GridView page in viewpagemeua.
        List<List<CommodyList.DataBean>> lists = Util.splitList(tjList, 3);
        // Because list is final, each grid's click listener indexes its own page's sublist. The
        // click position is therefore relative to that page.
        for (final List<CommodyList.DataBean> list : lists) {
            View view = LayoutInflater.from(instance).inflate(R.layout.space_grideview, null);
            GridView gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            GridviewAdapter sj_meua_adapter = new GridviewAdapter(instance, list);
            gridview_meua.setAdapter(sj_meua_adapter);
            gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        startActivity(new Intent(instance, Goods_DetailActivity.class).
                                putExtra("goodsBean", (Serializable) list.get(position)));
                    } catch (Exception e){ }
                }
            });
            listView.add(view);
        }
        if (listView.size() > 0) {
            // A new adapter with freshly inflated views replaces the old one on each call, so a
            // refresh rebuilds every page.
            if (adapter_meua != null) adapter_meua = null;
            adapter_meua = new ViewPage_Meua_Adapter(instance, listView);
            viewpagemeua.setAdapter(adapter_meua);
            // The line indicator is attached only when there is more than one page to swipe
            // between.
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
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void creatTag(int size) {
            // Each dot is 40×40 px with 10 px padding, and only the first starts selected,
            // matching the banner's initial item.
            tags = new ImageView[size];
            for (int i = 0; i < size; i++) {
                ImageView point =new ImageView(instance);
                if(i==0)point.setImageResource(R.mipmap.page_point_selected);
                else  point.setImageResource(R.mipmap.page_point_normal);
                point.setPadding(10,10,10,10);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, 40);
                point.setLayoutParams(layoutParams);
                tags[i] = point;
                ll_tag.addView(tags[i]);
            }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
    @Override
    public void onPageSelected(int position) {
            if (tags == null) return;
            if(listAdbean ==null|| listAdbean.size()==0) return;
            // The pager position can exceed the banner count, so the modulo picks the dot. For
            // example, with 3 banners, position 7 highlights dot 1.
            int index = position % listAdbean.size();

            for (int i = 0; i < tags.length; i++) {
                if(i==index)   tags[i].setImageResource(R.mipmap.page_point_selected);
                else    tags[i].setImageResource(R.mipmap.page_point_normal);
            }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onRefresh() {
        // isRefresh blocks overlapping pulls. It is cleared when there is no network or once the
        // delayed reload has sent its requests.
        if (isRefresh) return;
        isRefresh = true;
        //如果当前的网络不可用的话，直接返回，不做任何操作业
        if (!NetWorkUtils.isNetWorkAvailable(instance)) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        // After 1.5 s the spinner stops and both lists reload from page 1. isRefresh is cleared as
        // soon as the requests are sent, not when they return.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                page = 1;
                isLoad = true;
                getHost_Goods_Data();
                getDataFromService();
                isRefresh = false;
            }
        }, 1500);
    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // Touch-down cancels the pending advance. Release schedules the next advance 6 s later, so
        // the banner never jumps while held.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);//自动播放时间6s
            }
        }

    }
}
