/*
 * Loads a paged order list by posting directly through OkHttpUtils to Api.BIZ + "account/order".
 * Each request carries a Des3-encoded sign, fixed type, exchange_gold and platform values, and a
 * bearer token from UserConfig. initView requests page 1 once, and each onLoad moves the page
 * forward and requests again. Every non-empty page is appended to the adapter, and tx_none appears
 * when a response is empty, non-200 or fails to parse.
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class Part_OrderList_Fragment extends BaseLazyFragment implements LoadListView.ILoadListener {

    private LoadListView load_view;
    private TextView tx_none;
    private int page = 1;
    /**
     * Number of orders asked for per request, sent as "pagesize".
     */
    private int pageSize = 14;
    private Order_ListAdapter adapter;
    private UserConfig userConfig;
    private Gson gson;

    @Override
    protected int setLayout() {
        return R.layout.all_list_frag;
    }

    @Override
    protected void initView(View view) {

        // The shared UserConfig is read once here, and its token field is read again each time a
        // request is built.
        userConfig = UserConfig.instance();
        gson = new Gson();

        load_view = (LoadListView) view.findViewById(R.id.load_view);
        load_view.setInterface(this);

        adapter = new Order_ListAdapter(getActivity());
        load_view.setAdapter(adapter);

        tx_none = (TextView) view.findViewById(R.id.tx_none);

        getOrderList();

    }

    private void getOrderList() {

        // The sign is the Des3 encoding of "account,order," followed by Configure.sign_key; the
        // "page" and "pagesize" values come from the current fields.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Api.BIZ + "account/order")
                .addParams("sign", Des3.encode("account,order," + Configure.sign_key))
                .addParams("type", "1")
                .addParams("page", "" + page)
                .addParams("pagesize", "" + pageSize)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addHeader("Authorization", "Bearer " + userConfig.token);

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_view.loadComplete();
                // The footer is released and the page rolled back, so the next onLoad asks for the
                // same page again.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                try {

                    // The whole body is parsed by Gson. A malformed body or a null nested data
                    // object throws, and the catch below then shows tx_none.
                    OrderListBean orderListBean = gson.fromJson(response, OrderListBean.class);

                    if (orderListBean.getCode() == 200) {
                        List<OrderListBean.DataBeanX.DataBean> dataBeanList = orderListBean.getData().getData();

                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            tx_none.setVisibility(View.GONE);
                            // Rows are always appended, whatever the page; no path in this class
                            // clears the adapter.
                            adapter.addData(dataBeanList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page shows tx_none even when earlier pages have already
                            // filled the list.
                            tx_none.setVisibility(View.VISIBLE);
                        }


                    } else {
                        tx_none.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    tx_none.setVisibility(View.VISIBLE);
                }

                // Here loadComplete waits for the response; onError calls it too.
                load_view.loadComplete();

            }
        });
    }


    @Override
    public void onLoad() {
        // Moves the page forward before requesting; only onError moves it back.
        page++;
        getOrderList();
    }
}
