/*
 * Shows a pageable, sortable list of goods from the goods/tblist endpoint, in one of two modes
 * chosen by the launching intent: a special list keyed by Market_code, or a list filtered by
 * the_code. Tab clicks set order and reset page to 1, a scroll past the last row with an upward
 * swipe raises page, and pull-to-refresh reloads page 1; all three go through getTB0rTMData, which
 * hands market mode to getMarket. Both request methods capture page and order when sending and
 * ignore responses whose order is no longer current. Page 1 replaces dataBeanList while later
 * pages append to it, and isLoading blocks a new page load until a request fails or 1.5 s after a
 * response.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.ListMore_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own listener for clicks, list scrolling, list touches and swipe refresh; the touch
 * handler sets isup, which the scroll handler reads when deciding whether to load the next page.
 */
public class CommodyMoreListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Same object as this, set in getLayoutId; used as the Context for toasts, intents, the
     * adapter and Picasso.
     */
    private CommodyMoreListActivity instance;
    private ImageView back_btn;
    /**
     * True when the latest ACTION_MOVE on the list was more than 30 px above the ACTION_DOWN
     * point; a next-page load requires it.
     */
    private boolean isup;

    /**
     * One-based page sent with each request; set to 1 by sort clicks and refresh, raised by
     * onScrollStateChanged and lowered again by a failed later-page request.
     */
    private int page = 1;
    /**
     * Sent as each, the number of goods asked for per page.
     */
    private int page_size = 14;
    private TextView main_title;

    private Gson gson;
    private UserConfig userConfig;
    private ListMore_Adapter adapter;

    private RelativeLayout rel_offer, rel_price;
    private TextView tx_price, tx_newest, tx_pople, tx_top;
    /**
     * Holds the four sort tabs in the order pople, newest, top, price; setView recolours every one
     * of them.
     */
    private List<TextView> tx_list;
    private ImageView img1, img2, img1_offer, img2_offer;
    private ListView commody_grid;
    private SwipeRefreshLayout swipeRefre;

    /**
     * Direction the next price or offer click asks for: true sends order 2 or 4, false sends 3 or
     * 5, and each click flips the flag after sending.
     */
    private boolean isCheap = true, isOffer = true;
    /**
     * Selected tab group: 0 for the pople and top tabs, 1 for price, 2 for offer; setView uses it
     * to pick which arrow images to set.
     */
    private int type_sel = 0;
    /**
     * Goods shown by the adapter; replaced by the response list on page 1 and appended to on later
     * pages.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    private boolean isMarket;
    private String market_code = "", the_code;
    /**
     * Sort value sent to the server and compared with each response's captured value; starts at 0,
     * the same value the pople tab sends.
     */
    private String order = "0";
    private float x1;
    private float y1;
    private boolean isRefresh = false;
    /**
     * Picasso tag that is paused while the list scrolls and resumed when it is idle.
     */
    private Object tag;


    /**
     * Only what 1 is handled, which the item click listener sends when no network is available;
     * the toast is shown on the main thread.
     */
    public Handler handle = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 1) {   //网络出错
                Toast.makeText(instance, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        // initView and the request callbacks use these fields, so they are set here before the
        // layout id is returned.
        instance = this;
        tag = new Object();
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.tb_morelist_new;
    }

    @Override
    protected void initView() {

        main_title = (TextView) findViewById(R.id.main_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        LinearLayout lin_all = (LinearLayout) find_ViewById(R.id.lin_all);

        tx_pople = (TextView) findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);

        tx_newest = (TextView) findViewById(R.id.tx_newest);
        rel_offer = (RelativeLayout) findViewById(R.id.rel_offer);

        tx_top = (TextView) findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        // Both arrow pairs start in the neutral j_1/j_2 state; setView swaps in j_1_1 or j_2_1 for
        // the active direction.
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        tx_list = new ArrayList<>();
        img1_offer = (ImageView) findViewById(R.id.img1_offer);
        img2_offer = (ImageView) findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.mipmap.j_1);
        img2_offer.setImageResource(R.mipmap.j_2);
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);
        rel_offer.setOnClickListener(this);

        commody_grid = (ListView) findViewById(R.id.commody_grid);
        commody_grid.setOnScrollListener(this);
        // The touch listener only records swipe direction and never consumes the event, so
        // scrolling and item clicks still reach the list.
        commody_grid.setOnTouchListener(this);
        adapter = new ListMore_Adapter(instance);
        commody_grid.setAdapter(adapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                    handle.sendEmptyMessage(1);
                } else {
                    try {
                        // With goods loaded, the tapped item and up to the first ten goods from
                        // getList_TJ are passed to the detail screen.
                        if (dataBeanList.size() > 0) {
                            List<CommodyList.DataBean> dataBeanList_TJ = getList_TJ();
                            startActivity(new Intent(instance, Goods_DetailActivity.class)
                                    .putExtra("goodsBean", (Serializable) dataBeanList.get(position))
                                    .putExtra("GoodsBean_List", (Serializable) dataBeanList_TJ));
                        } else {
                            startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        swipeRefre = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);

        // The pull must travel 300 px before onRefresh fires.
        swipeRefre.setDistanceToTriggerSync(300);

        // isMarket fixes the mode for the whole screen, because getTB0rTMData checks it on every
        // later request.
        isMarket = getIntent().getBooleanExtra("isMarket", false);
        if (isMarket) {   //专题过来的
            String title_name = getIntent().getStringExtra("title_name");
            market_code = getIntent().getStringExtra("Market_code");
            main_title.setText(title_name);
            if (!TextUtils.isEmpty(market_code)) {
                // For the cjq code lin_all is hidden, and getMarket sends cpp in place of sort.
                if (market_code.equals("cjq")) {
                    lin_all.setVisibility(View.GONE);
                }
                page = 1;
                getMarket(market_code);
            }
        } else {
            the_code = getIntent().getStringExtra("the_code");
            if (!TextUtils.isEmpty(the_code)) {
                // tb and tm get fixed titles; any other code is shown as the title itself.
                if (the_code.equals("tb")) {
                    main_title.setText("淘宝");
                } else if (the_code.equals("tm")) {
                    main_title.setText("天猫");
                }else {
                    main_title.setText(the_code);
                }
            }
            // List mode loads its first page here, with page 1 and order 0.
            getTB0rTMData();
        }

    }

    /**
     * Copies at most the first ten goods in list order; for 25 loaded goods it returns items 0 to
     * 9, for 4 it returns all 4. dataBeanList itself is left unchanged.
     */
    public List<CommodyList.DataBean> getList_TJ(){
        List<CommodyList.DataBean> dataBeanList_TJ = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (i < 10) {
                dataBeanList_TJ.add(dataBeanList.get(i));
            }else{
                break;
            }
        }
        return dataBeanList_TJ;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // The offer tab alternates between orders 4 and 5: the first click sends 4 and flips
            // isOffer, the next sends 5 and flips it back. setView runs before the flip, so its
            // arrows match the order being sent.
            case R.id.rel_offer:
                type_sel = 2;
                setView(tx_newest);
                setDate_type();
                if (isOffer) {
                    order = "4";
                    getTB0rTMData();
                    isOffer = !isOffer;
                } else {
                    order = "5";
                    getTB0rTMData();
                    isOffer = !isOffer;
                }
                break;
            // Price works the same way with orders 2 and 3 and the isCheap flag.
            case R.id.rel_price:
                type_sel = 1;
                setView(tx_price);
                setDate_type();
                if (isCheap) {
                    order = "2";
                    getTB0rTMData();
                    isCheap = !isCheap;
                } else {
                    order = "3";
                    getTB0rTMData();
                    isCheap = !isCheap;
                }
                break;
            // The pople and top tabs have no direction; they send 0 and 1 on every click and share
            // type_sel 0, so setView resets both arrow pairs.
            case R.id.tx_pople:
                type_sel = 0;
                setView(tx_pople);
                order = "0";
                setDate_type();
                getTB0rTMData();
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                order = "1";
                setDate_type();
                getTB0rTMData();
                break;
        }
    }

    /**
     * Page goes back to 1 so the coming response replaces the list instead of appending; it must
     * run before the request, which reads page when sending.
     */
    private void setDate_type() {
        page = 1;
        commody_grid.smoothScrollToPositionFromTop(0, 0);   //从第一条数据顶部 0 距离开始
    }


    /**
     * Market mode goes to getMarket with the same page and order. Otherwise type is sent as tb or
     * tm when the_code is one of those, and empty for any other code.
     */
    private void getTB0rTMData() {
        if (isMarket) {
            getMarket(market_code);
        } else {
            String type = "";
            if (!TextUtils.isEmpty(the_code)) {
                if (the_code.equals("tb")) {
                    type = the_code;
                } else if (the_code.equals("tm")) {
                    type = the_code;
                }
            }
            // page and order are captured so the callbacks can tell whether a sort click or
            // another page change happened after this request was sent.
            final int reqPage = page;
            final String reqOrder = order;
            OkHttpUtils
                    .post()
                    .url(Api.BIZ + "goods/tblist")
                    .addParams("sign", Des3.encode("goods,tblist" + "," + Configure.sign_key))
                    .addParams("page", page + "")
                    .addParams("each", page_size + "")
                    .addParams("sort", order)
                    .addParams("type", type)
                    .addParams("exchange_gold", "true")
                    .addParams("mobile_globle_model", "android")
                    .addParams("is_free_display", "1")
                    .addParams("user_id", userConfig.uid)
                    .addHeader("Authorization", "Bearer " + userConfig.token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            toast("网络异常，请检查重试...");
                            // A failed later page lowers page only if nothing has moved it since;
                            // for example page 3 fails, page returns to 2, and the next pull asks
                            // for 3 again. Page 1 is never lowered.
                            if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                                page--;
                            }
                            isLoading = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // A null or malformed body throws here or at getData and lands in
                                // the catch, which shows the same toast as a network error.
                                CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                                // A response for an order that is no longer selected is ignored,
                                // so a slow reply after a tab switch cannot overwrite the new
                                // list; a non-200 code also leaves the list as it is.
                                if (commodyList.getCode() == 200 && reqOrder.equals(order)) {

                                    List<CommodyList.DataBean> list = commodyList.getData();
                                    if (list.size() > 0) {

                                        // Page 1 replaces the list with the response object, which
                                        // the adapter is given again. Later pages append to that
                                        // same list, so the adapter sees them after
                                        // notifyDataSetChanged. An empty later page leaves the
                                        // shown list unchanged; an empty page 1 clears it, so a
                                        // sort change with no results shows none.
                                        if (reqPage == 1) {
                                            dataBeanList = list;
                                            adapter.setData(dataBeanList);
                                        } else {
                                            dataBeanList.addAll(list);
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else if (reqPage == 1) {
                                        dataBeanList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                toast("网络异常，请检查重试...");
                            }

                            // These resets run after both success and parse failure. onError
                            // clears isLoading itself, so paging can be retried after a network
                            // error.
                            isRefresh = false;
                            // isLoading stays set for 1.5 s more, so a further page cannot be
                            // requested right after one arrives.
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isLoading = false;
                                }
                            }, 1500);
                        }
                    });
        }
    }

    /**
     * Builds the same request as list mode but sends special instead of type; with an empty code
     * it returns without sending anything.
     */
    private void getMarket(String market_code) {
        if (TextUtils.isEmpty(market_code)) return;
        Map<String, String> map = new HashMap<>();
        map.put("sign", Des3.encode("goods,tblist" + "," + Configure.sign_key));
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(page_size));
        map.put("special", market_code);
        map.put("user_id", userConfig.uid);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        map.put("is_free_display", "1");
        // cjq sends cpp 500 and no sort, so its results do not depend on the selected tab, though
        // the captured order is still checked.
        if (market_code.equals("cjq")) {
            map.put("cpp", "500");
        } else {
            map.put("sort", order);
        }
        // Captured for the same staleness checks as in getTB0rTMData.
        final int reqPage = page;
        final String reqOrder = order;
        OkHttpUtils
                .post()
                .url(Api.BIZ + "goods/tblist")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查重试...");
                        // Same rollback rule as in getTB0rTMData: only a later page that is still
                        // current is rolled back.
                        if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                            page--;
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                            // Same rules as list mode: stale orders and non-200 codes are ignored,
                            // page 1 replaces, later pages append and an empty page 1 clears.
                            if (commodyList.getCode() == 200 && reqOrder.equals(order)) {

                                List<CommodyList.DataBean> list = commodyList.getData();
                                if (list.size() > 0) {

                                    if (reqPage == 1) {
                                        dataBeanList = list;
                                        adapter.setData(dataBeanList);
                                    } else {
                                        dataBeanList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (reqPage == 1) {
                                    dataBeanList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }
                        isRefresh = false;
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                            }
                        }, 1500);
                    }
                });
    }

    /**
     * Colours the given tab black and the other three gray, then sets arrow images from type_sel
     * and the direction flag, read before onClick flips it. For a price click with isCheap true,
     * img2 gets j_2_1 and the offer pair is reset to j_1/j_2; with type_sel 0 both pairs are
     * reset.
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
                if (type_sel == 1) {
                    if (isCheap) {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1.setImageResource(R.mipmap.j_1_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                } else if (type_sel == 2) {
                    if (isOffer) {
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2_1);
                    } else {
                        img1_offer.setImageResource(R.mipmap.j_1_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                    }
                }
            } else {
                if (type_sel == 1) {
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                } else if (type_sel == 2) {
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                } else {
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                }
            }
        }
    }

    /**
     * Written by onScroll and read by onScrollStateChanged; isLoading is also set by onRefresh and
     * cleared by the request callbacks.
     */
    private int lastVisibleItem;
    int totalItemCount;
    boolean isLoading;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A next-page load needs three things at once: the last row is on screen, a touch scroll
        // has just begun, and the finger last moved up by more than 30 px. With 14 goods and rows
        // 5 to 13 shown, lastVisibleItem is 5 + 9 = 14, equal to totalItemCount.
        if ((totalItemCount == lastVisibleItem) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (isup && !isLoading) {
                isLoading = true;
                // page is raised before the request and lowered again only if the request fails.
                // After an empty list the next pull therefore asks for the page after it. A
                // pull-to-refresh or a sort change resets it to 1.
                page++;
                getTB0rTMData();
            }
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Image requests tagged with tag pause during touch scroll and fling and resume
                // once the list is idle.
                Picasso.with(instance).resumeTag(tag);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Picasso.with(instance).pauseTag(tag);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                Picasso.with(instance).pauseTag(tag);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sum is one past the index of the last visible row, so it equals totalItemCount
        // exactly when the last row is shown.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * y1 is taken at ACTION_DOWN and each ACTION_MOVE compares against it; a press at y 500 moved
     * to 460 gives 40, so isup becomes true, while moving back to 480 gives 20 and clears it.
     * Returning false leaves the event to the list.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        int action = event.getAction();
        //上滑超过 30 像素视为向上滑动
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            if (y1 - y > 30) {
                isup = true;
            } else {
                isup = false;
            }
        }
        return false;
    }


    /**
     * isRefresh keeps repeated pulls from queuing more reloads while one is pending. After 1.5 s
     * the spinner stops, isLoading is set so no page load starts during the reload, page goes to 1
     * and the current mode's request runs; when a request is sent, its callbacks clear isLoading
     * again.
     */
    @Override
    public void onRefresh() {
        if (isRefresh == false) {
            isRefresh = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefre.setRefreshing(false);
                    isRefresh = false;
                    isLoading = true;
                    page = 1;
                    getTB0rTMData();
                }
            }, 1500);
        }

    }
}
