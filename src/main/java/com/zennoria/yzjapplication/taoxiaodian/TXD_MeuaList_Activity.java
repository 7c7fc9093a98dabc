/*
 * Shows goods in a two-column staggered grid, with a header and a footer, and loads them page by
 * page from the "txdgoods"/"index" endpoint. The "title" extra fixes one of two modes at start.
 * Category mode loads at once, with a sort order taken from the title. Search mode loads nothing
 * until a keyword is entered. Sort buttons, search and pull-to-refresh all reset page to 1 and
 * call getGodosData, while scrolling to the bottom raises page if the footer is visible. The
 * shared fields page, order, isLoading and dataBeanList link requests to responses: each callback
 * keeps the page and order it was sent with and ignores results whose order has since changed.
 */
package com.zennoria.yzjapplication.taoxiaodian;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Txd_Goods_Detail;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//---------------------------淘小店分类詳情页面
public class TXD_MeuaList_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in getLayoutId, and initView uses it for the adapter and the inflaters, so it
     * depends on getLayoutId running first.
     */
    private TXD_MeuaList_Activity instance;
    private EditText edit_search;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Set on entry to onRefresh and cleared 1500 ms later, or at once when there is no network;
     * while set, further pull gestures are ignored.
     */
    private boolean isRefresh;
    private HeaderRecyclerView recycleview;
    private TXD_RecycleAdapter re_adapter;
    private ImageView img_search;
    private List<Txd_Goods_Detail.DataBean> dataBeanList = new ArrayList<>();
    private String cid;
    private String txt_search;
    private RelativeLayout rel_price, rel_offer;
    private TextView tx_pople, tx_newest, tx_price, tx_top;
    private ImageView img1, img2;
    /**
     * 1-based page number sent with each request. setDate_type and onRefresh reset it to 1, and
     * the scroll listener raises it.
     */
    private int page = 1;
    /**
     * A response with this many items (18) or more keeps the footer visible, and only a visible
     * footer lets the scroll listener ask for the next page.
     */
    private int pageSize = 18;
    /**
     * Its visibility is the "more pages may follow" flag that the scroll listener reads.
     */
    private View view_floot;
    /**
     * Set just before each request and cleared in both callbacks, so that scroll events cannot
     * send a second request while one is pending.
     */
    private boolean isLoading;
    private boolean isSearch;//判断是否是搜索页面
    /**
     * Read only by setView, to decide whether the price arrows are drawn or reset.
     */
    private int type_sel = 0;//0为人气/热销，1为价格，2为最新
    private String order = "0";//排序：0人气降序，1热销降序，2价格降序，3价格升序，4最新上架降序，5最新上架升序
    /**
     * Flipped on each price tap. Starting from true, the first tap sends "3" (ascending), the next
     * sends "2", and so on.
     */
    private boolean isCheap = true;//是否是从低到高排序
    private List<TextView> tx_list;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.txd_meua_lay;
    }

    @Override
    protected void initView() {
        recycleview = findViewById(R.id.recycleview);
        LinearLayout head = find_ViewById(R.id.head);
        re_adapter = new TXD_RecycleAdapter(instance);
        recycleview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycleview.setItemAnimator(null);
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);// 设置下拉监听事件
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);// 设置进度动画的颜色,可依次写四个颜色，每次刷新换一个颜色显示
        swipeLayout.setDistanceToTriggerSync(300);
        View view_head = LayoutInflater.from(instance).inflate(R.layout.txd_meua_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view_head);
        recycleview.addFooterView(view_floot);
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView title = find_ViewById(R.id.title);
        edit_search = find_ViewById(R.id.edit_search);
        RelativeLayout rel_search = find_ViewById(R.id.rel_search);
        img_search = find_ViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        tx_pople = findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = findViewById(R.id.tx_newest);
        rel_offer = findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top = findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = findViewById(R.id.tx_price);
        rel_price = findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        tx_list = new ArrayList<>();
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);
        Intent intent = getIntent();
        String txt = intent.getStringExtra("title");
        // A non-empty title selects category mode and sets isSearch = false. An empty or missing
        // title selects search mode.
        if (!TextUtils.isEmpty(txt)) {
            isSearch = false;
            cid = intent.getStringExtra("cid");
            // These two titles get a fixed order and hide the sort header, since the user cannot
            // change the order. Any other title starts at order "0" with the header shown.
            if (txt.equals("热销专区")) {
                order = "1";
                head.setVisibility(View.GONE);
            } else if (txt.equals("新品专区")) {
                order = "5";
                head.setVisibility(View.GONE);
            } else {
                order = "0";
                head.setVisibility(View.VISIBLE);
            }
            title.setText(txt);
            title.setVisibility(View.VISIBLE);
            rel_search.setVisibility(View.GONE);
            img_search.setVisibility(View.GONE);
            getGodosData();
        } else {
            isSearch = true;
            rel_search.setVisibility(View.VISIBLE);
            img_search.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on every scroll callback while the list cannot scroll further down; a page
                // is only asked for when no request is running and the footer shows more may follow.
                if (!recyclerView.canScrollVertically(1) && !isLoading
                        && view_floot.getVisibility() == View.VISIBLE) {
                    // Example: page 1 returned 18 items, so the footer is visible. Scrolling to
                    // the bottom sets page to 2 and sends the request. With an empty list the page
                    // stays at 1.
                    if (dataBeanList.size() > 0) {
                        ++page;

                    } else {
                        page = 1;
                    }
                    getGodosData();
                }
            }
        });
    }

    private void getGodosData() {
        // Search mode without a keyword sends nothing and hides the footer, which also stops
        // further scroll loads.
        if (isSearch && TextUtils.isEmpty(txt_search)) {
            view_floot.setVisibility(View.GONE);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sort", order);//排序：0人气降序，1热销降序，2价格降序，3价格升序，4最新上架降序，5最新上架升序
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(cid))
            map.put("cid", cid);
        if (!TextUtils.isEmpty(txt_search))
            map.put("kw", txt_search);
        isLoading = true;
        // Snapshots of the request's page and order. The callbacks compare them with the live
        // fields to detect a reset or re-sort that happened while the request was pending.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("txdgoods", "index", map, new Http_Request.Callback() {
            // A failed request ends the loading state and steps a later page back, so the next
            // scroll asks for it again; the footer keeps its state.
            @Override
            public void onError(Call call, Exception e, int id) {
                isLoading = false;
                // The page is stepped back only if nothing has moved it since the request.
                // Example: page 3 fails while page is still 3, so page becomes 2 and the next
                // bottom scroll asks for 3 again. If a refresh reset page to 1 meanwhile, the page
                // is left alone.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
            }

            @Override
            public void onResponse(String res) {
                isLoading = false;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A 200 response sent under an older sort order is dropped without touching
                    // the list or the footer. isLoading is still cleared above.
                    if (jsonObject.getInt("code") == 200 && reqOrder.equals(order)) {
                        Txd_Goods_Detail detail = mGson.fromJson(res, Txd_Goods_Detail.class);
                        List<Txd_Goods_Detail.DataBean> list = detail.getData();
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the list, and setGridDataList makes the adapter hold
                            // this same object. Later pages are added to that shared list, so only
                            // an insert notification is needed.
                            if (reqPage == 1) {
                                dataBeanList = list;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                dataBeanList.addAll(list);
                                // The start index is the count after the append minus the new
                                // items. Example: 18 + 18 gives a count of 36, so the insert
                                // covers 18 items starting at index 18.
                                re_adapter.notifyItemRangeInserted(re_adapter.getItemCount() - list.size(), list.size());
                            }
                            // A full page suggests more items may follow. Example: 18 items keep
                            // the footer visible, while 7 items hide it and end paging.
                            if (list.size() >= pageSize) {
                                view_floot.setVisibility(View.VISIBLE);
                            } else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            toast(getString(R.string.no_data));
                            // An empty first page clears the grid. An empty later page keeps the
                            // items already shown and only hides the footer, without stepping page
                            // back.
                            if (reqPage == 1) {
                                dataBeanList = new ArrayList<>();
                                re_adapter.setGridDataList(dataBeanList);
                            }
                            view_floot.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getInt("code") != 200) {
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

    }

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Popularity and hot-sale share type_sel 0 and differ only in the order they send, "0"
            // or "1".
            case R.id.tx_pople:
                type_sel = 0;
                setView(tx_pople);
                order = "0";
                setDate_type();
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                order = "1";
                setDate_type();
                break;
            // The "newest" container highlights tx_newest and always sorts newest first ("4").
            case R.id.rel_offer:
                type_sel = 2;
                setView(tx_newest);
                order = "4";//最新上架排序
                setDate_type();
                break;
            case R.id.rel_price:
                type_sel = 1;
                // setView runs before isCheap flips, so the arrows match the order being sent.
                // With isCheap true, the ascending arrows are drawn and "3" is sent.
                setView(tx_price);
                if (isCheap) {
                    order = "3";
                    isCheap = !isCheap;
                } else {
                    order = "2";
                    isCheap = !isCheap;
                }
                setDate_type();
                break;
            case R.id.img_search:
                // The keyboard is hidden first. setDate_type then reads the keyword from
                // edit_search.
                hideSoftWorldInput(edit_search, true);
                setDate_type();
                break;
        }
    }

    /**
     * Restarts the list at page 1 for the current order. In search mode it re-reads the keyword
     * each time and stops with a toast when the keyword is empty; page is already reset to 1 by
     * then. In category mode txt_search is never set.
     */
    private void setDate_type() {
        page = 1;
        if (isSearch) {
            txt_search = edit_search.getText().toString();
            if (TextUtils.isEmpty(txt_search)) {
                toast(getString(R.string.emty));
                return;
            } else {
                getGodosData();
            }
        } else {
            getGodosData();
        }
    }

    /**
     * Colours the chosen tab black and the other three gray, then draws the price arrows based on
     * type_sel and isCheap.
     */
    private void setView(TextView tx) {
        if (tx_list == null || tx_list.size() == 0) return;
        for (TextView tx_view : tx_list) {
            if (tx == tx_view) {
                tx.setTextColor(getResources().getColor(R.color.black));
            } else {
                tx_view.setTextColor(getResources().getColor(R.color.gray_));
            }
            if (tx == tx_view) {
                if (type_sel == 1) {//价格按钮被选中，根据排序方向切换箭头
                    if (isCheap) {//从低到高升序
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2_1);
                    } else {//从高到低降序
                        img1.setImageResource(R.mipmap.j_1_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                }
            } else {//未选中的按钮：非价格排序时箭头复位
                // While the price sort is active, unselected tabs leave the arrows alone, so the
                // direction drawn for tx_price survives the loop. For other sorts each unselected
                // tab resets them to the neutral pair.
                if (type_sel == 1) {

                } else if (type_sel == 2) {
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                } else {
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                }
            }
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // A second pull during the 1500 ms window returns here without starting another request.
        if (!isRefresh) {
            isRefresh = true;
        } else return;
        // Without a network the spinner stops at once and the flag is released, so a later pull
        // can retry.
        if (!NetWorkUtils.isNetWorkAvailable(instance)) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        page = 1;
        getGodosData();
        // The spinner stops after a fixed 1500 ms, whether or not the response has arrived. The
        // Handler posts to the looper of the thread that calls onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1500);
    }
}
