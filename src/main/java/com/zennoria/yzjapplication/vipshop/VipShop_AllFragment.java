/*
 * Shows a paged, sortable grid of goods loaded from the "goods/viplist" POST endpoint, with
 * pull-to-refresh and load-more. initView wires the views and requests page 1. onClick picks a
 * sort code into order, resets page to 1 and requests again. onScroll records positions and
 * onTouch records swipe direction, and onScrollStateChanged uses both to bump page and fetch the
 * next one. The request callbacks share page, order, isLoading, isRefresh and dataBeanList with
 * these handlers, and compare the page and order captured at send time to drop or undo stale
 * results.
 */
package com.zennoria.yzjapplication.vipshop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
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

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 唯品会商品列表页
 */

public class VipShop_AllFragment extends BaseLazyFragment implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * page_size is sent as "each", so every request asks for 16 items; page is 1-based and reset
     * to 1 by sort clicks and refresh.
     */
    private int page = 1, page_size = 16; //page:当前请求的页码
    private GridView commody_grid;
    private VIP_GridAdapter adapter;

    private TextView tx_pople, tx_newest, tx_top, tx_price;
    private RelativeLayout rel_offer, rel_price;
    /**
     * Each flag flips after every click on its header, so clicks alternate sort codes: isCheap
     * true sends "2", false sends "3"; isOffer true sends "4", false sends "5".
     */
    private boolean isCheap = true, isOffer = true; // 价格、上新排序方向切换
    private ImageView img1, img2;
    private List<TextView> tx_list;
    private Gson gson;

    private ImageView img1_offer, img2_offer;
    /**
     * Only the values 1 and 2 change arrow icons in setView; both the popularity and sales headers
     * use 0.
     */
    private int type_sel = 0;//0:人气/销量，1:价格，2:上新
    /**
     * Sent as the "sort" parameter; onClick sets it to one of "0" to "5", and responses whose
     * captured order differs from it are discarded.
     */
    public String order = "0";//排序类型
    /**
     * Replaced by the received list when page 1 arrives and appended to for later pages; the item
     * click handler reads it by grid position.
     */
    private List<VIP_Goods_Bean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Blocks onRefresh from scheduling a second delayed reload while one is pending.
     */
    private boolean isRefresh = false;
    private SwipeRefreshLayout swipeRefre;//刷新
    /**
     * True while a load-more or refresh request is outstanding; onScrollStateChanged requests no
     * further page while it is set.
     */
    private boolean isLoading = false;
    /**
     * Passed to Picasso pauseTag and resumeTag as the scroll state changes.
     */
    private Object tag;
    /**
     * Category sent as "cname"; it becomes "" when the argument is missing or empty.
     */
    private String tbCate;
    private String http_code;

    private UserConfig userConfig;

    @Override
    protected int setLayout() {
        return R.layout.jdpdd_fraglay;
    }

    @Override
    protected void initView(View view) {
        userConfig=UserConfig.instance();
        gson = new Gson();
        tag = new Object();
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // bundle.
        tbCate = getArguments().getString("TBCate");
        if (TextUtils.isEmpty(tbCate)) {
            tbCate = "";
        }

        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);

        tx_newest = (TextView) view.findViewById(R.id.tx_newest);
        rel_offer = (RelativeLayout) view.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);

        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);

        tx_price = (TextView) view.findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);

        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);

        // setView walks this list to color the chosen header black and the rest gray.
        tx_list = new ArrayList<>();
        img1_offer = (ImageView) view.findViewById(R.id.img1_offer);
        img2_offer = (ImageView) view.findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.mipmap.j_1);
        img2_offer.setImageResource(R.mipmap.j_2);


        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);

        commody_grid = (GridView) view.findViewById(R.id.commody_grid);
        // Scroll and touch listeners together drive load-more: onTouch supplies the swipe
        // direction, onScroll the positions.
        commody_grid.setOnScrollListener(this);
        commody_grid.setOnTouchListener(this);
        adapter = new VIP_GridAdapter(getActivity());
        commody_grid.setAdapter(adapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // An empty list is skipped, and any exception from an out-of-range position or
                    // a failed start is swallowed.
                    if (dataBeanList.size() > 0) {
                        startActivity(new Intent(getActivity(), VIP_GoodsDetailActivity.class).putExtra("goodsBean", (Serializable) dataBeanList.get(position) ));
                    }
                }catch (Exception e){}
            }
        });


        swipeRefre = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        // The user must pull 300 pixels before onRefresh fires.
        swipeRefre.setDistanceToTriggerSync(300);

        // First load: page 1 with order "0".
        getData_JdPdd();
    }

    private void getData_JdPdd() {
        // Captured so the callbacks can tell whether page or order changed while this request was
        // in flight.
        final int reqPage = page;
        final String reqOrder = order;
        OkHttpUtils
                .post()
                .url(Api.BIZ + "goods/viplist")
                .addParams("sign", Des3.encode("goods,viplist," + Configure.sign_key))
                .addParams("page", String.valueOf(page))  //商品的页码
                .addParams("each", String.valueOf(page_size))  //显示的条数
                .addParams("sort", order)   //排序方式
                .addParams("exchange_gold", "true") //是否需要兑换成金币
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1"  ) //是否是金币商城(0:商品非金币商品,1:为金币商品)
                .addParams("cname", tbCate) //分类
                .addParams("user_id", userConfig.uid) //用户id
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查重试...");
                        // Undoes a failed load-more: if page went from 2 to 3 and the request
                        // failed with no sort change since, page returns to 2 so the next bottom
                        // scroll asks for page 3 again.
                        if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) page--;
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // An answer for a sort that has since been changed is dropped.
                            if (code == 200 && reqOrder.equals(order)) {
                                // The same response text is parsed a second time, into the bean,
                                // after the code check.
                                VIP_Goods_Bean commodyList = gson.fromJson(response, VIP_Goods_Bean.class);
                                List<VIP_Goods_Bean.DataBean> list = commodyList.getData();
                                // An empty later page changes nothing on screen; an empty page 1
                                // of a new sort clears the items of the previous one.
                                if (list.size() > 0) {
                                    if (reqPage == 1) {
                                        // Page 1 replaces the list, so a new sort or a refresh
                                        // does not keep older items.
                                        dataBeanList = list;
                                        adapter.setData(dataBeanList);
                                    }
                                    else dataBeanList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else if (reqPage == 1) {
                                    dataBeanList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }catch(Exception e){

                        }
                        // Runs whether or not the response was used, so a refresh ending in an
                        // error code still resets the flag.
                        isRefresh = false;
                        // Delaying the reset by 1500 ms stops a scroll that is still at the bottom
                        // from asking for the next page at once.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isLoading = false;
                            }
                        }, 1500);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_pople: //人气
                type_sel = 0;
                setView(tx_pople);
                order = "0";
                setDate_type();
                getData_JdPdd();
                break;
            // setView runs before the flip, so the icons match the sort being sent: with isOffer
            // true the arrows show the "4" state, then isOffer becomes false for the next click.
            case R.id.rel_offer: //上新
                type_sel = 2;
                setView(tx_newest);
                setDate_type();
                if (isOffer) {
                    order = "4";
                    getData_JdPdd();
                    isOffer = !isOffer;
                } else {
                    order = "5";
                    getData_JdPdd();
                    isOffer = !isOffer;
                }
                break;

            // Same pattern as the newest header, using isCheap, the img1/img2 arrows and codes "2"
            // and "3".
            case R.id.rel_price:   //价格
                type_sel = 1;
                setView(tx_price);
                setDate_type();
                if (isCheap) {
                    order = "2";
                    getData_JdPdd();
                    isCheap = !isCheap;
                } else {
                    order = "3";
                    getData_JdPdd();
                    isCheap = !isCheap;
                }
                break;

            case R.id.tx_top: //销量
                type_sel = 0;
                setView(tx_top);
                order = "1";
                setDate_type();
                getData_JdPdd();
                break;
        }
    }

    /**
     * Must run before the request is sent, so a new sort starts at page 1 and the callback treats
     * it as a replacement.
     */
    private void setDate_type() {  //改变分类，重置
        page = 1;
        commody_grid.smoothScrollToPositionFromTop(0,0);
    }


    /**
     * Colors the chosen header and sets the arrows of the chosen sort from its direction flag,
     * resetting the other sort's arrows to neutral.
     */
    private void setView(TextView tx) {
        if (tx_list != null && tx_list.size() != 0) {
            for (TextView tx_view : tx_list) {
                if (tx == tx_view) tx.setTextColor(getResources().getColor(R.color.black));
                else tx_view.setTextColor(getResources().getColor(R.color.gray_));


                if (tx == tx_view) {
                    if (type_sel == 1) {  //点击价格
                        if (isCheap) {
                            img1.setImageResource(R.mipmap.j_1);
                            img2.setImageResource(R.mipmap.j_2_1);
                        } else {
                            img1.setImageResource(R.mipmap.j_1_1);
                            img2.setImageResource(R.mipmap.j_2);
                        }
                    } else if (type_sel == 2) { //点击上新
                        if (isOffer) {
                            img1_offer.setImageResource(R.mipmap.j_1);
                            img2_offer.setImageResource(R.mipmap.j_2_1);
                        } else {
                            img1_offer.setImageResource(R.mipmap.j_1_1);
                            img2_offer.setImageResource(R.mipmap.j_2);
                        }
                    }
                } else {
                    // For non-selected headers this resets whichever sort pair was not clicked, or
                    // both pairs when popularity or sales was clicked.
                    if (type_sel == 1) { //点击价格，重置上新
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                    } else if (type_sel == 2) { //点击上新，重置价格
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);
                    } else { //点击其他，同时重置此两项
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2);

                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        // The reload runs 1500 ms after the pull; the spinner stays visible until then.
        if (!isRefresh) {
            isRefresh = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeRefre.setRefreshing(false);
                    isRefresh = false;
                    // Set before the page-1 request so load-more stays blocked until 1500 ms after
                    // its response.
                    isLoading = true;
                    page = 1;

                    getData_JdPdd();
                }
            }, 1500);
        }
    }

    private float x1;
    private float y1;


    /**
     * Returns false so the grid still handles every touch itself; this only records the direction.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float y2 = event.getY();
            // A move counts as upward only when the finger is more than 30 pixels above its
            // ACTION_DOWN point.
            if (y1 - y2 > 30) {   //向上滑
                isup = true;
            } else {   //向下滑
                isup = false;
            }
        }
        return false;
    }


    private int lastVisibleItem;
    int totalItemCount; //列表总条数
    private boolean isup; //是否向上滑动
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only at the bottom: with 32 items, first visible 26 and 6 visible, lastVisibleItem
        // is 32 and equals totalItemCount; a finger drag upward is also needed.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL
                && isup && !isLoading) {
            // Set before the request is sent, so a second touch scroll at the bottom cannot add
            // another page. It is cleared 1500 ms after any response, on success or failure alike,
            // and at once if the request ends in onError.
            isLoading = true;
            // A failed request rolls this back in onError; a successful empty page leaves it
            // advanced.
            page++;
            getData_JdPdd();

        }
        switch (scrollState) { //包含Touch,fling
            case SCROLL_STATE_IDLE: //滑动状态停止,闲置
                // Image loads for the tag resume when scrolling stops and pause during drags and
                // flings.
                Picasso.with(getActivity()).resumeTag(tag);

                break;
            case SCROLL_STATE_TOUCH_SCROLL: //手指触摸滚动
                Picasso.with(getActivity()).pauseTag(tag);

                break;

            case SCROLL_STATE_FLING: //手指离开后的惯性滑动
                Picasso.with(getActivity()).pauseTag(tag);

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index one past the last visible item, compared with totalItemCount to detect the end of
        // the list.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
