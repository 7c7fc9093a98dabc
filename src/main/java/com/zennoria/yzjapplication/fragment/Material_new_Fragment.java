/*
 * Shows the same cached-ad banner pager and three-page content pager, with a single TabLayout and
 * a plain ViewPager. initView reads cached banners through getAdFromService, initBanner and
 * getImageView, then sets up the tabs through setMeuaData. Unlike the refreshable screen, this one
 * assigns the adapter to its pager again after notifying it, on both later banner loads and later
 * content setups. selectedTabPosition follows the tab row, and the two broadcast helpers send
 * either that position or "All_Update" as an intent action.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.adapter.PageAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.RoundImageFragment;
import com.zennoria.yzjapplication.custom.ViewPagerIndicator;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class Material_new_Fragment extends BaseLazyFragment implements View.OnClickListener {
    private UserConfig userConfig;
    private Gson gson;
    private TabLayout head;
    private ViewPager ad_viewpage;
    private PageAdapter frag_adapter;
    private ViewPagerIndicator indicator_line;
    private ViewPager all_found_page;
    private Material_PagerAdapter adaptersss;
    private List<Fragment> FragmentList = new ArrayList<>();
    /**
     * num counts banner pages built in the current banner load and is reset when a load starts.
     */
    private int num, selectedTabPosition;
    private List<String> listStr = new ArrayList<>();
    private boolean isRefresh = false,isLoad=false;
    private List<Fragment> fragList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.material_frag;
    }

    @Override
    protected void initView(View view) {
        userConfig= UserConfig.instance();
        gson=new Gson();
        head = (TabLayout) view.findViewById(R.id.head);
        all_found_page = (ViewPager) view.findViewById(R.id.all_found_page);
        ad_viewpage = (ViewPager) view.findViewById(R.id.ad_viewpage);
        indicator_line = (ViewPagerIndicator) view.findViewById(R.id.indicator_line);
        head.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // selectedTabPosition holds the selected tab position and is the action used by sendBrocast.
                selectedTabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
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
            setMeuaData(listStr, fragList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void getAdFromService() {
        // A missing or empty cache value leaves the banner untouched.
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if(!TextUtils.isEmpty(main_logo)){
            AdBean adBean=gson.fromJson(main_logo, AdBean.class);
            if(adBean!=null){
                AdBean.DataBean bean=adBean.getData();
                if(bean!=null){
                    List<AdBean.DataBean.MaterialBannerBean> dataBeanList=bean.getMaterial_banner();
                    if(dataBeanList!=null&&dataBeanList.size()>0){
                        initBanner(dataBeanList);
                    }
                }
            }
        }
    }


    private void initBanner(List<AdBean.DataBean.MaterialBannerBean> index_banner) {
        // Clearing the list and resetting num lets a repeated load rebuild the pages and reach num
        // == VPsize again.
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
        // The pager is set up only when the count reaches the list size, e.g. the third of 3
        // banners.
        if (num == VPsize) {
            ad_viewpage.setClipChildren(false);
            ad_viewpage.setOffscreenPageLimit(2);
            if (frag_adapter == null) {
                frag_adapter = new PageAdapter(getChildFragmentManager(), FragmentList);
                ad_viewpage.setAdapter(frag_adapter);
            } else {
                frag_adapter.notifyDataSetChanged();
                // Calling setAdapter again makes the ViewPager drop its current pages and build
                // them again from the refilled FragmentList.
                ad_viewpage.setAdapter(frag_adapter);
            }
            indicator_line.attachViewPager(ad_viewpage);
            indicator_line.setIntervalTime(6000);
        }
    }

    private void setMeuaData(final List<String> listBeans, final List<Fragment> fragList) {
        // The adapter is created once and reused. Later calls notify it and assign it to the pager
        // again.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getChildFragmentManager(), listBeans, fragList);
            all_found_page.setAdapter(adaptersss);
            all_found_page.setOffscreenPageLimit(0);
        } else {
            adaptersss.notifyDataSetChanged();
            all_found_page.setAdapter(adaptersss);
        }
        if (head != null) {
            head.setTabMode(TabLayout.MODE_FIXED);
            // setupWithViewPager makes the tab row take its titles from the pager adapter and keep
            // its selection in step with the page.
            head.setupWithViewPager(all_found_page);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void sendBrocast() {
        Intent intent = new Intent();
        // The tab index is sent as the action text, e.g. "2" for the third tab.
        intent.setAction(String.valueOf(selectedTabPosition));
        getActivity().sendBroadcast(intent);
    }
    private void sendAllBrocast() {
        // "All_Update" is one fixed action that every listening page can register for.
        Intent intent = new Intent();
        intent.setAction("All_Update");
        getActivity().sendBroadcast(intent);
    }
}
