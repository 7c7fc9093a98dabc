/*
 * Lists recommended merchants in a load-more list inside a pull-to-refresh layout. getData posts
 * the current location to index/trader and replaces the whole list with the response's hot_trader
 * array. A 401 code logs the user out through the base class. Tapping a row opens the merchant
 * detail screen with that merchant's phone and order values. All results come in one response, so
 * load-more has nothing further to fetch.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.TJ_Trader_GridviewAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.TJ_Trader_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.LoadListView;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐商家列表：首页"更多"进入，数据与首页同取 index/trader 的 hot_trader，点一项进商家详情。
 */
public class TJ_Trader_List_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
    private TJ_Trader_List_Activity instance;
    private UserConfig userConfig;
    private SwipeRefreshLayout swipeLayout;
    private LoadListView load_listview;
    private TJ_Trader_GridviewAdapter adapter;
    /**
     * The adapter is given this same list, and it is also passed again through setData after each
     * reload.
     */
    private List<TJ_Trader_Bean.DataBean> sj_list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.score_log;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_title = find_ViewById(R.id.tx_title);
        tx_title.setText(getString(R.string.tj_trader_screens));
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        load_listview = find_ViewById(R.id.load_listview);
        load_listview.setInterface(this);
        adapter = new TJ_Trader_GridviewAdapter(instance, sj_list);
        load_listview.setAdapter(adapter);
        load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // A position outside the list throws, and the catch skips the tap instead of
                    // crashing.
                    TJ_Trader_Bean.DataBean sj_bean = sj_list.get(i);
                    startActivity(new Intent(instance, SJ_Detail_New_Activity.class).putExtra("sj_phone", sj_bean.getPhone()).putExtra("sj_order", sj_bean.getOrder()));
                } catch (Exception e) {

                }
            }
        });
        // Called from initView, so the first load starts as soon as the views are ready.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("lat", String.valueOf(userConfig.lat));
        // The server key is "lng" while the config field is lnt. Both carry longitude.
        map.put("lng", String.valueOf(userConfig.lnt));
        Http_Request.post_Data("index", "trader", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    // Called first, so the footer's loading state ends even when parsing fails or
                    // the code is not 200.
                    load_listview.loadComplete();
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A 200 response without hot_trader leaves the current list unchanged.
                        if (data.has("hot_trader")) {
                            JSONArray hot_trader = data.getJSONArray("hot_trader");
                            // The list is cleared only after the array is found, so a refresh
                            // replaces the list rather than appending to it. For example, 5
                            // merchants followed by a refresh returning 3 leaves 3 rows.
                            sj_list.clear();
                            for (int i = 0; i < hot_trader.length(); i++) {
                                sj_list.add(mGson.fromJson(hot_trader.get(i).toString(), TJ_Trader_Bean.DataBean.class));
                            }
                            adapter.setData(sj_list);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        // Code 401 logs out and leaves the list as it was.
                        logout_base();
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
        getData();
        // The spinner is hidden after 1500 ms whether or not the request has finished or failed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 1500);
    }

    // 推荐商家一次返回全部，没有下一页
    @Override
    public void onLoad() {
        // Immediately ends the footer's loading state, because there is no next page to request.
        load_listview.loadComplete();
    }
}
