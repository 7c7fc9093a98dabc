/*
 * Shows a paged list of account money records limited to trader goods, fetched from the
 * account/moneyrecord endpoint and shown through ComListAdapter in a LoadListView. initView loads
 * page 1, and each scroll to the bottom calls onLoad for the next page. A "search_data" broadcast
 * resets to page 1 with new phone and date filters. The page counter and the three filter fields
 * are shared by the request builder, the scroll callback and the receiver, and each request reads
 * them at the moment it is built.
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
import com.zennoria.yzjapplication.adapter.ComListAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.ComList_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Order_Frag extends BaseLazyFragment implements LoadListView.ILoadListener {
    private LoadListView load_listview;
    private ComListAdapter adapter;
    /**
     * Current page, starting at 1; page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;
    private int pageSize = 20;
    private Search_DataBro bro;
    /**
     * Optional filters set by the search broadcast; an empty or null value leaves its key out of
     * the request.
     */
    private String s_time = "", e_time = "", mobile = "";
    private Gson gson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the host activity here and unregistered from that same
        // activity in onDestroy, so searches are heard for the fragment's whole lifetime.
        regisBrocast();
    }

    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.sj_finance_kt;
    }

    @Override
    protected void initView(View view) {
        load_listview = view.findViewById(R.id.load_listview);
        adapter = new ComListAdapter(getActivity());
        load_listview.setAdapter(adapter);
        load_listview.setInterface(this);
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("mold", "tradergoods");
        if (!TextUtils.isEmpty(s_time)) {
            map.put("s_time", String.valueOf(s_time));
        }
        if (!TextUtils.isEmpty(e_time)) {
            map.put("e_time", String.valueOf(e_time));
        }
        if (!TextUtils.isEmpty(mobile)) {
            map.put("f_phone", String.valueOf(mobile));
        }
        Http_Request.post_Data("account", "moneyrecord", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                // Resetting the load-more state before any parsing means it happens whatever the
                // body holds.
                load_listview.loadComplete();
                try {
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");
                    // Only code 200 is used; any other code, or an empty or missing data list,
                    // leaves the adapter as it was.
                    if (code == 200) {
                        ComList_Bean com_list = gson.fromJson(res, ComList_Bean.class);
                        List<ComList_Bean.DataBean> lists = com_list.getData();
                        if (lists != null && lists.size() > 0) {
                            // Example: after a search page is 1, so setData swaps in the new rows;
                            // a scroll then asks for page 2, and addData puts up to 20 more below
                            // them.
                            if (page == 1) {
                                adapter.setData(lists);
                            } else {
                                adapter.addData(lists);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                if (page > 1) page--;
            }
        });

    }

    private void regisBrocast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_data");
        bro = new Search_DataBro();
        getActivity().registerReceiver(bro, intentFilter);
    }

    @Override
    public void onLoad() {
        // The page number goes up even if the request returns nothing; a failed load steps it back
        // so that page is asked again on the next scroll.
        page++;
        getData();
    }

    public class Search_DataBro extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals("search_data")) {
                    // getStringExtra gives null for a missing extra, and getData's isEmpty checks
                    // treat null like an empty string, so that filter is simply dropped.
                    mobile = intent.getStringExtra("phone");
                    s_time = intent.getStringExtra("s_time");
                    e_time = intent.getStringExtra("e_time");
                    page = 1;
                    // A broadcast can arrive before initView has found the list view; the new
                    // filters and page are then kept and used by the first load in initView.
                    if (load_listview != null) {
                        getData();
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            getActivity().unregisterReceiver(bro);
        }
    }
}
