/*
 * Shows order lists under a fixed four-tab bar. initView finds the pager and tabs, then initFrag
 * builds four titles and four My_Order_DetailFrag pages in the same order, so title i labels page
 * i. setMeuaData attaches them to the ViewPager and links the TabLayout to it.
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
import com.zennoria.yzjapplication.fragment.My_Order_DetailFrag;

import java.util.ArrayList;
import java.util.List;

public class Fans_OrderListActivity extends BaseActivity {
    private ViewPager view_pager;
    private TabLayout tabs_lay;
    private Fans_OrderListActivity instance;
    private Material_PagerAdapter adaptersss;
    /**
     * A field, so each call to initFrag appends four more titles to the same list.
     */
    private List<String> listStr = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.fans_order;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager)find_ViewById(R.id.view_pager);
        initFrag();
    }

    private void initFrag() {
        listStr.add(getString(R.string.alls));
        listStr.add(getString(R.string.has_pay));
        listStr.add(getString(R.string.has_js));
        listStr.add(getString(R.string.has_xs));
        List<Fragment> fragList = new ArrayList<>();
        // The count of 4 must match the four titles added above; each page is created with no
        // arguments.
        for (int i=0; i<4;i++){
            My_Order_DetailFrag my_order_detailFrag = new My_Order_DetailFrag();
            fragList.add(my_order_detailFrag);
        }
        setMeuaData(listStr,fragList);

    }


    private void setMeuaData(List<String> list_str,List<Fragment> mFragments_) {
        // The adapter is built only once; later calls just refresh it with notifyDataSetChanged.
        if (adaptersss == null){
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(),list_str,mFragments_);
            view_pager.setAdapter(adaptersss);
        }else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Links the tabs to the pager, so it runs after the adapter is set.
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
        }
    }
}
