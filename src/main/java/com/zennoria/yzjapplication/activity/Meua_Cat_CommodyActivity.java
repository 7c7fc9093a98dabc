/*
 * Shows a paged grid of goods filtered by values from the launching Intent, fetched from the
 * "goods"/"tblist" endpoint and parsed with Gson into CommodyList. Every fetch goes through
 * getTB0rTMData, which reads the shared fields page and order. Sort-tab clicks and pull-to-refresh
 * reset page to 1, so the response replaces the list; an upward drag at the bottom of the grid
 * raises page, so the response is appended. Each callback compares the page and order it was sent
 * with against the current fields and drops stale results, while isLoading keeps next-page
 * requests from overlapping.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own click, scroll, touch and refresh listener, so the grid's scroll and
 * touch events combine in one place to decide when the next page is requested.
 */
public class Meua_Cat_CommodyActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView back_btn;
    private TextView main_title;

    private GridView commody_grid;
    /**
     * One past the index of the last visible cell, set in onScroll; it equals totalItemCount
     * exactly when the last item is on screen.
     */
    private int lastVisibleItem;

    int totalItemCount;

    boolean isLoading;
    /**
     * Current page number: raised by a bottom drag, reset to 1 by sort clicks and refresh, and
     * stepped back by onError.
     */
    private int page = 1;
    private int page_size = 16;
    private GridAdapter adapter;

    private TextView tx_pople, tx_top, tx_price, tx_newest;
    private RelativeLayout rel_price, rel_offer;
    /**
     * Each flag picks the sort code for the next click on its tab and flips after every request,
     * so clicks alternate between two codes.
     */
    private boolean isCheap = true, isOffer = true;
    private List<TextView> tx_list;
    private ImageView img1, img2;
    private ImageView img1_offer, img2_offer;

    //排序方式
    private int type_sel = 0;

    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    private Object tag;
    private Meua_Cat_CommodyActivity instance;
    private String the_code;
    private String type_code, market_code;
    /**
     * Sort code sent as "sort": "0" or "1" from the two plain tabs, "2"/"3" from price and "4"/"5"
     * from rel_offer.
     */
    private String order = "0";
    private SwipeRefreshLayout swipeRefre;

    /**
     * True when the latest move event was more than 30 px above the touch-down point.
     */
    private boolean isup;
    private float x1, y1;
    private String cid;

    /**
     * Blocks repeated pull-to-refresh calls while a delayed reload is pending; it is cleared by
     * that reload and again by every response.
     */
    private boolean isRefresh = false;
    private Gson gson;

    private UserConfig userConfig;

    /**
     * Besides returning the layout, this sets instance, tag, userConfig and gson, which initView,
     * the adapter and every request rely on, so it has to run before them.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        tag = new Object();
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.tb_morelist;
    }

    @Override
    protected void initView() {
        main_title = (TextView) findViewById(R.id.main_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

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
        // Both pairs of arrows start in the unselected images; setView swaps in the highlighted
        // ones.
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        // setView walks this list to color the chosen tab; tx_newest stands for the rel_offer tab.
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

        commody_grid = (GridView) findViewById(R.id.commody_grid);
        commody_grid.setOnScrollListener(this);
        commody_grid.setOnTouchListener(this);
        adapter = new GridAdapter(instance);
        commody_grid.setAdapter(adapter);

        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without network the click only posts message 1, which handle turns into a toast.
                if (!(NetWorkUtils.isNetWorkAvailable(instance))) {
                    //提示无网络
                    handle.sendEmptyMessage(1);
                } else {

                    try {
                        // The item is passed as a Serializable extra under "goodsBean"; any
                        // exception here is swallowed, so the click then does nothing.
                        if (dataBeanList.size() > 0) {
                            startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        swipeRefre = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        swipeRefre.setColorSchemeColors(
                getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        // The user must pull 300 px before onRefresh fires.
        swipeRefre.setDistanceToTriggerSync(300);

        // the_code is both the title and the gate for the first load; when it is empty, nothing
        // loads until a sort tab or refresh triggers a fetch.
        the_code = getIntent().getStringExtra("the_code");
        cid = getIntent().getStringExtra("cid");
        type_code = getIntent().getStringExtra("type_code");
        market_code = getIntent().getStringExtra("market_code");
        main_title.setText(the_code);
        if (!TextUtils.isEmpty(the_code)) {
            getTB0rTMData();
        }
    }

    /**
     * Copies at most the first 10 loaded items into a new list: 16 loaded gives 10, 4 loaded gives
     * all 4.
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
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rel_offer:
                type_sel = 2;
                setView(tx_newest);
                setDate_type();
                // setView runs before the flip, so the arrows show the code being sent: first
                // click sends "4", the second "5", the third "4" again.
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
     * Page 1 makes the next response replace the list instead of appending to it; isLoading is
     * left unchanged.
     */
    private void setDate_type() {
        page = 1;
        commody_grid.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * market_code takes precedence over type_code, so at most one of "special" and "type" is sent,
     * while "cname" is added whenever cid is non-empty.
     */
    private void getTB0rTMData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("each", String.valueOf(page_size));
        map.put("sort", order);
        map.put("user_id", userConfig.uid);
        if (!TextUtils.isEmpty(cid)) {
            map.put("cname", cid);
        }
        if (!TextUtils.isEmpty(market_code)) {
            map.put("special", market_code);
        } else if (!TextUtils.isEmpty(type_code)) {
            map.put("type", type_code);
        }


        // The page and sort at send time are captured so callbacks can tell whether they are still
        // current. Example: page 2 with sort "0" is in flight, then the user taps price (page 1,
        // sort "2"); the page-2 result fails both checks and is dropped.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("goods", "tblist", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the current request for a page above 1 steps back: a failed page 3 sets
                // page to 2, so the next drag asks for page 3 again.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
                isLoading = false;
            }

            @Override
            public void onResponse(String response) {
                try {
                    CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                    // A code other than 200 leaves the list as it is; a malformed body or missing
                    // data throws and reaches the toast below.
                    if (commodyList.getCode() == 200) {
                        List<CommodyList.DataBean> list = commodyList.getData();
                        if (list.size() > 0 && reqPage == page && reqOrder.equals(order)) {
                            // Page 1 replaces the list reference and hands it to the adapter.
                            // Later pages append to that same list, so the adapter sees them
                            // through notifyDataSetChanged. An empty later page leaves the list
                            // untouched, and page stays incremented; an empty page 1 clears it.
                            if (reqPage == 1) {
                                dataBeanList = list;
                                adapter.setData(dataBeanList);
                            } else {
                                dataBeanList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (reqPage == 1 && reqPage == page && reqOrder.equals(order)) {
                            dataBeanList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    toast("网络异常，请检查重试...");
                }

                // isLoading is cleared 1500 ms after every response, including a failed parse, so
                // a next page can be requested at most once per delay. onError clears it at once
                // and steps page back, so the failed page is requested again.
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
     * Message 1 shows the network-error toast; other message codes are ignored.
     */
    public Handler handle = new Handler() {


        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(instance, R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Colors the chosen tab black and the rest gray, then sets the arrows: the chosen price or
     * offer tab gets one highlighted arrow based on its flag before the flip, and the other
     * group's arrows are reset, or both groups when type_sel is 0.
     */
    private void setView(TextView tx) {
        if (tx_list == null || tx_list.size() == 0) {
            return;
        }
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


                // This reset runs once for each of the three unselected tabs; repeating it changes
                // nothing.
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


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is requested only when the last item is visible, a touch scroll starts,
        // the last move was upward and no load is pending. Example: first 8, visible 8, total 16
        // gives 16 == 16, so an upward drag fetches page 2.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup && !isLoading) {
            isLoading = true;
            ++page;
            getTB0rTMData();
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 空闲状态

                // Picasso requests under tag are paused during touch scrolls and flings and
                // resumed when the grid stops.
                Picasso.with(instance).resumeTag(tag);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING://滚动状态
                Picasso.with(instance).pauseTag(tag);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸后滚动
                // 暂停加载图片
                Picasso.with(instance).pauseTag(tag);
                break;
            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: down at y 500 and a move at y 460 gives 40 > 30, so isup becomes true. The
        // method returns false, so the grid still scrolls normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: {
                //设置滑动方向
                float y2 = event.getY();

                if (y1 - y2 > 30) {
                    isup = true;
                } else {
                    isup = false;
                }

                break;
            }
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;

        }
        return false;
    }

    @Override
    public void onRefresh() {
        // After 1500 ms the reload hides the spinner and sets isLoading so a bottom drag cannot
        // start a page-2 request meanwhile; it keeps the current sort and refetches page 1.
        if (!isRefresh) {
            isRefresh = !isRefresh;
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
