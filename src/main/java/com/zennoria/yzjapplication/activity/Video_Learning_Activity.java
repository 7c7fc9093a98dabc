/*
 * Presents two tabs of Video_Learning_Frag in a ViewPager, one for each title string. Each
 * fragment is told its position through an "index" argument.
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
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.Video_Learning_Frag;

import java.util.ArrayList;
import java.util.List;

public class Video_Learning_Activity extends BaseActivity {

    private Video_Learning_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager view_pager;
    private Material_PagerAdapter adaptersss;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.video_learning_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        view_pager = (ViewPager) find_ViewById(R.id.view_pager);

        List<String> stringList = new ArrayList<>();
        stringList.add(getString(R.string.video_learn_all));
        stringList.add(getString(R.string.video_learn_his));

        List<Fragment> fragments = new ArrayList<>();//存放fragment
        // Fragment i gets "index" i, so index 0 matches the first title and index 1 the second;
        // the list order must stay in step with stringList.
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index",i);
            Video_Learning_Frag businessFragment = new Video_Learning_Frag();
            businessFragment.setArguments(bundle);
            fragments.add(businessFragment);
        }

        // The adapter is built on the first initView. If it already exists, it is only refreshed,
        // and the new fragment list is not passed to it.
        if (adaptersss == null)
        {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), stringList, fragments);
            view_pager.setAdapter(adaptersss);
        }else
        {
            adaptersss.notifyDataSetChanged();
        }
        // Fixed mode splits the width between the two tabs. setupWithViewPager then links tab taps
        // and page swipes in both directions.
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
        int id = v.getId();
        switch (id)
        {
            case R.id.img_back :
                finish();
                break;
        }
    }
}
