/*
 * Shows a titled tab pager. Its title comes from the key_code argument: 1 to 4 pick a text, any
 * other value keeps the layout's own title. Its tabs come only from the MAIN_MEUA string cached
 * through SPUtils, with no network request, so an empty cache leaves the pager without an adapter.
 * The same code is also handed to NewPagerAdapter along with the tab list.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.NewPagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.List;

public class TB9_Fragment extends BaseLazyFragment {


    private TabLayout tabs_lay;
    private ViewPager jdpdd_viewpage;
    private NewPagerAdapter adaptersss;                                             //适配器
    private Context instance;
    private UserConfig userConfig;
    /**
     * Stays 0 when no arguments were given, and becomes 1 when arguments exist without key_code.
     */
    private int code;
    private Gson mGson;

    /**
     * The context, user config and Gson are set here rather than in initView; initView then reads
     * instance and mGson.
     */
    @Override
    protected int setLayout() {

        instance = getActivity();
        userConfig = UserConfig.instance();
        mGson = new Gson();
        return R.layout.tb9_fragment;
    }

    @Override
    protected void initView(View view) {

        View view_top = view.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        Bundle bundle = getArguments();
        if (bundle != null) {
            code = bundle.getInt("key_code", 1);
        }

        TextView main_title = (TextView) view.findViewById(R.id.main_title);
        // A code with no case, such as 0 from missing arguments, leaves the title text untouched.
        switch (code) {
            case 1:
                main_title.setText("每日推介");
                break;
            case 2:
                main_title.setText("人气榜单");
                break;
            case 3:
                main_title.setText("9.9包邮");
                break;
            case 4:
                main_title.setText("热销排行");
                break;
        }

        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        jdpdd_viewpage = (ViewPager) view.findViewById(R.id.jdpdd_viewpage);

        // 读取缓存的主页栏目数据
        String json = (String) SPUtils.get(instance, "MAIN_MEUA", "");
        if (!TextUtils.isEmpty(json)) {
            TBbean tBbean = mGson.fromJson(json, TBbean.class);
            if (tBbean != null) {
                setMeuaData(tBbean);
            }
        }
    }

    /**
     * If the bean has no data list, or an empty one, the pager is left as it was. Otherwise the
     * adapter is created once with the list and code, and later calls only notify it.
     */
    private void setMeuaData(TBbean tBbean) {

        List<TBbean.DataBean> dataBeanList = tBbean.getData();

        if (dataBeanList != null && dataBeanList.size() > 0) {
            if (adaptersss == null) {
                adaptersss = new NewPagerAdapter(getChildFragmentManager(), dataBeanList, code);
                jdpdd_viewpage.setAdapter(adaptersss);
            } else {
                adaptersss.notifyDataSetChanged();
            }
            tabs_lay.setupWithViewPager(jdpdd_viewpage);
        }
    }
}
