/*
 * Shows a paged order list under a header with a count and a total, both loaded from the
 * txdpraise/index endpoint with type set to 2. initView wires pull-to-refresh and load-more to
 * this fragment and makes the first request. onRefresh resets page to 1 and onLoad raises it, each
 * just before calling getData. getData's callback replaces the adapter's rows when page is 1 and
 * appends them otherwise, and fills the header from the income block when it is present. page and
 * isRefresh are shared between these callbacks, so page must be set before getData reads it.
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
 * 订单--上个月
 */

public class TXD_order_Frag_Last extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;

    private TXD_Order_Adapter adapter;
    private Gson gson;
    private UserConfig userConfig;

    private TextView tx_times, tx_num;

    /**
     * page is the 1-based page number that getData sends, and pageSize fixes each request at 16
     * rows.
     */
    private int page = 1, pageSize = 16;

    /**
     * Set while a pull-to-refresh is running, so a second pull before the timer clears it is
     * ignored.
     */
    private boolean isRefresh = false;

    @Override
    protected int setLayout() {

        // getData reads userConfig and gson, so they must be set before initView makes its first
        // call.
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
        // The first request goes out with page 1, so it fills both the header and the list.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // uid is sent only when it is non-empty; otherwise the request goes without it.
        if (!TextUtils.isEmpty(userConfig.uid)) {
            map.put("uid", userConfig.uid);
        }
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", "2");
        Http_Request.post_Data("txdpraise", "index", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // This undoes onLoad's increment so the next load asks for the same page again.
                // For example, a failed page 3 leaves page at 2, while a failure on page 1 leaves
                // it at 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {


                try {
                    JSONObject ob = new JSONObject(res);
                    // Any code other than 200 leaves the list and header as they are, but the load
                    // is still ended below.
                    if (ob.getInt("code") == 200) {

                        TXD_OrderBean bean = gson.fromJson(res, TXD_OrderBean.class);
                        TXD_OrderBean.DataBean txd_orderBean = bean.getData();

                        if (txd_orderBean != null) {

                            TXD_OrderBean.DataBean.IncomeBean incomeBean = txd_orderBean.getIncome();
                            if (incomeBean != null) {

                                initData(incomeBean);
                            }

                            List<TXD_OrderBean.DataBean.ListBean> listBeanList = txd_orderBean.getList();

                            // A null or empty list leaves the adapter untouched, so loading past
                            // the last page adds nothing.
                            if (listBeanList != null && listBeanList.size() > 0) {

                                // When page is 1, as after a refresh, the existing rows are
                                // replaced; later pages are appended.
                                if (page == 1) {
                                    adapter.setData(listBeanList);
                                } else {
                                    adapter.addData(listBeanList);
                                }

                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after a success, a non-200 code and a JSONException alike, so the list's
                // load state is released whether or not rows were added.
                load_listview.loadComplete();

            }
        });
    }

    /**
     * Fills the header from the cur block only. tx_times gets getCnt, and tx_num gets the yuan_
     * string followed by getTotal; a missing cur keeps the previous text.
     */
    private void initData(TXD_OrderBean.DataBean.IncomeBean incomeBean) {

        TXD_OrderBean.DataBean.IncomeBean.CurBean curBean = incomeBean.getCur();

        if (curBean != null) {
            tx_times.setText(curBean.getCnt());
            tx_num.setText(getString(R.string.yuan_) + curBean.getTotal());
        }
    }

    @Override
    public void onRefresh() {

        // A pull that arrives while one is already running returns here without making a request.
        if (!isRefresh) {
            isRefresh = true;
        } else {
            return;
        }
        // Without network the spinner stops at once and the guard is cleared, leaving page
        // unchanged.
        if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        page = 1;
        getData();

        // The spinner and guard are cleared after a fixed 1200 ms, whether or not the response has
        // arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                swipeLayout.setRefreshing(false);
                isRefresh = false;

            }
        }, 1200);
    }

    @Override
    public void onLoad() {
        // page is raised before the request and lowered only if it fails, so an empty load still
        // advances it; the next onLoad asks for the page after.
        page++;
        getData();
    }
}
