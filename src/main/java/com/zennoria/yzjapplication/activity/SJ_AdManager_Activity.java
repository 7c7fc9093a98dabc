/*
 * Shows a back button over a two-tab pager for ads, where the first tab is the ad list fragment
 * and the second is the add-ad fragment, with tab titles taken from string resources. initView
 * finds the views, wires the back image and builds the pages through initFrag and setMeuaData.
 * setMeuaData attaches the adapter and binds the tab strip to the pager. Clicks reach viewClick,
 * where the back image ends the activity.
 */
package com.zennoria.yzjapplication.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.Add_AD_Frag;
import com.zennoria.yzjapplication.fragment.All_AD_ListFrag;

import java.util.ArrayList;
import java.util.List;

public class SJ_AdManager_Activity extends BaseActivity {

    private SJ_AdManager_Activity instance;

    private ViewPager view_pager;
    private TabLayout tabs_lay;
    private Material_PagerAdapter adaptersss;

    @Override
    protected int getLayoutId() {
        instance=SJ_AdManager_Activity.this;
        return R.layout.sj_ad_manager;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        // The activity is passed as the click listener, and viewClick below handles the back image
        // id.
        img_back.setOnClickListener(this);

        initFrag();
    }

    private void initFrag() {
        // Titles and fragments are matched by index, so both lists must keep the same order: list
        // first, add second.
        List<String> listStr = new ArrayList<String>();
        listStr.add(getString(R.string.sj_ad_list));
        listStr.add(getString(R.string.sj_ad_add));
        List<Fragment> fragList = new ArrayList<Fragment>();
        All_AD_ListFrag frag_list = new All_AD_ListFrag();
        Add_AD_Frag frag_add = new Add_AD_Frag();
        fragList.add(frag_list);
        fragList.add(frag_add);
        setMeuaData(listStr, fragList);
    }


    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // The adapter is built only once; a later call notifies it and does not hand it the new
        // lists.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        // setupWithViewPager takes the tab titles from the pager adapter, so the adapter must be
        // set before this call.
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(view_pager);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
