/*
 * Hosts a two-tab pager, oil first and charging second, and sends the header's order and search
 * icons to the screen that matches the selected tab. initView builds the paired title and fragment
 * lists and hands them to setMeuaData, whose tab listener keeps position current. viewClick reads
 * position and the token from UserConfig to pick a destination; with no token, every order or
 * search tap calls logout_base instead. For the charging order, getOrder fetches a URL from the
 * server and opens it in NewWebActivity, with a progress dialog shown while the request runs.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.fragment.Charge_Fragment;
import com.zennoria.yzjapplication.fragment.Oil_Fragment;
import com.zennoria.yzjapplication.gas_station.Gas_Station_Order_Activity;
import com.zennoria.yzjapplication.gas_station.Gas_station_SearchActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *     desc   : 综合油站
 */
public class Oil_And_Charge_Activity extends BaseActivity {

    /**
     * Activity reference used as the Intent context inside click handlers and the HTTP callback;
     * it is assigned only in getLayoutId.
     */
    private Oil_And_Charge_Activity instance;
    private ImageView img_order;
    private ImageView img_search;
    /**
     * Index of the selected tab, 0 for oil and 1 for charging; it starts at 0 and changes only
     * through the tab listener.
     */
    private int position;
    private TabLayout tabs_lay;
    private ViewPager viewpage;
    private Material_PagerAdapter adaptersss;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.oil_and_charge_lay;
    }

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();

        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        viewpage = (ViewPager) find_ViewById(R.id.viewpage);

        img_search = (ImageView) find_ViewById(R.id.img_search);
        img_order = (ImageView) find_ViewById(R.id.img_order);

        img_search.setOnClickListener(this);
        img_order.setOnClickListener(this);

        List<String> listStr = new ArrayList<>();
        List<Fragment> fragList = new ArrayList<>();

        listStr.add(getString(R.string.oil_txxt));
        listStr.add(getString(R.string.charge_txxt));

        // One Bundle is given to both fragments, so both receive mix_frag set to true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("mix_frag", true);

        Oil_Fragment ex_frag = new Oil_Fragment();
        Charge_Fragment shop_frag = new Charge_Fragment();

        ex_frag.setArguments(bundle);
        shop_frag.setArguments(bundle);

        // Fragment order must match listStr: index 0 is the oil tab and index 1 the charging tab,
        // which is what the position checks in viewClick assume.
        fragList.add(ex_frag);
        fragList.add(shop_frag);

        setMeuaData(listStr,fragList);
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
            case R.id.img_order:
                // Position 0 opens the gas station order list directly; any other position asks
                // the server for the charging order page through getOrder.
                if (position == 0) {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        logout_base();
                    } else
                        startActivity(new Intent(instance, Gas_Station_Order_Activity.class));
                } else {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        logout_base();
                    } else
                        getOrder();
                }
                break;
            case R.id.img_search:
                // Same split as the order icon: position 0 searches gas stations, any other
                // position searches charging stations.
                if (position == 0) {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        logout_base();
                    } else
                        startActivity(new Intent(instance, Gas_station_SearchActivity.class));
                } else {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        logout_base();
                    } else
                        startActivity(new Intent(instance, Charge_station_SearchActivity.class));
                }
                break;
        }
    }

    //获取充电桩订单url
    private void getOrder() {
        // Posts to the phone-charge/order endpoint and expects JSON with a code and, on code 200,
        // a data object holding url.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("phone-charge", "order", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport error only the dialog is closed; no message is shown.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Trace: code 200 with a non-empty url opens the web page titled charge_order;
                    // code 200 with data but no url key toasts charge_order_no; code 200 without
                    // data, or with an empty url, shows nothing; any other code toasts the
                    // server's msg.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("url")) {
                                String url = data.getString("url");
                                if (!TextUtils.isEmpty(url))
                                    startActivity(new Intent(instance, NewWebActivity.class).
                                            putExtra("url", url).putExtra("title", getString(R.string.charge_order)));
                            } else {
                                toast(getString(R.string.charge_order_no));
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after both the normal path and a caught JSONException, so the dialog
                // closes whatever the response body was.
                dismissProgressDialog();
            }
        });
    }


    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // The first call creates the adapter and attaches it; a later call only notifies the
        // existing adapter and does not use the lists passed in.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            viewpage.setAdapter(adaptersss);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // Links tabs to pages so that a swipe also selects the matching tab, which fires
        // onTabSelected and keeps position in step with the visible page.
        tabs_lay.setupWithViewPager(viewpage);

        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null)
                    position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
