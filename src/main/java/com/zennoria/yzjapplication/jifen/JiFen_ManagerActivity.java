/*
 * Hosts the points-management screen: a fixed tab strip over a ViewPager with three pages, in this
 * order: exchange, orders and management. Layout and fields are set in getLayoutId, and initView
 * then finds the views, wires the back and exchange-list clicks, and builds the pages. Clicks on
 * those two views arrive in viewClick, which either closes the screen or opens SJ_JF_Activity.
 */
package com.zennoria.yzjapplication.jifen;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_JF_Activity;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class JiFen_ManagerActivity extends BaseActivity {
    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private Material_PagerAdapter adaptersss;
    /**
     * Reference to this activity, set in getLayoutId and used as the Context when viewClick builds
     * the Intent.
     */
    private JiFen_ManagerActivity instance;
    private UserConfig config;

    @Override
    protected int getLayoutId() {
        instance = this;
        config = UserConfig.instance();
        return R.layout.jifen_manager_lay;
    }

    @Override
    protected void initView() {
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage = (ViewPager) find_ViewById(R.id.viewpage);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        // Both views pass this activity as their click listener; viewClick below tells them apart
        // by id.
        img_back.setOnClickListener(this);
        TextView dh_list = (TextView) find_ViewById(R.id.dh_list);
        dh_list.setOnClickListener(this);
        initFrag();
    }

    /**
     * Titles and fragments are paired by index, so the three strings must stay in the same order
     * as the three fragments.
     */
    private void initFrag() {
        List<String> stringList = new ArrayList<>();
        stringList.add(getString(R.string.jifen_manager1));
        stringList.add(getString(R.string.jifen_manager2));
        stringList.add(getString(R.string.jifen_manager3));
        List<Fragment> fragments = new ArrayList<>();
        JiFen_DH_Fragment frag_1 = new JiFen_DH_Fragment();
        JiFen_Order_Fragment frag_2 = new JiFen_Order_Fragment();
        JiFen_Manager_Fragment frag_3 = new JiFen_Manager_Fragment();
        fragments.add(frag_1);
        fragments.add(frag_2);
        fragments.add(frag_3);
        // The adapter is created only once; if initFrag runs again, the new lists are not passed
        // to the existing adapter, which is only told to refresh.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), stringList, fragments);
            viewpage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Tabs take their labels from the adapter's page titles, so this runs after the ViewPager
        // has its adapter.
        tabs_lay.setupWithViewPager(viewpage);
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
            case R.id.dh_list:
                // Opens SJ_JF_Activity with the "isDL" extra set to false.
                startActivity(new Intent(instance, SJ_JF_Activity.class).putExtra("isDL", false));
                break;

        }
    }
}
