/*
 * Builds the exchange page's tabbed pager of goods categories. initView seeds listTb with a local
 * first tab whose cid is empty, then getMeuaData posts a signed request for the category list. A
 * response with code 200 is cached in SPUtils under "EXCHANGE_MEUA" and its categories appended,
 * while an error or any other code falls back to the cached response. setMeuaData then creates the
 * pager adapter over listTb once, or notifies it on later calls, and binds the tabs to the pager.
 */
package com.zennoria.yzjapplication.exchange;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Super_Search_Activity;
import com.zennoria.yzjapplication.adapter.Shop_New_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.TBbean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ExChange_Activity extends BaseActivity {

    private ExChange_Activity instance;
    private TabLayout tabs_lay;
    private ViewPager viewpage;
    /**
     * Holds the local first tab followed by the categories from the server or the cache; the pager
     * adapter shares this list.
     */
    private List<TBbean.DataBean> listTb = new ArrayList<>();
    private Shop_New_PagerAdapter adapters;
    private UserConfig config;

    @Override
    protected int getLayoutId() {
        // instance and config are set here so the request started from initView can use them as
        // context and for the token.
        instance = this;
        config = UserConfig.instance();
        return R.layout.exchange_lay;
    }

    @Override
    protected void initView() {
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage = (ViewPager) find_ViewById(R.id.viewpage);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        TextView dh_list = (TextView) find_ViewById(R.id.dh_list);
        dh_list.setOnClickListener(this);

        ImageView img_search_dh = (ImageView) find_ViewById(R.id.img_search_dh);
        img_search_dh.setOnClickListener(this);

        // The local tab is added before any server data, so it stays first in the pager.
        TBbean.DataBean bean = new TBbean.DataBean();
        bean.setCid("");
        bean.setName("精选");
        listTb.add(bean);
        getMeuaData();
    }

    private void getMeuaData() {
        // The sign parameter is the Des3 encoding of "category,all," joined with
        // Configure.sign_key, and the request carries the user token as a Bearer Authorization
        // header.
        OkHttpUtils.post()
                .url(Api.BIZ + "category/all")
                .addParams("type", "90")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("sign", Des3.encode("category,all," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + config.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Falls back to the cached response; with nothing cached, setMeuaData is
                        // not called and the pager gets no adapter, even though the local tab
                        // exists.
                        String data = (String) SPUtils.get(instance, "EXCHANGE_MEUA", "");
                        if (!TextUtils.isEmpty(data)) {
                            TBbean tBbean = mGson.fromJson(data, TBbean.class);
                            List<TBbean.DataBean> dataBeanList = tBbean.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                listTb.addAll(dataBeanList);
                            }
                            if (listTb.size() > 0) {
                                setMeuaData();
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any exception while parsing or building the pager is swallowed, leaving
                        // the pager as it was.
                        try {
                            JSONObject mObject = new JSONObject(response);
                            int status = mObject.getInt("code");
                            // Only code 200 counts as success; any other code takes the same cache
                            // fallback as a network error.
                            if (status == 200) {
                                TBbean tBbean = mGson.fromJson(response, TBbean.class);
                                // Only a response with code 200 that parses is cached, so a failed
                                // call never overwrites good data.
                                SPUtils.put(instance, "EXCHANGE_MEUA", response);

                                List<TBbean.DataBean> dataBeanList = tBbean.getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    listTb.addAll(dataBeanList);
                                }
                                if (listTb.size() > 0) {
                                    setMeuaData();
                                }
                            } else {
                                String data = (String) SPUtils.get(instance, "EXCHANGE_MEUA", "");
                                if (!TextUtils.isEmpty(data)) {
                                    TBbean tBbean = mGson.fromJson(data, TBbean.class);
                                    List<TBbean.DataBean> dataBeanList = tBbean.getData();
                                    if (dataBeanList != null && dataBeanList.size() > 0) {
                                        listTb.addAll(dataBeanList);
                                    }
                                    if (listTb.size() > 0) {
                                        setMeuaData();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void setMeuaData() {
        if (listTb != null && listTb.size() > 0) {
            if (adapters == null) {
                // The adapter keeps the listTb reference, so later additions to listTb reach it
                // through notifyDataSetChanged.
                adapters = new Shop_New_PagerAdapter(getSupportFragmentManager(), listTb);
                viewpage.setAdapter(adapters);
            } else {
                adapters.notifyDataSetChanged();
            }
            // Called on every update so the tab strip is rebuilt from the adapter's current pages.
            tabs_lay.setupWithViewPager(viewpage);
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
            case R.id.img_search_dh:
                startActivity_to(Super_Search_Activity.class);
                break;
        }
    }
}
