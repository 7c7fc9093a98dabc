/*
 * Shows a paged list of entries from the "organize"/"list" endpoint, filtered by the "index"
 * argument and an optional search keyword. initView wires the swipe layout and the load-more list,
 * registers a receiver for "org_search" broadcasts, and then requests page 1. Pull-to-refresh and
 * the receiver reset page to 1, and onLoad moves it forward. All three share page, keyword and
 * allDatas and go through getVideo_data, whose callback replaces the rows on page 1 and appends
 * them on later pages.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Organize_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Organize_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Organize_List_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private LoadListView loadListView;
    private Gson gson;
    private Organize_Adapter adapter;
    /**
     * 1-based page cursor sent as "page". The response handler checks it to choose between
     * replacing and appending, and onError steps it back by one while it is above 1.
     */
    private int page = 1;

    private int pageSize = 16;

    /**
     * Read from argument "index" (default 0) and sent as "type"; it stays 0 when the fragment has
     * no arguments bundle.
     */
    private int index;
    private SwipeRefreshLayout swipeLayout;

    /**
     * After the first non-empty page this field becomes the very list Gson returned, and it is
     * passed to adapter.setData. Later pages are added into this same object, followed only by
     * notifyDataSetChanged with no new setData call.
     */
    private List<Organize_Bean.DataBean> allDatas = new ArrayList<>();

    private MyBrocast bro;


    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.organize_list_frag;
    }

    @Override
    protected void initView(View view) {

        Bundle bundle = getArguments();

        if (bundle != null) {
            index = bundle.getInt("index", 0);

        }

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);

        swipeLayout.setOnRefreshListener(this);

        loadListView = (LoadListView) view.findViewById(R.id.load_listview);
        loadListView.setInterface(this);

        adapter = new Organize_Adapter(getActivity());

        loadListView.setAdapter(adapter);
        // The receiver is registered on the activity before the first request, and onDestroy
        // unregisters it from that same activity.
        regisBrocast();
        getVideo_data();
    }

    private void regisBrocast() {
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("org_search");
        bro = new MyBrocast();
        getActivity().registerReceiver(bro, intentFilter);
    }

    public class MyBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals("org_search")) {
                    String search_code = intent.getStringExtra("search_code");
                    // A new search replaces the keyword and restarts at page 1, so the response
                    // replaces the rows instead of appending. A missing extra gives null, which
                    // getVideo_data treats as no keyword.
                    keyword = search_code;
                    page = 1;
                    getVideo_data();
                }
            }
        }
    }

    /**
     * Null until the first "org_search" broadcast; getVideo_data sends it only when it is
     * non-empty.
     */
    private String keyword;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            getActivity().unregisterReceiver(bro);
        }
    }

    private void getVideo_data() {

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("type", String.valueOf(index));

        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }

        Http_Request.post_Data("organize", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Releases the load footer, then rolls the page back so the next onLoad asks for
                // the same page again. For example, a failed page 3 returns page to 2, and the
                // next onLoad requests 3 again; page 1 never drops below 1.
                loadListView.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // Runs for every response, including non-200 codes and unparseable bodies, so the
                // footer never stays stuck.
                loadListView.loadComplete();

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // getInt throws JSONException when "code" is missing or not numeric; the catch
                    // below leaves the list unchanged.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // 请求成功
                        Organize_Bean video_bean = gson.fromJson(res, Organize_Bean.class);

                        List<Organize_Bean.DataBean> dataBeans = video_bean.getData();

                        if (dataBeans != null && dataBeans.size() > 0) {

                            // Page 1 swaps in the fresh list; later pages append to it. For
                            // example, 16 rows on page 1 and then 5 on page 2 give 21 rows.
                            if (page == 1) {
                                allDatas = dataBeans;
                                adapter.setData(allDatas);
                            } else {
                                allDatas.addAll(dataBeans);
                            }
                            adapter.notifyDataSetChanged();
                        } else {

                            // An empty page 1, such as a search with no matches, clears the
                            // adapter. An empty later page leaves the rows as they are while page
                            // stays advanced.
                            if (page == 1) {
                                adapter.clean();
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Acts only while the indicator is showing. With no network the indicator is stopped and
        // no request is sent.
        if (swipeLayout.isRefreshing()) {
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                return;
            }

            page = 1;
            getVideo_data();

            // Hides the indicator after a fixed 1200 ms, whether or not the response has arrived;
            // mhandler comes from the base class.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                }
            }, 1200);

        }

    }

    @Override
    public void onLoad() {
        // The page is incremented before the request and rolled back only on failure, so an empty
        // page still moves the counter forward.
        page++;
        getVideo_data();

    }
}
