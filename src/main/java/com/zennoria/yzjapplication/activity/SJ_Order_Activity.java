/*
 * Shows merchant orders in four tabs, each an SJ_Order_DetailFrag that receives its tab index as
 * "type_code" and the caller's "isDL" flag in its arguments. Material_PagerAdapter pairs the title
 * list with the fragment list, and the TabLayout is tied to the ViewPager so tab taps and swipes
 * stay in step.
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
import com.zennoria.yzjapplication.fragment.SJ_Order_DetailFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单界面
 */
public class SJ_Order_Activity extends BaseActivity {


    private TabLayout tabs_lay;
    private ViewPager view_pager;
    private Material_PagerAdapter adaptersss;
    private List<String> listStr = new ArrayList<>();

    private SJ_Order_Activity instance;
    private boolean isDL;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_order_lay;
    }

    @Override
    protected void initView() {
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // Must be read before initFrag, since every fragment copies it into its arguments.
        isDL = getIntent().getBooleanExtra("isDL", false);
        initFrag();
    }

    private void initFrag() {
        // Title order must match the fragment order below: title n labels the fragment whose
        // type_code is n, from 0 to 3.
        listStr.add(getString(R.string.alls));
        listStr.add(getString(R.string.has_pay));
        listStr.add(getString(R.string.has_js));
        listStr.add(getString(R.string.has_xs));

        List<Fragment> fragList = new ArrayList<>();
        // The count of 4 must equal the number of titles added above, or tabs and pages fall out
        // of step.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type_code", i);
            bundle.putBoolean("isDL", isDL);
            SJ_Order_DetailFrag fragment = new SJ_Order_DetailFrag();
            fragment.setArguments(bundle);
            fragList.add(fragment);
        }
        setMeuaData(listStr, fragList);
    }

    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // The first call builds and attaches the adapter; later calls only notify it, relying on
        // it holding these same lists.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
        } else adaptersss.notifyDataSetChanged();
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Runs after the adapter is attached so the tabs are built from its pages; fixed mode
        // gives the four tabs equal widths.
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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
