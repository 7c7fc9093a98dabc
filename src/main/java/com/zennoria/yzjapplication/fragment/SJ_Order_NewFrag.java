/*
 * Shows a paged order list for an agent account, fetched from the agent/order endpoint and
 * displayed through LoadMoewAdapter in a LoadListView. Fragment arguments pick the order status
 * tab and an optional order type, and the user's type picks the role value sent to the server.
 * initView maps the tab to a status code and loads page 1, and scrolling to the bottom loads
 * further pages through onLoad. A "search_data" broadcast resets to page 1 with new phone and date
 * filters. Each request shows a progress dialog that both response paths dismiss.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.LoadMoewAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.New_OrderBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SJ_Order_NewFrag extends BaseLazyFragment implements LoadListView.ILoadListener {
    private LoadListView load_listview;
    private LoadMoewAdapter adapter;

    private OrderBro orderBro;

    private String tk_val;
    private int page = 1;
    private int pageSize = 16;
    /**
     * Status code sent as "type"; "3" is the default and is kept when type_code matches no case in
     * initView.
     */
    private String type = "3";

    private String s_time = "", e_time = "", mobile = "";
    private Gson gson;
    private UserConfig userConfig;
    private int type_code;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regisBrocast();
    }

    private void regisBrocast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_data");
        intentFilter.addAction("ORDER_UPDATE");
        orderBro = new OrderBro();
        // Registered on the host activity, so onDestroy must unregister it from that same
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

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.order_detail;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, type_code stays 0 and tk_val stays null, which gives status "3"
            // and no order_type key.
            type_code = bundle.getInt("type_code");
            tk_val = bundle.getString("tk_val");
        }
        load_listview = view.findViewById(R.id.load_listview);
        adapter = new LoadMoewAdapter(getActivity());
        load_listview.setAdapter(adapter);
        load_listview.setInterface(this);
        // Any tab index outside 0 to 3 keeps the current type; for example, index 2 sends type
        // "2".
        switch (type_code) {
            case 0:
                //所有
                type = "3";
                break;
            case 1:
                //交易中
                type = "1";
                break;
            case 2:
                //已完成
                type = "2";
                break;
            case 3:
                //交易中断
                type = "0";
                break;
        }
        getData();

    }

    @Override
    public void onLoad() {
        // Page is raised before the request; onError steps it back, so a failed page 3 leaves page
        // at 2 and the next scroll asks for 3 again.
        page++;
        getData();
    }

    private void getData() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        String user_type = userConfig.user_type;
        // Any user type other than "2" is sent as role "3".
        map.put("apuiser_type", user_type.equals("2") ? "2" : "3");
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(tk_val)) {
            map.put("order_type", tk_val);
        }
        if (!TextUtils.isEmpty(s_time)) {
            map.put("s_time", String.valueOf(s_time));
        }
        if (!TextUtils.isEmpty(e_time)) {
            map.put("e_time", String.valueOf(e_time));
        }
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", String.valueOf(mobile));
        }
        Http_Request.post_Data("agent", "order", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String response) {
                // The response code is not checked here; the body is mapped directly, and any
                // exception while mapping or filling the adapter is caught and ignored so the
                // steps after the try still run.
                try {
                    New_OrderBean new_orderBean = gson.fromJson(response, New_OrderBean.class);
                    New_OrderBean.DataBeanX dataX = new_orderBean.getData();
                    if (dataX != null) {
                        List<New_OrderBean.DataBeanX.DataBean> dataList = dataX.getData();
                        if (dataList != null && dataList.size() > 0) {
                            if (page == 1) {
                                adapter.setData(dataList);
                            } else {
                                adapter.addData(dataList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears the adapter, so a search with no hits
                            // shows an empty list; an empty later page leaves the rows already
                            // loaded.
                            if (page == 1) {
                                adapter.clean();
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // These run after the try on every response, so the dialog and load-more state are
                // reset even when the body cannot be parsed.
                dismissProgressDialog();
                load_listview.loadComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                load_listview.loadComplete();
                if (page > 1) page--;
            }
        });

    }


    public class OrderBro extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals("search_data")) {
                    // Missing extras come back as null and are then left out of the request by
                    // getData's isEmpty checks.
                    mobile = intent.getStringExtra("phone");
                    s_time = intent.getStringExtra("s_time");
                    e_time = intent.getStringExtra("e_time");
                    page = 1;
                    getData();
                }
            }
        }
    }
}
