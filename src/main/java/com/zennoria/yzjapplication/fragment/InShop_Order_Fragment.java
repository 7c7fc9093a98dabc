/*
 * Shows the trader's orders from "traderstore/ordertrader", pageSize per request. page is the
 * shared cursor: pull-to-refresh sets it to 1 so the response replaces the adapter's rows,
 * LoadListView's load-more raises it so the response is appended, and a failed request steps it
 * back. No progress dialog is shown; loadComplete ends the list's loading state on both response
 * paths.
 */
package com.zennoria.yzjapplication.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Shop_OrderAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Shop_OrderBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InShop_Order_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;

    /**
     * 1-based page sent with each request; in onResponse it also decides between replacing and
     * appending rows.
     */
    private int page = 1;
    /**
     * Sent as pagesize, so each request asks for up to 16 orders.
     */
    private int pageSize = 16;
    private Gson gson;
    private Shop_OrderAdapter adapter;
    /**
     * Guards onRefresh so another pull during the 1.3 s timer starts no second request.
     */
    private boolean isRefresh;

    @Override
    protected int setLayout() {
        gson = new Gson();
        return R.layout.shop_order_frag;
    }

    @Override
    protected void initView(View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        // The adapter starts empty; the first getData fills it through setData.
        adapter = new Shop_OrderAdapter(getActivity());
        load_listview.setAdapter(adapter);
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        Http_Request.post_Data("traderstore", "ordertrader", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Steps the cursor back so the next load asks for the same page again, never
                // dropping below 1. E.g. a failed page 3 leaves page 2, and the next onLoad
                // requests 3 again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Shop_OrderBean shop_orderBean = gson.fromJson(res, Shop_OrderBean.class);
                        Shop_OrderBean.DataBeanX dataBeanX = shop_orderBean.getData();
                        if (dataBeanX != null) {
                            List<Shop_OrderBean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            // A missing or empty list leaves the adapter untouched, so on page 1
                            // the earlier rows stay shown.
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Page 1 replaces the rows; any later page is appended after them.
                                if (page == 1) {
                                    adapter.setData(dataBeanList);
                                } else {
                                    adapter.addData(dataBeanList);
                                }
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
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Reset before getData so the response replaces the rows instead of appending.
            this.page = 1;
            getData();

            // The spinner and the guard are released after a fixed 1.3 s, whether or not the
            // request has finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }


    }

    @Override
    public void onLoad() {
        // The page advances even if the previous load came back empty, so repeated loads keep
        // moving past the end; a failed load steps it back.
        page += 1;
        getData();
    }
}
