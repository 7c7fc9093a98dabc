/*
 * Shows two recharge log lists as swipeable tabs with a back button. initView pairs the titles
 * recharge_hf_log and recharge_ll_log with HF_Log_Frag and Flow_Log_Frag by list position, hands
 * both lists to Material_PagerAdapter on the support fragment manager, and links the TabLayout to
 * the ViewPager so the tabs follow the pages. The tabs use fixed mode, so both share the tab bar
 * width instead of scrolling. viewClick finishes the activity when the back image is tapped;
 * setListener and initData do nothing.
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
import com.zennoria.yzjapplication.fragment.Flow_Log_Frag;
import com.zennoria.yzjapplication.fragment.HF_Log_Frag;

import java.util.ArrayList;
import java.util.List;

public class Log_List_Activity extends BaseActivity {

    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private Log_List_Activity instance;
    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.log_list_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage = (ViewPager) find_ViewById(R.id.viewpage);
        List<String> listStr=new ArrayList<>();
        listStr.add(getString(R.string.recharge_hf_log));
        listStr.add(getString(R.string.recharge_ll_log));

        // The fragments must stay in the same order as the titles above, because the adapter
        // matches a title to a page by index.
        List<Fragment> fragList=new ArrayList<>();
        HF_Log_Frag hf_log_frag=new HF_Log_Frag();
        Flow_Log_Frag flow_log_frag=new Flow_Log_Frag();
        fragList.add(hf_log_frag);
        fragList.add(flow_log_frag);

        Material_PagerAdapter adaptersss=new Material_PagerAdapter(getSupportFragmentManager(),listStr,fragList);
        viewpage.setAdapter(adaptersss);
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's pages, so it is called after
        // setAdapter.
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
        if (v.getId()==R.id.img_back){
            finish();
        }
    }


}
