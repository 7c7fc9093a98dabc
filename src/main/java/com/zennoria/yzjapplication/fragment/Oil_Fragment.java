/*
 * Shows a list of fuel stations with an advert carousel, two header images and filter popups for
 * fuel type, sort order or distance, and brand. initView builds the list, header and footer, loads
 * cached adverts and then calls initData. initData checks the fuel permission, then requests the
 * station list, filter options and price figures. Filter popups, list scrolling, pull-to-refresh
 * and the header images all change the shared query fields (page, order, type, directly, distance,
 * gas_type) and call getDataFromService again. Tapping a station checks the user's fuel card, then
 * opens a detail, recharge or profile-completion screen.
 */
package com.zennoria.yzjapplication.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.headerviewadapter.view.HeaderRecyclerView;
import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.RechargeActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.Oil_Frag_RecycleAdapter;
import com.zennoria.yzjapplication.adapter.Space_PagerAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Gas_Bean;
import com.zennoria.yzjapplication.bean.Index_Goods_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.OilType_Bean;
import com.zennoria.yzjapplication.bean.Oil_CardMsg_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.EndlessRecyclerOnScrollListener;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.OilStatus_Add_Dialog;
import com.zennoria.yzjapplication.custom.Show_Oil_Tip_Dialog;
import com.zennoria.yzjapplication.gas_station.Gas_Station_Order_Activity;
import com.zennoria.yzjapplication.gas_station.Gas_station_SearchActivity;
import com.zennoria.yzjapplication.gas_station.New_Gas_Station_DetailActivity;
import com.zennoria.yzjapplication.gas_station.Oil_CardPage_Activity;
import com.zennoria.yzjapplication.gas_station.Oil_UserMsg_Perfection_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.PopuWindow_oil_Util;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油fragment
 */

