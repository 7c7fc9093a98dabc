/*
 * Shows the account's call history as a paged list fetched from the server, with pull-to-refresh
 * at the top and load-more at the bottom. initView wires the list, adapter and refresh layout and
 * sends the first request. onRefresh resets page to 1 and onLoad advances it before calling
 * getData_Ser, which posts page and pageSize. On a successful reply getData_Ser replaces the
 * adapter's rows for page 1 or appends them for later pages. The shared page counter links these
 * paths, so each request uses whatever page value was set just before it.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.CallLog_List_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CallLogBean;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class Call_LogActivity extends BaseActivity implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    private Call_LogActivity instance;
    private LoadListView load_listview;
    private CallLog_List_Adapter adapter; // 通话记录

    /**
     * One-based page number, shared by refresh, load-more and the request callback; it also
     * decides whether a reply replaces or extends the list.
     */
    private int page = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 20;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Blocks a second pull while one is running; cleared when offline or after the 1500 ms delay
     * in onRefresh.
     */
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.call_log_lay;
    }

    @Override
    protected void initView() {
        // 返回
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        //上拉 下拉
        load_listview = find_ViewById(R.id.load_listview);
        // Registers this activity as the list's load listener, so reaching the bottom calls
        // onLoad.
        load_listview.setInterface(this);
        // 绑定 通话记录
        adapter = new CallLog_List_Adapter(instance);
        load_listview.setAdapter(adapter);
        // 下拉刷新
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // 获取数据
        getData_Ser();
    }

    private void getData_Ser() {
        // 服务器获取数据
        HashMap<String, String> map = new HashMap<>();
        // For example, after two load-more calls the body carries page=3 and pageSize=20.
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        Http_Request.post_Data("account", "calllog", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // loadComplete runs on both error and response, so the list's loading state ends
                // either way.
                load_listview.loadComplete();
                // Undoes the increment made in onLoad so the next scroll asks for the same page
                // again; page 1 is left at 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response) {
                try {
                    load_listview.loadComplete(); // 停止本次加载
                    JSONObject jsonObject = new JSONObject(response);
                    // The body is read twice: JSONObject for the status code, then Gson for the
                    // full structure.
                    if (jsonObject.getInt("code")==200){
                        CallLogBean call_logBean = mGson.fromJson(response, CallLogBean.class);
                        CallLogBean.DataBeanX dataBean = call_logBean.getData();
                        if (dataBean!=null) {
                            List<CallLogBean.DataBeanX.DataBean> dataBeans = dataBean.getData();
                            // An empty or null list leaves the adapter unchanged and the reply's
                            // msg is shown as a toast.
                            if (dataBeans != null && dataBeans.size() > 0) {
                                // Page 1 replaces all rows, so a refresh drops earlier pages; for
                                // example page 3 with 20 rows grows 40 shown rows to 60.
                                if (page == 1) {
                                    adapter.setData(dataBeans);
                                } else {
                                    adapter.addData(dataBeans);
                                }
                                adapter.notifyDataSetChanged(); // 显示数据
                            } else {
                                if (jsonObject.getInt("code")==401){
                                    logout_base();
                                }else {
                                    toast(jsonObject.getString("msg"));
                                }
                            }
                        }
                    }
                } catch (Exception e) {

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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        if (!isRefresh) { // 避免重复刷新
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {// 本地的网络状态
                swipeLayout.setRefreshing(false); // 停止刷新
                isRefresh = false;
                return;
            }
            // Reset before the request so its reply replaces the list instead of appending.
            page = 1;
            getData_Ser();
            //延时
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeLayout.setRefreshing(false); // 停止刷新
                    isRefresh = false;
                }
            }, 1500);
        }
    }

    // 上拉加载
    @Override
    public void onLoad() {
        // The page is raised before the request; onError rolls it back, but a page that returns
        // nothing keeps it.
        page = page + 1;
        getData_Ser();
    }
}
