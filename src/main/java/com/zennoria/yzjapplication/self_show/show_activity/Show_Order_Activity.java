/*
 * Shows orders in five tabs, each backed by its own Shop_Order_frag that receives its tab position
 * as the "index" argument. The five titles come from string resources, added in the same order as
 * the fragments, and the tab strip is linked to the ViewPager. The back icon closes the screen.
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
import com.zennoria.yzjapplication.self_show.show_frag.Shop_Order_frag;

import java.util.ArrayList;
import java.util.List;

public class Show_Order_Activity extends BaseActivity {

    private Show_Order_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager viewPage;
    private Material_PagerAdapter adaptersss;


    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.shop_order_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = find_ViewById(R.id.tabs_lay);
        viewPage = find_ViewById(R.id.viewPage);
        initViewPage();
    }

    /**
     * Tab titles and fragments are built as two parallel lists, so title i and the fragment with
     * index i share a position.
     */
    private void initViewPage() {
        List<String> listStr = new ArrayList<>();
        String pay_1 = getString(R.string.pay_1);
        String pay_2 = getString(R.string.pay_2);
        String dh_2 = getString(R.string.dh_2);
        String dh_3 = getString(R.string.dh_3);
        String pay_3 = getString(R.string.pay_3);
        listStr.add(pay_1);
        listStr.add(pay_2);
        listStr.add(dh_2);
        listStr.add(dh_3);
        listStr.add(pay_3);
        List<Fragment> fragList = new ArrayList<>();
        // The count of 5 must match the five titles added above, or tabs and pages fall out of
        // step.
        for (int i = 0; i < 5; i++) {

            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            Shop_Order_frag frag = new Shop_Order_frag();
            frag.setArguments(bundle);
            fragList.add(frag);
        }
        // The first call creates and attaches the adapter; a later call only notifies the existing
        // one.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(),
                    listStr, fragList);
            viewPage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        // Fixed mode splits the width evenly among all five tabs instead of scrolling.
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Links the two views, so selecting a tab changes the page and swiping a page selects the
        // tab.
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
}
