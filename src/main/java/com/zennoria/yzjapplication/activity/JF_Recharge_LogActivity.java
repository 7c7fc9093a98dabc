/*
 * Paged score log list used for two cases, selected by the "sj" extra. When sj is true it uses the
 * "traderscorelog" code with a fixed title; otherwise it uses "userscorelog" with the "title"
 * extra or a default. initView loads page 1 at once. LoadListView's onLoad then asks for further
 * pages and pull-to-refresh resets to page 1. Every request goes through getData_Ser, which
 * replaces the adapter data for page 1 and appends for later pages.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.ScoreLogAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Userscorelog;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

//积分消费、充值 记录 公用
public class JF_Recharge_LogActivity extends BaseActivity implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private JF_Recharge_LogActivity instance;

    private ScoreLogAdapter adapter;
    private LoadListView load_listview;
    private String title;
    private String code;
    /**
     * Selects the record type and title: true shows the recharge log, false the user score log.
     */
    private boolean sj;
    private int page = 1, pageSize = 20;
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.score_log;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            sj = intent.getBooleanExtra("sj", false);
            title = intent.getStringExtra("title");
        }
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        load_listview = (LoadListView) find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new ScoreLogAdapter(instance);
        load_listview.setAdapter(adapter);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        TextView tx_title = (TextView) find_ViewById(R.id.tx_title);
        if (sj) {
            code = "traderscorelog";
            tx_title.setText(getString(R.string.chongzhijl));
        } else {
            code = "userscorelog";
            if (!TextUtils.isEmpty(title)) {
                tx_title.setText(title);
            } else {
                tx_title.setText(getString(R.string.balance_msg));
            }
        }
        getData_Ser();

    }

    /**
     * Posts page and pagesize to the "traderscore" module with the chosen code. A progress dialog
     * is shown for each call and dismissed in both callbacks, even when parsing fails.
     */
    private void getData_Ser() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        Http_Request.post_Data("traderscore", code, map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // loadComplete is called on both paths so the list's footer loader stops and the
                // next onLoad can fire.
                load_listview.loadComplete();
                if (page > 1)
                    page--;
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    load_listview.loadComplete();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        Userscorelog call_logBean = mGson.fromJson(response, Userscorelog.class);
                        Userscorelog.DataBeanX dataBeanX = call_logBean.getData();
                        if (dataBeanX != null) {
                            List<Userscorelog.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                            // An empty or missing page leaves the shown list unchanged and page
                            // stays incremented, so the next load asks for the following page
                            // number.
                            if (dataBeans != null && dataBeans.size() > 0) {
                                if (page == 1)
                                    adapter.setData(dataBeans);
                                else
                                    adapter.addData(dataBeans);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        // 401 means the session is no longer accepted, so logout_base is called
                        // instead of showing the message.
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                }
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
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onLoad() {
        // page moves forward before the request and rolls back on a network failure, so a failed
        // page is requested again on the next load.
        page++;
        getData_Ser();
    }

    @Override
    public void onRefresh() {
        if (isRefresh) {
            return;
        } else {
            isRefresh = true;
            // With no network, the spinner is stopped at once and no request is sent, so page
            // keeps its value.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData_Ser();
            // The spinner is hidden 1.5 s after the request starts, whether or not the reply has
            // arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
