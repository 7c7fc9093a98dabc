/*
 * Builds a coupon screen with a banner carousel read from cached JSON, two grids of entries and a
 * tabbed, vertically scrolling list of coupon categories. setLayout stores the context and Gson.
 * initView then wires every view, fills the carousel and calls getQuan, whose response fills the
 * grids, tabs and list. Grid clicks look up their parent category in listBeanXES, so they only
 * open details once that response has arrived. Tab selection and list scrolling keep each other in
 * step through isClick. mhandler runs mLooperTask every 6000 ms to advance the carousel, pausing
 * while the pager is touched.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Balance_Recharge_Activity;
import com.zennoria.yzjapplication.activity.Life_Pay_Activity;
import com.zennoria.yzjapplication.activity.OrderSearch_Activity;
import com.zennoria.yzjapplication.activity.TB_Quan_Detail;
import com.zennoria.yzjapplication.adapter.Coupon_Adapter;
import com.zennoria.yzjapplication.adapter.Hot_Adapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.TB_QuanBean;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 淘宝优惠券
 */
public class TaoCoupon_Fragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener , MyAd_ViewPager.OnViewPagerTouchListener,View.OnClickListener{

    /**
     * Activity context taken in setLayout; used for adapters, intents, preferences and dp
     * conversion.
     */
    private Context instance;
    /**
     * Set by onPagerTouch; while true, mLooperTask reschedules itself without changing the page.
     */
    private boolean mIsTouch = false;
    /**
     * One dot per banner, built by creatTag only when there are two or more banners; with fewer it
     * stays null and onPageSelected returns at once.
     */
    private ImageView []tags;
    private Gson mGson;
    /**
     * Banner image values (getPic1); its size is the modulus that maps pager positions to dots.
     */
    private List<String> listAdbean;
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    private LinearLayout ll_tag;
    /**
     * pic_url_list and pic_name_list run parallel to listAdbean, so one index describes one banner
     * across all three lists.
     */
    private ArrayList<String> pic_url_list;
    private ArrayList<String> pic_name_list;
    private MyGridview hot_gridview;
    private MyGridview add_gridview;
    private LinearLayout lin_add;
    private Hot_Adapter hot_adapter,add_adapter;
    private LinearLayout lin_hot;
    /**
     * addBeans comes from the response's "news" part and hotBeans from "hot"; a grid click
     * position indexes straight into the matching list.
     */
    private List<TB_QuanBean.DataBean.HotBean> addBeans;
    private List<TB_QuanBean.DataBean.HotBean> hotBeans;
    /**
     * Coupon categories: each becomes one tab and one list row in the same order, and grid items
     * find their parent here by id.
     */
    private List<TB_QuanBean.DataBean.ListBeanX> listBeanXES;
    private TabLayout tabs_lay;
    private RecyclerView reclycleview;
    private Coupon_Adapter adapter;
    private AppBarLayout appbar;

    /**
     * Sets instance and mGson as well as returning the layout, so it must run before initView,
     * which uses both.
     */
    @Override
    protected int setLayout() {
        instance = getActivity();
        mGson = new Gson();
        return R.layout.tao_coupon_frag;
    }

