/*
 * Shows a paged list of orders fetched with status "1", with pull-to-refresh and
 * scroll-to-load-more, and opens a map for an order's trader location. initView wires the swipe
 * layout, list and adapter, then fetches page 1. onRefresh resets page to 1 and onLoad advances
 * it, and both then call getData, whose callback either replaces or extends all_datas. The adapter
 * calls order_navigate with a row position that indexes all_datas, so that list must stay in step
 * with the rows the adapter shows.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Tengxun_SJMapActivity;
import com.zennoria.yzjapplication.adapter.User_Shop_Order_FinishAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.OrderUser_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Order_Finish_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener,
        User_Shop_Order_FinishAdapter.UserOrder_Finish_Callback {
    private LoadListView load_listview;
    private User_Shop_Order_FinishAdapter adapter;
    private Gson gson;
    /**
     * Page number sent with the next request: it starts at 1, onLoad raises it, and a failed
     * request lowers it again.
     */
    private int page = 1;
    private int pageSize = 18;
    /**
     * Rows shown so far: the first page's list replaces it, later pages are appended to it, and
     * order_navigate reads it by position.
     */
    private List<OrderUser_Bean.DataBeanX.DataBean> all_datas = new ArrayList<>();

    private SwipeRefreshLayout swipeLayout;
    /**
     * Makes onRefresh ignore further pulls until the delayed reset clears it.
     */
    private boolean isRefresh;


    @Override
    protected int setLayout() {
        return R.layout.shop_order_do;
    }

    @Override
    protected void initView(View view) {

        gson = new Gson();
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);

        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new User_Shop_Order_FinishAdapter(getActivity());
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);


        getData();
    }

    /**
     * Posts page, pagesize and status to the orderuser endpoint; the callbacks read page when they
     * run, not when the request was built.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("status", "1");
        Http_Request.post_Data("traderstore", "orderuser", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Undoes onLoad's increment so the next scroll asks for the same page again: a
                // failed load of page 3 sets page back to 2, and the next onLoad requests 3 again.
                // Page 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                load_listview.loadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Only code 200 changes the list; any other code, or a JSON parse error,
                    // leaves it as it was.
                    if (code == 200) {
                        OrderUser_Bean orderUser_bean = gson.fromJson(res, OrderUser_Bean.class);
                        OrderUser_Bean.DataBeanX dataBeanX = orderUser_bean.getData();
                        if (dataBeanX != null) {
                            List<OrderUser_Bean.DataBeanX.DataBean> dataBeanList = dataBeanX.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // The first page replaces the list object and hands it to the
                                // adapter; later pages append to that same object before
                                // notifying.
                                if (page == 1) {
                                    all_datas = dataBeanList;
                                    adapter.setData(all_datas);
                                } else {
                                    all_datas.addAll(dataBeanList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page clears the list, while an empty later page
                                // changes nothing and page stays advanced.
                                if (page == 1) {
                                    all_datas.clear();
                                    adapter.notifyDataSetChanged();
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
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        boolean netWorkAvailable = NetWorkUtils.isNetWorkAvailable(getActivity());
        if (netWorkAvailable == false) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;

            return;
        }
        page = 1;
        getData();

        // The spinner is stopped after a fixed 1500 ms rather than when the response arrives, and
        // isRefresh is cleared at the same moment.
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
        page += 1;
        getData();

    }

    @Override
    public void order_navigate(int pos) {
        OrderUser_Bean.DataBeanX.DataBean dataBean = all_datas.get(pos);
        if (dataBean != null) {
            String lnt = dataBean.getTrader_lnt();
            String lat = dataBean.getTrader_lat();
            String address = dataBean.getTrader_address();
            float f_lat = 0;
            float f_lnt = 0;
            // If lat parses but lnt throws, f_lat is reset so the zero check still rejects the
            // pair: lat "30.5" with lnt "x" leaves f_lat at 0 and shows the error toast.
            try {
                f_lat = Float.valueOf(lat);
                f_lnt = Float.valueOf(lnt);
            } catch (Exception e) {
                f_lat = 0;
            }
            if (f_lnt == 0 || f_lat == 0) {
                toast(getResources().getString(R.string.locat_err));
                return;
            }
            startActivity(new Intent(getActivity(), Tengxun_SJMapActivity.class).putExtra("lnt", f_lnt).putExtra("lat", f_lat).putExtra("locat",address));
        }
    }
}
