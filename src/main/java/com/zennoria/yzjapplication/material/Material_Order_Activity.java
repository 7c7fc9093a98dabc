/*
 * Hosts the material order screen as four tabs. It builds one Material_Order_frag per tab, passes
 * each its position 0 to 3 as "index", and pairs the fragments in the same order with four string
 * titles in Material_PagerAdapter. Finally it links the TabLayout to the ViewPager so the tabs
 * take their titles from the adapter.
 */
package com.zennoria.yzjapplication.material;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Material_Order_Activity extends BaseActivity {
    private TabLayout tabs_lay;
    private ViewPager viewPage;
    private Material_PagerAdapter adaptersss;
    private Material_Order_Activity instance;
    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.material_order_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back= (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay= (TabLayout) find_ViewById(R.id.tabs_lay);
        viewPage= (ViewPager) find_ViewById(R.id.viewPage);
        initViewPage();
    }


    private void initViewPage(){
        List<String> listStr=new ArrayList<>();
        listStr.add(getString(R.string.pay_1));
        listStr.add(getString(R.string.pay_2));
        listStr.add(getString(R.string.dh_2));
        listStr.add(getString(R.string.dh_3));
        List<Fragment> fragList=new ArrayList<>();
        // The count of 4 must match the four titles above, since title i and fragment i are paired
        // by position.
        for (int i = 0; i < 4; i++) {
            Bundle bundle=new Bundle();
            bundle.putInt("index",i);
            Material_Order_frag frag=new Material_Order_frag();
            frag.setArguments(bundle);
            fragList.add(frag);
        }
        // The adapter is created once; if it already exists, it is only notified. The freshly
        // built lists are not passed to it in that case.
        if(adaptersss==null){
            adaptersss=new Material_PagerAdapter(getSupportFragmentManager(),listStr,fragList);
            viewPage.setAdapter(adaptersss);
        }else{
            adaptersss.notifyDataSetChanged();
        }
        // Fixed mode spreads the four tabs across the full width instead of scrolling.
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);//设置显示模式，可填充
        //使TableLayout和ViewPager关联起来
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
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
