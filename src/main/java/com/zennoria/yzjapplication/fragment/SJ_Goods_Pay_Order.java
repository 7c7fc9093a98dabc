/*
 * Pages through the merchant's orders of one type, given by the "code" argument, from
 * "trader/traderorder" into a LoadListView. The page field is shared by every request: onLoad
 * advances it before fetching, onRefresh and a successful cancel reset it to 1, and onError steps
 * it back so the failed page is asked for again. A page-1 reply replaces dataBeanList, and later
 * pages are appended to it. A cancel request comes from the adapter through the cancle callback
 * and posts "trader/cancel".
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.SJ_Order_Detail_Activity;
import com.zennoria.yzjapplication.adapter.Sj_ConSume_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Tread_OrderBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_Goods_Pay_Order extends BaseLazyFragment implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener, Sj_ConSume_Adapter.Order_cancle {


    private LoadListView load_listview;
    private Sj_ConSume_Adapter adapter;
    private int page = 1;
    /**
     * Sent as "pagesize" on every request.
     */
    private int pagesize = 18;
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    private String code;
    private Gson gson;
    /**
     * Backs item clicks: list position i is read straight from this list, so it must stay in step
     * with what the adapter shows.
     */
    private List<Tread_OrderBean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int setLayout() {
        // Created here because setLayout runs before initView, so gson exists before the first
        // reply arrives.
        gson = new Gson();
        return R.layout.sj_goods_pay_frag;
    }

    @Override
    protected void initView(View view) {
        // Requires the fragment to be created with arguments; a missing "code" falls back to "0".
        code = getArguments().getString("code", "0");
        load_listview = (LoadListView) view.findViewById(R.id.load_listview);
        load_listview.setInterface(this);

        adapter = new Sj_ConSume_Adapter(getActivity());
        adapter.setCallback(this);
        load_listview.setAdapter(adapter);
        swipeLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipeLayout));
        swipeLayout.setOnRefreshListener(this);

        //listview item click
        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the clicked order to the detail screen as the Serializable extra
                // "order_de".
                startActivity(new Intent(getActivity(), SJ_Order_Detail_Activity.class).putExtra("order_de", (Serializable) dataBeanList.get(i)));
            }
        });
        getData_order();
    }

    private void getData_order() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("type", code);
        Http_Request.post_Data("trader", "traderorder", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // For example, if page 3 fails, page goes back to 2, so the next onLoad asks for
                // page 3 again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {

                        Tread_OrderBean bean = gson.fromJson(res, Tread_OrderBean.class);
                        Tread_OrderBean.DataBeanX dataBeanX = bean.getData();
                        List<Tread_OrderBean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                        // An empty or missing page after the first leaves the shown list
                        // unchanged.
                        if (dataBeans != null && dataBeans.size() > 0) {

                            if (page == 1) {
                                dataBeanList = dataBeans;
                                adapter.setData(dataBeanList);
                            } else {
                                dataBeanList.addAll(dataBeans);
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            // An empty first page, for example after a refresh or a cancel, clears
                            // both the local list and the adapter.
                            if (page == 1) {
                                dataBeanList.clear();
                                adapter.clean();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The load-more footer is closed after every reply, including replies that fail to
                // parse. onError closes it too.
                load_listview.loadComplete();
            }
        });
    }

    @Override
    public void onLoad() {
        page++;
        getData_order();
    }


    @Override
    public void onRefresh() {
        // Without a network, the spinner stops at once. Otherwise page resets to 1 so the reply
        // replaces the list, and the spinner is hidden after a fixed 1500 ms.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData_order();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);

        }


    }

    @Override
    public void cancle(Tread_OrderBean.DataBeanX.DataBean dataBean) {
        // Only an order with a non-empty order_sn is sent for cancellation.
        if (dataBean != null) {
            String order_sn = dataBean.getOrder_sn();
            if (!TextUtils.isEmpty(order_sn)) {
                cancel_or(order_sn);
            }
        }
    }

    private void cancel_or(String order_sn) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        Http_Request.post_Data("trader", "cancel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);

                    // On success, the text in "data" is shown and page 1 is reloaded to show the
                    // new order state. Any other code shows "msg". A parse failure shows nothing.
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        page = 1;
                        getData_order();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog is closed after any reply, and also on onError.
                dismissProgressDialog();
            }

        });
    }
}
