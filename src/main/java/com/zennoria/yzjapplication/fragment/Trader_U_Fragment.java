/*
 * Shows a paged, pull-to-refresh list of traders fetched from the "discover"/"traderlist"
 * endpoint, sorted with order code 4 and sent the user's stored location. initView wires the
 * refresh layout and load-more list to this fragment, binds the adapter to allBeanList and asks
 * for page 1. onRefresh resets page to 1 and onLoad advances it, and both go through getSJ_Data,
 * whose callbacks work on the shared page counter and allBeanList. setLayout must run before
 * getSJ_Data, because it creates gson and reads userConfig.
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

/**
 * 商家列表
 */

public class Trader_U_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private Trader_Shop_Adapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_layout;//加载更多的listview

    /**
     * One-based page sent as "page"; page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;//当前页码
    private int pageSize = 20;//每页个数


    private Gson gson;
    /**
     * Backing list given to the adapter; it is cleared and appended in place and never reassigned.
     */
    private List<SJ_List_Bean.DataBean> allBeanList = new ArrayList<>();

    /**
     * Guards onRefresh so a second pull while one is pending does nothing until the delayed reset
     * clears it.
     */
    private boolean isRefresh;//是否在刷新中
    private UserConfig userConfig;

    @Override
    protected int setLayout() {
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.trader_u_frag;
    }

    @Override
    protected void initView(View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Raises the pull distance needed to start a refresh to 300.
        swipeLayout.setDistanceToTriggerSync(300);

        load_layout = (LoadListView) view.findViewById(R.id.load_layout);
        load_layout.setInterface(this);//监听加载功能

        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = getActivity().getWindowManager();
        adapter = new Trader_Shop_Adapter(getActivity(), allBeanList, windowManager, dm);
        load_layout.setAdapter(adapter);
        getSJ_Data();
    }

    /**
     * 获取商家列表
     */
    private void getSJ_Data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(pageSize));
        map.put("order", "4");
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));
        // utype is sent only when the shared Api value is non-empty, so an empty or null value
        // adds no filter.
        if(!TextUtils.isEmpty(Api.sj_coupon_utype)){
            map.put("utype",Api.sj_coupon_utype);
        }

        Http_Request.post_Data("discover", "traderlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // loadComplete runs on both paths, so the list's load-more state is released even
                // when the request fails.
                load_layout.loadComplete();
                // Hands the failed page back so the next onLoad asks for it again; a failed page 3
                // sets page to 2, and the next load requests 3 again. Page 1 is never lowered.
                if (page > 1) page--;
            }


            @Override
            public void onResponse(String response) {
                load_layout.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other code, or a body that is not JSON, leaves the list and page as they
                    // were.
                    if (jsonObject.getInt("code") == 200) {//请求成功
                        SJ_List_Bean sj_list_bean = gson.fromJson(response, SJ_List_Bean.class);
                        List<SJ_List_Bean.DataBean> dataBeanList = sj_list_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Page 1 clears before appending, so a refresh replaces old rows
                            // instead of adding them a second time.
                            if (page == 1)
                                allBeanList.clear();
                            allBeanList.addAll(dataBeanList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page 1 empties the list; an empty later page changes
                            // nothing.
                            if (page == 1 && adapter != null) {
                                allBeanList.clear();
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
        if (isRefresh==false) {
            isRefresh=true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh=false;
                return;
            } else {
                page = 1;
                getSJ_Data();
                // The spinner and isRefresh are reset after a fixed 1200 ms, whether or not the
                // request has answered by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh=false;
                    }
                }, 1200);
            }
        }
    }

    @Override
    public void onLoad() {
        // page is raised before the request and lowered only on failure, so an empty load still
        // moves later loads one page further on.
        page++;
        getSJ_Data();
    }
}
