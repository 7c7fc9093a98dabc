/*
 * Searches shop goods by keyword and shows them in a two-column paged grid with a header and a
 * footer. A tap on tx_search copies the keyword into search_code and loads page 1. Scrolling to
 * the end loads the next page, and pull-to-refresh reloads page 1, both through getGoodsData,
 * which does nothing while search_code is empty. Page 1 replaces the list given to the adapter,
 * later pages are appended, and the footer shows only when the latest page came back full. All
 * three paths share page, which is stepped back when a later page fails.
 */
package com.zennoria.yzjapplication.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Exchange_Goods_Bean;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.exchange.Exchange_RecycleAdapter;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DH_Search_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private DH_Search_Activity instance;
    private ImageView deleter;
    private EditText edit_search;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards against overlapping refreshes; a timer clears it, not the request's reply.
     */
    private boolean isRefresh;
    private HeaderRecyclerView recycleview;
    private Exchange_RecycleAdapter re_adapter;
    private View view_floot;
    private List<Exchange_Goods_Bean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    /**
     * 1-based page index, sent as "page".
     */
    private int page = 1;
    /**
     * A reply with at least this many items is taken to mean that more pages may follow.
     */
    private int pageSize = 18;
    private TextView tx_search;
    /**
     * Keyword of the last search tap; it is set only by the search button, so editing the text
     * alone changes nothing until that button is tapped.
     */
    private String search_code;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.dh_search_act;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        deleter = (ImageView) find_ViewById(R.id.deleter);
        img_back.setOnClickListener(this);
        deleter.setOnClickListener(this);
        edit_search = (EditText) find_ViewById(R.id.edit_search);
        tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        recycleview = (HeaderRecyclerView) find_ViewById(R.id.recycleview);
        re_adapter = new Exchange_RecycleAdapter(instance);
        GridLayoutManager manager = new GridLayoutManager(instance, 2);
        recycleview.setLayoutManager(manager);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        // The adapter starts with the empty list; getGoodsData hands it the first page later.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setAdapter(re_adapter);
        View view_head = LayoutInflater.from(instance).inflate(R.layout.exchange_search_head
                , recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        // Hidden until a full page arrives.
        view_floot.setVisibility(View.GONE);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // An empty list means no page has loaded yet, so page 1 is requested instead of
                // advancing; after a first page of 18 items, page goes to 2.
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                // Before any search this does nothing, because getGoodsData returns early.
                getGoodsData();
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while there is text.
                if (!TextUtils.isEmpty(s.toString())) {
                    deleter.setVisibility(View.VISIBLE);
                } else {
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getGoodsData() {
        // Refresh and load-more also reach here, so without a keyword nothing is requested.
        if (TextUtils.isEmpty(search_code)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("keyword", search_code);
        Http_Request.post_Data("usershop", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment from onLoadMore so the next scroll retries the same page;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Exchange_Goods_Bean bean = mGson.fromJson(res, Exchange_Goods_Bean.class);
                        Exchange_Goods_Bean.DataBeanX dataBeanX = bean.getData();
                        if (dataBeanX != null) {
                            List<Exchange_Goods_Bean.DataBeanX.DataBean> list = dataBeanX.getData();
                            if (list != null && list.size() > 0) {
                                // Page 1 replaces the list reference held here and passes it to
                                // the adapter; later pages append to dataBeanList.
                                if (page == 1) {
                                    dataBeanList = list;
                                    re_adapter.setGridDataList(dataBeanList);
                                } else {
                                    int start = dataBeanList.size();
                                    dataBeanList.addAll(list);
                                    // The insert position is the list size before the new items
                                    // were added.
                                    re_adapter.notifyItemRangeInserted(start, list.size());
                                }
                                // With pageSize 18, a reply of 18 items shows the footer and a
                                // reply of 7 hides it.
                                if (list.size() >= pageSize) {
                                    view_floot.setVisibility(View.VISIBLE);
                                } else {
                                    view_floot.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty first page clears the grid; an empty later page keeps
                                // what is already shown.
                                if (page == 1) {
                                    re_adapter.clean();
                                }
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            view_floot.setVisibility(View.GONE);
                        }

                    } else {
                        view_floot.setVisibility(View.GONE);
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
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftWorldInput(edit_search, false);
            }
        }, 400);
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                hideSoftWorldInput(edit_search, true);
                finish();
                break;
            case R.id.deleter:
                edit_search.setText("");
                break;
            case R.id.tx_search:
                search_code = edit_search.getText().toString();
                // An empty keyword is rejected, but search_code still holds the empty text, so
                // later refreshes and scrolls also stay idle.
                if (TextUtils.isEmpty(search_code)) {
                    toast("搜索内容不能为空");
                    return;
                }
                hideSoftWorldInput(edit_search, true);
                // A new search always restarts from the first page, replacing the old results.
                page = 1;
                getGoodsData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            // Without a network the spinner stops at once and the guard is reset, so the next pull
            // can try again.
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getGoodsData();
            // The spinner and guard are cleared after a fixed 1500 ms, whether or not the reply
            // has arrived.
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
