/*
 * Shows an order summary above a four-tab pager of order detail pages. initView reads the "index"
 * and "time" arguments. It sends otype "fans" or "my" from UserConfig.isFans_order and ctime "1"
 * or "2" from time, and fills three summary labels from one account/order request. It then builds
 * the pager and registers an "ORDER_UPDATE" receiver on the host activity. Each such broadcast
 * replaces order_type and repeats only the summary request, and the receiver is unregistered in
 * onDestroy.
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

public class Mine_ListOrder extends BaseLazyFragment {
    /**
     * Tab selected when the pager is first attached; it comes from the "index" argument.
     */
    private int index = 0;
    private TabLayout tabs_lay;
    private ViewPager view_pager;
    private List<String> listStr = new ArrayList<>();
    private Material_PagerAdapter adaptersss;
    private String otype = "my";
    /**
     * Sent as ctime: "1" when the time argument is 0 and "2" otherwise.
     */
    private String ctime = "1";
    private int time;
    private UserConfig userConfig;
    private TextView tx_balance1;
    private TextView tx_balance2;
    private TextView tx_balance3;
    private OrderBro orderBro;
    private Gson gson;
    /**
     * Sent as order_type with the summary request; starts at "1" and is replaced by each
     * ORDER_UPDATE broadcast.
     */
    private String order_type = "1";

    @Override
    protected int setLayout() {
        // userConfig and gson are created here, and initView and getData both read them.
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.shouyi_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so without arguments the first tab opens
            // and ctime stays "1".
            index = bundle.getInt("index");
            time = bundle.getInt("time");
        }
        tabs_lay = view.findViewById(R.id.tabs_lay);
        view_pager = view.findViewById(R.id.view_pager);
        tx_balance1 = view.findViewById(R.id.tx_balance1);
        tx_balance2 = view.findViewById(R.id.tx_balance2);
        tx_balance3 = view.findViewById(R.id.tx_balance3);
        if (userConfig.isFans_order) {
            otype = "fans";
        } else {
            otype = "my";
        }
        // Any nonzero time, e.g. 1 or 7, selects ctime "2".
        if (time == 0) {
            ctime = "1";
        } else {
            ctime = "2";
        }

        getData();

        initFrag();
        redisBro();
    }

    private void redisBro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ORDER_UPDATE");
        orderBro = new OrderBro();
        // Registered on the hosting activity, so onDestroy must unregister it from that same
        // activity.
        getActivity().registerReceiver(orderBro, intentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderBro != null) {
            getActivity().unregisterReceiver(orderBro);
        }
    }

    private void getData() {
        // POST account/order with type fixed at "3"; otype, ctime and order_type carry the current
        // filter state.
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
                    // The code is checked with a plain JSONObject before mapping, so a 401 logs
                    // out instead of being parsed into New_OrderBean.
                    if (jsonObject.getInt("code") == 200) {
                        New_OrderBean new_orderBean = gson.fromJson(response, New_OrderBean.class);
                        New_OrderBean.DataBeanX dataBeanX = new_orderBean.getData();
                        if (dataBeanX != null) {
                            // The three summary strings from the response (pay_num, pay_money,
                            // total_rec) go straight into the three labels; a null data object
                            // leaves them unchanged.
                            tx_balance1.setText(dataBeanX.getPay_num());
                            tx_balance2.setText(dataBeanX.getPay_money());
                            tx_balance3.setText(dataBeanX.getTotal_rec());
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void initFrag() {
        // The four titles line up by position with the four pages built below, so the order of
        // both must stay the same.
        listStr.add(getString(R.string.alls));
        listStr.add(getString(R.string.has_pay));
        listStr.add(getString(R.string.has_js));
        listStr.add(getString(R.string.has_xs));
        List<Fragment> fragList = new ArrayList<>();
        // Builds exactly four pages; page i gets type_code i (0 to 3), and every page gets the
        // same ctime rule as the summary.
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
            My_Order_DetailFrag frag = new My_Order_DetailFrag();
            frag.setArguments(bundle);
            fragList.add(frag);
        }
        setMeuaData(listStr, fragList);
    }

    private void setMeuaData(List<String> listStr, List<Fragment> fragList) {
        // The first call creates the adapter and jumps to the requested tab; any later call only
        // notifies the existing adapter.
        if (adaptersss == null) {
            adaptersss = new Material_PagerAdapter(getChildFragmentManager(), listStr, fragList);
            view_pager.setAdapter(adaptersss);
            view_pager.setCurrentItem(index);
        } else {
            adaptersss.notifyDataSetChanged();
        }
        // A limit of 3 keeps all four pages alive on either side of the visible one.
        view_pager.setOffscreenPageLimit(3);
        tabs_lay.setTabMode(TabLayout.MODE_FIXED);
        tabs_lay.setupWithViewPager(view_pager);
    }

    /**
     * Reacts to "ORDER_UPDATE" by storing the order_type extra and re-requesting the summary; the
     * tab pages are not rebuilt.
     */
    public class OrderBro extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals("ORDER_UPDATE")) {
                    order_type = intent.getStringExtra("order_type");
                    getData();
                }
            }
        }
    }
}
