/*
 * Shows a paged, pull-to-refresh list of transfer log entries fetched from the
 * "agent"/"transferlog" endpoint. getData_Ser posts the current page, the page size and an
 * optional log_type filter. On code 200, the rows parsed by Gson replace the adapter's contents on
 * page 1 or are appended on later pages. onLoad raises page before fetching, onRefresh resets it
 * to 1, and onError steps it back, so the page field tracks the last page that loaded.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.HB_LogAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.HB_Log_Bean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Transferlog_Activity extends BaseActivity implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private Transferlog_Activity instance;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private HB_LogAdapter adapter;
    /**
     * True from the start of a refresh until the 1200 ms timer clears it, which keeps a second
     * pull from starting another reload.
     */
    private boolean isRefresh;
    /**
     * Page numbers start at 1; pageSize is sent as "pagesize" and stays at 20.
     */
    private int page=1,pageSize=20;
    private String type;
    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.hb_change_log;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // When the "log_type" extra is missing, type is null and the request carries no type
        // filter.
        type=intent.getStringExtra("log_type");
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter=new HB_LogAdapter(instance);
        load_listview.setAdapter(adapter);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // The first load requests page 1.
        getData_Ser();
    }

    private void getData_Ser() {
        HashMap<String,String>map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        if(!TextUtils.isEmpty(type)){
            map.put("type",type);
        }
        Http_Request.post_Data("agent", "transferlog", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    // Ending the load-more state first means the footer stops even when parsing
                    // fails or the code is not 200.
                    load_listview.loadComplete();
                JSONObject jsonObject=new JSONObject(response);
                // A non-200 code shows the server's "msg". An empty data list leaves the adapter
                // untouched, so if page 3 comes back empty, the rows from pages 1 and 2 stay on
                // screen.
                if(jsonObject.getInt("code")==200) {
                  HB_Log_Bean call_logBean = mGson.fromJson(response, HB_Log_Bean.class);
                  if (call_logBean != null) {
                     List<HB_Log_Bean.DataBean> dataBeanList = call_logBean.getData();
                 if (dataBeanList != null && dataBeanList.size() > 0) {
                      if (page == 1) {
                         // On page 1 setData replaces the rows; on later pages addData appends
                         // them.
                         adapter.setData(dataBeanList);
                  } else {
                        adapter.addData(dataBeanList);
                  }
                         adapter.notifyDataSetChanged();
                    }
                  }
                }else {
                    toast(jsonObject.getString("msg"));
                }
                }catch (Exception e){}
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                load_listview.loadComplete();
                // A failed load on page 2 returns page to 1, and a failed page 1 stays at 1, so
                // the next scroll asks for the same page again.
                if (page > 1) {
                    page--;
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
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        // The page is raised before the request, so an empty page still advances the counter;
        // a failed request rolls it back.
        page++;
        getData_Ser();
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // With no network, the spinner stops at once and the guard is cleared, so the next
            // pull can try again.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
         // Resetting to page 1 makes the response replace the list instead of appending to it.
         page=1;
         getData_Ser();
            // The spinner is hidden after a fixed 1200 ms, whether or not the response has arrived
            // by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }
}
