/*
 * Shows a tabbed screen of VIP categories. initView reads the optional index_code extra, wires the
 * back and search clicks, puts a fixed "精选" entry (id and cid "-1") into listTb, and then posts
 * the category request. The category list comes from the server, or from the copy cached under
 * "VIP_MEUA" when the request fails, returns a non-200 code or throws while parsing. It is
 * appended after the fixed entry, and setMeuaData builds the pager and tabs and selects the tab
 * whose cid equals index_code. listTb and cid are shared between the callback and setMeuaData, and
 * addFragment must run before the request so the fixed tab comes first.
 */
package com.zennoria.yzjapplication.vipshop;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class VipShow_Activity extends BaseActivity {
    /**
     * Holds the activity itself, because inside the anonymous StringCallback `this` means the
     * callback, not a Context for SPUtils.
     */
    private VipShow_Activity instance;
    private UserConfig config;
    private Gson gson;
    /**
     * Category cid to preselect, or null when the intent has no "index_code" extra, in which case
     * no tab is selected programmatically.
     */
    private String index_code;
    private ViewPager jdpdd_viewpage;
    private TabLayout tabs_lay;
    private VIP_PagerAdapter adaptersss;
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    /**
     * Filled in setMeuaData in the same order as listTb, so a position found here is also the tab
     * position.
     */
    private List<String> cid = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.vip_show;
    }

    @Override
    protected void initView() {
        instance = this;
        config = UserConfig.instance();
        gson = new Gson();
        Intent intent = getIntent();
        if (intent != null) {
            index_code = intent.getStringExtra("index_code");
        }
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        RelativeLayout rel_search = (RelativeLayout) find_ViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        jdpdd_viewpage = (ViewPager) find_ViewById(R.id.jdpdd_viewpage);
        addFragment();
        getDataFromService();
    }

    /**
     * Seeds the list with the fixed first tab; the size check keeps a second call from adding it
     * again.
     */
    private void addFragment() {
        TBbean.DataBean data = new TBbean.DataBean();
        data.setName("精选");
        data.setId("-1");
        data.setCid("-1");
        if (listTb.size() > 0) {
            return;
        }
        listTb.add(data);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    /* 获取一级导航，失败时使用缓存的数据 */
    private void getDataFromService() {
        // The sign parameter is the Des3 encoding of the path segments plus Configure.sign_key,
        // and the user id and bearer token come from UserConfig.
        OkHttpUtils
                .post()
                .url(Api.BIZ + "category/all")
                .addParams("type", "6")
                .addParams("sign", Des3.encode("category,all," + Configure.sign_key))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", config.uid)
                .addHeader("Authorization", "Bearer " + config.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Falls back to the last stored good response. With nothing cached, only
                        // the fixed tab is shown and the user gets a toast.
                        String data = (String) SPUtils.get(instance, "VIP_MEUA", "");
                        if (!TextUtils.isEmpty(data)) {
                            TBbean tBbean = gson.fromJson(data, TBbean.class);
                            List<TBbean.DataBean> dataBeanList = tBbean.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                listTb.addAll(dataBeanList);
                            }
                            if (listTb.size() > 0) {
                                setMeuaData();
                            }
                        } else {
                            setMeuaData();
                            toast("网络异常，请检查重试...");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that isn't JSON, or that has no "code", throws here, and the
                        // catch sends it to the same cache fallback as a network error.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // Only a response with code 200 that parses is stored, so the
                                // fallback always holds a list that once parsed as good data.
                                TBbean tBbean = gson.fromJson(response, TBbean.class);
                                SPUtils.put(instance, "VIP_MEUA", response);
                                List<TBbean.DataBean> dataBeanList = tBbean.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    listTb.addAll(dataBeanList);
                                }
                                if (listTb.size() > 0) {
                                    setMeuaData();
                                }
                            } else {
                                String data = (String) SPUtils.get(instance, "VIP_MEUA", "");
                                if (!TextUtils.isEmpty(data)) {
                                    TBbean tBbean = gson.fromJson(data, TBbean.class);
                                    List<TBbean.DataBean> dataBeanList = tBbean.getData();
                                    if (dataBeanList != null && dataBeanList.size() > 0) {
                                        listTb.addAll(dataBeanList);
                                    }
                                    if (listTb.size() > 0) {
                                        setMeuaData();
                                    }
                                } else {
                                    setMeuaData();
                                    toast("网络异常，请检查重试...");
                                }
                            }
                        } catch (Exception e) {
                            // The Call argument is null because the fallback never uses it.
                            onError(null, e, id);
                        }

                    }
                });
    }

    /**
     * Called once per request outcome; it turns whatever listTb holds at that point into tabs.
     */
    private void setMeuaData() {
        if (listTb.size() > 0) {
            for (TBbean.DataBean bean : listTb) {
                cid.add(bean.getCid());
            }
        }
        if (listTb != null && listTb.size() > 0) {
            // The adapter is created only once; a later call only refreshes it.
            if (adaptersss == null) {
                adaptersss = new VIP_PagerAdapter(getSupportFragmentManager(), listTb);
                jdpdd_viewpage.setAdapter(adaptersss);
                jdpdd_viewpage.setOffscreenPageLimit(0);
            } else {
                adaptersss.notifyDataSetChanged();
            }
            // Links the tabs after the adapter is set, because TabLayout builds its tabs from the
            // pager's page titles.
            tabs_lay.setupWithViewPager(jdpdd_viewpage);
        }
        if (!TextUtils.isEmpty(index_code) && cid.size() > 0) {
            // Example: with cid ["-1","5","12"] and index_code "12", indexOf gives 2 and the third
            // tab is selected; an unknown code gives -1 and the first tab stays.
            int index = cid.indexOf(index_code);
            if (index >= 0) {
                setTag(index);
            }
        }
    }

    public void setTag(int index) {
        if (tabs_lay != null) {
            // getTabAt returns null for an out-of-range index, so a position with no tab does
            // nothing.
            TabLayout.Tab tab = tabs_lay.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * Handles the two views registered in initView; search opens VIP_SearchActivity with
     * "the_code" set to "VIP".
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rel_search:
                startActivity(new Intent(instance, VIP_SearchActivity.class).putExtra("the_code", "VIP"));
                break;
        }
    }
}
