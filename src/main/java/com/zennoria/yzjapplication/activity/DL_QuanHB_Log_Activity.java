/*
 * Shows a paged list of agent transfer records, requested from "extra/preshopmoneylog" with ctype
 * "agent_transfer" and user_type "agent". The page field is shared state: pull-to-refresh resets
 * it to 1 so the response replaces the list, and scrolling to the end raises it so the response is
 * appended. The response callback chooses between replacing and appending by reading page, so page
 * must be set before getData is called.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJ_DHQ_LogAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.SJ_Get_LogBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理的划拨记录
 */
public class DL_QuanHB_Log_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,LoadListView.ILoadListener {

    private DL_QuanHB_Log_Activity instance;
    private LoadListView load_listview;
    private SJ_DHQ_LogAdapter adapter;
    /**
     * page is 1-based; each request asks for pageSize rows.
     */
    private int page=1,pageSize=20;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh so a second pull is ignored until the 1500 ms reset below.
     */
    private boolean isRefresh;
    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.log_hb;
    }

    @Override
    protected void initView() {
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new SJ_DHQ_LogAdapter(instance);
        load_listview.setAdapter(adapter);
        // Loads page 1 as soon as the views are ready.
        getData();
    }

    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        map.put("ctype","agent_transfer");
        map.put("user_type","agent");
        Http_Request.post_Data("extra", "preshopmoneylog", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // Steps back the increment from onLoad so the next scroll retries the same page;
                // page 1 is never lowered.
                if (page > 1){
                    page --;
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200){
                        SJ_Get_LogBean bean = mGson.fromJson(res, SJ_Get_LogBean.class);
                        List<SJ_Get_LogBean.DataBean> dataBeans = bean.getData();
                        // An empty page changes nothing, so a refresh that returns no rows keeps
                        // the old rows on screen.
                        if (dataBeans != null && dataBeans.size() > 0){
                            // For example, after two scroll loads page is 3 and its rows are
                            // appended after the first 40.
                            if (page == 1){
                                adapter.setData(dataBeans);
                            }else {
                                adapter.addData(dataBeans);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        if (!isRefresh){
            isRefresh = true;
            // With no network the spinner stops at once and page is left unchanged.
            if (!NetWorkUtils.isNetWorkAvailable(instance)){
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            // The spinner is hidden after a fixed 1500 ms whether or not the response has arrived,
            // and isRefresh is cleared at the same time.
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
        // Advances the page before fetching, so page names the last page requested; a failed request steps it back.
        page ++;
        getData();
    }
}
