/*
 * Account screen with two tabs, balance details and withdrawal history. Each tab is a
 * My_AccountFrag that receives "INDEX" 0 or 1. The pager opens on the tab given by the intent's
 * "index" extra, which defaults to 0. Views and fragments are built in initView, and the back
 * button finishes the activity.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.fragment.My_AccountFrag;

import java.util.ArrayList;
import java.util.List;

public class My_AccountActivity extends BaseActivity {
    private My_AccountActivity instance;

    private ViewPager view_pager;
    private TabLayout tabs_lay;
    private List<String> listStr = new ArrayList<>();
    private Material_PagerAdapter adaptersss;
    /**
     * Tab to open first, taken from the intent.
     */
    private int index;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.my_account_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without an intent, index stays at 0, so the balance tab opens.
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
        }
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);
        initFrag();
    }

    private void initFrag() {
        listStr.add(getString(R.string.balance_msg));
        listStr.add(getString(R.string.tixian_his));

        List<Fragment> fragList = new ArrayList<>();
        // Fragment i receives INDEX i, which matches the title order above.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("INDEX", i);
            My_AccountFrag frag = new My_AccountFrag();
            frag.setArguments(bundle);
            fragList.add(frag);
        }
        setMeuaData(listStr, fragList);
    }


    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
            // The starting tab is selected only when the adapter is first created, after
            // setAdapter so the pager has pages to choose from.
            view_pager.setCurrentItem(index);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are bound after the adapter is set so that they mirror the pager's pages.
        tabs_lay.setupWithViewPager(view_pager);

    }


    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void viewClick(View v) {
        if (v.getId() == R.id.back_btn)
            finish();
    }
}
