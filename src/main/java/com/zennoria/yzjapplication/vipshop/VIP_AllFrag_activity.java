/*
 * Screen that shows VIP goods categories as swipeable tabs, titled according to the type extra in
 * its Intent. initView reads the tab menu cached as JSON under VIP_MEUA, and only when that menu
 * has at least one entry does setMeuaData attach a Vip_Meua_PagerAdapter to the ViewPager and bind
 * the TabLayout to it. With no cached menu the pager keeps no adapter and no tabs appear.
 */
package com.zennoria.yzjapplication.vipshop;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class VIP_AllFrag_activity extends BaseActivity {


    private TabLayout tabs_lay;
    private ViewPager jdpdd_viewpage;
    private Vip_Meua_PagerAdapter adaptersss;
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    private VIP_AllFrag_activity instance;
    private Gson gson;
    private UserConfig userConfig;
    private String type;

    @Override
    protected int getLayoutId() {
        // Fields are set here rather than in initView, which reads instance and gson and so
        // depends on this method running first.
        instance = this;
        gson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.jdpdd_allfrag_act;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        TextView main_title = (TextView) find_ViewById(R.id.main_title);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        jdpdd_viewpage = (ViewPager) find_ViewById(R.id.jdpdd_viewpage);
        // tab menu cached as JSON in shared preferences
        String data = (String) SPUtils.get(instance, "VIP_MEUA", "");
        if (!TextUtils.isEmpty(data)) {
            TBbean tBbean = gson.fromJson(data, TBbean.class);
            // If the cached JSON lacks a data array this returns null.
            List<TBbean.DataBean> dataBeanList = tBbean.getData();
            if (dataBeanList != null && dataBeanList.size() > 0) {
                listTb.addAll(dataBeanList);
                setMeuaData();
            }
        }

        // Only "0" and "1" pick a title; any other or missing type keeps whatever title the layout
        // provides.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("0")) {
                main_title.setText("超高佣");
            } else if (type.equals("1")) {
                main_title.setText("出单爆款");
            }
        }

    }


    private void setMeuaData() {
        if (listTb != null && listTb.size() > 0) {
            // The adapter is built once around listTb itself and the type, so later calls only
            // notify it after listTb has changed.
            if (adaptersss == null) {
                adaptersss = new Vip_Meua_PagerAdapter(getSupportFragmentManager(), listTb, type);
                jdpdd_viewpage.setAdapter(adaptersss);
                jdpdd_viewpage.setOffscreenPageLimit(0);
            } else {
                adaptersss.notifyDataSetChanged();
            }
            // Runs on every refresh so the tabs are rebuilt from the adapter's current pages.
            tabs_lay.setupWithViewPager(jdpdd_viewpage);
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
            // The back arrow reaches this handler because initView registers the activity as its
            // click listener, and it closes the screen.
            case R.id.back_btn:
                finish();
                break;

        }
    }
}
