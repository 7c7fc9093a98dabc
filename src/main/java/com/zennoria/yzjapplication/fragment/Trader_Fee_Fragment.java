/*
 * Lists traders from the "discover"/"traderlist" endpoint, sorted with order 6 and sent with the
 * user's saved coordinates, in a LoadListView inside a pull-to-refresh layout. getSJ_Data sends
 * the current page: onLoad increments it before calling, and onRefresh resets it to 1. allBeanList
 * is the same list object given to the adapter, so each reply clears or extends it in place and
 * then notifies the adapter.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Trader_Shop_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Trader_Fee_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_layout;
    private boolean isRefresh;
    private Trader_Shop_Adapter adapter;
    private UserConfig userConfig;
    /**
     * page is the next page to request; pageSize is sent as "each", 20 per request.
     */
    private int page = 1, pageSize = 20;
    private List<SJ_List_Bean.DataBean> allBeanList = new ArrayList<>();
    private Gson gson;
    private String type;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.trader_fee_frag;
    }

    @Override
    protected void initView(View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // A pull must travel 300 px before a refresh fires.
        swipeLayout.setDistanceToTriggerSync(300);
        load_layout = (LoadListView) view.findViewById(R.id.load_layout);
        load_layout.setInterface(this);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = getActivity().getWindowManager();
        // allBeanList is passed here and is later changed in place, never reassigned.
        adapter = new Trader_Shop_Adapter(getActivity(), allBeanList, windowManager, dm);
        load_layout.setAdapter(adapter);
        getSJ_Data();
    }

    private void getSJ_Data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        map.put("order", 6 + "");
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));
        // utype is sent only when the shared Api value is non-empty.
        if (!TextUtils.isEmpty(Api.sj_coupon_utype)) {
            map.put("utype", Api.sj_coupon_utype);
        }
        Http_Request.post_Data("discover", "traderlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // loadComplete runs first in both callbacks, before any parsing, so it is reached
                // even when the JSON cannot be read.
                load_layout.loadComplete();
                // A failed page 4 steps page back to 3, so the next onLoad requests 4 again; page
                // 1 stays at 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_layout.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        SJ_List_Bean sj_list_bean = gson.fromJson(res, SJ_List_Bean.class);
                        List<SJ_List_Bean.DataBean> dataBeanList = sj_list_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Page 1 replaces the content and later pages append to it.
                            if (page == 1) {
                                allBeanList.clear();
                            }
                            allBeanList.addAll(dataBeanList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page 1 empties the list; an empty later page leaves it
                            // unchanged.
                            if (page == 1) {
                                if (adapter != null) {
                                    allBeanList.clear();
                                    adapter.notifyDataSetChanged();
                                }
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
        // isRefresh ignores a second pull while one is pending. When offline, the spinner stops at
        // once; otherwise it stops after 1200 ms whether or not the reply has arrived.
        if (!isRefresh) {
            isRefresh = true;
            boolean connected = NetWorkUtils.isNetWorkAvailable(getActivity());
            if (!connected) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            } else {
                page = 1;
                getSJ_Data();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 1200);
            }
        }
    }

    @Override
    public void onLoad() {
        // Called by the list when more rows are wanted; page advances before the fetch, and the
        // error callback undoes it.
        page++;
        getSJ_Data();
    }
}
