/*
 * Shows one category of goods as a two-column grid that can be pulled to refresh and that loads
 * more pages on scrolling. The category id comes from the "TBCate" argument, which
 * JiFen_Manager_PagerAdapter sets for each tab. Every load goes through getCateData, which posts
 * the current page and page size. The response either replaces the list, when page is 1, or
 * appends to it. The shared page counter is set by refresh, raised by scrolling and lowered on
 * error.
 */
package com.zennoria.yzjapplication.jifen;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFen_M_Meua_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private JF_M_Goods_Adapter re_adapter;
    private String cate;
    /**
     * Page number sent with the next request; 1 means a first or refreshed load, which replaces
     * the list instead of appending to it.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * List shown by the adapter; a page-1 response swaps in the server's list object, and later
     * pages are appended to that same object.
     */
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> All_list = new ArrayList<>();
    private UserConfig userConfig;
    private Gson gson;
    private SwipeRefreshLayout swipeLayout;
    private HeaderRecyclerView recycleview;
    /**
     * Set while a pull-to-refresh is running so that a second pull does not start another page-1
     * load.
     */
    private boolean isRefresh;

    @Override
    protected int setLayout() {
        // Shared objects are created here, before initView uses gson in the response callback.
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.manager_meua_lay;
    }

    @Override
    protected void initView(View view) {
        // A missing or empty "TBCate" leaves cate empty, so getCateData sends no "cate" key and
        // the server gets an unfiltered request, as for the "全部商品" tab.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cate = bundle.getString("TBCate");
        }
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview = view.findViewById(R.id.recycleview);
        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 2);
        recycleview.setLayoutManager(manager1);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        re_adapter = new JF_M_Goods_Adapter(getActivity());
        re_adapter.setGridDataList(All_list);
        recycleview.setAdapter(re_adapter);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        View view_head = LayoutInflater.from(getActivity())
                .inflate(R.layout.emty_head, recycleview, false);
        // Header view inflated from emty_head; it is not attached to the root (false) because the
        // recycler view adds it itself.
        recycleview.addHeaderView(view_head);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list means nothing has loaded yet, so scrolling asks for page 1 again
                // instead of skipping ahead.
                if (All_list.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getCateData();
            }
        });
        getCateData();
    }


    private void getCateData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(cate)) {
            map.put("cate", cate);
        }
        // A failed load leaves the list as it was and steps a raised page counter back.
        Http_Request.post_Data("traderscore", "selectgoods", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jo = new JSONObject(res);
                    if (jo.getInt("code") == 200) {
                        Exchange_Goods_Bean bean = gson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0) {
                                // A page-1 response replaces the whole list and hands the new
                                // object to the adapter, so later appends go into the list the
                                // adapter is showing.
                                if (page == 1) {
                                    All_list = list;
                                    re_adapter.setGridDataList(All_list);
                                } else {
                                    // New rows start after the current count; for example, with 20
                                    // items, a second page of 20 is reported as inserted at 20
                                    // through 39.
                                    int start = re_adapter.getItemCount();
                                    All_list.addAll(list);
                                    re_adapter.notifyItemRangeInserted(start, list.size());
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
        // A pull while a refresh is already running does nothing.
        if (!isRefresh) {
            isRefresh = true;
            // With no network, the spinner is hidden at once and no request is sent.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getCateData();
            // The spinner stops after a fixed 1500 ms and not when the response arrives, and this
            // also frees isRefresh for the next pull.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
