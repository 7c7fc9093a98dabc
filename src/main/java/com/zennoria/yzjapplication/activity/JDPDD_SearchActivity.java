/*
 * Search results page for one of two goods sources, picked by the "the_code" extra: "jd" uses the
 * jdsearch endpoint and any other value uses pddsearch. Tapping search stores the keyword in
 * search_code and fetches page 1. The sort buttons set order, call setDate_type to go back to page
 * 1, then fetch again. Paging is driven by three listeners sharing fields: onTouch sets isup on an
 * upward drag, onScroll records how far the grid is shown, and onScrollStateChanged asks for
 * page+1 when the last item is visible and isLoading is clear. getData_JdPdd is the one request
 * path, and every response replaces or extends dataBeanList.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.JDPDD_GridAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.JDPDD_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

//Jd_Pdd 搜索 结果页 页面
public class JDPDD_SearchActivity extends BaseActivity implements AbsListView.OnScrollListener,
        View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {

    private JDPDD_SearchActivity instance;
    /**
     * Next page to request; 1 means the reply replaces the list instead of extending it.
     */
    private int page = 1;
    /**
     * Sent as the "each" parameter, so each request asks for 14 goods.
     */
    private int page_size = 14;
    private Gson gson;
    private EditText edit_search;//搜索的关键字
    private ImageView deleter, img1, img2, img1_offer, img2_offer;
    /**
     * Tag object whose Picasso requests are paused while the grid scrolls and resumed when it
     * stops.
     */
    private Object tag;
    private float x1, y1;
    /**
     * Set by onTouch when the finger has moved more than 30 px upward; scroll-loading only fires
     * while it is true.
     */
    private boolean isup;
    private GridView commody_grid;//主页面数据
    private JDPDD_GridAdapter adapter;//gridadapter
    /**
     * Next direction for the price sort: true sends "2" on the next tap, false sends "3"; it flips
     * after every tap.
     */
    private boolean isCheap = true;
    /**
     * Same toggle for the newest sort, choosing between "4" and "5".
     */
    private boolean isOffer = true;
    private int type_sel = 0;//0综合 1 价格 2 最新排序
    private String order = "0";//排序规则 默认 0

    private List<TextView> tx_list;
    private RelativeLayout rel_offer, rel_price;
    private String the_code;//类型 jd 京东 pdd 拼多多
    private UserConfig userConfig;
    private SwipeRefreshLayout swipeRefre;
    /**
     * Blocks a second pull-to-refresh until the delayed refresh runs or a reply is parsed.
     */
    private boolean isRefresh = false;
    private TextView tx_newest, tx_pople, tx_price, tx_top;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Guards against overlapping page loads; set before a scroll-load or refresh request and
     * cleared 1.5 s after a parsed reply, or at once on a network error.
     */
    boolean isLoading;
    private String search_code;
    /**
     * Goods currently shown; item clicks index into it, so it must stay in step with the grid
     * positions.
     */
    private List<JDPDD_Bean.DataBean> dataBeanList = new ArrayList<>();


    /**
     * Creates the shared helpers (activity reference, user config, Gson, Picasso tag) while
     * returning the layout id.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        gson = new Gson();
        tag = new Object();
        return R.layout.jdpdd_search_lay;
    }

    @Override
    protected void initView() {
        the_code = getIntent().getStringExtra("the_code");
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_search = (EditText) find_ViewById(R.id.edit_search);
        deleter = (ImageView) find_ViewById(R.id.deleter);
        deleter.setOnClickListener(this);
        TextView tx_search = (TextView) find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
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
        // The adapter receives the_code, so the source must be known before the grid is built.
        adapter = new JDPDD_GridAdapter(instance, the_code);
        commody_grid.setAdapter(adapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The size check and the catch keep a click that arrives while the list is
                    // being replaced from crashing; the tapped bean and the source code go to the
                    // detail page.
                    if (dataBeanList.size() > 0) {
                        startActivity(new Intent(instance, JDPDD_GoodsDetailActivity.class)
                                .putExtra("goodsBean", dataBeanList.get(position)).putExtra("the_code", the_code));
                    }
                } catch (Exception e) {
                }
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the box has text, so clearing it hides the
                // button again.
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
        swipeRefre = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                android.graphics.Color.GREEN, android.graphics.Color.BLUE);
        swipeRefre.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新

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
            case R.id.deleter://清除输入框
                edit_search.setText("");
                break;
            case R.id.img_back:
                finish();
                break;
            // Hot ranking shares type_sel 0 with the overall sort, so setView resets both arrow
            // pairs.
            case R.id.tx_top://热门推广
                type_sel = 0;
                setView(tx_top);
                order = "1";
                setDate_type();
                getData_JdPdd();
                break;
            case R.id.rel_price://价格

                type_sel = 1;
                // setView runs before isCheap flips, so the arrows show the direction being
                // requested now; first tap: isCheap is true, img2 shows j_2_1 and order "2" is
                // sent.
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
            case R.id.tx_pople://综合
                type_sel = 0;
                setView(tx_pople);
                order = "0";
                setDate_type();
                getData_JdPdd();
                break;
            case R.id.rel_offer://最新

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

            case R.id.tx_search:
                // search_code is only updated here; sort buttons and scroll-loads reuse the last
                // submitted keyword, not what is in the box.
                search_code = edit_search.getText().toString();
                if (TextUtils.isEmpty(search_code)) {
                    toast("搜索内容不能为空");
                    return;
                }
                hideSoftWorldInput(edit_search, true);
                // Going back to page 1 makes the reply replace the old results instead of
                // appending.
                setDate_type();
                getData_JdPdd();
                break;
            default:
                break;
        }

    }

    /**
     * Posts one search request for page and order and merges the reply into dataBeanList. The
     * keyword must have been submitted first, or the call stops with a toast. the_code must be
     * non-null because of the equals call.
     */
    private void getData_JdPdd() {
        if (TextUtils.isEmpty(search_code)) {
            toast("搜索内容不能为空");
            return;
        }
        String http_code;
        if (the_code.equals("jd")) {
            http_code = "jdsearch";
        } else {
            http_code = "pddsearch";
        }
        // page and order are captured so the callbacks can tell whether the user changed page or
        // sort while the request was in flight.
        final int reqPage = page;
        final String reqOrder = order;
        OkHttpUtils.post().
                url(Api.BIZ + "goods/" + http_code).
                addParams("sign", Des3.encode("goods," + http_code + "," + Configure.sign_key)).
                addParams("page", String.valueOf(page)).
                addParams("each", String.valueOf(page_size)).
                addParams("sort", order).
                addParams("keyword", search_code).
                addParams("exchange_gold", "true").
                addParams("mobile_globle_model", "android").
                addParams("is_free_display", "1").
                addParams("user_id", userConfig.uid).
                addHeader("Authorization", "Bearer " + userConfig.token).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
                // Undoes the page++ of a failed scroll-load, but only if nothing moved since: a
                // failed page 3 turns page back to 2, so the next scroll asks for 3 again. A newer
                // sort or refresh has already reset page, so it is left alone.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                    page--;
                }
                isLoading = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply for an older sort order is ignored without a toast, so it cannot mix
                    // into the list of the current order.
                    if (jsonObject.getInt("code") == 200 && reqOrder.equals(order)) {
                        JDPDD_Bean commodyList = gson.fromJson(response, JDPDD_Bean.class);
                        List<JDPDD_Bean.DataBean> data = commodyList.getData();
                        if (data.size() > 0) {
                            if (reqPage == 1) {
                                // A first page replaces the list reference and hands it to the
                                // adapter; later pages append to that same list.
                                dataBeanList = data;
                                adapter.setData(dataBeanList);
                            } else {
                                dataBeanList.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page also keeps page incremented on scroll-loads, so
                            // scrolling further asks for the next page number again. An empty
                            // first page clears the earlier results.
                            if (reqPage == 1) {
                                dataBeanList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            toast(getString(R.string.data_emty));
                        }
                    } else if (jsonObject.getInt("code") != 200) {
                        // A 200 reply for a stale order falls through both branches, so only real
                        // server errors show the msg text.
                        toast(jsonObject.getString("msg"));
                    }
                    // Reached only when parsing succeeds; a malformed reply leaves isLoading
                    // true, which blocks further paging until a refresh resets it. onError clears
                    // it at once.
                    isRefresh = false;
                    // The 1.5 s delay before clearing isLoading keeps one upward swipe from firing
                    // several page loads in a row.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isLoading = false;
                        }
                    }, 1500);
                } catch (Exception e) {
                }

            }
        });

    }

    //数据改变滑动位置
    private void setDate_type() {
        // Called before every fresh query so the request asks for page 1 and the grid starts at
        // the top.
        page = 1;
        commody_grid.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * Turns the chosen tab black and the others gray, and sets the two pairs of sort arrows. The
     * pair of the chosen price or newest tab follows its toggle; the other pair goes back to
     * neutral; type_sel 0 resets both. Repeating the reset for each unchosen tab gives the same
     * result.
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
    public void onRefresh() {
        // While a refresh is pending, further pulls are ignored.
        if (isRefresh) {
            return;
        } else {
            isRefresh = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefre.setRefreshing(false);
                    isRefresh = false;
                    // isLoading is set before the page-1 request so a scroll-load cannot start
                    // alongside it; the reply clears it after its delay.
                    isLoading = true;
                    page = 1;
                    getData_JdPdd();
                }
            }, 1500);
        }
    }

    /**
     * Only records the drag direction for onScrollStateChanged; returning false leaves scrolling
     * and item clicks to the grid.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录按下位置

            x1 = event.getX();

            y1 = event.getY();

        }
        float y2 = 0;
        switch (event.getAction()) {


            case MotionEvent.ACTION_MOVE:

                y2 = event.getY();

                // y1 - y2 > 30 means the finger moved more than 30 px up since the press, i.e. the
                // user is pulling more content into view.
                if (y1 - y2 > 30) {//跳上去
                    isup = true;
                } else {//跳下来
                    isup = false;
                }
                break;

        }


        return false;
    }
    // 滑动监听

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem equals totalItemCount when the last item is on screen: first 6 + 8
        // visible = 14 = total. Together with a touch scroll, an upward drag and no load in
        // progress, this fetches the next page.
        if (totalItemCount == lastVisibleItem
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && isup) {
            if (!isLoading) {
                isLoading = true;
                page++;
                getData_JdPdd();
            }
        }
        switch (scrollState) {

            case GridView.OnScrollListener.SCROLL_STATE_IDLE:
                Picasso.with(instance).resumeTag(tag);
                break;
            case GridView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Picasso.with(instance).pauseTag(tag);
                break;

            case GridView.OnScrollListener.SCROLL_STATE_FLING:
                Picasso.with(instance).pauseTag(tag);
                break;
            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Stores the position just past the last visible item for the bottom check in
        // onScrollStateChanged.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;

    }
}
