/*
 * Shows a grid of goods found for the keyword passed in the intent extra "meua_id", fetched one
 * page of 14 at a time from the server with a selectable sort order. The sort headers and
 * pull-to-refresh reset to page 1, and an upward drag at the grid's end requests the next page.
 * Each request keeps the page and order it was sent with, so its callbacks can drop results whose
 * sort order has changed since. The flag isLoading ties this together: it is set before a
 * next-page or refresh request and cleared on error or 1.5 seconds after a response, blocking
 * overlapping page loads.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SuperSearch_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.SuperSearch_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SuperSearch_MeuaActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView back_btn;
    private TextView main_title, tx_top, tx_price, tx_pople;
    private RelativeLayout rel_price;
    private ImageView img1, img2;
    private SwipeRefreshLayout swipeRefre;
    private GridView commody_grid;
    private List<TextView> tx_list;
    /**
     * One-based page number sent with each request; page 1 replaces the shown list and higher
     * pages append to it.
     */
    private int page = 1;
    private int page_size = 14;

    private SuperSearch_Adapter adapter;
    private Gson gson;
    private UserConfig userConfig;
    /**
     * Shared tag passed to Picasso's pauseTag and resumeTag while the grid scrolls.
     */
    private Object tag;
    private SuperSearch_MeuaActivity instance;
    /**
     * isCheap selects the next price sort: true requests "price1" (ascending) and flips to false,
     * so taps alternate between ascending and descending.
     */
    private boolean isCheap = true, isOffer = true;
    private String the_code;
    private int type_sel = 0;//保存当前点的是哪个(0:人气/销量;1:价格)
    /**
     * Holds every loaded item in grid order, so a grid position indexes straight into it.
     */
    private List<SuperSearch_Bean.DataBean> dataBeanList = new ArrayList<>();
    private String order = "popular";
    private boolean isRefresh = false;// 刷新状态

    @Override
    protected int getLayoutId() {
        // These fields are set here rather than in initView: the adapter is built with instance,
        // and requests read gson and userConfig.
        instance = this;
        tag = new Object();
        userConfig = UserConfig.instance();
        gson = new Gson();
        return R.layout.morelist;
    }

    @Override
    protected void initView() {
        main_title = (TextView) findViewById(R.id.main_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        tx_pople = (TextView) findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);

        tx_top = (TextView) findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);

        tx_price = (TextView) findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);

        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);

        tx_list = new ArrayList<>();
        tx_list.add(tx_pople);
        tx_list.add(tx_top);
        tx_list.add(tx_price);

        commody_grid = (GridView) findViewById(R.id.commody_grid);
        commody_grid.setOnScrollListener(this);
        commody_grid.setOnTouchListener(this);
        // Built before the first request so that onResponse always has an adapter to update.
        adapter = new SuperSearch_Adapter(instance);
        commody_grid.setAdapter(adapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offline taps show the net_error toast via handle instead of opening the detail
                // screen.
                if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                    handle.sendEmptyMessage(1);
                    return;
                }

                try {
                    if (dataBeanList.size() > 0) {
                        // Besides the tapped item, the detail screen gets up to the first 10
                        // loaded items as a separate list.
                        List<SuperSearch_Bean.DataBean> dataBeanList_TJ = getList_TJ();
                        startActivity(new Intent(instance, SuperSearch_GoodsDetailActivity.class)
                                .putExtra("goodsBean", (Serializable) dataBeanList.get(position))
                                .putExtra("GoodsBean_List", (Serializable) dataBeanList_TJ));
                    } else {
                        startActivity(new Intent(instance, SuperSearch_GoodsDetailActivity.class)
                                .putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                    }
                } catch (Exception e) {
                }

            }
        });
        swipeRefre = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);//初始化SwipeRefreshLayout
        swipeRefre.setOnRefreshListener(this);//下拉刷新
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);//设置进度条颜色
        swipeRefre.setDistanceToTriggerSync(300);//设置手指在屏幕下拉多少距离会触发下拉刷新

        // The keyword becomes the title only when non-empty, but it is sent as the search keyword
        // in every case.
        the_code = getIntent().getStringExtra("meua_id");

        if (!TextUtils.isEmpty(the_code)) {
            main_title.setText(the_code);
        }

        // First load runs with page 1 and order "popular", matching the initial state of the
        // fields.
        getSuperSearch_Data();

    }

    /**
     * Copies at most the first 10 entries; with 6 loaded items it returns all 6, with 30 it
     * returns items 0 to 9.
     */
    public List<SuperSearch_Bean.DataBean> getList_TJ() {
        List<SuperSearch_Bean.DataBean> dataBeanList_TJ = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size() && i < 10; i++) {
            dataBeanList_TJ.add(dataBeanList.get(i));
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

    /**
     * Message what == 1 is the only case handled and shows the network error toast.
     */
    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(instance, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn://返回键
                finish();
                break;

            case R.id.tx_pople:// 人气
                // Popularity and sales share type_sel 0, so setView leaves the price arrows at
                // their neutral images.
                type_sel = 0;
                setView(tx_pople);
                order = "popular";
                setDate_type();
                getSuperSearch_Data();
                break;

            case R.id.tx_top://销量
                type_sel = 0;
                setView(tx_top);
                order = "sales";
                setDate_type();
                getSuperSearch_Data();
                break;

            case R.id.rel_price://价格
                type_sel = 1;
                // setView runs before isCheap flips, so the arrow shown matches the order about to
                // be requested: with isCheap true it shows j_1 and j_2_1 while "price1" is sent.
                setView(tx_price);
                setDate_type();
                if (isCheap) {
                    // 升序
                    order = "price1";
                    getSuperSearch_Data();
                    isCheap = !isCheap;
                } else {
                    //降序
                    order = "price2";
                    getSuperSearch_Data();
                    isCheap = !isCheap;
                }
                break;

        }
    }

    private void setDate_type() {
        // Setting page back to 1 makes the next response replace the list instead of appending to
        // it.
        page = 1;
        commody_grid.smoothScrollToPositionFromTop(0, 0);
    }


    private void getSuperSearch_Data() {

        showPrograssDialog(instance, "加载中...");
        // Page and order are captured at send time because the user may change sort or scroll on
        // before the reply arrives.
        final int reqPage = page;
        final String reqOrder = order;

        OkHttpUtils.post().url(Api.BIZ + "dtkv/supsearch")
                .addParams("sign", Des3.encode("dtkv,supsearch," + Configure.sign_key))
                .addParams("page", page + "")
                .addParams("pageSize", page_size + "")
                .addParams("sort", order) //排序 popular:人气 sales:销量 price1:升序 price2:降序
                .addParams("keyword", the_code)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        toast("网络异常，请检查重试...");
                        // Rolls back only a failed next-page load that is still current: for
                        // example, a scroll raises page from 2 to 3, the request fails, and page
                        // returns to 2, so the next scroll asks for page 3 again. Page 1 failures
                        // and stale requests leave page unchanged.
                        if (isLoading && reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                            page--;
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            SuperSearch_Bean commodyList = gson.fromJson(response, SuperSearch_Bean.class);
                            // Results are applied only when the code is 200 and the sort order is
                            // unchanged since sending; a reply for an older sort is dropped but
                            // still clears isRefresh and the dialog.
                            if (commodyList.getCode() == 200 && reqOrder.equals(order)) {

                                List<SuperSearch_Bean.DataBean> list = commodyList.getData();
                                // An empty later page leaves the shown data as it is; an empty
                                // page 1 clears it. The page counter stays where it was after the
                                // increment.
                                if (list.size() > 0) {
                                    if (reqPage == 1) {
                                        // Page 1 swaps in the returned list itself, and later
                                        // pages call addAll on that same list object, which was
                                        // handed to the adapter here.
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

                        // Cleared here as well as in onRefresh's runnable, so a new pull is
                        // accepted once the reply has arrived.
                        isRefresh = false;// 刷新状态
                        // isLoading is cleared only 1.5 seconds after a response. This keeps the
                        // next scroll-triggered page from firing right after the last one arrived.
                        // onError clears isLoading at once instead, so a failed load can be retried.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                            }
                        }, 1500);

                        dismissProgressDialog();

                    }
                });
    }

    /**
     * 设置选中项的字体颜色和价格排序箭头
     **/
    private void setView(TextView tx) {

        // tx_price must stay last in tx_list: each non-selected view resets the arrows to j_1 and
        // j_2, so only the last view's setting can remain.
        if (tx_list != null && tx_list.size() != 0) {
            for (TextView tx_view : tx_list) {
                if (tx == tx_view) {
                    // Selected header turns black, all others gray.
                    tx.setTextColor(this.getResources().getColor(R.color.black));
                } else {
                    tx_view.setTextColor(this.getResources().getColor(R.color.gray_));
                }
                if (tx == tx_view) {
                    // Arrows change only for the price header; selecting popularity or sales
                    // leaves the reset images from the other iterations.
                    if (type_sel == 1) {
                        if (isCheap) {
                            img1.setImageResource(R.mipmap.j_1);
                            img2.setImageResource(R.mipmap.j_2_1);
                        } else {
                            img1.setImageResource(R.mipmap.j_1_1);
                            img2.setImageResource(R.mipmap.j_2);
                        }
                    }
                } else {
                    if (type_sel == 2) {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);
                    } else {
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                }
            }
        }
    }

    /**
     * Package-private and shared by the scroll trigger, both request callbacks and onRefresh.
     */
    boolean isLoading = false;
    /**
     * True while the finger has moved more than 30 px upward since ACTION_DOWN; set in onTouch.
     */
    private boolean isup = false;
    private float x1, y1;
    /**
     * lastVisibleItem is one past the index of the last visible cell, so it equals totalItemCount
     * once the final cell is on screen.
     */
    private int lastVisibleItem, totalItemCount;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A next page loads only when all four hold: the last cell is visible, a finger drag
        // starts, the drag is upward and no load is in flight. For example, with 14 items, first
        // visible 8 and 6 visible, lastVisibleItem is 14 and equals totalItemCount.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup && isLoading == false) {
            // isLoading is set before page++ so that onError can recognise this request and undo
            // the increment.
            isLoading = true;
            page++;
            getSuperSearch_Data();
        }

        switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
                Picasso.with(instance).resumeTag(tag);// 开启加载图片服务
                break;
            // 正在滚动时
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Picasso.with(instance).pauseTag(tag);// 暂停加载图片服务
                break;
            // 惯性滑动时
            case OnScrollListener.SCROLL_STATE_FLING:
                Picasso.with(instance).pauseTag(tag);// 暂停加载图片服务
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the values from each scroll callback for use by onScrollStateChanged.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 获取按下时的x，y坐标
            x1 = event.getX();
            y1 = event.getY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float x2 = event.getX();
                float y2 = event.getY();
                // Screen y grows downward, so y1 - y2 > 30 means the finger moved up by more than
                // 30 px, toward later items.
                if (y1 - y2 > 30) {
                    isup = true;
                } else {
                    isup = false;
                }
                break;
            default:
                break;
        }
        // Returning false lets the GridView still receive the event, so scrolling and item clicks
        // keep working.
        return false;
    }

    @Override
    public void onRefresh() {
        // A second pull while a refresh is pending is ignored.
        if (isRefresh) {
            // 正在刷新
        } else {
            isRefresh = true;
            // 1.5秒后停止刷新动画并重新加载第一页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefre.setRefreshing(false);
                    isRefresh = false;
                    // isLoading blocks scroll-triggered loads during the refresh; since the
                    // request is page 1, onError clears it without changing page.
                    isLoading = true;
                    page = 1;
                    getSuperSearch_Data();
                }
            }, 1500);
        }

    }

}
