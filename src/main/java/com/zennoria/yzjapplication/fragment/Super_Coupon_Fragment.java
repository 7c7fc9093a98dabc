/*
 * Shows a paged, sortable product list loaded from the goods/tblist endpoint, either for a special
 * market code or for a plain code, both taken from the fragment arguments. setLayout builds the
 * shared helpers that initView then uses to wire the views and make the first request. Sort
 * clicks, pull-to-refresh and scrolling to the list end all set page and order and then call
 * getTB0rTMData, which hands off to getMarket when isMarket is set. Both request paths fill the
 * shared dataBeanList, replacing it for page 1 and appending for later pages, and they drop
 * replies whose sort order no longer matches. isLoading and isRefresh keep a second load from
 * starting while one is pending.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.zennoria.yzjapplication.activity.Goods_DetailActivity;
import com.zennoria.yzjapplication.adapter.ListMore_Adapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own click, scroll, touch and refresh listener, so all paging and sorting state lives
 * in the fields below.
 */
public class Super_Coupon_Fragment extends BaseLazyFragment implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {


    private TextView tx_pople, tx_newest, tx_price, tx_top;
    private ImageView img1, img2;
    private RelativeLayout rel_price;
    private ListView commody_grid;
    /**
     * Written by onScroll and read by onScrollStateChanged to tell whether the last row of the
     * list is on screen.
     */
    int lastVisibleItem, totalItemCount;
    /**
     * One-based page sent with each request. It is reset to 1 by sort clicks and refresh, raised
     * by an end-of-list scroll, and lowered again when a later page fails.
     */
    private int page = 1;
    /**
     * Sent as the "each" parameter, so each page asks for 14 rows.
     */
    private int page_size = 14;
    private ListMore_Adapter adapter;
    /**
     * Flips on every price click. True sends sort "2" next and false sends "3", and setView reads
     * it to pick the price arrow icons.
     */
    private boolean isCheap = true;
    /**
     * Set by onTouch. It is true only while the latest move went upward by more than 30 px.
     */
    private boolean isup;
    private float x1, y1;
    /**
     * Same alternation as isCheap for the offer header, sending "4" and then "5".
     */
    private boolean isOffer = true;
    private RelativeLayout rel_offer;
    private TextView main_title;
    /**
     * Set to 0 for the popularity and top headers, 1 for price and 2 for offer. setView reads it
     * to decide which arrow pair to reset.
     */
    private int type_sel = 0;
    private ImageView img1_offer, img2_offer;
    private List<TextView> tx_list;
    /**
     * Rows currently loaded. Item clicks index into it by list position, so it must stay in step
     * with what the adapter shows.
     */
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    private boolean isMarket;
    /**
     * Empty unless market arguments supply a code; getMarket returns without a request while it is
     * empty.
     */
    private String market_code = "";
    private String the_code;
    /**
     * Set before a scroll-triggered or refresh load and cleared by the reply, so at most one of
     * those loads runs at a time.
     */
    boolean isLoading;
    private UserConfig userConfig;
    /**
     * Sort code sent with requests. Replies whose captured order differs from this value are
     * ignored.
     */
    private String order = "0";
    private Gson gson;
    private SwipeRefreshLayout swipeRefre;
    /**
     * Keeps a second pull from scheduling another delayed reload while one is pending.
     */
    private boolean isRefresh = false;
    /**
     * Key for pausing and resuming Picasso loads in onScrollStateChanged.
     */
    private Object tag;
    /**
     * Context taken from the activity in setLayout and used for the adapter, intents, toasts and
     * Picasso.
     */
    private Context instance;


    @Override
    protected int setLayout() {
        // initView builds the adapter from instance and sends userConfig values, so these must be
        // set here first.
        tag = new Object();
        userConfig = UserConfig.instance();
        gson = new Gson();
        instance = getActivity();
        return R.layout.super_coupon_lay;
    }

    @Override
    protected void initView(View view) {
        View view_top = view.findViewById(R.id.view_top);
        // Sizes the top spacer to the status bar height so the title sits below the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        main_title = (TextView) view.findViewById(R.id.main_title);
        LinearLayout lin_all = (LinearLayout) view.findViewById(R.id.lin_all);
        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = (TextView) view.findViewById(R.id.tx_newest);
        rel_offer = (RelativeLayout) view.findViewById(R.id.rel_offer);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        tx_list = new ArrayList<>();
        img1_offer = (ImageView) view.findViewById(R.id.img1_offer);
        img2_offer = (ImageView) view.findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.mipmap.j_1);
        img2_offer.setImageResource(R.mipmap.j_2);

