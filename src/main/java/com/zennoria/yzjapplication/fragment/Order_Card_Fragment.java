/*
 * Lists card-voucher orders for one status, five per page, with pull-to-refresh and load-more. The
 * status comes from the index argument set by whoever creates the fragment. getData sends page,
 * pageSize and status to the ordersearch endpoint. A page-1 reply replaces lists and passes it to
 * the adapter, and a later page is appended to lists. Tapping a row reads the same lists by
 * position and opens Card_Detail_Activity with that order. onRefresh waits 1500 ms before
 * resetting page and fetching again.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Card_Detail_Activity;
import com.zennoria.yzjapplication.adapter.Order_Card_Adapter;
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

public class Order_Card_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener{

    /**
     * Order status filter, read from the index argument and sent as status; it stays 0 when no
     * arguments are set.
     */
    private int index;
    /**
     * page is 1-based, and each request asks for pageSize rows, here 5.
     */
    private int page = 1,pageSize = 5;
    private Gson gson;
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Order_Card_Adapter adapter;
    /**
     * Rows fetched so far. Item clicks index into it, so it must hold the rows in their on-screen
     * order; page 1 replaces it and later pages append to it.
     */
    private List<Order_Card_Bean.DataBean> lists = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.order_card_frag;
    }

    @Override
    protected void initView(View view) {
        gson = new Gson();
        Bundle bundle = getArguments();
        if(bundle!=null)
        index = bundle.getInt("index");
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Order_Card_Adapter(getActivity());
        load_listview.setAdapter(adapter);
        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position comes straight from the list view and is used as an index
                // into lists.
                Order_Card_Bean.DataBean dataBean = lists.get(position);
                if(dataBean!=null){
                    // putExtra with an object compiles only if DataBean is Serializable or
                    // Parcelable; the detail screen receives it under the key dataBean.
                    startActivity(new Intent(getActivity(), Card_Detail_Activity.class)
                            .putExtra("dataBean",dataBean));
                }
            }
        });
        getData();
    }
    /**
     * 按状态分页加载卡券订单
     */
    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // index is sent as the status filter, so each instance shows only orders of that status.
        map.put("status",String.valueOf(index));
        Http_Request.post_Data("chengquan", "ordersearch", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // The guard keeps page at 1 or above when the first-page request fails.
                if(page>1) page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if(code==200){
                        Order_Card_Bean order_card_bean = gson.fromJson(res, Order_Card_Bean.class);
                        List<Order_Card_Bean.DataBean> dataBeanList = order_card_bean.getData();
                        // An empty result leaves lists and the adapter unchanged, so a refresh
                        // with no rows keeps the old rows visible.
                        if(dataBeanList!=null&&dataBeanList.size()>0){
                            if(page==1){
                                // On page 1, lists is swapped for the parsed list and handed to
                                // the adapter. Later pages only go into lists, and the adapter is
                                // just notified.
                                lists = dataBeanList;
                                adapter.setData(lists);
                            }else{
                                lists.addAll(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on a parsed response; onError calls it after a failure.
                load_listview.loadComplete();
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
            // Unlike the oil order lists, the reset and the fetch wait inside the 1500 ms delay,
            // so the spinner stops before the request is even sent.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    page = 1;
                    getData();
                    isRefresh = false;
                }
            }, 1500);
        }
    }
    @Override
    public void onLoad() {
        // page grows by one for each 5-row load and is decremented if the request fails.
        page ++;
        getData();
    }
}