public class Oil_Fragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener,
        MyAd_ViewPager.OnViewPagerTouchListener, PopuWindow_oil_Util.Oil_Sel_callBack_Frag, View.OnClickListener, Oil_Frag_RecycleAdapter.Oil_Frag_CallBack, Show_Oil_Tip_Dialog.Oil_Tip_CallBack {

    /**
     * Host activity, captured in setLayout and used as the Context for inflating views, dialogs,
     * adapters and intents.
     */
    private Context instance;

    /**
     * One-based page of the station list to request next; reset to 1 by every filter change and
     * refresh, raised by load-more, and lowered again when a later-page request fails.
     */
    private int page = 1;
    /**
     * Page size sent as "each"; a response with at least this many items keeps the load-more
     * footer visible.
     */
    private int pageSize = 16;

    private Gson mGson;

    private SwipeRefreshLayout swipeLayout;
    /**
     * Set while a pull-to-refresh is running, so a second swipe within the 1300 ms window does not
     * start overlapping requests.
     */
    private boolean isRefresh;

    /**
     * Footer shown only while the last page came back full, signalling that more stations may
     * follow.
     */
    private View view_floot;

    private Oil_Frag_RecycleAdapter re_adapter;
    /**
     * Backing list handed to the adapter; the station-list callback clears or appends to it in
     * place and then notifies the adapter.
     */
    private List<Gas_Bean.DataBean> dataBeanList = new ArrayList<>();

    private ImageView img_gold_1, img_gold_2;//头部类型图片

    private ImageView rel_sel_1, rel_sel_2;//加油类型选中背景

    private ImageView[] tags;
    private MyAd_ViewPager mLoopPager;
    private Space_PagerAdapter mLooperPagerAdapter;
    /**
     * True while the user's finger is on the carousel; mLooperTask skips its auto-advance while it
     * is set.
     */
    private boolean mIsTouch;//广告轮播图是否被触摸

    private View view_line;//筛选弹窗的锚点
    private LinearLayout ll_tag;//广告标签布局
    private TextView tx_tag_1, tx_tag_2, tx_tag_3;//当前油价 地方补贴油价 已加液升数

    private TextView tx_gas_type, tx_brand_type, tx_locat;//加油类型 品牌 定位 选中的值显示
    /**
     * Sort mode sent as "order": oilSel maps the three order strings to "0", "1" or "2", and a
     * distance filter forces "2". A response is only applied if this value has not changed since
     * its request was sent.
     */
    private String order = "1";//排序方式(0,1,2)
    private String type = "92#";//油品类型
    private String directly = "";//品牌筛选id
    /**
     * Distance sent only when not empty; cleared by the type and brand filters and set by the
     * distance popup.
     */
    private String distance;//位置筛选的距离长度
    /**
     * Three parallel lists filled by initBanner from the same banner at each index: image, link
     * and title.
     */
    private ArrayList<String> pic_url_list, pic_name_list, listAdbean;//广告链接  标题，图片

    /**
     * Filter options from the typelist request; null until it succeeds, in which case the type and
     * brand popups show a toast instead.
     */
    private List<OilType_Bean.DataBean.TypeBean> typeBeans;
    private List<OilType_Bean.DataBean.BrandBean> brandBeans;

    /**
     * Each dialog is created once and then reused, so repeated prompts do not stack new dialog
     * windows.
     */
    private Dialog locat_dialog, oil_dialog;
    private UserConfig userConfig;

    /**
     * Gates the search, order, filter and popup clicks; getUsecard sets it to false when the
     * server denies the fuel feature.
     */
    private boolean userCard = true;
    /**
     * Read from the "mix_frag" argument; when true, the top bar lin_top is hidden.
     */
    private boolean mix_frag;

    /**
     * Captures the activity, Gson and the shared user config. initView and the request callbacks
     * use these fields, so they must be set before either runs.
     */
    @Override
    protected int setLayout() {
        instance = getActivity();
        mGson = new Gson();
        userConfig = UserConfig.instance();
        return R.layout.oil_fragment;
    }

    /**
     * Carousel auto-advance: it moves one page forward unless the pager is being touched, and
     * reschedules itself every 6000 ms. Removing pending copies first keeps only one instance
     * queued, even when it is also posted from initBanner or onPagerTouch.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            if (!mIsTouch) {
                mLoopPager.setCurrentItem(mLoopPager.getCurrentItem() + 1, true);
            }
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    @Override
    protected void initView(View view_root) {

        // Missing arguments leave mix_frag false, so the top bar stays visible.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mix_frag = bundle.getBoolean("mix_frag", false);
        }

        View view_top = view_root.findViewById(R.id.view_top);
        // Sizes the top spacer to the status bar height, so content is not drawn beneath a
        // translucent status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.
                getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);


        RelativeLayout rel_search = (RelativeLayout) view_root.findViewById(R.id.rel_search);
        rel_search.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) view_root.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);


        TextView tx_gas_order = (TextView) view_root.findViewById(R.id.tx_gas_order);
        tx_gas_order.setOnClickListener(this);
        recycleview = (HeaderRecyclerView) view_root.findViewById(R.id.recycleview);
        re_adapter = new Oil_Frag_RecycleAdapter(instance);
        re_adapter.setOil_Frag_CallBack(this);
        re_adapter.setGridDataList(dataBeanList);
        recycleview.setLayoutManager(new LinearLayoutManager(instance, LinearLayout.VERTICAL, false));
        recycleview.setFocusable(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(re_adapter);

        // The header (carousel, fuel-type images, filter row, price tags) and the footer are
        // separate views in the recycler. Their child views are looked up on view, not view_root.
        View view = LayoutInflater.from(instance).inflate(R.layout.gas_head, recycleview, false);
        view_floot = LayoutInflater.from(instance).inflate(R.layout.view_floot, recycleview, false);
        recycleview.addHeaderView(view);
        recycleview.addFooterView(view_floot);
        // When the list is non-empty, load-more asks for the next page. An empty list restarts
        // from page 1 instead of skipping ahead.
        recycleview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (dataBeanList.size() > 0) {
                    page++;
                } else {
                    page = 1;
                }
                getDataFromService();
            }
        });

        img_gold_1 = (ImageView) view.findViewById(R.id.img_gold_1);
        img_gold_2 = (ImageView) view.findViewById(R.id.img_gold_2);
        rel_sel_1 = (ImageView) view.findViewById(R.id.rel_sel_1);
        rel_sel_2 = (ImageView) view.findViewById(R.id.rel_sel_2);

        img_gold_1.setOnClickListener(this);
        img_gold_2.setOnClickListener(this);

        // Starts with the first type image highlighted, matching the initial gas_type of "1".
        rel_sel_1.setBackgroundResource(R.drawable.gas_typr_bg);
        rel_sel_2.setBackgroundResource(0);

        mLoopPager = (MyAd_ViewPager) view.findViewById(R.id.my_ad_viewpage);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        mLooperPagerAdapter = new Space_PagerAdapter(instance);
        mLoopPager.setAdapter(mLooperPagerAdapter);
        mLoopPager.setOnViewPagerTouchListener(this);
        mLoopPager.addOnPageChangeListener(this);

        //加油类型定位及排序
        RelativeLayout rel_gas_type = (RelativeLayout) view.findViewById(R.id.rel_gas_type);
        RelativeLayout rel_locat = (RelativeLayout) view.findViewById(R.id.rel_locat);
        RelativeLayout rel_brand_type = (RelativeLayout) view.findViewById(R.id.rel_brand_type);

        tx_gas_type = (TextView) view.findViewById(R.id.tx_gas_type);
        tx_locat = (TextView) view.findViewById(R.id.tx_locat);
        tx_brand_type = (TextView) view.findViewById(R.id.tx_brand_type);
        view_line = view.findViewById(R.id.view_line);
        tx_tag_1 = (TextView) view.findViewById(R.id.tx_tag_1);
        tx_tag_2 = (TextView) view.findViewById(R.id.tx_tag_2);
        tx_tag_3 = (TextView) view.findViewById(R.id.tx_tag_3);

        LinearLayout lin_top = (LinearLayout) view_root.findViewById(R.id.lin_top);
        if (mix_frag) {
            lin_top.setVisibility(View.GONE);
        } else {
            lin_top.setVisibility(View.VISIBLE);
        }

        rel_gas_type.setOnClickListener(this);
        rel_locat.setOnClickListener(this);
        rel_brand_type.setOnClickListener(this);

        // Registers this fragment as the static callback target, so popup selections arrive in the
        // oilSel overloads.
        PopuWindow_oil_Util.setCallBack(this);

        // Adverts come from local cache and need no network, so they are shown before initData
        // starts the server requests.
        getAdFromService();

        initData();
    }

    /**
     * Asks the server whether the fuel feature is usable. On code 200 it loads stations, filter
     * options and price figures. Any other code disables the gated actions and offers recharge
     * through showOilDialog.
     */
    private void getUsecard(){
        Http_Request.post_Data("sys", "usecard", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    // A reply that is not JSON or has no integer "code" throws JSONException and
                    // is only logged, leaving userCard and the list unchanged.
                    if (object.getInt("code")==200){
                        userCard=true;
                        getDataFromService();
                        getOilType();
                        getAll_data();
                    }else {
                        userCard=false;
                        showOilDialog(instance,getString(R.string.user_card_no));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the three header tags (current price, subsidised price, litres) from the "tj"
     * statistics. Each field is written only if present, so a missing key leaves the previous
     * text.
     */
    private void getAll_data() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("gasMod", "1");
        Http_Request.post_Data("oil", "tj", hashMap, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getInt("code") == 200) {
                        JSONObject data = object.getJSONObject("data");
                        if (data != null) {

                            if (data.has("price")) {
                                String price = data.getString("price");
                                tx_tag_1.setText(price);
                            }
                            if (data.has("disprice")) {
                                String disprice = data.getString("disprice");
                                tx_tag_2.setText(disprice);
                            }
                            if (data.has("num")) {
                                String num = data.getString("num");
                                // Appends the unit string R.string.L to the litre count.
                                tx_tag_3.setText(num + getString(R.string.L));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared recharge prompt: a fresh act_dialog layout is set as the content on each call, and OK
     * opens RechargeActivity with "hf" set to true. The content view is set after show(), because
     * the window content is replaced once the dialog is shown. Outside taps do not close it.
     */
    public void showOilDialog(Context con, String msg) {
        RelativeLayout mlv_log_out = (RelativeLayout) LayoutInflater.from(con).inflate(R.layout.act_dialog, null);
        if (oil_dialog == null) {
            oil_dialog = new AlertDialog.Builder(con, R.style.mdialog).create();
        }
        oil_dialog.show();
        oil_dialog.setCanceledOnTouchOutside(false);
        oil_dialog.getWindow().setContentView(mlv_log_out);
        Button dialog_cancel = (Button) mlv_log_out.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oil_dialog.dismiss();
            }
        });
        Button dialog_ok = (Button) mlv_log_out.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oil_dialog.dismiss();
                startActivity(new Intent(instance, RechargeActivity.class).putExtra("hf",true));
            }
        });

        TextView dialog_text_about = (TextView) mlv_log_out.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) mlv_log_out.findViewById(R.id.dialog_text);

        dialog_text.setText(R.string.title);
        dialog_text_about.setText(msg);
    }

    /**
     * When Api.use_gas_limit is exactly "0", the data loads directly with no permission check. Any
     * other value, including empty, goes through getUsecard first.
     */
    protected void initData() {
        //判断是否有加油权限，如没有提示购买并禁用
        if (!TextUtils.isEmpty(Api.use_gas_limit) && Api.use_gas_limit.equals("0")) {
            userCard = true;
            getDataFromService();
            getOilType();
            getAll_data();
        } else {
            getUsecard();
        }

    }

    /**
     * Stores the type and brand lists used by the filter popups. A failed request or a non-200
     * code keeps the old lists, or null on first load.
     */
    private void getOilType() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("gasMod", "1");
        Http_Request.post_Data("oil", "typelist", hashMap, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getInt("code") == 200) {
                        OilType_Bean type_bean = mGson.fromJson(res, OilType_Bean.class);
                        OilType_Bean.DataBean dataBean = type_bean.getData();
                        if (dataBean != null) {
                            typeBeans = dataBean.getType();
                            brandBeans = dataBean.getBrand();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Location prompt built like showOilDialog, except that outside taps close it and OK opens the
     * system location settings. Any exception from starting that screen, such as no activity
     * handling the intent, is swallowed.
     */
    public void show_Locat_Dialog(Context con, String msg) {
        RelativeLayout mlv_log_out = (RelativeLayout) LayoutInflater.from(con).inflate(R.layout.act_dialog, null);
        if (locat_dialog == null) {
            locat_dialog = new AlertDialog.Builder(con, R.style.mdialog).create();
        }
        locat_dialog.show();
        locat_dialog.setCanceledOnTouchOutside(true);
        locat_dialog.getWindow().setContentView(mlv_log_out);
        Button dialog_cancel = (Button) mlv_log_out.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locat_dialog.dismiss();
            }
        });
        Button dialog_ok = (Button) mlv_log_out.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locat_dialog.dismiss();
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        TextView dialog_text_about = (TextView) mlv_log_out.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) mlv_log_out.findViewById(R.id.dialog_text);

        dialog_text.setText(R.string.title);
        dialog_text_about.setText(msg);
    }

    /**
     * Core station query: it builds the parameters from the current filter fields and then posts
     * to "stationlist". The response either replaces the list on page 1 or appends a later page.
     */
    private void getDataFromService() {
        // With no position fix (both coordinates at or below 0), the user is prompted to enable
        // location unless the prompt is already showing. The request is still sent with the zero
        // coordinates.
        if (userConfig.lat <= 0 && userConfig.lnt <= 0 && (locat_dialog == null || (locat_dialog != null && !locat_dialog.isShowing()))) {
            show_Locat_Dialog(getActivity(),getString(R.string.oil_locat));
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(page));
        hashMap.put("each", String.valueOf(pageSize));
        hashMap.put("gasMod", "2");
        hashMap.put("gas_type", gas_type);
        if (!TextUtils.isEmpty(order)) {
            hashMap.put("order", order);
        }
        if (!TextUtils.isEmpty(type)) {
            hashMap.put("type", type);
        }
        // Brand is omitted whenever gas_type is "2", even if a brand id is stored.
        if (!TextUtils.isEmpty(directly) && !gas_type.equals("2")) {
            hashMap.put("directly", directly);
        }

        hashMap.put("lat", String.valueOf(userConfig.lat));
        hashMap.put("lng", String.valueOf(userConfig.lnt));

        if (!TextUtils.isEmpty(distance)) {
            hashMap.put("distance", distance);
        }

        // Joins the address parts with no separators; the result is sent only if not empty.
        String user_address = userConfig.sheng + userConfig.shi + userConfig.xian + userConfig.zhen
                + userConfig.street + userConfig.street_no;
        if (!TextUtils.isEmpty(user_address)) {
            hashMap.put("address", user_address);
        }
        // Snapshot of the page and order at send time, so the callbacks can tell whether a filter
        // change or refresh has made this reply stale.
        final int reqPage = page;
        final String reqOrder = order;
        Http_Request.post_Data("oil", "stationlist", hashMap,
                new Http_Request.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the load-more increment only if no other change has touched page
                        // or order since the request. For example, if page 3 fails, page goes back
                        // to 2 and the next scroll retries 3. A failed page 1 is never lowered to
                        // 0.
                        if (reqPage > 1 && reqPage == page && reqOrder.equals(order)) {
                            page--;
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String res) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // A 200 reply whose order differs from the current one is ignored, so
                            // a late result for an old sort cannot overwrite the new list.
                            if (jsonObject.getInt("code") == 200 && reqOrder.equals(order)) {
                                Gas_Bean gas_bean = mGson.fromJson(res, Gas_Bean.class);
                                List<Gas_Bean.DataBean> dataBeans = gas_bean.getData();
                                if (dataBeans != null && dataBeans.size() > 0) {
                                    // Page 1 replaces the list, for example after a filter change.
                                    // Later pages append to it.
                                    if (reqPage == 1) {
                                        dataBeanList.clear();
                                        dataBeanList.addAll(dataBeans);
                                        re_adapter.notifyDataSetChanged();
                                    } else {
                                        dataBeanList.addAll(dataBeans);
                                        re_adapter.notifyDataSetChanged();
                                    }
                                    // With pageSize 16, a page of 16 shows the footer to invite
                                    // another load, while 10 hides it as the end of the list.
                                    if (dataBeans.size() >= pageSize) {
                                        view_floot.setVisibility(View.VISIBLE);
                                    } else {
                                        view_floot.setVisibility(View.GONE);
                                    }
                                } else {
                                    // An empty first page clears stale results and shows a toast.
                                    // An empty later page only hides the footer and keeps what is
                                    // already listed.
                                    if (reqPage == 1) {
                                        toast(getString(R.string.oil_station_no));
                                        dataBeanList.clear();
                                        re_adapter.notifyDataSetChanged();
                                    }
                                    view_floot.setVisibility(View.GONE);
                                }
                            } else if (jsonObject.getInt("code") != 200) {
                                view_floot.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            view_floot.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 从本地缓存读取广告数据
     */

    private void getAdFromService() {
        // The cached value under "MAIN_LOGO" is an AdBean JSON string. The carousel is filled from
        // its oil banners, and the two type images load from its pics, with bundled fallbacks when
        // a load fails.
        String main_logo = (String) SPUtils.get(instance, "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {

                    List<Lock_Banner> banners = dataBean.getOil_banner();
                    if (banners != null && banners.size() > 0) {
                        initBanner(banners);
                    }

                    Index_Goods_Bean index_goods_bean = dataBean.getGas_list_simpic();
                    if (index_goods_bean != null) {
                        String pic_1 = index_goods_bean.getPic1();
                        if (!TextUtils.isEmpty(pic_1)) {
                            Image_load.loadImg_err(instance, pic_1, img_gold_1, R.mipmap.gas_type_1);
                        }
                        String pic_2 = index_goods_bean.getPic2();
                        if (!TextUtils.isEmpty(pic_2)) {
                            Image_load.loadImg_err(instance, pic_2, img_gold_2, R.mipmap.gas_type_2);
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds the parallel image, link and title lists and hands them to the pager adapter.
     * Indicator dots and auto-rotation start only with at least two banners, so a single banner
     * stays still.
     */
    private void initBanner(List<Lock_Banner> dataBeanList) {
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
            // Old indicator dots are cleared before any new ones are made, so calling this again
            // does not duplicate them.
            ll_tag.removeAllViews();
            if (listAdbean.size() > 1) {
                creatTag(listAdbean.size());
                if (mhandler != null)
                    mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Makes one 40x40 px dot per banner with 10 px padding, the first marked selected, and keeps
     * them in tags for onPageSelected.
     */
    private void creatTag(int itmesum) {
        tags = new ImageView[itmesum];
        for (int i = 0; i < tags.length; i++) {
            ImageView iv = new ImageView(instance);
            if (i == 0) {
                iv.setImageResource(R.mipmap.page_point_selected);
            } else {
                iv.setImageResource(R.mipmap.page_point_normal);
            }
            iv.setPadding(10, 10, 10, 10);
            iv.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            tags[i] = iv;
            ll_tag.addView(iv);
        }
    }

    /**
     * Stops the carousel loop so the handler does not keep posting to a destroyed fragment's
     * pager.
     */
    @Override
    public void onDestroy() {
        if (mhandler != null && mLooperTask != null)
            mhandler.removeCallbacks(mLooperTask);
        super.onDestroy();
    }

    private HeaderRecyclerView recycleview;

    /**
     * Pull-to-refresh: without network it stops the spinner at once. Otherwise it reloads page 1
     * and the filter options, then fetches the price figures and stops the spinner after a fixed
     * 1300 ms, not when the requests finish.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            page = 1;
            getDataFromService();
            getOilType();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAll_data();
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1300);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the pager position onto the dot index with a modulo. For example, with 3 banners,
     * position 7 gives dot 1. It returns early if no dots or banners exist.
     */
    @Override
    public void onPageSelected(int position) {
        if (tags == null) {
            return;
        }
        if (listAdbean == null || listAdbean.size() == 0) {
            return;
        }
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

    /**
     * Called by the pager on touch changes. While touched the loop is removed; on release it
     * restarts after a full 6000 ms delay.
     */
    @Override
    public void onPagerTouch(boolean isTouch) {
        mIsTouch = isTouch;
        if (mLooperTask != null) {
            if (mIsTouch) {
                mhandler.removeCallbacks(mLooperTask);
            } else {
                mhandler.postDelayed(mLooperTask, 6000);
            }
        }
    }

    /**
     * Callback after the type or order popup: it reads the chosen type straight from tx_gas_type
     * and maps the tx_locat text to order "0", "1" or "2". Unmatched text keeps the old order. It
     * clears distance and reloads page 1.
     */
    @Override
    public void oilSel() {
        type = tx_gas_type.getText().toString();
        String locat_code = tx_locat.getText().toString();
        if (!TextUtils.isEmpty(locat_code)) {
            if (locat_code.equals(getString(R.string.oil_order_1))) {
                order = "0";
            } else
                if (locat_code.equals(getString(R.string.oil_order_2))) {
                order = "1";
            } else if (locat_code.equals(getString(R.string.oil_order_3))) {
                order = "2";
            }
        }
        showPrograssDialog(instance, getString(R.string.loading));
        page = 1;
        distance = "";
        getDataFromService();
    }

    /**
     * Brand popup callback: the id becomes the directly filter unless gas_type is "2", in which
     * case only the reload runs. Both paths clear distance and restart from page 1.
     */
    @Override
    public void oilSel(int id) {
        if (gas_type.equals("2")) {
            showPrograssDialog(instance, getString(R.string.loading));
            page = 1;
            distance = "";
            getDataFromService();
        } else {
            directly = String.valueOf(id);
            showPrograssDialog(instance, getString(R.string.loading));
            page = 1;
            distance = "";
            getDataFromService();
        }
    }

    /**
     * Distance popup callback: it forces order "2" together with the chosen distance and reloads
     * page 1.
     */
    @Override
    public void oilSel(String dis) {
        showPrograssDialog(instance, getString(R.string.loading));
        order = "2";
        page = 1;
        distance = dis;
        getDataFromService();
    }


    /**
     * Fuel mode sent as "gas_type"; img_gold_1 toggles it between "1" (highlighted) and "0". The
     * "2" checks elsewhere skip the brand filter.
     */
    private String gas_type = "1";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_gold_1:
                //在 1 与 0 之间切换加油类型
                if (gas_type.equals("1")) {
                    rel_sel_1.setBackgroundResource(0);
                    rel_sel_2.setBackgroundResource(0);
                    gas_type = "0";
                } else {
                    rel_sel_1.setBackgroundResource(R.drawable.gas_typr_bg);
                    rel_sel_2.setBackgroundResource(0);
                    gas_type = "1";
                }
                //刷新--加载数据
                showPrograssDialog(getActivity(), getString(R.string.loading));
                page = 1;
                getDataFromService();

                break;
            case R.id.img_gold_2:
                //校验权益后跳转
                checkprofit("5");
                break;
            // Search and order history need both the fuel permission and a login. An empty token
            // goes to logout_base instead.
            case R.id.rel_search:
                if (userCard) {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        logout_base();
                    } else {
                        startActivity(new Intent(instance, Gas_station_SearchActivity.class));
                    }
                }
                break;
            case R.id.tx_gas_order:
                if (userCard) {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        logout_base();
                    } else {
                        startActivity(new Intent(instance, Gas_Station_Order_Activity.class));
                    }
                }
                break;
            case R.id.rel_gas_type:
                if (userCard) {
                    if (typeBeans != null && typeBeans.size() > 0) {
                        // Popup heights are fractions of the screen height. For example, a 1920 px
                        // screen gives 640 for types, 480 for order or distance and brands, and
                        // 384 for the single-entry brand list.
                        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                        int h = height * 1 / 3;
                        PopuWindow_oil_Util.showPopuWindow_Tab_Frag(instance, view_line,
                                tx_gas_type, typeBeans, h);
                    } else {
                        toast("暂无分类");
                    }
                }
                break;
            case R.id.rel_locat:
                if (userCard) {
                    int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                    int h = height * 1 / 4;
                    PopuWindow_oil_Util.showPopuWindow_Locat_Frag(instance, view_line,
                            tx_locat, h);
                }
                break;
            case R.id.rel_brand_type:
                if (userCard) {

                    // In mode "2" the brand popup offers one synthetic "all" entry with id 1
                    // instead of the server brands.
                    if (gas_type.equals("2")) {
                        List<OilType_Bean.DataBean.BrandBean> new_list = new ArrayList<>();
                        OilType_Bean.DataBean.BrandBean brandBean = new OilType_Bean.DataBean.BrandBean(1, getString(R.string.alls));
                        new_list.add(brandBean);
                        int hei_brand = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                        int h_brand = hei_brand * 1 / 5;
                        PopuWindow_oil_Util.showPopuWindow_Brand_Frag(instance, view_line,
                                tx_brand_type, new_list, h_brand);
                    } else {
                        if (brandBeans != null && brandBeans.size() > 0) {
                            int hei_brand = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                            int h_brand = hei_brand * 1 / 4;
                            PopuWindow_oil_Util.showPopuWindow_Brand_Frag(instance, view_line,
                                    tx_brand_type, brandBeans, h_brand);
                        } else {
                            toast("暂无分类");
                        }
                    }

                }
                break;
        }
    }

    /**
     * Checks a profit entitlement for the given ctype. Code 200 opens Api.ghuiH5 in the web
     * activity, or shows a toast when it is empty. 401 logs out, 265 opens the equity page, and
     * other codes toast the server message.
     */
    private void checkprofit(String s) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ctype", s);
        Http_Request.post_Data("extra", "checkprofit", hashMap, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getInt("code") == 200) {
                        if (!TextUtils.isEmpty(Api.ghuiH5)) {
                            startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("url", Api.ghuiH5));
                        } else {
                            toast(getString(R.string.ghui_h5));
                        }

                    } else {
                        if (object.getInt("code") == 401) {
                            logout_base();
                        } else if (object.getInt("code") == 265) {
                            startActivity(new Intent(instance, My_Equity_Activity.class));
                        } else {
                            toast(object.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter callback when a station is tapped: it requires a login before checking the fuel
     * card.
     */
    @Override
    public void oil_detail_go(Gas_Bean.DataBean data) {
        if (TextUtils.isEmpty(userConfig.token)) {
            logout_base();
        } else {
            get_oil_card(data);
        }
    }

    /**
     * Sends the station and user coordinates to "iscard". Code 200 routes by card state, 240
     * offers to add the station's status, and 401 logs out. Other codes only dismiss the loading
     * dialog.
     */
    private void get_oil_card(final Gas_Bean.DataBean data) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("gasMod", "1");
        if (!TextUtils.isEmpty(data.getGaslat())) {
            hashMap.put("gaslat", data.getGaslat());
        }
        if (!TextUtils.isEmpty(data.getGaslng())) {
            hashMap.put("gaslng", data.getGaslng());
        }
        hashMap.put("lat", String.valueOf(userConfig.lat));
        hashMap.put("lng", String.valueOf(userConfig.lnt));
        Http_Request.post_Data("oil", "iscard", hashMap, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getInt("code") == 200) {
                        Oil_CardMsg_Bean oil_cardMsg_bean = mGson.fromJson(res, Oil_CardMsg_Bean.class);
                        Oil_CardMsg_Bean.DataBean dataBean = oil_cardMsg_bean.getData();
                        boolean established = dataBean.isEstablished();

                        String balance = dataBean.getAvailableAmount();//余额
                        String total = dataBean.getTotalAmount();//总额度

                        String avail = dataBean.getAvailableAmount();//可用额度

                        // A missing or unparseable balance stays 0, so it is treated as empty and
                        // leads to the recharge prompt.
                        float num = 0;
                        if (!TextUtils.isEmpty(balance)) {
                            try {
                                num = Float.valueOf(balance);
                            } catch (Exception e) {
                            }
                        }
                        // With a card set up, a positive balance opens the station detail with the
                        // station bean and the total and available amounts. A zero or negative
                        // balance prompts a recharge, and having no card shows the tip dialog.
                        if (established) {
                            if (num <= 0) {
                                oil_dialog_recharge(getActivity(), getString(R.string.oil_msg_1),
                                        getString(R.string.oil_msg_2));
                            } else {
                                startActivity(new Intent(getActivity(), New_Gas_Station_DetailActivity.class).
                                        putExtra("gas_id", data).putExtra("total", total).putExtra("avail", avail));
                            }
                        } else {
                            show_Oil_Tip_Dialog();
                        }
                    } else if (object.getInt("code") == 240) {
                        toast(object.getString("msg"));
                        show_Oil_Dialog(getActivity(), data.getGasname(), data.getGasaddress(), data.getGaslat(), data.getGaslng());
                    } else if (object.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tip dialog callback: it asks the user to complete their profile, through the base class's
     * user_msg_dialog.
     */
    @Override
    public void go_oil() {
        user_msg_dialog(getActivity(), getString(R.string.oil_msg_3),
                getString(R.string.oil_msg_4), getString(R.string.oil_msg_5));
    }

    /**
     * A new tip dialog is created for each call and reports back to this fragment, through go_oil.
     */
    public void show_Oil_Tip_Dialog() {
        Show_Oil_Tip_Dialog oil_user_dialog = new Show_Oil_Tip_Dialog(getActivity());
        oil_user_dialog.setOil_Tip_CallBack(this);
        oil_user_dialog.setCanceledOnTouchOutside(false);
        oil_user_dialog.show();
    }

    /**
     * Shows the station name, address and coordinates in a dialog that outside taps cannot
     * dismiss.
     */
    public void show_Oil_Dialog(Context con, String name, String address, String lat, String lng) {
        OilStatus_Add_Dialog show_oil_dialog = new OilStatus_Add_Dialog(con, name, address, lat, lng);
        show_oil_dialog.setCanceledOnTouchOutside(false);
        show_oil_dialog.show();
    }

    /**
     * After the base handling, opens the profile-completion screen.
     */
    @Override
    public void user_msg() {
        super.user_msg();
        startActivity(new Intent(instance, Oil_UserMsg_Perfection_Activity.class));
    }

    /**
     * After the base handling, opens the fuel card page.
     */
    @Override
    public void oil_recharge() {
        super.oil_recharge();
        startActivity(new Intent(instance, Oil_CardPage_Activity.class));
    }
}