    @Override
    protected void initView(View view) {
        // The spacer gets the status bar's height, so the content below it starts under the status
        // bar.
        View view_top = view.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        ImageView card_list = view.findViewById(R.id.card_list);
        card_list.setOnClickListener(this);
        appbar = view.findViewById(R.id.appbar);
        mLoopPager = view.findViewById(R.id.my_ad_viewpage);
        ll_tag = view.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        // Banner data is cached JSON under "MAIN_LOGO"; the empty default skips parsing, and the
        // carousel is filled only when a non-empty tq365 list is found.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {
                    List<Lock_Banner> banners = dataBean.getTq365();
                    if (banners != null && banners.size() > 0)
                        initBanner(banners);
                }
            }
        }
        lin_add = view.findViewById(R.id.lin_add);
        add_gridview = view.findViewById(R.id.add_gridview);
        add_adapter = new Hot_Adapter(instance);
        add_gridview.setAdapter(add_adapter);
        // ctype "payCall" opens Balance_Recharge_Activity and "waterPower" opens
        // Life_Pay_Activity, both with the item id as cate_id. Other items open TB_Quan_Detail
        // with the item and the category whose id equals parent_id. Nothing opens if no category
        // matches or the list has not loaded.
        add_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (addBeans != null && addBeans.size() > 0) {
                    TB_QuanBean.DataBean.HotBean hotBean = addBeans.get(i);
                    if (hotBean != null) {
                        String ctype = hotBean.getCtype();

                        if (!TextUtils.isEmpty(ctype) && ctype.equals("payCall"))
                            startActivity(new Intent(instance, Balance_Recharge_Activity.class).putExtra("cate_id", hotBean.getId()));
                        else if (!TextUtils.isEmpty(ctype) && ctype.equals("waterPower")) {
                            startActivity(new Intent(instance, Life_Pay_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else {
                            String parent_id = hotBean.getParent_id();
                            if (!TextUtils.isEmpty(parent_id) && listBeanXES != null && listBeanXES.size() > 0) {
                                for (TB_QuanBean.DataBean.ListBeanX beanX : listBeanXES) {
                                    if (!TextUtils.isEmpty(beanX.getId()) && beanX.getId().equals(parent_id)) {
                                        startActivity(new Intent(instance, TB_Quan_Detail.class)
                                                .putExtra("goodsBean", hotBean).putExtra("goodsBean_list", beanX));
                                        // Stops at the first category whose id matches, so only
                                        // one detail screen opens.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        lin_hot = view.findViewById(R.id.lin_hot);
        hot_gridview = view.findViewById(R.id.hot_gridview);
        hot_adapter = new Hot_Adapter(instance);
        hot_gridview.setAdapter(hot_adapter);

        // Routes hot items exactly as the add grid routes its items, but indexes hotBeans.
        hot_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (hotBeans != null && hotBeans.size() > 0) {
                    TB_QuanBean.DataBean.HotBean hotBean = hotBeans.get(i);
                    if (hotBean != null) {
                        String ctype = hotBean.getCtype();

                        if (!TextUtils.isEmpty(ctype) && ctype.equals("payCall"))
                            startActivity(new Intent(instance, Balance_Recharge_Activity.class).putExtra("cate_id", hotBean.getId()));
                        else if (!TextUtils.isEmpty(ctype) && ctype.equals("waterPower")) {
                            startActivity(new Intent(instance, Life_Pay_Activity.class).putExtra("cate_id", hotBean.getId()));
                        } else {
                            String parent_id = hotBean.getParent_id();
                            if (!TextUtils.isEmpty(parent_id) && listBeanXES != null && listBeanXES.size() > 0) {
                                for (TB_QuanBean.DataBean.ListBeanX beanX : listBeanXES) {
                                    if (!TextUtils.isEmpty(beanX.getId()) && beanX.getId().equals(parent_id)) {
                                        startActivity(new Intent(instance, TB_Quan_Detail.class)
                                                .putExtra("goodsBean", hotBean).putExtra("goodsBean_list", beanX));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        tabs_lay = view.findViewById(R.id.tabs_lay);
        reclycleview = view.findViewById(R.id.reclycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reclycleview.setLayoutManager(layoutManager);
        reclycleview.setFocusableInTouchMode(false);
        adapter = new Coupon_Adapter(instance);
        reclycleview.setAdapter(adapter);
        // Called last because its response writes into the adapters and layouts found above.
        getQuan();
    }

    /**
     * Posts chengquan/index with chengquan_model=1 and is_life=2. The hot and news sections are
     * shown only when their lists are non-empty. A non-200 code, a failed request or a
     * JSONException leaves the views as they were.
     */
    private void getQuan() {
        HashMap<String, String> map = new HashMap<>();
        map.put("chengquan_model", "1");
        map.put("is_life", "2");
        Http_Request.post_Data("chengquan" , "index" , map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getInt throws JSONException when "code" is absent or not a number, which
                    // lands in the catch below.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The body is parsed a second time, now into typed beans, only after the
                        // code check passes.
                        TB_QuanBean tb_quanBean = mGson.fromJson(res , TB_QuanBean.class);
                        TB_QuanBean.DataBean dataBean = tb_quanBean.getData();
                        if (dataBean != null) {
                            hotBeans = dataBean.getHot();
                            if (hotBeans != null && hotBeans.size() > 0) {
                                lin_hot.setVisibility(View.VISIBLE);
                                hot_adapter.setData(hotBeans);
                                hot_adapter.notifyDataSetChanged();
                            } else {
                                lin_hot.setVisibility(View.GONE);
                            }

                            addBeans = dataBean.getNews();
                            if (addBeans != null && addBeans.size() > 0) {
                                lin_add.setVisibility(View.VISIBLE);
                                add_adapter.setData(addBeans);
                                add_adapter.notifyDataSetChanged();
                            } else {
                                lin_add.setVisibility(View.GONE);
                            }

                            // Stored before initTablay so that grid clicks can search the
                            // categories as soon as tabs exist.
                            listBeanXES = dataBean.getList();
                            if (listBeanXES != null && listBeanXES.size() > 0)
                                initTablay(listBeanXES);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isClick;
    /**
     * Adds one tab per category in list order and makes the strip scrollable. It registers a
     * scroll listener that moves the indicator and a tab listener that scrolls the list. Finally
     * it gives the adapter the same list, so tab i and row i always refer to the same category.
     */
    private void initTablay(List<TB_QuanBean.DataBean.ListBeanX> listBeanXES) {
        for (TB_QuanBean.DataBean.ListBeanX beanX: listBeanXES) {
            TabLayout.Tab tab = tabs_lay.newTab();
            tab.setText(beanX.getName());
            tabs_lay.addTab(tab);
        }
        tabs_lay.setTabMode(TabLayout.MODE_SCROLLABLE);

        reclycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle marks the end of any tab-driven scroll, so user scrolls update the
                // indicator again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isClick = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While a tab-driven scroll is running this is skipped, so its passing rows don't
                // drag the indicator away from the chosen tab. Otherwise, with rows 2 to 5 on
                // screen, the indicator moves to tab 2 without firing onTabSelected.
                if (!isClick) {
                    LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = l.findFirstVisibleItemPosition();
                    tabs_lay.setScrollPosition(firstPosition, 0, true);
                }
            }
        });
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Collapses the app bar first so the chosen row scrolls into the larger list area.
                scrollToTop(false);
                isClick = true;
                int position = tab.getPosition();
                LinearLayoutManager l = (LinearLayoutManager) reclycleview.getLayoutManager();
                int firstPosition = l.findFirstVisibleItemPosition();
                int lastPosition = l.findLastVisibleItemPosition();
                // A target below the last visible row or above the first is brought on screen by
                // smoothScrollToPosition. A visible target is instead scrolled to the top by its
                // own offset.
                if (position > lastPosition) {
                    reclycleview.smoothScrollToPosition(position);
                } else if (position < firstPosition) {
                    reclycleview.smoothScrollToPosition(position);
                } else {
                    // Children are only the attached rows, so the index is relative to the first
                    // visible one. With first=3 and position=5, child 2 is used, and a top of 400
                    // px scrolls the list up by 400.
                    int top = reclycleview.getChildAt(position - firstPosition).getTop();
                    reclycleview.smoothScrollBy(0, top);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Scrolling the list moves only the indicator, so the tab still selected may show
                // another section; a tap on it scrolls there as for any other tab.
                onTabSelected(tab);
            }
        });
        adapter.setData(listBeanXES);
        adapter.notifyDataSetChanged();
    }
    /**
     * Moves the app bar by setting its behaviour's offset directly, and only when the behaviour is
     * an AppBarLayout.Behavior. expand=true uses offset 0, showing it fully. Otherwise it shifts
     * up by its height minus 43dp: a 600 px bar at 3x density (43dp = 129 px) gets offset -471.
     */
    public void scrollToTop(boolean expand) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (expand) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                // collapse the app bar, leaving 43dp visible
                int hight = appbar.getHeight();
                int px = SizeUtils.dip2px(instance, 43);
                appBarLayoutBehavior.setTopAndBottomOffset(-(hight - px));
            }
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The looper keeps adding 1 to the current page, so pager positions can grow past the banner
     * count. With 3 banners, position 7 selects dot 7 % 3 = 1.
     */
    @Override
    public void onPageSelected(int position) {
        if(tags == null )
            return;
        if (listAdbean == null || listAdbean.size() == 0)
            return;
        int currentIndex = position % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {
            if(i == currentIndex){
                tags[i].setImageResource(R.mipmap.page_point_selected);
            }else{
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onPagerTouch(boolean isTouch) {
        // A touch cancels the pending advance, and a release schedules the next one 6000 ms later,
        // so the carousel never turns under the user's finger.
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }
    /**
     * Advances one page unless the pager is touched, then reposts itself, so it keeps running
     * until its callbacks are removed.
     */
    private Runnable mLooperTask = new Runnable() {

        @Override
        public void run() {
            // viewpager不处于触摸的状态
            if (!mIsTouch)
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);

            // removeCallbacks drops every queued copy, including one posted by onPagerTouch, so
            // exactly one copy stays queued after the repost.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };
    /**
     * Collects pic1, pic1_url and txt1 from each banner into parallel lists and hands them to the
     * pager adapter. Dots and auto-advance are set up only for two or more banners.
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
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
            // Old dots are cleared first, so a refill never leaves extra dots from earlier data.
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                // 创建标签
                creatTag(listAdbean.size());
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }

        }
    }


    /**
     * Builds one 40x40 px dot with 10 px padding per banner, starting with the first one selected,
     * and keeps them in tags for onPageSelected to update.
     */
    private void creatTag(int size){
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if(i == 0)
                view.setImageResource(R.mipmap.page_point_selected);
            else
                view.setImageResource(R.mipmap.page_point_normal);
            view.setPadding(10,10,10,10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40,40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the queued loop task so it stops advancing the pager after the fragment is
        // destroyed.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_list:
                startActivity(new Intent(instance, OrderSearch_Activity.class));
                break;
        }
    }
}
