/*
 * Lists exchange orders in a ListView with pull-to-refresh and load-more. getOrderData posts the
 * current page and page size. A page-1 result replaces the adapter data and later pages are
 * appended. Refresh resets the page to 1, and onLoad, called by LoadListView, raises it. The
 * shared page counter is stepped back when a later page fails or comes back empty.
 */
package com.zennoria.yzjapplication.jifen;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.JiFen_Order_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFen_Order_Fragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
    private JiFen_OrderAdapter adapter;
    /**
     * Page number for the next request; it may only be above 1 when the earlier pages have loaded.
     */
    private int page = 1;
    private int pageSize = 20;
    private Gson gson;
    /**
     * Guards against overlapping pull-to-refresh runs, and is cleared 1500 ms after the request is
     * sent.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;

    @Override
    protected int setLayout() {
        return R.layout.frag_jf_order;
    }

    @Override
    protected void initView(View view) {
        gson = new Gson();
        swipeLayout = view.findViewById(R.id.swipeLayout);
        load_listview = view.findViewById(R.id.load_listview);
        swipeLayout.setOnRefreshListener(this);
        // Registers this fragment so that LoadListView calls onLoad when more rows are wanted.
        load_listview.setInterface(this);
        adapter = new JiFen_OrderAdapter(getActivity());
        load_listview.setAdapter(adapter);
        getOrderData();
    }

    private void getOrderData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        Http_Request.post_Data("traderscore","order", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading footer is finished on error too, or the list could not ask to load
                // again.
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String res) {
                // loadComplete runs before parsing so that the footer is reset even when the body
                // is not valid JSON.
                load_listview.loadComplete();
                boolean loaded = false;
                try {
                    JSONObject jo = new JSONObject(res);
                    if (jo.getInt("code") == 200) {
                        JiFen_Order_Bean jiFen_order_bean = gson.fromJson(res, JiFen_Order_Bean.class);
                        JiFen_Order_Bean.DataBeanX dataBeanX = jiFen_order_bean.getData();
                        if (dataBeanX != null) {
                            List<JiFen_Order_Bean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                               // Page 1 replaces the rows, so a refresh drops older pages instead
                               // of stacking them.
                               if (page==1){
                                   adapter.setData(dataBeans);
                               }else {
                                   adapter.addData(dataBeans);
                               }
                                // The adapter does not notify itself in setData or addData, so
                                // this call is what makes new rows appear.
                                adapter.notifyDataSetChanged();
                                loaded = true;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: page is 3 and the reply is empty or its code is not 200; page goes back
                // to 2, so the next onLoad asks for 3 again. At page 1 nothing changes.
                if (!loaded && page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // With no network, the spinner is hidden at once and no request is sent.
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Refresh always restarts from page 1, whatever page scrolling had reached.
            page = 1;
            getOrderData();
            // The spinner stops after a fixed delay, not when the response arrives.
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
    public void onLoad() {
        // The page goes up here and is stepped back when the load fails or returns nothing, so
        // the same page is asked for again on the next load.
        page++;
        getOrderData();
    }
}
