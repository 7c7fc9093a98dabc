/*
 * Lists the user's gas orders from the ejiayou source, 20 per page, with pull-to-refresh and
 * load-more. initView sets up the adapter and fetches page 1. onLoad moves page forward and
 * onRefresh resets it to 1, and both then call getOrder. That call sends page with the source
 * filter, then replaces the rows when the reply is for page 1 and appends them for any later page.
 * page is the only state shared between these paths.
 */
package com.zennoria.yzjapplication.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Gas_Order_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Gas_Order;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单
 */
public class Oil_Order_yjy_Fang extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener{
    private SwipeRefreshLayout swipeLayout;
    /**
     * Set while a refresh is running, so repeated pulls within the 1500 ms delay are ignored.
     */
    private boolean isRefresh;
    private LoadListView load_listview;
    /**
     * page counts from 1; pagesize is fixed at 20 rows per request.
     */
    private int page = 1,pagesize=20;
    private Gas_Order_Adapter adapter;
    private Gson mGson;
    @Override
    protected int setLayout() {
        return R.layout.oil_order_frag;
    }

    @Override
    protected void initView(View view) {
        mGson = new Gson();
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Gas_Order_Adapter(getActivity());
        load_listview.setAdapter(adapter);
        getOrder();
    }

    /**
     * 获取易加油数据
     */
    private void getOrder() {
        HashMap<String,String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("mtype","ejiayou");
        // mtype picks the ejiayou orders from the shared oil/order endpoint, and gasMod is sent
        // fixed as 1.
        map.put("gasMod","1");
        Http_Request.post_Data("oil", "order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Only pages above 1 are rolled back, which keeps page at 1 or more after a failed
                // first request.
                if(page>1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if(code==200){
                        Gas_Order gas_order = mGson.fromJson(res, Gas_Order.class);
                        List<Gas_Order.DataBean> dataBeanList = gas_order.getData();
                        // A missing or empty data list changes nothing, so earlier rows stay in
                        // place even after a refresh.
                        if(dataBeanList!=null&&dataBeanList.size()>0){
                            // A reply for page 1 replaces the list with setData; any later page is
                            // appended with addData. Example: two load-mores take page to 3, and
                            // that reply adds a third batch.
                            if(page==1){
                                adapter.setData(dataBeanList);
                            }else{
                                adapter.addData(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onLoad() {
        // Each load-more advances one page of 20; the counter is reverted when a request fails.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        if(!isRefresh){
            isRefresh = true;
            // Without a network connection the refresh ends immediately, page is not reset and no
            // request is sent.
            if(!NetWorkUtils.isNetWorkAvailable(getActivity())){
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getOrder();
            // The spinner is stopped on a fixed 1500 ms timer, not when the reply arrives.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            },1500);
        }
    }
}
