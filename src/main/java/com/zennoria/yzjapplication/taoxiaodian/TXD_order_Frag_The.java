/*
 * Shows a paged order list under a count-and-total header, fetched from txdpraise/index with type
 * set to 1; type is the only request field that differs from TXD_order_Frag_Last. initView
 * connects pull-to-refresh and load-more to this fragment and issues the first request. onRefresh
 * sets page back to 1 and onLoad advances it, each just before calling getData. The response
 * callback swaps in rows on page 1 and appends them on later pages, and it updates the header from
 * the income block when present. Because page and isRefresh are shared by these callbacks, each
 * caller sets page before getData reads it.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.TXD_OrderBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单--本月
 */

public class TXD_order_Frag_The extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;

    private TXD_Order_Adapter adapter;
    private Gson gson;
    private UserConfig userConfig;

    private TextView tx_times, tx_num;

    /**
     * page starts at 1 and grows in onLoad, stepping back when a later page fails; onRefresh resets
     * it to 1. 16 rows are asked for per request.
     */
    private int page = 1, pageSize = 16;

    /**
     * This guard is true while a pull-to-refresh is in progress, so repeated pulls are dropped
     * until the delayed reset runs.
     */
    private boolean isRefresh = false;

    @Override
    protected int setLayout() {
        // These two fields are read inside getData, so they must exist before initView's first
        // request.
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.order_the;
    }

    @Override
    protected void initView(View view) {

        //下拉刷新
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);

        tx_times = (TextView) view.findViewById(R.id.tx_times);
        tx_num = (TextView) view.findViewById(R.id.tx_num);

        adapter = new TXD_Order_Adapter(getActivity());
        load_listview.setAdapter(adapter);
        // The initial request uses page 1, which fills the header and replaces the list.
        getData();
    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        // An empty or missing uid is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(userConfig.uid)){
            map.put("uid",userConfig.uid);
        }
        map.put("page",String.valueOf(page));
        map.put("pageSize",String.valueOf(pageSize));
        map.put("type","1");
        Http_Request.post_Data("txdpraise", "index", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Steps back after a failed load so the next onLoad retries the same page; page is
                // never lowered below 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {


                try {
                    JSONObject ob = new JSONObject(res);
                    // A non-200 code skips both header and list updates, but loadComplete below
                    // still runs.
                    if (ob.getInt("code")==200){

                        TXD_OrderBean bean = gson.fromJson(res,TXD_OrderBean.class);
                        TXD_OrderBean.DataBean txd_orderBean = bean.getData();

                        if (txd_orderBean != null){

                            TXD_OrderBean.DataBean.IncomeBean incomeBean = txd_orderBean.getIncome();
                            if (incomeBean != null){

                                initData(incomeBean);
                            }

                            List<TXD_OrderBean.DataBean.ListBean> listBeanList = txd_orderBean.getList();

                            // Only a non-empty list changes the adapter; a null or empty one
                            // leaves the current rows in place.
                            if (listBeanList != null && listBeanList.size() >0){

                                // Page 1 replaces what the adapter holds, and any higher page is
                                // added after the existing rows.
                                if (page == 1){
                                    adapter.setData(listBeanList);
                                }else {
                                    adapter.addData(listBeanList);
                                }

                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after success, a non-200 code or a caught JSONException, so the list can
                // accept another load request.
                load_listview.loadComplete();

            }
        });
    }

    /**
     * Only the cur block is used. tx_times shows getCnt and tx_num shows the yuan_ resource string
     * followed by getTotal; when cur is null the header keeps its old values.
     */
    private void initData(TXD_OrderBean.DataBean.IncomeBean incomeBean) {

        TXD_OrderBean.DataBean.IncomeBean.CurBean curBean = incomeBean.getCur();

        if (curBean != null){
            tx_times.setText(curBean.getCnt());
            tx_num.setText(getString(R.string.yuan_) + curBean.getTotal());
        }
    }

    @Override
    public void onRefresh() {

        // This blocks a second refresh until the first one's timer has reset the flag.
        if (!isRefresh) {
            isRefresh = true;
        } else {
            return;
        }
        // When offline, the spinner is hidden and the flag cleared right away, and page is not
        // reset.
        if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        page = 1;
        getData();

        // Hiding the spinner is tied to a fixed 1500 ms delay, not to the response, so it can end
        // before or after the data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                swipeLayout.setRefreshing(false);
                isRefresh = false;

            }
        }, 1500);
    }

    @Override
    public void onLoad() {
        // Incremented before the request and reverted only if it fails, not when nothing comes back.
        page ++;
        getData();
    }
}
