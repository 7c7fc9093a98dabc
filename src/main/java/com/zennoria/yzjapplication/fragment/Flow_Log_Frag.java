/*
 * Shows a paged list of records from the Http_Request "chengquan" "ordersearch" call, filtered by
 * the type that ctype() returns. A pull-to-refresh resets page to 1 after a short delay, and
 * reaching the list end increments page. Both paths then call getData, which sends page and
 * pageSize and fills all_data, the list handed to the adapter.
 */
package com.zennoria.yzjapplication.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Quan_Log_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Order_Card_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Flow_Log_Frag extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Quan_Log_Adapter adapter;

    /**
     * Handed to the adapter at creation; getData clears or extends it and then notifies the
     * adapter.
     */
    private List<Order_Card_Bean.DataBean> all_data = new ArrayList<>();
    private int page = 1;
    /**
     * Up to 15 records per request.
     */
    private int pageSize = 15;
    private Gson mGson;

    @Override
    protected int setLayout() {
        mGson = new Gson();
        return R.layout.flow_log_frag;
    }

    @Override
    protected void initView(View view) {

        //下拉刷新
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Asks for a longer pull, a distance of 300, before refresh fires.
        swipeLayout.setDistanceToTriggerSync(300);

        //上拉加载
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);

        //适配器
        adapter = new Quan_Log_Adapter(getActivity(), all_data);
        load_listview.setAdapter(adapter);

        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("ctype", ctype());
        Http_Request.post_Data("chengquan", "ordersearch", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load steps page back so the next load asks for the same page again. For
                // example, if page 3 fails, page returns to 2 and the next onLoad requests 3
                // again. Page 1 is never lowered.
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // Ends the footer's loading state before parsing, whatever the result.
                load_listview.loadComplete();
                try {
                    JSONObject js = new JSONObject(res);
                    int code = js.getInt("code");
                    if (code == 200) {
                        Order_Card_Bean order_card_bean = mGson.fromJson(res, Order_Card_Bean.class);
                        List<Order_Card_Bean.DataBean> dataBeanList = order_card_bean.getData();
                        // An empty result changes nothing, and page keeps its increased value.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Only a page-1 result drops old rows, so a refresh replaces the list
                            // and a load-more appends to it.
                            if (page == 1) {
                                all_data.clear();
                            }
                            all_data.addAll(dataBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True while a delayed refresh is pending, so pulls during the delay do not queue extra
     * requests.
     */
    private boolean isRefresh;

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // Without a network, the spinner stops at once and no request is made.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // After 1200 ms, stops the spinner, resets page to 1 and reloads.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    //刷新数据
                    page = 1;
                    getData();
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    /**
     * Moves page forward before requesting; onError moves it back if the request fails.
     */
    @Override
    public void onLoad() {
        //加载更多
        page += 1;
        getData();
    }

    /**
     * 记录类型：流量 "flow"；话费记录的子类改成 "hf"。
     */
    protected String ctype() {
        // Read on each getData call, so an override applies from the first request.
        return "flow";
    }
}
