/*
 * Shows three order totals above four tabbed order-detail pages. initView reads the starting tab
 * and time from the arguments, takes otype from UserConfig.isFans_order and derives ctime from
 * time, with 0 giving "1" and anything else "2". It then loads the totals, builds the tabs and
 * registers a receiver. An "ORDER_UPDATE" broadcast replaces order_type and reloads only the
 * totals, and onDestroy unregisters the receiver.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.New_OrderBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 列表Order
 */

public class My_ListOrder extends BaseLazyFragment {
    /**
     * Tab titles, in the same order as the pages built in initFrag.
     */
    private List<String> listStr = new ArrayList<>();
    private int index = 0;
    private int time;
    private UserConfig userConfig;
    private Gson gson;
    private TextView tx_balance1, tx_balance2, tx_balance3;
    private String otype = "my";//my|fans 我自己或粉丝.
    /**
     * Defaults sent until initView sets ctime or a broadcast sets order_type.
     */
    private String ctime = "1";
    private String order_type = "1";
    private TabLayout tabs_lay;
    private ViewPager view_pager;
    private Material_PagerAdapter adaptersss;
    private OrderBro orderBro;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.shouyi_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as 0, which selects the first tab and ctime "1".
            index = bundle.getInt("index");
            time = bundle.getInt("time");
        }
        tabs_lay = view.findViewById(R.id.tabs_lay);
        view_pager = view.findViewById(R.id.view_pager);
        tx_balance1 = view.findViewById(R.id.tx_balance1);
        tx_balance2 = view.findViewById(R.id.tx_balance2);
        tx_balance3 = view.findViewById(R.id.tx_balance3);
        if (userConfig.isFans_order) {
            //粉丝订单
            otype = "fans";
        } else {
            //我的订单
            otype = "my";
        }
        if (time == 0) {
            ctime = "1";
        } else {
            ctime = "2";
        }
        getData();
        initFrag();
        redisBro();
    }

    /**
     * 注册广播
     */

    private void redisBro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ORDER_UPDATE");
        orderBro = new OrderBro();
        // Registered on the host activity, so onDestroy must unregister it from that same
        // activity.
        getActivity().registerReceiver(orderBro, intentFilter);
    }

    public class OrderBro extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act) && act.equals("ORDER_UPDATE")) {
                // The sent order_type is used as is; the detail pages are not rebuilt, only the
                // totals are refetched.
                order_type = intent.getStringExtra("order_type");
                getData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderBro != null) {
            getActivity().unregisterReceiver(orderBro);
        }
    }

    private void getData() {
        OkHttpUtils.post().url(Api.BIZ + "account/order")
                .addParams("type", "3")
                .addParams("ctime", ctime)
                .addParams("otype", otype)
                .addParams("order_type", order_type)
                .addParams("exchange_gold", "true")
                .addParams("sign", Des3.encode("account,order," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Code 200 writes the three totals as returned strings, 401 calls logout_base,
                    // and any other code or a parse error is ignored.
                    if (code == 200) {
                        New_OrderBean new_orderBean = gson.fromJson(response, New_OrderBean.class);
                        New_OrderBean.DataBeanX dataBeanX = new_orderBean.getData();
                        if (dataBeanX != null) {
                            tx_balance1.setText(dataBeanX.getPay_num());
                            tx_balance2.setText(dataBeanX.getPay_money());
                            tx_balance3.setText(dataBeanX.getTotal_rec());
                        }
                    } else if (code == 401) {
                        logout_base();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void initFrag() {
        listStr.add(getString(R.string.alls));
        listStr.add(getString(R.string.has_pay));
        listStr.add(getString(R.string.has_js));
        listStr.add(getString(R.string.has_xs));
        List<Fragment> fragList = new ArrayList<>();
        // Each page gets its position 0 to 3 as type_code, matching the title order, and the same
        // ctime rule as the parent.
        for (int i = 0; i < 4; i++) {
            String ctime;
            if (time == 0) {
                ctime = "1";
            } else {
                ctime = "2";
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type_code", i);
            bundle.putString("ctime", ctime);
            My_Order_DetailFrag order_detailFrag = new My_Order_DetailFrag();
            order_detailFrag.setArguments(bundle);
            fragList.add(order_detailFrag);
        }
        setMeuaData(listStr, fragList);
    }

    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // The first call creates the adapter and jumps to the requested tab; later calls only
        // notify the existing adapter.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getChildFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
            view_pager.setCurrentItem(index);
        } else {
            adaptersss.notifyDataSetChanged();
        }

        // A limit of 3 pages on each side keeps all four pages alive while any one is shown.
        view_pager.setOffscreenPageLimit(3);
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and paging in step.
        tabs_lay.setupWithViewPager(view_pager);
    }
}
