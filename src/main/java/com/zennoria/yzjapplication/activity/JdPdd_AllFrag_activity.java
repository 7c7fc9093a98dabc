/*
 * Shows the goods categories of one source ("jd" or any other value for the pdd side) as tabs over
 * a ViewPager. The title comes from the "code" extra (1 to 4, default 1; other values leave the
 * layout's title). The categories are not fetched here: they are read as cached JSON from SPUtils
 * under "JD_MEUA" or "PDD_MEUA". Each category becomes one page of JDPDD_PagerAdapter, which also
 * gets the_code and type_code. With no cached data, no adapter is set and no tabs appear.
 */
package com.zennoria.yzjapplication.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.JDPDD_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.SPUtils;

import java.util.ArrayList;
import java.util.List;

//JdPdd_All 界面 分类
public class JdPdd_AllFrag_activity extends BaseActivity {

    private JdPdd_AllFrag_activity instance;
    private TabLayout tabs_lay;
    private ViewPager jdpdd_viewpage;
    private JDPDD_PagerAdapter adaptersss;
    private Gson gson;
    private UserConfig userConfig;
    /**
     * Categories from the cache; the pager adapter is built on this list, so later changes show up
     * through notifyDataSetChanged.
     */
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    private String the_code;
    private String type_code = "";

    @Override
    protected int getLayoutId() {
        instance = this;
        gson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.jdpdd_allfrag_act;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        TextView main_title = (TextView) find_ViewById(R.id.main_title);
        int code = getIntent().getIntExtra("code", 1);
        the_code = getIntent().getStringExtra("the_code");
        type_code = getIntent().getStringExtra("type_code");
        switch (code) {
            case 1:
                main_title.setText("京东自营");
                break;
            case 2:
                main_title.setText("拼购商品");
                break;
            case 3:
                main_title.setText("热销排行");
                break;
            case 4:
                main_title.setText("好评商品");
                break;
        }
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        jdpdd_viewpage = (ViewPager) find_ViewById(R.id.jdpdd_viewpage);

        //京东 pdd 分类数据
        String data;
        // the_code must be present; any value other than "jd" reads the PDD cache.
        if (the_code.equals("jd")) {
            data = (String) SPUtils.get(instance, "JD_MEUA", "");
        } else {
            data = (String) SPUtils.get(instance, "PDD_MEUA", "");
        }

        if (!TextUtils.isEmpty(data)) {
            TBbean tBbean = gson.fromJson(data, TBbean.class);
            List<TBbean.DataBean> dataBeanList = tBbean.getData();
            if (dataBeanList != null && dataBeanList.size() > 0) {
                listTb.addAll(dataBeanList);
                setMeuaData();
            }

        }

    }


    /**
     * Builds the pager adapter on the first call and only notifies it on later calls. Tabs are
     * bound again each time so they match the pages.
     */
    private void setMeuaData() {
        if (listTb == null || listTb.size() <= 0) return;
        if (adaptersss == null) {
            adaptersss = new JDPDD_PagerAdapter(getSupportFragmentManager(), listTb, the_code, type_code);
            jdpdd_viewpage.setAdapter(adaptersss);
            // ViewPager raises values below 1 to its default of 1, so one page on each side stays
            // loaded.
            jdpdd_viewpage.setOffscreenPageLimit(0);
        } else {
            adaptersss.notifyDataSetChanged();
        }

        tabs_lay.setupWithViewPager(jdpdd_viewpage);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
