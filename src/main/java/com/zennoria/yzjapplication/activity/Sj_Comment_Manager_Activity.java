/*
 * Shows the merchant's reviews in three tabs, each a Sj_Comment_Manager_Frag; the fragments differ
 * only in their "code" argument. The first tab has no arguments, the second gets "1" and the third
 * gets "0". TabLayout takes its tab titles from the pager adapter, and the back button finishes
 * the activity.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.Sj_Comment_Manager_Frag;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价管理
 */

public class Sj_Comment_Manager_Activity extends BaseActivity {

    private Sj_Comment_Manager_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager all_found_page;
    private Material_PagerAdapter adapters;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.comment_manager_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        all_found_page = (ViewPager) find_ViewById(R.id.all_found_page);
        initViewPage();
    }

    private void initViewPage() {
        // Titles and fragments are paired by index, so both lists must keep the same order.
        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.pay_1));
        listStr.add(getString(R.string.comment_1));
        listStr.add(getString(R.string.comment_2));
        //添加界面
        List<Fragment> fragList = new ArrayList<>();
        // Given no arguments bundle, unlike the other two.
        Sj_Comment_Manager_Frag frag_1 = new Sj_Comment_Manager_Frag();
        //已评论
        Sj_Comment_Manager_Frag frag_2 = new Sj_Comment_Manager_Frag();
        Bundle bundle_1 = new Bundle();
        bundle_1.putString("code", "1");
        frag_2.setArguments(bundle_1);
        //待评论
        Sj_Comment_Manager_Frag frag_3 = new Sj_Comment_Manager_Frag();
        Bundle bundle_2 = new Bundle();
        bundle_2.putString("code", "0");
        frag_3.setArguments(bundle_2);


        fragList.add(frag_1);
        fragList.add(frag_2);
        fragList.add(frag_3);
        // On a second call the new lists are not used; the existing adapter is only notified.
        if (adapters == null){
            adapters = new Material_PagerAdapter(getSupportFragmentManager(),listStr,fragList);
            all_found_page.setAdapter(adapters);
        }else {
            adapters.notifyDataSetChanged();
        }
        // Runs after the adapter is set, so tabs are built from its titles.
        tabs_lay.setupWithViewPager(all_found_page);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case  R.id.img_back:
                finish();
                break;
        }
    }
}
