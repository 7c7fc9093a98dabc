/*
 * Shows a paged money-record list from account/moneyrecord, with swipe-to-refresh and load-more.
 * The js_score intent extra picks the mtype sent with every request: "6" when true and "2"
 * otherwise. All requests share one page counter, which onLoad advances and onRefresh resets to 1.
 * getData_Ser replaces the adapter's rows on page 1 and appends them on later pages.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Cash_Log_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Userscorelog;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Cash_LogActivity extends BaseActivity implements LoadListView.ILoadListener,
        SwipeRefreshLayout.OnRefreshListener {
    private LoadListView load_listview;
    private Cash_Log_Adapter adapter;
    private int page = 1;
    /**
     * Sent under the lowercase key "pagesize", so each request asks for 20 rows.
     */
    private int pageSize = 20;
    private Cash_LogActivity instance;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh so that a second pull inside the 1200 ms window starts no extra request.
     */
    private boolean isRefresh;
    /**
     * Sent as mtype, and initView sets it from js_score before the first request.
     */
    private String code_type = "2";
    private boolean js_score;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.cash_log;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is missing, which selects mtype "2".
            js_score = intent.getBooleanExtra("js_score", false);
        }
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        load_listview = find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Cash_Log_Adapter(instance);
        load_listview.setAdapter(adapter);
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        if (js_score) {
            code_type = "6";
        } else {
            code_type = "2";
        }
        getData_Ser();
    }


    /*获取记录列表*/
    private void getData_Ser() {
        // Every call shows the dialog, including load-more and refresh, and both callbacks dismiss
        // it.
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("mtype", code_type);
        Http_Request.post_Data("account", "moneyrecord", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                load_listview.loadComplete();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The footer is released before parsing, so a parse failure cannot leave it in
                    // the loading state.
                    load_listview.loadComplete();
                    JSONObject jsonObject = new JSONObject(response);
                    // The code is read from a plain JSONObject first, and Gson maps the full
                    // Userscorelog only when it is 200.
                    if (jsonObject.getInt("code") == 200) {
                        Userscorelog scoreLogBean = mGson.fromJson(response, Userscorelog.class);
                        Userscorelog.DataBeanX dataBeanX = scoreLogBean.getData();
                        if (dataBeanX != null) {
                            List<Userscorelog.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                            // An empty page leaves both the adapter and page unchanged.
                            if (dataBeans != null && dataBeans.size() > 0) {
                                if (page == 1) {
                                    adapter.setData(dataBeans);
                                } else {
                                    adapter.addData(dataBeans);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                }
                // Runs even when parsing threw, because the catch above is empty.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        // Incremented before the request; onError steps it back, an empty response leaves it.
        page = page + 1;
        getData_Ser();
    }

    @Override//下拉刷新
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // When offline, stops the spinner and clears the flag at once without sending a
            // request.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData_Ser();
            // The spinner stops after a fixed 1200 ms whether or not the response has arrived; the
            // dialog from getData_Ser follows the real request.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }
}
