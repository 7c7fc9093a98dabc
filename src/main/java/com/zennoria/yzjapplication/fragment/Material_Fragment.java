/*
 * Builds a screen that shows a banner pager filled from cached ad JSON above a three-page content
 * pager, whose titles appear in two TabLayouts, one of them held in place by the scroll view.
 * initView wires the views, loads banners through getAdFromService, initBanner and getImageView,
 * then builds the content pages with setMeuaData. Pull-to-refresh rereads the cached banners, and
 * after 1500 ms it stops the spinner and broadcasts "All_Update". Dragging to the bottom of the
 * scroll view broadcasts the selected tab position as an intent action. The isRefresh and isLoad
 * flags are set by the gestures and cleared by delayed runnables, so each gesture sends at most
 * one request per 1.5 s window.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.CustomViewPager;
import com.zennoria.yzjapplication.custom.MyScrollView;
import com.zennoria.yzjapplication.custom.RoundImageFragment;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.custom.VpSwipeRefreshLayout;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class Material_Fragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    private UserConfig userConfig;
    private Gson gson;
    /**
     * Both rows are set up on the same content pager in setMeuaData, so they show the same titles
     * and either one can change the page.
     */
    private TabLayout tabs_lay, head;
    private ViewPager ad_viewpage;
    private PageAdapter frag_adapter;
    private ViewPagerIndicator indicator_line;
    private CustomViewPager all_found_page;
    private Material_PagerAdapter adaptersss;
    /**
     * Banner pages for ad_viewpage; the banner adapter keeps this same list object, which later
     * loads clear and refill.
     */
    private List<Fragment> FragmentList = new ArrayList<>();
    /**
     * num counts banner pages built in the current banner load and is reset at each load, so
     * every load can reach num == VPsize; selectedTabPosition is the tab position last selected in either TabLayout.
     */
    private int num, selectedTabPosition;
    private VpSwipeRefreshLayout swipeLayout;
    private MyScrollView scroll_view;
    private List<String> listStr = new ArrayList<>();
    /**
     * isRefresh blocks a second pull-to-refresh until the delayed reset runs; isLoad blocks
     * repeated bottom-of-scroll broadcasts for 1500 ms.
     */
    private boolean isRefresh = false,isLoad=false;
    private List<Fragment> fragList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.material_newfrag;
    }

    @Override
    protected void initView(View view) {
        userConfig= UserConfig.instance();
        gson=new Gson();
        View view_top = view.findViewById(R.id.view_top);
        //顶部栏适配
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        head = (TabLayout) view.findViewById(R.id.head);
        all_found_page = (CustomViewPager) view.findViewById(R.id.all_found_page);
        all_found_page.canScroll(true);
        ad_viewpage = (ViewPager) view.findViewById(R.id.ad_viewpage);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        scroll_view = (MyScrollView) view.findViewById(R.id.scroll_view);
        LinearLayout tabs_lay_lin = (LinearLayout) view.findViewById(R.id.tabs_lay_lin);
        scroll_view.setV1(tabs_lay_lin);//设置indicator 悬停
        //设置分页加载
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //手指移动事件
                    case MotionEvent.ACTION_MOVE:
                        // The bottom is reached when the content height is at most scrollY plus
                        // the viewport height, e.g. content 2000, viewport 800, scrollY 1200 gives
                        // 2000 <= 2000 and sends the load broadcast.
                        int scrollY = scroll_view.getScrollY();
                        int height = scroll_view.getChildAt(0).getMeasuredHeight();
                        int viewHeight = scroll_view.getHeight();
                        if (height <= (scrollY + viewHeight)) {
                            if(!isLoad) {
                                //在最底部  加载数据
                                isLoad=true;
                                sendBrocast();
                                // A single drag produces many ACTION_MOVE events, so isLoad is
                                // cleared only after 1500 ms and the broadcast fires once per
                                // window.
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isLoad=false;
                                    }
                                },1500);
                            }
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // normally.
                return false;
            }
        });
        swipeLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);//设置手指在屏幕下拉多少距离会触发下拉刷新
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both tab rows write the same selectedTabPosition, so the last tab chosen in either row decides
                // which page gets the load broadcast.
                selectedTabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        head.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Banners are loaded before the tab pages; with no cached banner data, the banner pager is
        // left without an adapter.
        getAdFromService();
        listStr.add(getResources().getString(R.string.matercial_tag1));
        listStr.add(getResources().getString(R.string.matercial_tag2));
        listStr.add(getResources().getString(R.string.matercial_tag3));
        fragList=new ArrayList<>();
        Material_tag1 tag1=new Material_tag1();
        Material_tag2 tag2=new Material_tag2();
        Material_tag3 tag3=new Material_tag3();
        fragList.add(tag1);
        fragList.add(tag2);
        fragList.add(tag3);
        if(fragList.size()>0){
            // Titles and pages are matched by index, so the title at position i labels the
            // fragment at position i.
            setMeuaData(listStr, fragList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void getAdFromService() {
        // The cached JSON is read with "" as the default; a missing or empty value skips parsing
        // and leaves the current banner as it is.
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if(!TextUtils.isEmpty(main_logo)){
            AdBean adBean=gson.fromJson(main_logo, AdBean.class);
            if(adBean!=null){
                AdBean.DataBean bean=adBean.getData();
                if(bean!=null){
                    List<AdBean.DataBean.MaterialBannerBean> dataBeanList=bean.getMaterial_banner();
                    // An empty or absent banner list never reaches initBanner, so pages from an
                    // earlier load stay on screen.
                    if(dataBeanList!=null&&dataBeanList.size()>0){
                        initBanner(dataBeanList);
                    }
                }
            }
        }
    }


    private void initBanner(List<AdBean.DataBean.MaterialBannerBean> index_banner) {
        // Clearing first stops pages from piling up across refreshes, and num restarts so the
        // adapter is notified once the new pages are added.
        FragmentList.clear();
        num = 0;
        for (int i = 0; i < index_banner.size(); i++) {
            AdBean.DataBean.MaterialBannerBean bannerBean=index_banner.get(i);
            if(bannerBean!=null){
                getImageView(bannerBean.getPic1(), index_banner.size(),bannerBean.getPic1_url(), bannerBean.getTxt1());
            }
        }
    }

    private void getImageView(String imgUrL, int VPsize,String link_url,String name) {
        num++;
        RoundImageFragment fragment = new RoundImageFragment();
        if (!FragmentList.contains(fragment)) {
            Bundle bundle=new Bundle();
            bundle.putString("img_url",imgUrL);
            bundle.putString("link_url",link_url);
            bundle.putString("link_name",name);
            fragment.setArguments(bundle);
            FragmentList.add(fragment);
        }
        // The pager is set up only on the call whose count reaches the list size, e.g. with 3
        // banners num goes 1, 2, 3 and the third call attaches or notifies the adapter.
        if (num == VPsize) {
            ad_viewpage.setClipChildren(false);
            // Keeps two pages built on each side of the current banner.
            ad_viewpage.setOffscreenPageLimit(2);
            // The first load creates the adapter over FragmentList; later loads only notify it,
            // because it already reads the refilled list.
            if (frag_adapter == null) {
                frag_adapter = new PageAdapter(getChildFragmentManager(), FragmentList);
                ad_viewpage.setAdapter(frag_adapter);
            } else {
                frag_adapter.notifyDataSetChanged();
            }
            // The indicator is attached again after each load, with an interval of 6000.
            indicator_line.attachViewPager(ad_viewpage);
            indicator_line.setIntervalTime(6000);
        }
    }



    private void setMeuaData(final List<String> listBeans, final List<Fragment> fragList) {
        // The content adapter is created once; later calls only notify it with the current lists.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getChildFragmentManager(), listBeans, fragList);
            all_found_page.setAdapter(adaptersss);
            all_found_page.setOffscreenPageLimit(0);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        if (tabs_lay != null && head != null) {
            tabs_lay.setTabMode(TabLayout.MODE_FIXED);
            head.setTabMode(TabLayout.MODE_FIXED);
            // Each TabLayout calls its own listener, so selectedTabPosition follows whichever row
            // was last tapped.
            tabs_lay.setupWithViewPager(all_found_page);
            head.setupWithViewPager(all_found_page);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // With no network the spinner stops at once and the flag is cleared, so the next pull
            // can try again.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            getAdFromService();
            // After 1500 ms the spinner stops, a new refresh is allowed, and "All_Update" asks
            // every listening page to reload.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                    sendAllBrocast();
                }
            }, 1500);
        }
    }

    private void sendBrocast() {
        Intent intent = new Intent();
        // The action is the tab index as text, e.g. "1" for the second tab, so a receiver must
        // register for that exact string.
        intent.setAction(String.valueOf(selectedTabPosition));
        getActivity().sendBroadcast(intent);
    }
    private void sendAllBrocast() {
        Intent intent = new Intent();
        intent.setAction("All_Update");
        getActivity().sendBroadcast(intent);
    }
}
