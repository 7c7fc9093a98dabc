/*
 * Shows a paged log list from "call/prelog", titled as recharge or transfer records depending on
 * the "isRecharge" extra. Pull-to-refresh resets page to 1 and replaces the adapter rows, and
 * loading at the list end raises page and appends; the response callback reads page to choose
 * between the two. Both response callbacks call loadComplete so the list's loading state always
 * ends.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Log_ListAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Log_ItemBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理的充值/划拨记录
 */
public class DL_Quan_Log_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,LoadListView.ILoadListener {

    private DL_Quan_Log_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Log_ListAdapter adapter;
    private boolean isRefresh;
    /**
     * Only chooses the title; the request sends the same fields either way.
     */
    private boolean isRecharge;
    /**
     * page is 1-based; each request asks for pageSize rows.
     */
    private int page=1,pageSize=20;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.log_dl;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new Log_ListAdapter(instance);
        load_listview.setAdapter(adapter);

        TextView main_title = (TextView) find_ViewById(R.id.main_title);

        Intent intent = getIntent();
        if (intent != null){
            // A missing extra means true ("充值记录"); with no intent at all the field stays false and
            // the title is "划拨记录".
            isRecharge = intent.getBooleanExtra("isRecharge",true);
        }
        if (isRecharge){
            main_title.setText("充值记录");
        }else {
            main_title.setText("划拨记录");
        }
        // Loads page 1 once the views and title are set.
        getData();
    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        Http_Request.post_Data("call", "prelog", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment made by onLoad, e.g. a failed load of page 2 leaves page at
                // 1 so the next scroll asks for page 2 again.
                if (page > 1) {
                    page--;
                }
                load_listview.loadComplete();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200){
                        Log_ItemBean bean = mGson.fromJson(res, Log_ItemBean.class);
                        List<Log_ItemBean.DataBean> dataBeanList = bean.getData();
                        // An empty or missing list leaves the adapter unchanged, including on a
                        // refresh.
                        if (dataBeanList != null && dataBeanList.size() > 0){
                            if (page == 1){
                                adapter.setData(dataBeanList);
                            }else {
                                adapter.addData(dataBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the catch too, so a parse failure still ends the list's loading
                // state.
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
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // isRefresh blocks overlapping refreshes until the delayed reset runs.
        if (!isRefresh){
            isRefresh = true;
            // Offline, the spinner stops immediately and page keeps its value.
            if (!NetWorkUtils.isNetWorkAvailable(instance)){
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            // The spinner is cleared after a fixed 1500 ms, independent of when the response
            // arrives.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onLoad() {
        // Moves to the next page before fetching, so the response is appended; a failed request
        // moves it back.
        ++page;
        getData();
    }
}
