/*
 * Shows a paged order list that grows as the user scrolls. initView binds an Order_ListAdapter to
 * the LoadListView and fetches the first page. Each onLoad from the list advances page and fetches
 * the next page, whose rows are added to the same adapter.
 */
package com.zennoria.yzjapplication.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Order_ListAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.OrderListBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class All_OrderList_Fragment extends BaseLazyFragment implements LoadListView.ILoadListener {
    private LoadListView load_view;
    private Order_ListAdapter adapter;
    private Gson gson;
    private UserConfig userConfig;
    /**
     * page starts at 1 and is incremented by each load. It is never reset; a failed load rolls it
     * back.
     */
    private int page = 1, pageSize = 14;
    /**
     * tx_none is made visible whenever a response brings no rows, including a later page, while
     * rows already in the adapter stay on screen.
     */
    private TextView tx_none;

    @Override
    protected int setLayout() {
        return R.layout.all_list_frag;
    }

    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        gson = new Gson();
        load_view = (LoadListView) view.findViewById(R.id.load_view);
        load_view.setInterface(this);
        adapter = new Order_ListAdapter(getActivity());
        load_view.setAdapter(adapter);
        tx_none = (TextView) view.findViewById(R.id.tx_none);
        getOrderList();
    }

    /**
     * Posts the current page and pageSize to account/order with a Des3 sign of "account,order,"
     * plus Configure.sign_key and the Bearer token. type is always sent as "3". Nothing here
     * resets the adapter, so each call adds to what is already shown.
     */
    private void getOrderList() {
        OkHttpUtils
                .post()
                .url(Api.BIZ + "account/order")
                .addParams("sign", Des3.encode("account,order," + Configure.sign_key))
                .addParams("type", 3 + "")
                .addParams("page", page + "")
                .addParams("pagesize", pageSize + "")
                .addParams("exchange_gold", "true")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        load_view.loadComplete();
                        // Only a network error rolls page back. From 3 it goes to 2, so the next
                        // onLoad asks for page 3 again, while page 1 stays 1. A non-200 or
                        // unparsable response keeps the advanced page.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Gson maps the whole reply. A null getData() throws inside the try
                            // and is handled like an empty page.
                            OrderListBean orderListBean = gson.fromJson(response, OrderListBean.class);
                            if (orderListBean.getCode() == 200) {
                                List<OrderListBean.DataBeanX.DataBean> dataBeanList = orderListBean.getData().getData();
                                if (dataBeanList != null && dataBeanList.size() > 0) {
                                    tx_none.setVisibility(View.GONE);
                                    // The new rows are passed to addData and the list is then
                                    // redrawn.
                                    adapter.addData(dataBeanList);
                                    adapter.notifyDataSetChanged();
                                } else
                                    tx_none.setVisibility(View.VISIBLE);
                            } else
                                tx_none.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            tx_none.setVisibility(View.VISIBLE);
                        }
                        // loadComplete runs on every response, including failures, so the footer
                        // loader is released; onError releases it on a network failure.
                        load_view.loadComplete();
                    }
                });
    }

    @Override
    public void onLoad() {
        // page advances before the request. A failed load rolls it back, so the next scroll asks
        // for that page again.
        page++;
        getOrderList();
    }
}
