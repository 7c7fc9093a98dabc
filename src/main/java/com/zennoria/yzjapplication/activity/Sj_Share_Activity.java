/*
 * Shows a fixed-mode tab strip linked to a ViewPager that pages through three sharing fragments:
 * Share_Fra_txt, Share_Fra_pic and Share_Fra_no, in that order. initView fills strList before
 * calling initFrag, because initFrag hands strList and fragList to Material_PagerAdapter and then
 * links the tabs. The back button finishes the activity.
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
import com.zennoria.yzjapplication.fragment.Share_Fra_no;
import com.zennoria.yzjapplication.fragment.Share_Fra_pic;
import com.zennoria.yzjapplication.fragment.Share_Fra_txt;

import java.util.ArrayList;
import java.util.List;

public class Sj_Share_Activity extends BaseActivity {

    private Sj_Share_Activity instance;
    private TabLayout get_record_tab;
    private ViewPager viewPage;
    private List<String> strList;
    private Material_PagerAdapter adapter;
    private List<Fragment> fragList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.sj_share_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        get_record_tab = (TabLayout) findViewById(R.id.get_record_tab);
        get_record_tab.setTabMode(TabLayout.MODE_FIXED);
        viewPage = (ViewPager) findViewById(R.id.viewPage);

        // Three titles, one for each fragment added in initFrag, listed in the same order.
        strList = new ArrayList<>();
        strList.add("\u65b9\u5f0f\u4e00\n\u5206\u4eab\u6ce8\u518c\u9875\u9762");
        strList.add("\u65b9\u5f0f\u4e8c\n\u5206\u4eab\u6d77\u62a5\u56fe");
        strList.add("\u65b9\u5f0f\u4e09\n\u5206\u4eab\u6587\u6848");

        initFrag();
    }

    private void initFrag() {
        Share_Fra_txt frag1 = new Share_Fra_txt();
        Share_Fra_pic frag2 = new Share_Fra_pic();
        Share_Fra_no frag3 = new Share_Fra_no();

        fragList.add(frag1);
        fragList.add(frag2);
        fragList.add(frag3);

        // fragList holds the three fragments added just above, so the adapter is created on every
        // initFrag call.
        if (fragList.size() > 0) {
            adapter = new Material_PagerAdapter(getSupportFragmentManager(), strList, fragList);
            viewPage.setAdapter(adapter);
            // Linked after setAdapter, so the tabs are built from the adapter's pages.
            get_record_tab.setupWithViewPager(viewPage);
        }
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
