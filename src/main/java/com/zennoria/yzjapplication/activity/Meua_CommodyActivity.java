/*
 * Shows a two-column product grid filled from the "goods/tbsearch" endpoint, using the keyword and
 * category passed in the starting Intent. The sort tabs, scrolling, touch tracking and
 * pull-to-refresh all end in getTB0rTMData, which posts the current page and sort code. Each
 * request records the page and order it was sent with, so answers for a page or sort the screen
 * has moved past are dropped. The fields page, order, isLoading and isRefresh are shared by these
 * callbacks and decide whether a response replaces the grid or appends to it.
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
import com.zennoria.yzjapplication.adapter.GridAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.CommodyList;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Meua_CommodyActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView main_title;
    private ImageView back_btn;
    private Meua_CommodyActivity instance;
    private TextView tx_pople;
    private TextView tx_newest;
    private TextView tx_top;
    private RelativeLayout rel_offer;
    private List<TextView> tx_list;
    private String the_code;
    private GridView commody_grid;
    private SwipeRefreshLayout swipeRefre;
    private GridAdapter adapter;
    /**
     * 1-based page number sent as "page". Sort taps and refresh set it to 1, a scroll load adds
     * one, and a failed later page takes that one back.
     */
    private int page = 1;
    /**
     * Rows per request, sent as "each", so each page asks for 16 items.
     */
    private int page_size = 16;
    private int lastVisibleItem;
    /**
     * Stops the scroll trigger from sending a second next-page request while one is pending. It is
     * cleared 1.5 s after a response, or at once on an error.
     */
    boolean isLoading;
    /**
     * Tag object passed to Picasso pauseTag/resumeTag in onScrollStateChanged.
     */
    private Object tag;
    /**
     * Direction of the next price tap: true sends sort "2", false sends "3". It flips after every
     * price tap.
     */
    private boolean isCheap = true;
    /**
     * Same toggle for the offer tab: true sends "4", false sends "5".
     */
    private boolean isOffer = true;
    private int type_sel = 0;//0-默认；1-价格；2-优惠
    private ImageView img1;
    private ImageView img2;
    private ImageView img1_offer;
    private ImageView img2_offer;
    private RelativeLayout rel_price;
    private TextView tx_price;
    private Gson gson;
    private UserConfig userConfig;
    private List<CommodyList.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Sort code posted as "sort". onClick sets it to one of "0" to "5".
     */
    private String order = "0";
    private String cid;
    /**
     * True while a pull-to-refresh is waiting, so repeated pulls start only one reload.
     */
    private boolean isRefresh = false;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets up instance, the Picasso tag, the user config
        // and the Gson parser that the later methods use.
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
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);
        // Tabs that setView recolours. tx_newest is the label used for the offer tab.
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
        // A tap needs a network connection and opens the detail screen with the tapped bean as a
        // Serializable extra. Exceptions from the cast or the list lookup are ignored.
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                    // handle turns message 1 into the net_error toast.
                    handle.sendEmptyMessage(1);
                    return;
                }
                try {
                    if (dataBeanList.size() > 0){
                        startActivity(new Intent(instance, Goods_DetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position)));
                    }
                } catch (Exception e) {

                }
            }
        });

        swipeRefre = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        // The finger must pull down 300 px before a refresh starts.
        swipeRefre.setDistanceToTriggerSync(300);
        // the_code is both the title and the search keyword. The first load runs only when it is
        // non-empty.
        the_code = getIntent().getStringExtra("the_code");
        cid = getIntent().getStringExtra("cid");
        main_title.setText(the_code);
        if (!TextUtils.isEmpty(the_code)){
            getTB0rTMData();
        }
    }

    /**
     * Copies at most the first 10 loaded items into a new list. With 16 items it returns indices 0
     * to 9; with 4 items it returns all 4.
     */
    public List<CommodyList.DataBean> getList_TJ() {
        List<CommodyList.DataBean> dataBeanList_TJ = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (i < 10) dataBeanList_TJ.add(dataBeanList.get(i));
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
        // Every sort tab sets type_sel, highlights its label, resets page and scroll, sets order
        // and fetches again.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Successive taps alternate between "4" and "5". setView runs before the flip, so the
            // arrows match the direction now being requested.
            case R.id.rel_offer://优惠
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
            // Price works like offer: the first tap asks for "2", the next for "3", and so on.
            case R.id.rel_price://价格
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
            case R.id.tx_pople://人气
                type_sel = 0;
                setView(tx_pople);
                order = "0";
                setDate_type();
                getTB0rTMData();
                break;
            // tx_top uses type_sel 0 with sort "1", so setView resets both arrow pairs.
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
     * With page set to 1, the next response replaces the grid instead of appending to it.
     */
    private void setDate_type() {
        page = 1;
        commody_grid.smoothScrollToPositionFromTop(0, 0);
    }

    private void getTB0rTMData() {
        // Null or empty cid and the_code are turned into "" before being posted as "cat" and
        // "keyword".
        if (TextUtils.isEmpty(cid))cid="";
        if (TextUtils.isEmpty(the_code))the_code = "";
        PostFormBuilder postForm = OkHttpUtils.post().url(Api.BIZ + "goods/tbsearch")
                .addParams("sign", Des3.encode("goods,tbsearch," + Configure.sign_key))
                .addParams("page", String.valueOf(page)).addParams("each", String.valueOf(page_size))
                .addParams("sort", order)
                .addParams("keyword", the_code)
                .addParams("cat",cid)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1");
        postForm.addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token);
        // The page and sort at send time, checked again when the answer arrives.
        final int reqPage = page;
        final String reqOrder = order;
        postForm.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
                // The page is rolled back only for a later page that is still current. If page 3
                // fails while page is 3, it drops to 2 and the next scroll asks for 3 again. Page
                // 1 is never lowered.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
                isLoading = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CommodyList commodyList = gson.fromJson(response, CommodyList.class);
                    if (commodyList.getCode() == 200) {
                        List<CommodyList.DataBean> list = commodyList.getData();
                        // An empty page 1 clears the old results, and empty later pages just stop
                        // growing the list. An answer for a page or sort that a refresh or a new
                        // sort has replaced is dropped.
                        if (list.size() > 0 && reqPage == page && reqOrder.equals(order)) {
                            if (reqPage == 1) {
                                // Page 1 makes the response list the backing list and passes it to
                                // the adapter; later pages append to that list.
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
                    // Reached on malformed JSON or on a null data list.
                    toast("网络异常，请检查重试...");
                }
                isRefresh = false;
                // The 1.5 s delay keeps a scroll that follows a new page from starting another
                // load straight away.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                    }
                },1500);
            }
        });
    }


    /**
     * Colours tx black and every other tab gray, then updates the price and offer arrows for
     * type_sel. For price with isCheap still true, img2 gets j_2_1; after the flip, img1 gets
     * j_1_1 instead.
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
                // For each tab other than the chosen one, the other sort's arrows are reset: price
                // resets the offer arrows, offer resets the price arrows, and types 0 reset both
                // pairs.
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
        // A next page is requested only when the grid is at its end, the user is dragging by
        // touch, the finger has moved up, and no load is pending. For example, first 12 plus 4
        // visible gives 16, which equals a total of 16.
        if (totalItemCount == lastVisibleItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (!isLoading && isup) {
                isLoading = true;
                page++;
                getTB0rTMData();

            }
        }
        // Image loading pauses while the grid is flung or dragged and resumes once it is idle.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                Picasso.with(instance).resumeTag(tag);
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                Picasso.with(instance).pauseTag(tag);
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Picasso.with(instance).pauseTag(tag);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sum is one past the last visible index, so it equals totalItemCount only at the very
        // end of the grid.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;

    }

    int totalItemCount;
    private float x1;
    private float y1;
    private boolean isup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The press position is the reference point for the upward-movement check.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        float y2;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            y2 = event.getY();
            // An upward move of more than 30 px sets isup; for example, y1 500 and y2 460 gives
            // 40.
            if (y1 - y2 > 30) {
                isup = true;

            } else {
                isup = false;
            }
        }

        // Returning false leaves the grid to handle the touch, so scrolling and item clicks still
        // work.
        return false;
    }

    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Toast.makeText(instance, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onRefresh() {
        // Extra pulls are ignored while one is pending. After 1.5 s the spinner is hidden,
        // isLoading blocks scroll loads, and page 1 is fetched with the current sort.
        if (!isRefresh) {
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
