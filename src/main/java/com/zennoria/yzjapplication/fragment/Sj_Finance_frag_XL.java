/*
 * Shows a paged list fetched from the "agent"/"callcom" endpoint in a LoadListView, optionally
 * filtered by phone number and a start/end time. The first page loads when the view is built. Each
 * scroll-to-end load asks for the next page. A "search_data" broadcast replaces the filters and
 * reloads from page 1. All requests go through getData, which reads the shared page and filter
 * fields at call time, so changing those fields before calling it decides what is fetched.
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
import com.zennoria.yzjapplication.adapter.XL_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.XL_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Sj_Finance_frag_XL extends BaseLazyFragment implements LoadListView.ILoadListener {
    private LoadListView load_listview;
    private XL_Adapter adapter;
    private UserConfig userConfig;
    private Gson gson;
    private Search_DataBro bro;

    /**
     * Page 1 replaces the adapter's rows through setData; any higher page is appended through
     * addData.
     */
    private int page = 1;
    private int pagesize = 18;
    /**
     * Empty filters are left out of the request; only the search broadcast sets them.
     */
    private String s_time = "";
    private String e_time = "";
    private String mobile = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so a search can arrive
        // before initView has built the list.
        regisBrocast();
    }

    private void regisBrocast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_data");
        bro = new Search_DataBro();
        getActivity().registerReceiver(bro, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            getActivity().unregisterReceiver(bro);
        }
    }

    @Override
    protected int setLayout() {
        // The Gson instance made here is the one onResponse uses to map replies.
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.sj_finance_kt;
    }

    @Override
    protected void initView(View view) {
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        adapter = new XL_Adapter(getActivity());
        load_listview.setAdapter(adapter);
        load_listview.setInterface(this);

        // The first request uses whatever filters a broadcast may already have stored.
        getData();
    }

    //获取数据
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        if (!TextUtils.isEmpty(s_time))
            map.put("s_time", String.valueOf(s_time));

        if (!TextUtils.isEmpty(e_time))
            map.put("e_time", String.valueOf(e_time));

        if (!TextUtils.isEmpty(mobile))
            map.put("mobile", String.valueOf(mobile));

        Http_Request.post_Data("agent", "callcom", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // This undoes the increment made in onLoad, so the next scroll retries the same
                // page; page 1 is never stepped below 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The code is read with a plain JSONObject before Gson maps the reply; any
                    // exception is swallowed, and the code still reaches loadComplete.
                    if (new JSONObject(response).getInt("code") == 200) {
                        XL_Bean xl_bean = gson.fromJson(response, XL_Bean.class);
                        XL_Bean.DataBeanX dataBeanX = xl_bean.getData();
                        if (dataBeanX != null) {
                            List<XL_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            // After page 1, an empty or missing page leaves the adapter untouched.
                            // Paging past the end keeps the rows already shown.
                            if (dataBeanList != null && (page == 1 || dataBeanList.size() > 0)) {
                                if (page == 1) {
                                    adapter.setData(dataBeanList);
                                } else {
                                    adapter.addData(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // loadComplete runs after every reply, including a non-200 code or a parse
                // failure, so the list always leaves its loading state.
                load_listview.loadComplete();
            }
        });

    }

    @Override
    public void onLoad() {
        // page goes up even when the request returns nothing, so the next load asks for the page
        // after that; a failed request steps it back.
        page = page + 1;
        getData();
    }

    public class Search_DataBro extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act) && act.equals("search_data")) {
                // A missing extra gives null, which TextUtils.isEmpty treats as empty, so that
                // filter is dropped from the next request.
                mobile = intent.getStringExtra("phone");
                s_time = intent.getStringExtra("s_time");
                e_time = intent.getStringExtra("e_time");
                // Resetting to page 1 makes the reply replace the rows; a user on page 3 who
                // searches sees only the new first page.
                page = 1;
                // Before initView the list is null, so only the filters are stored here, and
                // initView's first request uses them.
                if (load_listview != null) {
                    getData();
                }
            }
        }
    }

}
