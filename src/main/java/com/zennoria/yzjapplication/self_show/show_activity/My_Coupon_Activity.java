/*
 * Hosts four Coupon_frag tabs in a ViewPager linked to a TabLayout. Each fragment learns its
 * position from the "index" argument and gets this activity as its close callback. act_close
 * returns result 2, which Coupon_Centent_Activity treats as a signal to close itself as well.
 */
package com.zennoria.yzjapplication.self_show.show_activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.self_show.show_frag.Coupon_frag;

import java.util.ArrayList;
import java.util.List;

public class My_Coupon_Activity extends BaseActivity implements Coupon_frag.Coupon_Close_CallBack {
    private TabLayout tabs_lay;
    private ViewPager viewPage;

    private My_Coupon_Activity instance;

    @Override
    protected int getLayoutId() {
        // instance stays null until getLayoutId has run, and initViewPage uses it afterwards.
        instance = this;
        return R.layout.my_coupon_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewPage = (ViewPager) find_ViewById(R.id.viewPage);
        initViewPage();
    }

    private Material_PagerAdapter adaptersss;

    private void initViewPage() {
        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.card_0));
        listStr.add(getString(R.string.card_1));
        listStr.add(getString(R.string.card_2));
        listStr.add(getString(R.string.card_3));
        List<Fragment> fragList = new ArrayList<>();
        // The count of 4 matches the four titles above; the titles and fragments are paired by
        // position.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            Coupon_frag frag = new Coupon_frag();
            frag.setCoupon_close_callBack(this);
            frag.setArguments(bundle);
            fragList.add(frag);
        }
        // initViewPage is only called from initView, so on that path the adapter is created here
        // and the notify branch is not reached.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            viewPage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager runs after the adapter is set, so the tabs can take their titles from
        // it.
        tabs_lay.setupWithViewPager(viewPage);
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

    @Override
    public void act_close() {
        // Result code 2 is the value Coupon_Centent_Activity checks for request code 1.
        setResult(2);
        finish();
    }
}