        // These four texts are the ones setView recolors. tx_newest has no listener of its own;
        // the offer header selects it through rel_offer.
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);
        rel_offer.setOnClickListener(this);

        commody_grid = (ListView) view.findViewById(R.id.commody_grid);
        commody_grid.setOnScrollListener(this);
        // onTouch returns false, so adding it as a touch listener does not stop the list from
        // scrolling.
        commody_grid.setOnTouchListener(this);
        adapter = new ListMore_Adapter(instance);
        commody_grid.setAdapter(adapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                    // Message 1 makes handle show the network error toast, and the detail page is
                    // not opened.
                    handle.sendEmptyMessage(1);
                    return;
                }
                try {
                    // The detail page gets the tapped row and, when rows exist, the first rows
                    // from getList_TJ. Any exception while building or starting the intent is
                    // caught and nothing opens.
                    if (dataBeanList.size() > 0) {
                        List<CommodyList.DataBean> dataBeanList_TJ = getList_TJ();
                        startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position)).putExtra("GoodsBean_List", (Serializable) dataBeanList_TJ));
                    } else {
                        startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                    }
                } catch (Exception e) {
                }
            }
        });
        swipeRefre = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        // The spinner cycles through three colors, and the pull must travel 300 px before
        // onRefresh fires.
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeRefre.setDistanceToTriggerSync(300);
        Bundle bundle = getArguments();
        //判断是淘宝，天猫，还是活动。当是活动的时候，需要获取活动名和活动的id
        if (bundle != null) {
            // With no arguments nothing is loaded at start. Market mode takes its title straight
            // from the arguments and loads only when a code is present.
            isMarket = bundle.getBoolean("isMarket", false);
            if (isMarket) {//当是活动的时候，需要获取活动名和活动的id
                String title_name = bundle.getString("title_name");
                market_code = bundle.getString("Market_code");
                main_title.setText(title_name);
                if (!TextUtils.isEmpty(market_code)) {
                    // For the "cjq" code the sort bar is hidden, and getMarket sends cpp instead
                    // of sort.
                    if (market_code.equals("cjq")) {
                        lin_all.setVisibility(View.GONE);
                    }
                    page = 1;
                    getMarket(market_code);
                }
            } else {//当是淘宝，天猫的时候，需要获取 标题名 的title名
                // The codes "tb" and "tm" get fixed titles and any other code is shown as given.
                // The load below runs even when the code is empty and then sends an empty type.
                the_code = bundle.getString("the_code");
                if (!TextUtils.isEmpty(the_code)) {
                    if (the_code.equals("tb")) {
                        main_title.setText("淘宝");
                    } else if (the_code.equals("tm")) {
                        main_title.setText("天猫");
                    } else {
                        main_title.setText(the_code);
                    }
                }
                getTB0rTMData();
            }
        }
    }

    /**
     * Copies the first ten rows in order, or fewer if fewer exist. For example, 14 rows give rows
     * 0 to 9, and 6 rows give all 6.
     */
    public List<CommodyList.DataBean> getList_TJ() {

        List<CommodyList.DataBean> dataBeanList_TJ = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (i < 10) {
                dataBeanList_TJ.add(dataBeanList.get(i));
            }
        }
        return dataBeanList_TJ;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets type_sel before calling setView, because setView reads it. Each branch
        // also calls setDate_type before loading, so the reply replaces the list.
        switch (v.getId()) {
            case R.id.tx_pople:
                type_sel = 0;
                setView(tx_pople);
                order = "0";
                setDate_type();
                getTB0rTMData();
                break;
            case R.id.rel_offer:
                type_sel = 2;
                setView(tx_newest);
                setDate_type();
                // setView runs before the flip, so the arrow drawn matches the code sent now.
                // Leaving for another header does not reset isOffer, so coming back continues the
                // alternation.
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
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                order = "1";
                setDate_type();
                getTB0rTMData();
                break;
            case R.id.rel_price:
                type_sel = 1;
                setView(tx_price);
                setDate_type();
                // First click sends "2", the next "3", and so on. The arrows follow isCheap as
                // read before the flip.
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
        }
    }

    private void setDate_type() {
        // Page 1 makes the next reply replace the rows rather than append to them. The scroll
        // returns the list to the top for the new order.
        page = 1;
        commody_grid.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * In market mode all loads go to getMarket, so header clicks change only the order it sends.
     */
    private void getTB0rTMData() {
        if (isMarket) {
            getMarket(market_code);
        } else {
            // Only "tb" and "tm" are sent as type; any other code sends an empty string.
            String type = "";
            if (!TextUtils.isEmpty(the_code)) {
                if (the_code.equals("tb")) {
                    type = the_code;
                } else if (the_code.equals("tm")) {
                    type = the_code;
                }
            }
            // Page and order are captured at send time so the callbacks can tell whether a newer
            // click or scroll has changed them since.
            final int reqPage = page;
            final String reqOrder = order;
            // Sign is built with Des3 from fixed words plus Configure.sign_key, the same value
            // getMarket sends. The user id and token come from userConfig.
            OkHttpUtils.post()
                    .url(Api.BIZ + "goods/tblist")
                    .addParams("sign", Des3.encode("goods,tblist," + Configure.sign_key))
                    .addParams("page", "" + page)
                    .addParams("each", "" + page_size)
                    .addParams("sort", order)
                    .addParams("type", type)
                    .addParams("exchange_gold", "true")
                    .addParams("mobile_globle_model", "android")
                    .addParams("user_id", userConfig.uid)
                    .addHeader("Authorization", "Bearer " + userConfig.token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            toast("网络异常，请检查重试...");
                            // Example: a load for page 3 fails while page is still 3 and the order
                            // is unchanged, so page returns to 2 and the next end scroll asks for
                            // 3 again. Page 1 is never lowered.
                            if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) page--;
                            isLoading = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                                // A reply from an earlier sort is dropped here. reqPage is not
                                // compared with page, so only the order decides staleness.
                                if (commodyList.getCode() == 200 && reqOrder.equals(order)) {
                                    List<CommodyList.DataBean> list = commodyList.getData();
                                    // An empty later page leaves the current rows as they are. A
                                    // sort change that returns nothing clears the old sort's rows.
                                    if (list.size() > 0) {
                                        if (reqPage == 1) {
                                            // Page 1 replaces the list and passes it to the
                                            // adapter, while later pages append to dataBeanList.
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
                                // A body that fails to parse, or null data whose size call throws,
                                // lands here with the same toast as a network error.
                                toast("网络异常，请检查重试...");
                            }
                            // Cleared here as well as in onRefresh.
                            isRefresh = false;
                            // isLoading is cleared after 1500 ms, not at once, so the scroll that
                            // triggered this load cannot request the next page straight away. This
                            // runs on success, on a non-200 code and on a parse failure alike;
                            // onError clears it at once.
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
     * Uses the same endpoint and sign as getTB0rTMData but sends the market code as special and no
     * type. The page, order and stale-reply handling match it.
     */
    private void getMarket(String market_code) {
        if (TextUtils.isEmpty(market_code)) return;
        Map<String, String> map = new HashMap<>();
        map.put("sign", Des3.encode("goods,tblist," + Configure.sign_key));
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(page_size));
        map.put("special", market_code);
        map.put("user_id", userConfig.uid);
        map.put("exchange_gold", "true");
        map.put("mobile_globle_model", "android");
        // "cjq" sends cpp of 500 in place of sort. reqOrder is still compared, so a header click
        // made mid-request drops the reply.
        if (market_code.equals("cjq")) {
            map.put("cpp", "500");
        } else {
            map.put("sort", order);
        }
        // Captured for the same stale-reply checks as in getTB0rTMData.
        final int reqPage = page;
        final String reqOrder = order;
        OkHttpUtils.post()
                .url(Api.BIZ + "goods/tblist")
                .params(map)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查重试...");
                        // Rolls back a failed later page only when nothing has changed the page or
                        // order since it was sent.
                        if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) page--;
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                            // A reply whose order differs from the current one is ignored.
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
                        // Same 1500 ms delay before another page may load; onError clears
                        // isLoading at once.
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
     * Colors the chosen header black and the other three gray, and sets the arrow icons of the
     * header just picked. Example: a price click with isCheap true gives img1 j_1 and img2 j_2_1,
     * and the offer arrows reset to j_1 and j_2.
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
                // Only price and offer have arrows. Their icons come from the toggle as read
                // before onClick flips it.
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
                // For each unselected header the other arrow pair is reset. With type_sel 0 both
                // pairs go back to j_1 and j_2.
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

    //AbsListView.OnScrollListener方法
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Next page loads only when the last visible row reaches the list end, a finger drag
        // starts, and the last move went up more than 30 px. isLoading blocks a second request
        // until the answer clears it 1500 ms later (a failure clears it at once). Example: first
        // 10, visible 4, total 14 gives 14 == 14, so page goes 1 to 2.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup) {
            if (!isLoading) {
                isLoading = true;
                page++;
                getTB0rTMData();
            }
        }

        switch (scrollState) {
            case SCROLL_STATE_IDLE://空闲状态
                // Loads under tag resume once the list is idle and pause while it is dragged or
                // flung.
                Picasso.with(instance).resumeTag(tag);
                break;
            case SCROLL_STATE_TOUCH_SCROLL://滚动状态
                Picasso.with(instance).pauseTag(tag);
                break;
            case SCROLL_STATE_FLING://触摸后滚动
                Picasso.with(instance).pauseTag(tag);

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible row's index, so it equals totalItemCount exactly when the last
        // row is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down point is kept so each later move can be compared with it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x2 = event.getX();
            float y2 = event.getY();
            // Only the vertical distance from the down point is used. Moves up by exactly 30 px or
            // less, or any downward move, set isup to false.
            if ((y1 - y2) > 30) {  //上滑
                isup = true;
            } else {
                isup = false;
            }
        }
        // Returning false leaves the event to the list, so scrolling and item clicks still work.
        return false;
    }

    @Override
    public void onRefresh() {
        // While a reload is pending, further pulls are ignored.
        if (!isRefresh) {
            isRefresh = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 1500 ms the spinner stops and page 1 is reloaded in the current order.
                    // isLoading stays set until the reply clears it, so an end scroll cannot page
                    // ahead of the reload.
                    swipeRefre.setRefreshing(false);
                    isRefresh = false;
                    isLoading = true;
                    page = 1;
                    getTB0rTMData();
                }
            }, 1500);
        }
    }

    /**
     * Handles only message 1, sent by item clicks when the network is unavailable; other codes are
     * ignored.
     */
    public Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Shows the short network error text from resources using the fragment's stored
                // context.
                Toast.makeText(instance, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
