/*
 * Hosts a tab bar and pager of goods categories for "jd" or "pdd", chosen by the key_code
 * argument. initView seeds listTb with a 精选 tab, then getDataFromService fetches the category
 * list, saves the raw reply in SPUtils and appends the categories to listTb. When the request
 * fails, the reply is not 200 or parsing throws, it reads the saved copy instead. setMeuaData
 * builds the pager adapter over that list and links the tabs to it. The search area opens the
 * search screen for the same code.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.JDPDD_SearchActivity;
import com.zennoria.yzjapplication.adapter.Get_JDPDD_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 功能:京东拼多多Fragment
 */
public class JD_Fragment extends BaseLazyFragment implements View.OnClickListener {
    private TabLayout tabs_lay;
    private ViewPager jdpdd_viewpage;
    private Get_JDPDD_PagerAdapter adaptersss;
    /**
     * Tabs in order: the 精选 entry first, then the fetched or saved categories; this list is passed
     * to the pager adapter.
     */
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    private Context instance;
    private Gson gson;
    private String the_code;//jd/pdd
    private UserConfig config;

    /**
     * Sets instance, config and gson, which initView and the request callbacks use.
     */
    @Override
    protected int setLayout() {
        instance = getActivity();
        config = UserConfig.instance();
        gson = new Gson();
        return R.layout.jd_fragment;
    }

    @Override
    protected void initView(View view) {
        View view_top = view.findViewById(R.id.view_top);
        // Sizes the top spacer to the status bar height so the content starts below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        Bundle arguments = getArguments();
        if (arguments != null){
            the_code = arguments.getString("key_code");
        }
        RelativeLayout rel_search = (RelativeLayout) view.findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        tabs_lay = (TabLayout) view.findViewById(R.id.tabs_lay);
        jdpdd_viewpage = (ViewPager) view.findViewById(R.id.jdpdd_viewpage);

        // Without a key_code nothing loads and the pager stays empty.
        if (!TextUtils.isEmpty(the_code)) {
            addFragment();
            getDataFromService();
        }
    }

    /**
     * Adds the 精选 tab with id and cid -1 only when the list is empty, so repeated calls never add
     * a second one.
     */
    private void addFragment() {
        TBbean.DataBean data = new TBbean.DataBean();
        data.setName("精选");
        data.setId("-1");
        data.setCid("-1");
        if (listTb.size() > 0){
            return;
        }
        listTb.add(data);
    }


    private void getDataFromService() {
        String type;
        // Type 3 is sent for "jd" and 4 for any other code; the request is signed with Des3 over
        // "category,all," plus the sign key and carries the user's bearer token.
        if (the_code.equals("jd")){
            type = "3";
        }else {
            type = "4";
        }
        OkHttpUtils.post().url(Api.BIZ + "category/all").addParams("type",type)
                .addParams("sign", Des3.encode("category,all," + Configure.sign_key))
                .addParams("exchange_gold","true")
                .addHeader("Authorization", "Bearer " + config.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Falls back to the last good reply saved under JD_MEUA or PDD_MEUA. With nothing
                // saved, only the 精选 tab is shown and a network-error toast appears.
                String data;
                if (the_code.equals("jd")){
                    data = (String) SPUtils.get(instance, "JD_MEUA", "");
                }else {
                    data = (String) SPUtils.get(instance, "PDD_MEUA", "");
                }
                if (!TextUtils.isEmpty(data)){
                    TBbean tBbean = gson.fromJson(data, TBbean.class);
                    List<TBbean.DataBean> dataBeanList = tBbean.getData();
                    if (dataBeanList != null && dataBeanList.size() > 0){
                        listTb.addAll(dataBeanList);
                    }
                    // listTb already holds the 精选 seed, so this is true even when the saved data
                    // has no categories.
                    if (listTb.size() > 0){
                        setMeuaData();
                    }
                }else {
                    setMeuaData();
                    toast("网络异常，请检查重试...");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The raw response is cached only when the code is 200 and it parses, so a
                    // failed reply never overwrites a good cache.
                    if (new JSONObject(response).getInt("code") == 200) {
                        TBbean tBbean = gson.fromJson(response, TBbean.class);
                        if (the_code.equals("jd")){
                            SPUtils.put(instance, "JD_MEUA", response);
                        }else {
                            SPUtils.put(instance, "PDD_MEUA", response);
                        }
                        List<TBbean.DataBean> dataBeanList = tBbean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0){
                            listTb.addAll(dataBeanList);
                        }
                        if (listTb.size() > 0){
                            setMeuaData();
                        }
                    }else {
                        // A non-200 reply also falls back to the cache, or with none to the 精选
                        // tab alone, as a network error does.
                        String data;
                        if (the_code.equals("jd")){
                            data = (String) SPUtils.get(instance, "JD_MEUA", "");
                        }else {
                            data = (String) SPUtils.get(instance, "PDD_MEUA", "");
                        }
                        if (!TextUtils.isEmpty(data)){
                            TBbean tBbean = gson.fromJson(data, TBbean.class);
                            List<TBbean.DataBean> dataBeanList = tBbean.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0){
                                listTb.addAll(dataBeanList);
                            }
                            if (listTb.size() > 0){
                                setMeuaData();
                            }
                        }else {
                            setMeuaData();
                            toast("网络异常，请检查重试...");
                        }
                    }
                } catch (Exception e) {
                    // A JSON or parse error takes the same saved-copy path as a network failure.
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * The adapter is created on the first call only; later calls just notify it.
     * setupWithViewPager then rebuilds the tabs from the adapter's page titles.
     */
    private void setMeuaData() {
        if (listTb != null && listTb.size() > 0) {
            if (adaptersss == null) {
                adaptersss = new Get_JDPDD_PagerAdapter(getChildFragmentManager(),listTb,the_code);
                jdpdd_viewpage.setAdapter(adaptersss);
                // ViewPager treats a limit below 1 as 1, so the neighbouring pages are still kept
                // alive.
                jdpdd_viewpage.setOffscreenPageLimit(0);
            } else {
                adaptersss.notifyDataSetChanged();
            }
            tabs_lay.setupWithViewPager(jdpdd_viewpage);
        }

    }

    @Override
    public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rel_search://立即搜索
                    // The compare does not fail on null; any code other than "jd" opens the pdd
                    // search.
                    if ("jd".equals(the_code)){
                        startActivity(new Intent(instance,JDPDD_SearchActivity.class).putExtra("the_code","jd"));
                    }else {
                        startActivity(new Intent(instance,JDPDD_SearchActivity.class).putExtra("the_code","pdd"));
                    }
                    break;
            }
    }

}
