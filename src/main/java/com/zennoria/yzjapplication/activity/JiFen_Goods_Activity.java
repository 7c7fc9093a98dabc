/*
 * Shows goods in tabs, one page per category, for the phone and order passed in the intent. A
 * fixed first tab with cid "-1" is put into listTb before anything else. getMeuaData then posts
 * the phone and order to discover/tradercate and appends the returned categories after it.
 * setMeuaData hands the same listTb to JiFen_PagerAdapter and binds the TabLayout to the pager, so
 * the list's contents drive both the pages and the tab titles.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.JiFen_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.JF_Cate_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.exchange.Ex_Order_Activity;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFen_Goods_Activity extends BaseActivity {

    private JiFen_Goods_Activity instance;
    private UserConfig config;
    /**
     * Both come from the intent; sj_phone decides whether categories load at all, and both are
     * passed on to the pages through the adapter.
     */
    private String sj_phone, sj_order;
    private TabLayout tabs_lay;
    private ViewPager viewpage;
    /**
     * Shared by reference with the adapter, so entries added later show up after
     * notifyDataSetChanged without building a new adapter.
     */
    private List<JF_Cate_Bean.DataBean> listTb = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        config = UserConfig.instance();
        return R.layout.jf_goods_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            sj_phone = intent.getStringExtra("sj_phone");
            sj_order = intent.getStringExtra("sj_order");
        }
        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage = (ViewPager) find_ViewById(R.id.viewpage);

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView dh_list = (TextView) find_ViewById(R.id.dh_list);
        dh_list.setOnClickListener(this);

        JF_Cate_Bean.DataBean bean = new JF_Cate_Bean.DataBean();
        bean.setCid("-1");
        bean.setName("精选");
        listTb.add(bean);

        // With no phone the request is never made and no adapter is set, so the pager stays empty,
        // even for the fixed tab.
        if (!TextUtils.isEmpty(sj_phone)) {
            getMeuaData();
        }
    }

    private void getMeuaData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", sj_phone);
        // A missing order is sent as an empty string, so the order key is present in every
        // request.
        if (!TextUtils.isEmpty(sj_order)) {
            map.put("order", sj_order);
        } else {
            map.put("order", "");
        }

        Http_Request.post_Data("discover", "tradercate", map, new Http_Request.Callback() {
            // A network error is ignored, which leaves the pager without an adapter and no tabs
            // shown.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JF_Cate_Bean tBbean = mGson.fromJson(res, JF_Cate_Bean.class);
                        List<JF_Cate_Bean.DataBean> dataBeanList = tBbean.getData();
                        // Server categories go after the fixed tab, so it stays first; a null or
                        // empty list adds nothing.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            listTb.addAll(dataBeanList);
                        }
                    } else {
                        int code1 = jsonObject.getInt("code");
                        // A 401 signs the user out through the base class and closes this screen.
                        if (code1 == 401) {
                            ///先退出登录，然后再登录
                            logout_base();
                            finish();
                        }
                    }
                    // listTb holds at least the fixed tab here, so this passes for every reply
                    // that parses, including error codes.
                    if (listTb.size() > 0) {
                        setMeuaData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private JiFen_PagerAdapter adapters;

    private void setMeuaData() {
        if (listTb != null && listTb.size() > 0) {
            // The adapter is built only once; a repeat call just refreshes it, since it already
            // holds listTb.
            if (adapters == null) {
                //初始化adapter
                adapters = new JiFen_PagerAdapter(getSupportFragmentManager(), listTb, sj_phone, sj_order);
                viewpage.setAdapter(adapters);
            } else {
                adapters.notifyDataSetChanged();
            }
            //绑定方式 ViewPager的Adapter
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
            case R.id.dh_list:
                startActivity_to(Ex_Order_Activity.class);
                break;
        }
    }
}
