/*
 * Shows a paged two-column grid of credit cards for one category; its cid and cname arrive in the
 * intent from Bank_MeuaAdapter. getData posts the current page to the cardlist endpoint. Page 1
 * replaces the list, and later pages are appended and inserted into Bank_RecycleAdapter. Three
 * callers move page: the first load in initView, the endless-scroll listener that advances it, and
 * the swipe refresh that resets it to 1. onError steps it back so a failed page can be requested
 * again.
 */
package com.zennoria.yzjapplication.bankcard;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Bank_card_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用卡列表
 */

public class BankCard_MeuaActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Current page number, starting at 1; each is the page size sent as pagesize.
     */
    private int page = 1;
    private int each = 16;
    /**
     * Stops onRefresh from starting a second refresh while one is running. It is cleared by the
     * reply handler and by the delayed runnable.
     */
    private boolean isRefresh;
    private SwipeRefreshLayout swipeLayout;
    private View view_floot;
    private HeaderRecyclerView recycleview;
    private String cid;
    private List<Bank_card_Bean.DataBean> dataBeanList = new ArrayList<>();
    private Bank_RecycleAdapter re_adapter;
    private BankCard_MeuaActivity instance;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.bank_meua_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_search = find_ViewById(R.id.tx_search);
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview = find_ViewById(R.id.recycleview);
        re_adapter = new Bank_RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter holds the same list object that later pages are added to, so appended items
        // show without calling setGridDataList again.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        View view = LayoutInflater.from(instance).inflate(R.layout.bank_meua_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list means nothing has loaded yet, so scrolling restarts at page 1
                // instead of advancing.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getData();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            String cname = intent.getStringExtra("cname");
            cid = intent.getStringExtra("cid");
            tx_search.setText(cname);
            if (!TextUtils.isEmpty(cid)) {
                getData();
            }
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(each));
        // cid is left out of the request when it is empty.
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }

        Http_Request.post_Data("creditcard", "cardlist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment from onLoadMore so the same page is asked for again. For
                // example, a failed page 3 sets page back to 2, and the next onLoadMore requests 3
                // again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Bank_card_Bean bean = mGson.fromJson(res, Bank_card_Bean.class);
                        List<Bank_card_Bean.DataBean> list = bean.getData();
                        if (list != null && list.size() > 0) {
                            // Page 1 swaps in the returned list object itself, so later appends go
                            // into that list. Other pages take the adapter's item count before
                            // adding as the start of the inserted range and notify only that
                            // range.
                            if (page == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(list);
                                re_adapter.notifyItemRangeInserted(start, list.size());
                            }
                            // A full page (16 items with each = 16) shows the footer because more
                            // may follow, while a shorter page, e.g. 9 items, hides it.
                            if (list.size() >= each) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);

                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        view_floot.setVisibility(View.GONE);
                        logout_base();
                    } else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // isRefresh is cleared after every reply, parsed or not, but not in onError, where
                // only the delayed runnable in onRefresh clears it.
                isRefresh = false;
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
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // Without a network connection the spinner stops at once and no request is made.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getData();
            //延时后调用setRefreshing(false)来停止刷新动画
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);
        }
    }
}
