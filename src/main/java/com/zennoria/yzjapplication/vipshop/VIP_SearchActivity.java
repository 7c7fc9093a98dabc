/*
 * Runs a keyword search for goods on a results screen and shows the results in a grid, with paged
 * loading on scroll and several sort orders. Each search, sort tab, pull-to-refresh or
 * scroll-to-bottom funnels into getData_JdPdd, which posts the current page, order and keyword and
 * then replaces or extends dataBeanList. The fields page, order, isLoading and isRefresh are
 * shared by the click, scroll and refresh handlers and by the network callbacks. The touch
 * listener records whether the last drag went upward, and the scroll listener reads that to decide
 * when to fetch the next page. No request is sent until tx_search has stored a non-empty keyword
 * in search_code.
 */
package com.zennoria.yzjapplication.vipshop;

import android.content.Intent;
import android.graphics.Color;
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
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.bean.VIP_Goods_Bean;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class VIP_SearchActivity extends BaseActivity implements AbsListView.OnScrollListener,View.OnTouchListener,SwipeRefreshLayout.OnRefreshListener{
    private EditText edit_search;
    private ImageView deleter;
    private GridView commody_grid;
    /**
     * One-based page number sent as "page"; it is reset to 1 for a new search, sort or refresh,
     * and incremented for each scroll load.
     */
    private int page = 1;
    /**
     * Sent as "each", so each request asks for 14 items.
     */
    private int page_size = 14;
    private UserConfig userConfig;
    private Gson gson;
    /**
     * Direction toggles for the price and offer tabs: each tap sends one of two orders and then
     * flips its flag, so repeated taps alternate.
     */
    private boolean isCheap = true;
    private boolean isOffer = true;
    /**
     * Index just past the last visible cell (firstVisibleItem + visibleItemCount), so it equals
     * totalItemCount when the final cell is on screen.
     */
    private int lastVisibleItem;
    private VIP_GridAdapter adapter;
    private String search_code;
    private SwipeRefreshLayout swipeRefre;
    private List<VIP_Goods_Bean.DataBean> dataBeanList = new ArrayList<VIP_Goods_Bean.DataBean>();
    //当前选中标的签 0 综合---价格----优惠幅度
    private int type_sel  = 0;//1 价格   2 优惠额度
    /**
     * Value sent as "sort": "0" for tx_pople, "1" for tx_top, "2"/"3" for price and "4"/"5" for
     * offer.
     */
    private String order = "0";
    private TextView tx_pople;//综合
    private TextView tx_newest;
    private TextView tx_price;
    private RelativeLayout rel_offer;
    private RelativeLayout rel_price;
    private TextView tx_top;
    private ImageView img1,img2,img1_offer,img2_offer;
    private List<TextView> tx_list;
    /**
     * Blocks scroll-triggered loads while a request is in flight and for 1500 ms after a parsed
     * response.
     */
    boolean isLoading;
    /**
     * Shared key passed to Picasso so image requests under it can be paused during scrolling and
     * resumed when idle.
     */
    private Object tag;
    /**
     * Guards onRefresh so repeated pull gestures during the 1500 ms delay start only one reload.
     */
    private boolean isRefresh = false;
    private VIP_SearchActivity instance;
    /**
     * Sets up the instance reference, user config, Gson and Picasso tag before returning the
     * layout; instance is the Context the anonymous listeners use.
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
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_search = (EditText) find_ViewById(R.id.edit_search);
        deleter = (ImageView) find_ViewById(R.id.deleter);
        deleter.setOnClickListener(this);
        TextView tx_search = (TextView)find_ViewById(R.id.tx_search);
        tx_search.setOnClickListener(this);
        //综合
        tx_pople = (TextView) findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = (TextView) findViewById(R.id.tx_newest);
        rel_offer = (RelativeLayout) findViewById(R.id.rel_offer);
        tx_top = (TextView) findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        img1 = (ImageView)findViewById(R.id.img1);
        img2 = (ImageView)findViewById(R.id.img2);
        img1.setImageResource(R.mipmap.j_1);
        img2.setImageResource(R.mipmap.j_2);

        // Holds the four tab labels that setView recolours; tx_newest is the label inside
        // rel_offer.
        tx_list = new ArrayList<>();
        img1_offer = (ImageView)findViewById(R.id.img1_offer);
        img2_offer = (ImageView)findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.mipmap.j_1);
        img2_offer.setImageResource(R.mipmap.j_2);
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);
        rel_offer.setOnClickListener(this);
        commody_grid = (GridView)findViewById(R.id.commody_grid);
        commody_grid.setOnScrollListener(this);
        commody_grid.setOnTouchListener(this);
        adapter = new VIP_GridAdapter(instance);
        commody_grid.setAdapter(adapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The size check skips a tap before any results exist; the tapped bean is
                    // passed to the detail screen under "goodsBean".
                    if (dataBeanList.size()>0){
                        startActivity(new Intent(instance,VIP_GoodsDetailActivity.class).putExtra("goodsBean",(Serializable) dataBeanList.get(position)));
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
                // Shows the clear button only while the box holds text.
                if (!TextUtils.isEmpty(s.toString())){
                    deleter.setVisibility(View.VISIBLE);
                }else {
                    deleter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        swipeRefre = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        swipeRefre.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // After 500 ms, calls hideSoftWorldInput with false, whereas the back and search buttons
        // pass true.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftWorldInput(edit_search,false);
            }
        },500);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Sort tabs call setView before flipping isCheap or isOffer, so the arrows show the order
     * being requested now; setDate_type resets page to 1 so the reply replaces the list.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.deleter:
                edit_search.setText("");
                break;
            case R.id.img_back:
                hideSoftWorldInput(edit_search,true);
                finish();
                break;
            case R.id.rel_offer:
                type_sel = 2;
                setView(tx_newest);
                setDate_type();
                // First tap sends "4" and leaves isOffer false, so the next tap sends "5", then
                // "4" again.
                if (isOffer){
                    order="4";
                    getData_JdPdd();
                    isOffer = !isOffer;
                }else {
                    order = "5";
                    getData_JdPdd();
                    isOffer = !isOffer;
                }
                break;
            case R.id.rel_price:
                type_sel = 1;
                setView(tx_price);
                setDate_type();
                // Same toggle as the offer tab: first tap sends "2" and clears isCheap, second
                // sends "3".
                if (isCheap){
                    order = "2";
                    getData_JdPdd();
                    isCheap = !isCheap;
                }else {
                    order = "3";
                    getData_JdPdd();
                    isCheap = !isCheap;
                }

                break;
            case R.id.tx_pople:
                type_sel = 0;
                setView(tx_pople);
                order="0";
                setDate_type();
                getData_JdPdd();
                break;
            case R.id.tx_search:
                // Only this button stores the keyword; sort tabs and refresh reuse the last
                // search_code.
                search_code = edit_search.getText().toString();
                if (TextUtils.isEmpty(search_code)){
                    toast("搜索内容不能为空");
                    return;
                }
                hideSoftWorldInput(edit_search,true);
                // A new keyword starts at the first page but keeps the current sort order.
                page = 1;
                getData_JdPdd();
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(tx_top);
                order = "1";
                setDate_type();
                getData_JdPdd();
                break;
        }
    }

    /**
     * Posts one page of results for search_code and order; a reply for page 1 replaces the list,
     * and any later page appends to it.
     */
    private void getData_JdPdd() {
        if (TextUtils.isEmpty(search_code)){
            toast("搜索内容不能为空");
            return;
        }

        // Snapshots of page and order when the request is sent, compared in the callbacks to
        // notice that the user changed sort or page meanwhile.
        final int reqPage = page;
        final String reqOrder = order;
        OkHttpUtils.post()
                .url(Api.BIZ + "goods/vipsearch")
                .addParams("sign", Des3.encode("goods,vipsearch," + Configure.sign_key))
                .addParams("page", String.valueOf(page))
                .addParams("each", String.valueOf(page_size))
                .addParams("sort", order)
                .addParams("keyword",search_code)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，请检查重试...");
                // Rolls back a failed scroll load only if nothing moved on since: if page 3 fails
                // while page is still 3 and the order is unchanged, page becomes 2, so the next
                // scroll asks for 3 again.
                if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) page--;
                isLoading = false;
            }

            @Override
            public void onResponse(final String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A successful reply is used only if the order is still the one requested; a
                    // stale reply from an earlier sort is dropped without a toast.
                    if (jsonObject.getInt("code")==200&&reqOrder.equals(order)){
                        VIP_Goods_Bean commodyList = gson.fromJson(response, VIP_Goods_Bean.class);
                        List<VIP_Goods_Bean.DataBean> list_data = commodyList.getData();
                        if (list_data!=null&&list_data.size()>0){
                            // Page 1 replaces dataBeanList and hands it to the adapter; later
                            // pages add to dataBeanList and only notify.
                            if (reqPage == 1) {
                                dataBeanList = list_data;
                                adapter.setData(dataBeanList);
                            } else {
                                dataBeanList.addAll(list_data);
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // An empty first page clears the earlier results.
                            if (reqPage == 1) {
                                dataBeanList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            toast(getString(R.string.data_emty));
                        }

                    }else if (jsonObject.getInt("code")!=200){
                        toast(jsonObject.getString("msg"));
                    }
                    // These flags are reset on every successful parse, including error codes and
                    // empty data. They are not reset on parse exceptions, so isLoading can stay
                    // true and block further scroll loads; onError clears isLoading at once.
                    isRefresh = false;
                    //重置防止二次加载
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoading = false;
                        }
                    }, 1500);

                } catch (Exception e) {
                    e.toString();
                }
            }
        });
    }

    /**
     * Resets paging and scrolls the grid to the top so a new sort starts from the first cell.
     */
    private void setDate_type() {
        page = 1;
        commody_grid.smoothScrollToPositionFromTop(0,0);
    }

    /**
     * Marks the given tab black and the rest gray, and sets the two arrow pairs from type_sel and
     * the direction flags.
     */
    private void setView(TextView tx) {
        if (tx_list==null||tx_list.size()==0){
            return;
        }
        for (TextView tx_view:tx_list) {
            if (tx==tx_view){
                tx.setTextColor(getResources().getColor(R.color.black));
            }else {
                tx_view.setTextColor(getResources().getColor(R.color.gray_));
            }
            //当前选中项按排序状态显示箭头，其余复位
            if (tx==tx_view){
                if (type_sel==1){
                    if (isCheap){
                        img1.setImageResource(R.mipmap.j_1);
                        img2.setImageResource(R.mipmap.j_2_1);
                    }else {
                        img1.setImageResource(R.mipmap.j_1_1);
                        img2.setImageResource(R.mipmap.j_2);
                    }
                }else if (type_sel==2){
                    if (isOffer){
                        img1_offer.setImageResource(R.mipmap.j_1);
                        img2_offer.setImageResource(R.mipmap.j_2_1);
                    }else {
                        img1_offer.setImageResource(R.mipmap.j_1_1);
                        img2_offer.setImageResource(R.mipmap.j_2);
                    }
                }
            }else {
                // For every unselected tab, resets the arrows of the pair not in use: the offer
                // pair for price, the price pair for offer, and both for the other tabs.
                if (type_sel==1){//价格
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                }else if (type_sel==2){//优惠额度
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                }else {
                    img1_offer.setImageResource(R.mipmap.j_1);
                    img2_offer.setImageResource(R.mipmap.j_2);
                    img1.setImageResource(R.mipmap.j_1);
                    img2.setImageResource(R.mipmap.j_2);
                }
            }

        }
    }

    /**
     * The 1500 ms delay hides the spinner and then reloads page 1 with the current keyword and
     * order.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh){
            isRefresh =true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefre.setRefreshing(false);
                    isRefresh = false;
                    // Set so no scroll load starts while this reload runs; the response handler
                    // clears it 1500 ms after parsing.
                    isLoading = true;
                    page = 1;
                    getData_JdPdd();
                }
            }, 1500);
        }
    }

    //记录手指坐标
    private float y1;
    private float x1;
    private boolean isup;

    /**
     * Records the down position and, on each move, whether the finger has risen more than 30 px
     * above it; returning false leaves the grid to handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_DOWN)// 获取按下时的坐标，存为x1,y1;
        {
            x1 = event.getX();
            y1 = event.getY();
        }

        int action = event.getAction();


        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x2 = event.getX();
            float y2 = event.getY();
            // 对比y1,y2的大小，即可知道是否向上滑动了
            if (y1 - y2 > 30)// 向上滑动
            {
                // Example: a down at y1 = 500 and a move to y2 = 460 gives 40 > 30, so isup
                // becomes true; a move to 480 gives 20 and sets it false.
                isup = true;
            } else {
                isup = false;
            }
        }
        return false;
    }

    /**
     * Loads the next page when the last cell is visible, a finger drag starts and the last move
     * was upward, then pauses or resumes Picasso by state.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: 14 cells with firstVisibleItem 8 and visibleItemCount 6 give lastVisibleItem
        // 14, equal to totalItemCount, so an upward drag here requests page 2.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup) {
            if (!isLoading) {
                isLoading = true;
                page++;
                getData_JdPdd();
            }
        }
        // Image loads under tag pause while the grid is dragged or flung and resume once it stops.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // The view has stopped scrolling.
                Picasso.with(instance).resumeTag(tag);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // The user is scrolling using touch, and their finger is still on the screen
                Picasso.with(instance).pauseTag(tag);
                break;
            case SCROLL_STATE_FLING:
                // The user had previously been scrolling using touch and had performed a fling.
                Picasso.with(instance).pauseTag(tag);
                break;
        }
    }

    private int totalItemCount;

    /**
     * Only caches the scroll position, and onScrollStateChanged reads it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;

    }
}
