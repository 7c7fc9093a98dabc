/*
 * Shows a paged list of charging stations under a header holding a looping banner and two filter
 * buttons, with entry points for search, orders, balance and QR scanning. initView builds the
 * list, header, footer and scroll listener, then initData loads the cached banner and requests the
 * first page. The fields page, distance and chargeType together form the list query.
 * Pull-to-refresh, the endless-scroll listener and the two popup callbacks change these fields and
 * call getDataFromService, whose response either replaces or extends dataBeanList. Balance, orders
 * and scan results each post to the server and open a web page with the returned url, while the
 * banner task reposts itself on mhandler every 6000 ms.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Charge_RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Charge_List_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.PopuWindow_Util;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Charge_Station_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener, MyAd_ViewPager.OnViewPagerTouchListener, PopuWindow_Util.Charge_Sel_callBack {
    /**
     * Only assigned in getLayoutId. initView passes it to the adapters, inflaters and popups, so
     * it depends on getLayoutId having run first.
     */
    private Charge_Station_Activity instance;
    private HeaderRecyclerView recycleview;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards pull-to-refresh against overlapping requests; it is cleared 1500 ms after a refresh
     * starts, or at once when there is no network.
     */
    private boolean isRefresh;
    private Charge_RecycleAdapter re_adapter;
    private View view_floot;
    private UserConfig userConfig;

    /**
     * The 1-based page being requested. Scrolling advances it, refresh and both filters reset it
     * to 1, and a failed request steps it back by one.
     */
    private int page = 1;
    /**
     * Sent as the page size, and also used as the threshold for showing the load-more footer.
     */
    private int pageSize = 16;
    /**
     * Shared with re_adapter. A first page replaces this reference, and later pages are appended
     * to it in place.
     */
    private List<Charge_List_Bean.DataBean> dataBeanList = new ArrayList<>();
    //页面头步骤指示广告栏
    private Space_PagerAdapter mLooperPagerAdapter;
    private MyAd_ViewPager mLoopPager;
    private boolean mIsTouch;//是否正在触摸，控制滚动
    private LinearLayout ll_tag;
    /**
     * Holds one dot per banner. It stays null until creatTag runs, which happens only when there
     * are two or more banners.
     */
    private ImageView[] tags;
    private TextView tx_gas_type,tx_locat;
    private View view_line;
    /**
     * The default equals the last entry added to distanceList. The value is sent as-is, for
     * example "30km", and is later replaced by the label the user picks.
     */
    private String distance = "30km";
    /**
     * "1" stands for the charge_kc label; any other type label maps to "2" in charge_Sel_type.
     */
    private String chargeType = "1";
    private List<String> distanceList = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // The context and config are captured here, before the layout id is returned, because
        // initView and the list request read both.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.charge_station_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_search = find_ViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        //订单和余额
        ImageView tx_gas_order = find_ViewById(R.id.tx_gas_order);
        ImageView img_charge_balance = find_ViewById(R.id.img_charge_balance);
        tx_gas_order.setOnClickListener(this);
        img_charge_balance.setOnClickListener(this);
        //扫码
        RelativeLayout rel_sm=find_ViewById(R.id.rel_sm);
        rel_sm.setOnClickListener(this);

        recycleview = find_ViewById(R.id.recycleview);
        re_adapter = new Charge_RecycleAdapter(instance);
        // The adapter starts on the still-empty list, so the first render shows only the header
        // and footer.
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setLayoutManager(new LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);
        // Both views are inflated against recycleview without being attached, so they get list
        // layout params; addHeaderView and addFooterView then place them.
        View view = LayoutInflater.from(instance).inflate(R.layout.charge_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        // When the list already has rows, the next page is requested; otherwise paging restarts at
        // 1. For example, with 16 rows on page 1, scrolling to the end requests page 2.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (dataBeanList.size() > 0) {
                    page = page + 1;
                } else {
                    page = 1;
                }
                getDataFromService();
            }
        });
        //头
        //广告
        mLoopPager = view.findViewById(R.id.my_ad_viewpage);
        ll_tag = view.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);
        RelativeLayout rel_gas_type=view.findViewById(R.id.rel_gas_type);
        RelativeLayout rel_locat=view.findViewById(R.id.rel_locat);
        RelativeLayout rel_brand_type=view.findViewById(R.id.rel_brand_type);
        tx_gas_type=view.findViewById(R.id.tx_gas_type);
        tx_locat=view.findViewById(R.id.tx_locat);
        view_line=view.findViewById(R.id.view_line);
        rel_gas_type.setOnClickListener(this);
        rel_locat.setOnClickListener(this);
        rel_brand_type.setOnClickListener(this);
        // The distance options are added in ascending order and feed the distance popup.
        distanceList.add("1km");
        distanceList.add("3km");
        distanceList.add("5km");
        distanceList.add("10km");
        distanceList.add("15km");
        distanceList.add("20km");
        distanceList.add("30km");
        typeList.add(getString(R.string.charge_kc));
        typeList.add(getString(R.string.charge_mc));
        // Registers this activity as the receiver of the popup's charge_Sel_dis and
        // charge_Sel_type callbacks.
        PopuWindow_Util.setCallBack(this);
    }

    @Override
    protected void initData() {
        // The banner comes from cached JSON, and the station list comes from the server.
        getAdFromService();
        getDataFromService();

    }

    /**
     * Posts the current query to phone-charge/list, for example page=1, pageSize=16,
     * distance=30km, chargeType=1, plus lat and lng from userConfig. It then merges the result
     * into the list and sets the footer.
     */
    private void getDataFromService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // Empty filters are left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(distance)){
            map.put("distance", distance);
        }
        if (!TextUtils.isEmpty(chargeType)){
            map.put("chargeType", chargeType);
        }
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));
        Http_Request.post_Data("phone-charge", "list", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment from onLoadMore so the same page is retried on the next
                // scroll; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
            }
            @Override
            public void onResponse(String res) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // The body is parsed a second time with Gson only after the code check
                        // passes.
                        Charge_List_Bean charge_bean = mGson.fromJson(res, Charge_List_Bean.class);
                        List<Charge_List_Bean.DataBean> dataBeans = charge_bean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            // A first page replaces the list and rebinds the adapter, which
                            // discards rows from an earlier query or refresh.
                            if (page == 1) {
                                dataBeanList = dataBeans;
                                re_adapter.setGridDataList(dataBeanList);
                            } else {
                                // The start is read before addAll, so the inserted range begins
                                // right after the rows that were already shown.
                                int start = re_adapter.getItemCount();
                                dataBeanList.addAll(dataBeans);
                                re_adapter.notifyItemRangeInserted(start, dataBeans.size());
                            }
                            // A full page suggests more may follow. For example, 16 rows with
                            // pageSize 16 shows the footer, while 10 rows hides it.
                            if (dataBeans.size()>=pageSize){
                                view_floot.setVisibility(View.VISIBLE);
                            }else {
                                view_floot.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty first page clears the adapter and shows a no-stations
                            // toast; an empty later page only hides the footer.
                            if (page == 1) {
                                re_adapter.clean();
                                toast(getString(R.string.charge_station_no));
                            }
                            view_floot.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        // A 401 code logs the user out and closes this screen.
                        logout_base();
                        finish();
                    }else {
                        view_floot.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    view_floot.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // The dialog is dismissed after every response, including one whose body fails to
                // parse.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Parallel lists filled by initBanner: image, link and caption share the same index per
     * banner.
     */
    private ArrayList<String> listAdbean, pic_url_list, pic_name_list;

    private void getAdFromService() {
        // Nothing is fetched here. The banner depends entirely on JSON already stored under
        // MAIN_LOGO, and its index_phone_change entries are used.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {
                    List<Lock_Banner> banners = dataBean.getIndex_phone_change();
                    if (banners != null && banners.size() > 0) {
                        initBanner(banners);
                    }
                }
            }
        }
    }

    //处理数据
    private void initBanner(List<Lock_Banner> dataBeanList) {
        // New lists are built on each call, so the adapter receives fresh lists rather than
        // previous contents.
        listAdbean = new ArrayList<>();
        pic_url_list = new ArrayList<>();
        pic_name_list = new ArrayList<>();
        for (Lock_Banner bannerBean : dataBeanList) {
            listAdbean.add(bannerBean.getPic1());
            pic_url_list.add(bannerBean.getPic1_url());
            pic_name_list.add(bannerBean.getTxt1());
        }
        if (listAdbean.size() > 0) {
            if (mLooperPagerAdapter != null) {
                mLooperPagerAdapter.setDataAll(listAdbean, pic_url_list, pic_name_list);
                mLooperPagerAdapter.notifyDataSetChanged();
            }
            //清除标签
            ll_tag.removeAllViews();
            //创建标签
            if (listAdbean.size() > 1) {
                // Dots and auto-scroll start only with two or more banners; a single banner stays
                // static with no indicator.
                creatTag(listAdbean.size());
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 6000);
                }
            }

        }
    }

    //创建标签
    private void creatTag(int size) {
        // The first dot starts selected to match the pager's initial page. Each dot is 40x40
        // pixels with 10 pixels of padding.
        tags = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(instance);
            if (i == 0) {
                view.setImageResource(R.mipmap.page_point_selected);
            } else {
                view.setImageResource(R.mipmap.page_point_normal);
            }
            view.setPadding(10, 10, 10, 10);
            view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = view;
            ll_tag.addView(view);
        }
    }

    /**
     * Advances the banner every 6000 ms. It is first posted by initBanner and reposted by
     * onPagerTouch on release.
     */
    private Runnable mLooperTask = new Runnable() {

        @Override
        public void run() {
            // 判断是否按到viewpager
            if (!mIsTouch) {
                // Moves forward one position with animation, and is skipped while a finger is on
                // the pager. onPageSelected maps positions back to a banner index with a modulo.
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            // Removing before reposting keeps at most one pending copy of this task in the queue.
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    @Override
    public void onDestroy() {
        // Cancels the pending loop so it no longer runs against this activity's views after
        // destruction.
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void viewClick(View v) {
        // Handles taps on the views registered with this listener in initView, by view id.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_search:
                // A missing token sends the user to logout_base instead of opening search.
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                    return;
                }
                startActivity_to(Charge_station_SearchActivity.class);
                break;
            case R.id.tx_gas_order:
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                    return;
                }
                getOrder();

                break;
            case R.id.img_charge_balance:
                // The balance action is sent without the token check used by search, orders and
                // scan.
                get_charge_user();
                break;
            case R.id.rel_sm:
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                    return;
                }
                Intent intent = new Intent(instance, CaptureActivity.class);
                // Request code 1 is the one onActivityResult matches for scan results.
                startActivityForResult(intent, 1);
                break;
            case R.id.rel_gas_type://距离
                // The distance popup is a third of the screen height, for example 640 for a
                // 1920-pixel display.
                int height = getWindowManager().getDefaultDisplay().getHeight();//屏幕高
                int h= height * 1 / 3;
                PopuWindow_Util.showPopuWindow_charge(instance, view_line, tx_gas_type, distanceList,h, true);
                break;
            case R.id.rel_locat:
                //类型
                int height_t = getWindowManager().getDefaultDisplay().getHeight();//屏幕高
                // The type popup is a quarter of the screen height, for example 480 for 1920.
                int h_t= height_t * 1 / 4;
                PopuWindow_Util.showPopuWindow_charge(instance, view_line, tx_locat, typeList,h_t, false);
                break;
        }
    }

    //余额
    private void get_charge_user() {
        // Requests phone-charge/getUser and opens the returned url in NewWebActivity with the
        // balance title.
        showPrograssDialog(instance,getString(R.string.loading));
        Http_Request.post_Data("phone-charge", "getUser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // The dialog is closed before parsing, so a parse error cannot leave it showing.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // seq defaults to empty when absent, so the extra is always present on
                            // the intent.
                            String seq="";
                            if (data.has("seq")){
                                seq=data.getString("seq");
                            }
                            if (data.has("url")) {
                                String  url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url", url).putExtra("seq", seq).putExtra("title", getString(R.string.charge_money)));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //订单
    private void getOrder() {
        // Requests phone-charge/order. A url opens the orders page, a missing url shows a
        // no-orders toast, and a non-200 code shows the server's msg.
        showPrograssDialog(instance,getString(R.string.loading));
        Http_Request.post_Data("phone-charge", "order", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String url = "";
                            if (data.has("url")) {
                                url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url", url).putExtra("title", getString(R.string.charge_order)));
                                }
                            }else {
                                toast(getString(R.string.charge_order_no));
                            }
                        }
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the scan started from rel_sm that returned a scan result; other results
        // are ignored.
        if (requestCode == 1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            String s = data.getExtras().getString("qr_scan_result");
            if (!TextUtils.isEmpty(s)) {
                toast(getString(R.string.sm_suc));
                qrcode(s);
            } else {
                toast(getString(R.string.sm_err));
            }
        }
    }
    //扫码
    private void qrcode(String s) {
        // Posts the scanned text as code to phone-charge/qrcode. Code 200 with a url opens the
        // scan page, and code 265 opens My_Equity_Activity instead.
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("code", s);
        Http_Request.post_Data("phone-charge", "qrcode", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String seq="";
                            if (data.has("seq")){
                                seq=data.getString("seq");
                            }
                            if (data.has("url")) {
                                String  url = data.getString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    startActivity(new Intent(instance, NewWebActivity.class)
                                            .putExtra("url", url).putExtra("seq", seq).putExtra("title", getString(R.string.charge_sm)));
                                }
                            }
                        }
                    }else if (jsonObject.getInt("code")==265){
                        startActivity(new Intent(instance,My_Equity_Activity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Runs at most one refresh at a time. Without a network, the spinner is stopped and
        // nothing is requested.
        if (!isRefresh) {
            isRefresh = true;
            boolean isNetWork = NetWorkUtils.isNetWorkAvailable(instance);
            if (!isNetWork) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            // Resetting to page 1 makes the response replace the list rather than append to it.
            page=1;
            getDataFromService();
            // The spinner is stopped after a fixed 1500 ms, whether or not the request has
            // finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1500);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // tags is null while there are fewer than two banners, because creatTag never ran.
        if (tags == null) {// 如果没创建广告栏标签

            return;
        }
        if (listAdbean==null||listAdbean.size() == 0) {// 避免一个广告都没有出现报错
            return;
        }

        // The pager position can exceed the banner count. For example, position 7 with 3 banners
        // highlights dot 1.
        int currentIndex = position % listAdbean.size();
        for (int i = 0; i < tags.length; i++) {
            if (i == currentIndex) {
                tags[i].setImageResource(R.mipmap.page_point_selected);
            } else {
                tags[i].setImageResource(R.mipmap.page_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPagerTouch(boolean isTouch) {
        // 触摸时 停止自动滚动
        mIsTouch = isTouch;
        // Touching stops the loop. Releasing restarts it with a full 6000 ms delay instead of
        // resuming the old countdown.
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }
    //筛选距离
    @Override
    public void charge_Sel_dis() {
        // Reads the label shown in tx_gas_type, so the chosen option must already be written
        // there. The list is then reloaded from page 1.
        distance=tx_gas_type.getText().toString();
        showPrograssDialog(instance,getString(R.string.loading));
        page=1;
        getDataFromService();
    }
    //筛选类型
    @Override
    public void charge_Sel_type() {
        String type= tx_locat.getText().toString();
        // Any label other than charge_kc maps to "2". For example, the charge_mc label sends
        // chargeType=2.
        if (type.equals(getString(R.string.charge_kc))){
            chargeType="1";
        }else{
            chargeType="2";
        }
        showPrograssDialog(instance,getString(R.string.loading));
        page=1;
        getDataFromService();
    }
}
