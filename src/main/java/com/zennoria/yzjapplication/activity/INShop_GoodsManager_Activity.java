/*
 * Hosts the merchant's mall-goods back office as three tabs in a ViewPager. The tabs are product
 * selection, selected products and mall orders. TabLayout builds its tabs from the pager adapter,
 * so each tab shows the title at the same index as its fragment.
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
import com.zennoria.yzjapplication.fragment.InShop_Ma_Fragment;
import com.zennoria.yzjapplication.fragment.InShop_Order_Fragment;
import com.zennoria.yzjapplication.fragment.InShop_SelFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家后台"商城商品"：选品、已选商品、商城订单三个标签。
 */
public class INShop_GoodsManager_Activity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.sj_order_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TabLayout tabs_lay = find_ViewById(R.id.tabs_lay);
        ViewPager view_pager = find_ViewById(R.id.view_pager);

        // Titles and fragments are paired by index. Reordering one list without the other shows
        // the wrong title over a page.
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.inshop_all_screens));
        strings.add(getString(R.string.inshop_sel_screens));
        strings.add(getString(R.string.inshop_order_screens));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new InShop_Ma_Fragment());
        fragments.add(new InShop_SelFragment());
        fragments.add(new InShop_Order_Fragment());

        // The fragment manager owns the pages, so the fragments are created once here and handed
        // over.
        view_pager.setAdapter(new Material_PagerAdapter(getSupportFragmentManager(), strings, fragments));
        // Fixed mode spreads the three tabs across the full width with no scrolling.
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Replaces any existing tabs with one per adapter page, titled by the adapter.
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
