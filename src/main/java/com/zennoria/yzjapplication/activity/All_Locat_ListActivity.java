/*
 * Shows two address lists as tabs of a ViewPager. Each tab is its own Delivery_Address_Frag, told
 * which list to load through a "type" argument of "1" or "2". The back button finishes the
 * activity.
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
import com.zennoria.yzjapplication.fragment.Delivery_Address_Frag;

import java.util.ArrayList;
import java.util.List;

public class All_Locat_ListActivity extends BaseActivity {
    private All_Locat_ListActivity instance;
    private TabLayout tabs_lay;
    private ViewPager view_pager;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.all_locat_sel;
    }

    @Override
    protected void initView() {
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tabs_lay = find_ViewById(R.id.tabs_lay);
        view_pager = find_ViewById(R.id.view_pager);
        // Tab titles are added in the same order as the fragments below, so title i belongs to
        // fragment i in Material_PagerAdapter.
        List<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.yj_address));
        listStr.add(getString(R.string.ws_address));

        List<Fragment> fragList = new ArrayList<>();
        Delivery_Address_Frag post_frag = new Delivery_Address_Frag();
        Bundle bundle = new Bundle();
        // The first tab's fragment receives type "1", and the second, built next, receives "2".
        bundle.putString("type", "1");
        post_frag.setArguments(bundle);

        Delivery_Address_Frag delivery_frag = new Delivery_Address_Frag();
        Bundle bundle_d = new Bundle();
        bundle_d.putString("type", "2");
        delivery_frag.setArguments(bundle_d);

        fragList.add(post_frag);
        fragList.add(delivery_frag);

        Material_PagerAdapter adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
        view_pager.setAdapter(adaptersss);
        // Fixed mode gives both tabs equal width; setupWithViewPager then links tab selection and
        // swiping in both directions.
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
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
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
