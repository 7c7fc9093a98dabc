/*
 * Shows a two-column grid of commodity items loaded page by page from the "tlj"/"list" endpoint,
 * with three sort tabs, pull-to-refresh and loading on scroll. Every fetch goes through
 * getCateData, which reads the shared page and order fields: the tabs and refresh reset page to 1,
 * and the scroll listener advances it. Each request captures its own page and order, so a reply
 * that arrives after the sort has changed is ignored. Page 1 replaces All_list and later pages
 * append to it.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Tao_Gold_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天天淘金
 **/
public class Tao_Gold_Fragment extends BaseLazyFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    private TextView composite,sales,price;
    private HeaderRecyclerView recycleview;
    private SwipeRefreshLayout swipeLayout;
    /**
     * page is the next page to request and starts at 1; each is the page size, and a reply with at
     * least each items keeps the footer visible.
     */
    private int page = 1, each = 18;
    private Tao_Gold_Adapter re_adapter;
    private String order = "1";//1=综合，2=销量，3=价格
    private boolean isRefresh;
    private Gson mGson;
    private Context instance;
    private View view_floot;
    /**
     * Backing list for the grid: a page 1 reply replaces this reference and hands the new list to
     * the adapter, while later pages append in place.
     */
    private List<CommodyList.DataBean> All_list = new ArrayList<>();

    @Override
    protected int setLayout() {
        // instance and mGson are set here and used afterwards by initView and the request
        // callbacks.
        instance = getActivity();
        mGson = new Gson();
        return R.layout.tao_gold_fragment;
    }

    @Override
    protected void initView(View view) {
        //设置状态栏高度
        View view_top = view.findViewById(R.id.view_top);
        // Sizes the top spacer to the status bar height so the content sits below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        composite = (TextView) view.findViewById(R.id.composite);
        sales = (TextView) view.findViewById(R.id.sales);
        price = (TextView) view.findViewById(R.id.price);
        composite.setOnClickListener(this);
        sales.setOnClickListener(this);
        price.setOnClickListener(this);
        //设置刷新
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview = (HeaderRecyclerView) view.findViewById(R.id.recycleview);
        GridLayoutManager manager=new GridLayoutManager(instance,2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter = new Tao_Gold_Adapter(instance);
        re_adapter.setGridDataList(All_list);
        recycleview.setAdapter(re_adapter);
        swipeLayout.setOnRefreshListener(this);
        // A header and a footer are added around the adapter's items; each reply switches the
        // footer's visibility.
        View view_head = LayoutInflater.from(instance).inflate(R.layout.emty_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        //监听滚动
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list means nothing has loaded yet, so a scroll retries page 1 instead
                // of skipping ahead; with items, page moves from 2 to 3, for example.
                if (All_list.size()>0) {
                    page++;
                } else {
                    page = 1;
                }
                getCateData();
            }
        });
        // Initial load of page 1 in the current order.
        getCateData();
    }

    private void getCateData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order",order);
        map.put("agent_vip", 0 + "");
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(each));
        // Snapshot of page and order at send time; the callbacks compare it with the fields, which
        // a tab click or refresh may have changed in the meantime.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("tlj", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error the page is stepped back and the dialog closed; list and footer are left
                // as they were.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // A successful reply for an order the user has since left is dropped without
                    // touching the list or footer, but the dialog is still dismissed.
                    if (code == 200 && reqOrder.equals(order)) {
                        CommodyList tao_gold_bean = mGson.fromJson(res, CommodyList.class);
                        List<CommodyList.DataBean> dataBeanList = tao_gold_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            if (reqPage == 1) {
                                All_list=dataBeanList;
                                re_adapter.setGridDataList(All_list);
                            } else {
                                // The insert position is taken from the adapter's count before the
                                // append, so the notified range covers exactly the new items.
                                int start=re_adapter.getItemCount();
                                All_list.addAll(dataBeanList);
                                re_adapter.notifyItemRangeInserted(start, dataBeanList.size());
                            }
                            // A page of 18 or more items keeps the footer, because more may
                            // follow; a page of 12 items hides it.
                            if (dataBeanList.size()>=each){
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty page 1 clears the grid; an empty later page keeps the
                            // loaded items but hides the footer.
                            if (reqPage == 1) {
                                re_adapter.clean();
                            } 
                            view_floot.setVisibility(View.GONE);
                        }
                    } else if (code != 200) {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, filtered replies and JSON errors alike, so the dialog
                // opened by a tab click closes here.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // isRefresh blocks overlapping refreshes until the delayed reset runs.
        if (!isRefresh) {
            isRefresh = true;
            boolean connected = NetWorkUtils.isNetWorkAvailable(instance);
            if (!connected) {
                // When offline, the spinner stops at once and no request is sent.
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            } else {
                page = 1;
                getCateData();
                // The spinner stops after a fixed 1500 ms whether or not the reply has arrived.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 1500);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab colours itself red3 and the other two gray, sets order to its code,
            // restarts from page 1 and shows a loading dialog that the request callbacks dismiss.
            case R.id.composite://综合
                composite.setTextColor(getResources().getColor(R.color.red3));
                sales.setTextColor(getResources().getColor(R.color.gray_new_lift));
                price.setTextColor(getResources().getColor(R.color.gray_new_lift));
                order="1";
                page = 1;
                showPrograssDialog(instance, getString(R.string.loading));
                getCateData();
                break;
            case R.id.sales://销量
                composite.setTextColor(getResources().getColor(R.color.gray_new_lift));
                sales.setTextColor(getResources().getColor(R.color.red3));
                price.setTextColor(getResources().getColor(R.color.gray_new_lift));
                order="2";
                page = 1;
                showPrograssDialog(instance, getString(R.string.loading));
                getCateData();
                break;
            case R.id.price://价格
                composite.setTextColor(getResources().getColor(R.color.gray_new_lift));
                sales.setTextColor(getResources().getColor(R.color.gray_new_lift));
                price.setTextColor(getResources().getColor(R.color.red3));
                order="3";
                page = 1;
                showPrograssDialog(instance, getString(R.string.loading));
                getCateData();
                break;
        }
    }
}
