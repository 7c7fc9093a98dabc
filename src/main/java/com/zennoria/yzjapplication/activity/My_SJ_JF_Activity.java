/*
 * Shows a paged list of merchant score records with pull-to-refresh and load-more. getData
 * requests the current page with a page size of 20 and appends the results to dataList, which is
 * the same list the adapter displays. onRefresh resets to page 1 and empties the list before
 * fetching, and onLoad moves to the next page. If a request fails, page is rolled back. The
 * recharge-log text opens My_JF_Activity.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Score_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.ScoreListBean;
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
 * 商家积分
 */
public class My_SJ_JF_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener{
    private My_SJ_JF_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private Score_Adapter adapter;
    /**
     * Stops overlapping refreshes. It is cleared at once when there is no network, or 1500 ms
     * after a refresh starts.
     */
    private boolean isRefresh;
    /**
     * page starts at 1 and pagesize stays at 20, and both are sent as strings on each request.
     */
    private int page=1,pagesize=20;
    /**
     * The same list instance is handed to Score_Adapter, so appending to it or clearing it and
     * then calling notifyDataSetChanged updates the list on screen.
     */
    private List<ScoreListBean.DataBeanX.DataBean> dataList=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.sj_jf_lay;
    }
    @Override
    protected void initView() {
        swipeLayout=(SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter=new Score_Adapter(instance,dataList);
        load_listview.setAdapter(adapter);

        ImageView img_back=(ImageView)find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_recharge_log=(TextView)find_ViewById(R.id.tx_recharge_log);
        tx_recharge_log.setOnClickListener(this);

        getData();
    }
    /**
     * Sends the current page and pagesize, for example "3" and "20", to traderscore/scorelist
     * through Http_Request.
     */
    private void getData(){
        HashMap<String,String> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pagesize));
        Http_Request.post_Data("traderscore", "scorelist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: onLoad moved page from 2 to 3 and the request failed, so page returns
                // to 2 and the next onLoad asks for 3 again. Page 1 is never decremented.
                if (page>1){
                    page--;
                }
                load_listview.loadComplete();
                Toast.makeText(instance, "网络错误", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        // After the code check, the whole response is parsed again with Gson, and
                        // the records are read from data.data.
                        ScoreListBean bean=mGson.fromJson(res,ScoreListBean.class);
                        ScoreListBean.DataBeanX dataBeanX=bean.getData();
                        if (dataBeanX!=null){
                            List<ScoreListBean.DataBeanX.DataBean> dataBeanList=dataBeanX.getData();
                            // A missing or empty page adds nothing and triggers no redraw.
                            if (dataBeanList!=null&&dataBeanList.size()>0){
                                dataList.addAll(dataBeanList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called on every parsed response so the footer is released; network errors
                // release it in onError.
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
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_recharge_log:
                startActivity(new Intent(instance, My_JF_Activity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull made while a refresh is still flagged is ignored.
        if (!isRefresh){
            isRefresh=true;
            // 1.判断网络
            boolean isconned= NetWorkUtils.isNetWorkAvailable(instance);
            // With no network the spinner stops and the list, the page number and the flag are
            // left as they were before the pull.
            if (!isconned){//网络未连接
                swipeLayout.setRefreshing(false);
                isRefresh=false;
                return;
            }
            // Resetting page and clearing the list before getData makes the request ask for page 1
            // and append to an empty list.
            page=1;
            dataList.clear();
            adapter.notifyDataSetChanged();
            getData();
            // The spinner is stopped on a 1500 ms timer whether or not the response has arrived by
            // then.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh=false;
                }
            }, 1500);
        }
    }

    @Override
    public void onLoad() {
        // Moves to the next page before fetching; onError rolls the page number back if the
        // request fails.
        page++;
        getData();
    }
}
