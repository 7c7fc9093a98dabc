/*
 * Shows a paged list of recharge orders, optionally filtered by a type code from the launching
 * intent. getData posts the current page and page size. Page 1 replaces all_data and later pages
 * append to it; the adapter shares all_data, so notifyDataSetChanged redraws it. Reaching the end
 * of the list raises page and loads more, while pull-to-refresh resets page to 1 after a short
 * delay. A failed or empty load steps page back, so the same page is requested next time.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Quan_Log_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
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

/**
 * quan_recharge_lay充值记录列表页面
 */
public class Quan_Recharge_Log extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    private Quan_Recharge_Log instance;
    /**
     * Blocks overlapping pulls until the delayed reload has been sent.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    /**
     * Optional filter read from the intent's code extra; sent as ctype only when non-empty.
     */
    private String code;
    /**
     * page counts from 1; pageSize 15 goes with every request.
     */
    private int page = 1, pageSize = 15;
    private Quan_Log_Adapter adapter;
    /**
     * Owned here and shared with the adapter; it is only cleared and appended to, never
     * reassigned.
     */
    private List<Order_Card_Bean.DataBean> all_data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.quan_recharge_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            code = intent.getStringExtra("code");//查询类型
        }
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // A pull of 300 pixels is needed before a refresh triggers.
        swipeLayout.setDistanceToTriggerSync(300);

        load_listview = (LoadListView) findViewById(R.id.load_listview);
        load_listview.setInterface(this);

        adapter = new Quan_Log_Adapter(instance, all_data);
        load_listview.setAdapter(adapter);

        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // Without a code the ctype key is left out of the request entirely.
        if (!TextUtils.isEmpty(code)) {
            map.put("ctype", code);
        }
        Http_Request.post_Data("chengquan", "ordersearch", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load above page 1 gives its page back; for example, a failed page 3
                // leaves page at 2, so the next onLoad asks for 3 again. page never drops below 1.
                if (page > 1) {
                    page--;
                }
                load_listview.loadComplete();
            }

            @Override
            public void onResponse(String res) {
                // Set only when rows were added, so an error code, a parse error and an empty page
                // all count as not loaded.
                boolean loaded = false;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Order_Card_Bean order_card_bean = mGson.fromJson(res, Order_Card_Bean.class);
                        List<Order_Card_Bean.DataBean> dataBeanList = order_card_bean.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // A non-empty first page replaces the old rows, which is how
                            // pull-to-refresh discards them; an empty first page leaves the old
                            // rows in place.
                            if (page == 1) {
                                all_data.clear();
                            }
                            all_data.addAll(dataBeanList);
                            adapter.notifyDataSetChanged();
                            loaded = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same rollback as onError; for example, an empty page 4 sets page back to 3.
                if (!loaded && page > 1) {
                    page--;
                }
                // Called after page has been settled, on every response and on every error.
                load_listview.loadComplete();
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
            case R.id.img_back://返回
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);//停止加载
                isRefresh = false;
                return;
            }
            // The reload waits 1200 ms, and page is reset only inside the Runnable, so a load-more
            // started before then still uses the old page.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    // With page at 1, a non-empty response clears all_data before adding rows.
                    page = 1;
                    getData();
                    // isRefresh is cleared as soon as the request is sent, not when it returns.
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    @Override
    public void onLoad() {
        // page is raised before the request and is lowered again if the request fails or comes back
        // empty.
        page++;
        getData();
    }
}
