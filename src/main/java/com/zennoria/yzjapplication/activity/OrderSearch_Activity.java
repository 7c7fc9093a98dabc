/*
 * Shows three order card pages under fixed tabs titled card_1 to card_3, each page an
 * Order_Card_Fragment told which tab it is through an index argument. initView fills the title and
 * fragment lists and passes them to setMeuaData, which attaches the pager adapter and links the
 * tabs. The back icon is the only click handled.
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
import com.zennoria.yzjapplication.fragment.Order_Card_Fragment;

import java.util.ArrayList;
import java.util.List;

public class OrderSearch_Activity extends BaseActivity {

    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private List<String> listStr = new ArrayList<>();
    private Material_PagerAdapter adaptersss;
    private List<Fragment> fragList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.order_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage = (ViewPager) find_ViewById(R.id.viewpage);

        listStr.add(getString(R.string.card_1));
        listStr.add(getString(R.string.card_2));
        listStr.add(getString(R.string.card_3));

        // Indices 0 to 2 line up with the three titles added above, so the fragment under tab i
        // gets index i.
        for (int i = 0; i < 3; i++) {
            Order_Card_Fragment fragment = new Order_Card_Fragment();

            Bundle bundle = new Bundle();
            bundle.putInt("index", i);

            fragment.setArguments(bundle);
            fragList.add(fragment);
        }

        setMeuaData(listStr, fragList);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // The adapter is built only once; on a later call the existing adapter is notified and the
        // lists passed in are ignored.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            viewpage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(viewpage);
    }

    @Override
    public void viewClick(View v) {
        // Only img_back is registered in initView, so no other id reaches this switch with an
        // action.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }


}
