/*
 * Shows coupons in three tabs. Each tab is a Goods_Coupon_frag that gets its position through the
 * "index" argument, and the titles pay_1, card_1 and card_2 appear in a TabLayout linked to the
 * ViewPager.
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
import com.zennoria.yzjapplication.fragment.Goods_Coupon_frag;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：优惠券
 */
public class My_Goods_Coupon_Activity extends BaseActivity {
    private My_Goods_Coupon_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager viewPage;

    private Material_PagerAdapter adaptersss;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.goods_coupon_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = find_ViewById(R.id.tabs_lay);
        viewPage = find_ViewById(R.id.viewPage);
        setMeuaData();
    }

    private void setMeuaData() {
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.pay_1));
        strings.add(getString(R.string.card_1));
        strings.add(getString(R.string.card_2));
        List<Fragment> fragList = new ArrayList<>();
        // The loop count matches the three titles. Index i (0, 1, 2) is stored in each fragment's
        // arguments; for example, index 0 sits under the pay_1 title.
        for (int i = 0; i < 3; i++) {
            Goods_Coupon_frag frag = new Goods_Coupon_frag();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            frag.setArguments(bundle);
            fragList.add(frag);
        }
        // The adapter is created only on the first call; if one already exists it is only
        // notified, and the lists built above are not given to it.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), strings, fragList);
            viewPage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        // Called after the adapter is set, so the tabs take their labels from the adapter's page
        // titles.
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
