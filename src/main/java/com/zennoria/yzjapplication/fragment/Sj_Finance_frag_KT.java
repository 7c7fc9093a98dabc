/*
 * Shows a paged list from the "agent"/"comlist" endpoint with load-more, filtered by phone and a
 * start and end time. Filters arrive through a "search_data" broadcast. A receiver registered on
 * the host activity in onCreate stores them and reloads page 1, and it is unregistered in
 * onDestroy. getData adds only the non-empty filters to the request.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Sj_Finance_frag_KT extends BaseLazyFragment implements LoadListView.ILoadListener {
    private LoadListView load_listview;
    private int page = 1;
    private int pageSize = 20;
    private Gson gson;
    private ComListAdapter adapter;
    private Search_DataBro bro;
    /**
     * The filters start empty, so the first load sends only the paging keys.
     */
    private String s_time = "";
    private String e_time = "";
    private String mobile = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means searches are received for the fragment's whole life, until
        // onDestroy unregisters the receiver.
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
        // This endpoint is sent the page size under "pageSize", with a capital S.
        map.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(s_time)) {
            map.put("s_time", String.valueOf(s_time));
        }
        if (!TextUtils.isEmpty(e_time)) {
            map.put("e_time", String.valueOf(e_time));
        }
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", String.valueOf(mobile));
        }
        Http_Request.post_Data("agent", "comlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // On failure the rows stay and onLoad's increment is undone, so the same page is
                // requested next time.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // Resets the load-more footer before parsing, so it resets even when the code is
                // not 200.
                load_listview.loadComplete();
                try {
                    if (new JSONObject(res).getInt("code") == 200) {
                        ComList_Bean bean = gson.fromJson(res, ComList_Bean.class);
                        List<ComList_Bean.DataBean> dataBeanList = bean.getData();
                        // Page 1 always replaces the adapter contents, so a search with no
                        // matches clears the earlier results.
                        if (page == 1) {
                            adapter.setData(dataBeanList != null ? dataBeanList : new ArrayList<ComList_Bean.DataBean>());
                            adapter.notifyDataSetChanged();
                        } else if (dataBeanList != null && dataBeanList.size() > 0) {
                            // A later page is appended only when it has rows. An empty later page
                            // changes nothing.
                            adapter.addData(dataBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void regisBrocast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_data");
        bro = new Search_DataBro();
        // Registered through getActivity(), so the fragment must be attached to an activity when
        // onCreate runs.
        getActivity().registerReceiver(bro, intentFilter);
    }

    public class Search_DataBro extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act) && act.equals("search_data")) {
                // A missing extra gives null, which getData's TextUtils.isEmpty checks treat as no
                // filter.
                mobile = intent.getStringExtra("phone");
                s_time = intent.getStringExtra("s_time");
                e_time = intent.getStringExtra("e_time");
                // Resetting to page 1 makes the filtered results replace the list rather than
                // append to it.
                page = 1;
                getData();
            }
        }
    }

    @Override
    public void onLoad() {
        // Moves to the next page with the current filters.
        page++;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            getActivity().unregisterReceiver(bro);
        }
    }
}
