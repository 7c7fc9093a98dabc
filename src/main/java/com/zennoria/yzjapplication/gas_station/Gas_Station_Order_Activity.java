/*
 * Shows the user's oil orders in a paged list together with three summary amounts. getOrder
 * fetches one page using the shared page field: page 1 replaces the adapter's data and later pages
 * are appended. onLoad advances the page, and a failed request steps it back. getData fills the
 * summary TextViews from the tj endpoint. Pull-to-refresh resets to page 1 and, after 1300 ms,
 * refetches the summary and stops the spinner.
 */
package com.zennoria.yzjapplication.gas_station;

import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.My_Equity_Card_Activity;
import com.zennoria.yzjapplication.adapter.Gas_Order_Adapter;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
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
 * 油卡订单
 */

public class Gas_Station_Order_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
    private TabLayout tabs_lay;
    private ViewPager viewPage;
    private Material_PagerAdapter adaptersss;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private TextView tx_order_1, tx_order_2, tx_order_3;
    private boolean isRefresh;
    private Gas_Order_Adapter adapter;
    /**
     * Set in getLayoutId. initView and onRefresh use it as the Context for the adapter and the
     * network check, so it must be set before they run.
     */
    private Gas_Station_Order_Activity instance;
    private int page = 1;
    /**
     * Orders requested per page. Unlike the station list, this key is sent as pagesize.
     */
    private int pagesize = 20;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.gas_order_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        tx_order_1 = find_ViewById(R.id.tx_order_1);
        tx_order_2 = find_ViewById(R.id.tx_order_2);
        tx_order_3 = find_ViewById(R.id.tx_order_3);
        TextView tx_qyk = find_ViewById(R.id.tx_qyk);
        tx_qyk.setOnClickListener(this);
        adapter = new Gas_Order_Adapter(instance);
        load_listview.setAdapter(adapter);
        // Both requests start together, and neither depends on the other's result.
        getOrder();
        getData();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tx_qyk) {//去我的权益卡
            startActivity_to(My_Equity_Card_Activity.class);
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
        Http_Request.post_Data("oil", "tj", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // Each amount is written only when its key is present, prefixed with the
                        // currency string. price goes to tx_order_1, payprice to tx_order_2 and
                        // disprice to tx_order_3.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            if (data.has("price")) {//总额
                                String price = data.getString("price");
                                tx_order_1.setText(getString(R.string.yuan_) + price);
                            }
                            if (data.has("disprice")) {//减少
                                String disprice = data.getString("disprice");
                                tx_order_3.setText(getString(R.string.yuan_) + disprice);
                            }
                            if (data.has("payprice")) {//实付
                                String payprice = data.getString("payprice");
                                tx_order_2.setText(getString(R.string.yuan_) + payprice);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("gasMod", "1");
        Http_Request.post_Data("oil", "order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends the list's loading state and rolls back the page advanced by onLoad, so the
                // next load asks for the same page again.
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // The loading state ends before parsing, so a parse failure still allows another
                // load to start.
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Gas_Order gas_order = mGson.fromJson(res, Gas_Order.class);
                        List<Gas_Order.DataBean> dataBeanList = gas_order.getData();
                        // An empty or missing list leaves the adapter's rows as they were.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            if (page == 1) {
                                adapter.setData(dataBeanList);
                            } else {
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
    public void onRefresh() {
        // isRefresh blocks overlapping refreshes. Without a network, the spinner stops at once and
        // nothing is sent.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getOrder();
            // The summary is refetched only when the 1300 ms delay ends, at the same time the
            // spinner stops.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }

    @Override
    public void onLoad() {
        // Advances the page before requesting it, and onError steps it back if the request fails.
        page++;
        getOrder();
    }
}
