/*
 * Shows one shop's detail page. It loads the shop record from the server, fills the header and
 * offer rows, builds four tabbed fragments, and works out the discount line in the order bar as
 * the goods side reports amounts. initView reads the shop's phone and order from the intent and
 * starts getSJ_Data and check_traderlive. getSJ_Data's reply goes through setData, which stores
 * f_discount, the coupon threshold lists and union_type, then calls initViewPage. money_cb and
 * init_discount later read that shared state to pick a coupon cut and apply the member rate, then
 * push the result to frag_goods through refre_dis. A live badge can open a draggable preview
 * player, or a full live room after a signature request; returning from the room re-checks the
 * stream.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.liveroom.ui.LiveRoomActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Material_PagerAdapter;
import com.zennoria.yzjapplication.adapter.SJ_Goods_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Level_Discount;
import com.zennoria.yzjapplication.bean.Live_Content;
import com.zennoria.yzjapplication.bean.SJ_List_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.showLettery_Dialog;
import com.zennoria.yzjapplication.fragment.SJ_Frag_Goods;
import com.zennoria.yzjapplication.fragment.SJ_Frag_Msg;
import com.zennoria.yzjapplication.fragment.SJ_Frag_Submission;
import com.zennoria.yzjapplication.fragment.SJ_Goods_Frag;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.Lite_SPUtils;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情
 */
public class SJ_Detail_New_Activity extends BaseActivity implements SJ_Goods_Adapter.SJ_Goods_CB, SJ_Frag_Goods.PopuCallBack, SJ_Frag_Submission.CommitCallback {
    /**
     * Holds this activity so anonymous callbacks and helpers can pass it as a Context; it is
     * assigned in getLayoutId.
     */
    private SJ_Detail_New_Activity instance;
    private ImageView img_back;
    private AppBarLayout appbar;
    private RelativeLayout bottom_rel, rel_sj_des;
    private LinearLayout lin_discount, lin_coupon, lin_more_msg, lin_vip, lin_lm;
    private TextView tx_discount;
    private TextView tx_goods_num, tx_all;
    private TextView tx_dk;
    private ImageView img_luckdraw, live_status;
    private ImageView icon;
    private FrameLayout fragment_live;
    private TXCloudVideoView videoView;
    private TXLivePlayer mTXLivePlayer;
    private TextView tx_nick_name;
    private TextView tx_host;
    private TextView tx_locat_long;
    private TextView tx_locat_info;
    private TextView tx_phone;
    private TextView tx_time;
    private View view_time;
    private String tel_phone;
    private TextView tx_open_time;
    private TextView sale_mon;
    private TextView tx_focus, tx_pay_order, tx_pay_it;
    private String phone, sj_name, order;
    private TextView tx_tip, tx_coupon_msg, tx_tip_msg, tx_tip_1, tx_more_des, tx_coupon_msg_1;

    /**
     * is_show_discount records whether the discount row should show: the tab listener restores the
     * row from it when tab 0 is selected, and send_Car_Bro broadcasts it. is_show_des picks which
     * of the summary panel and the more-info row a click shows, and starts false.
     */
    private boolean is_show_discount, is_show_des;
    /**
     * Shop coordinates parsed in setData. Both stay 0 until a non-empty pair arrives, and the
     * location click will not open the map while either is 0.
     */
    private float lnt, lat;
    private TabLayout tabs_lay;
    private ViewPager all_found_page;
    private Material_PagerAdapter adapters;
    /**
     * The four tab fragments in tab order; initViewPage appends to it and the pager adapter is
     * built over it.
     */
    private List<Fragment> fragList = new ArrayList<>();
    /**
     * Changed in steps of 20 by add and subtract, and subtract keeps it from going below 0.
     */
    private int pay_num = 0;
    private String logoUrl;
    private SJ_List_Bean.DataBean sj_bean;
    private List<String> img_list;
    private int tool_hight;
    private String[] str_arr;
    /**
     * Goods count from the last setData, shown in the first tab's title; five goods give the goods
     * label followed by (5).
     */
    private int num_size;
    /**
     * Parallel lists filled in setData: all_full holds each coupon's threshold and cut_full the
     * cut at the same index. init_discount relies on that pairing when it maps a threshold back to
     * its cut through indexOf.
     */
    private List<Float> all_full = new ArrayList<>();
    private List<Float> cut_full = new ArrayList<>();
    private String couponId;
    private SJ_Frag_Goods frag_goods;
    /**
     * Member rate from the level discount. It is 0 when missing or unparsable, and any value of 0
     * or below means init_discount and getVip_price apply no rate.
     */
    private float f_discount;
    private String pay_code;
    /**
     * AppBar height captured in initViewPage; scrollToTop(false) shifts the bar up by this amount.
     */
    private int hight_appbar;
    private String sj_phone, sj_order, goods_id, goods_sel_id;
    private String lottery_url;
    /**
     * goods_detail comes from the intent and, together with goods_sel_id, makes onNewIntent open
     * that goods item. isFocus mirrors the follow state shown on tx_focus and decides which
     * request the follow button sends.
     */
    private boolean goods_detail, isFocus;
    /**
     * Last live info stored by check_traderlive; the live click reads its id, name, stream URL and
     * text from here before asking for a signature.
     */
    private Live_Content live_content;
    private String flv_path, live_id;
    private String live_name, l_content;
    private UserConfig userConfig;

    /**
     * When "1", setData shows the lin_lm row and getVip_price shows no member discount.
     */
    private String union_type;

    /**
     * Besides returning the layout, this sets up the instance reference and the UserConfig
     * singleton used later. It also makes the status bar translucent so the header can draw
     * beneath it.
     */
    @Override
    protected int getLayoutId() {
        instance = SJ_Detail_New_Activity.this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        userConfig = UserConfig.instance();
        return R.layout.sj_detail_new_lay;
    }

    @Override
    protected void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        appbar = (AppBarLayout) find_ViewById(R.id.appbar);
        Toolbar toolbar = (Toolbar) find_ViewById(R.id.toolbar);
        // The toolbar is made exactly as tall as the status bar, so the collapsed header pins only
        // that strip. The no-argument scrollToTop adds this height back when it computes its
        // offset.
        tool_hight = StatusBarUtil.getStatusBarHeight(instance);
        CollapsingToolbarLayout.LayoutParams params_f = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, tool_hight);
        toolbar.setLayoutParams(params_f);

        tx_open_time = (TextView) find_ViewById(R.id.tx_open_time);
        bottom_rel = (RelativeLayout) find_ViewById(R.id.bottom_rel);
        bottom_rel.setOnClickListener(this);
        lin_discount = (LinearLayout) find_ViewById(R.id.lin_discount);
        tx_discount = (TextView) find_ViewById(R.id.tx_discount);
        RelativeLayout rel_car = (RelativeLayout) find_ViewById(R.id.rel_car);
        rel_car.setOnClickListener(this);
        tx_goods_num = (TextView) find_ViewById(R.id.tx_goods_num);
        tx_all = (TextView) find_ViewById(R.id.tx_all);
        tx_dk = (TextView) find_ViewById(R.id.tx_dk);
        tx_pay_order = (TextView) find_ViewById(R.id.tx_pay_order);
        tx_pay_order.setOnClickListener(this);

        LinearLayout lin_locat = (LinearLayout) find_ViewById(R.id.lin_locat);
        lin_locat.setOnClickListener(this);
        img_luckdraw = (ImageView) find_ViewById(R.id.img_luckdraw);
        img_luckdraw.setOnClickListener(this);
        live_status = (ImageView) find_ViewById(R.id.live_status);
        live_status.setOnClickListener(this);

        icon = (ImageView) findViewById(R.id.icon);
        tx_nick_name = (TextView) findViewById(R.id.tx_nick_name);
        tx_host = (TextView) findViewById(R.id.tx_host);
        tx_locat_long = (TextView) findViewById(R.id.tx_locat_long);

        tx_locat_info = (TextView) findViewById(R.id.tx_locat_info);
        tx_locat_info.setOnClickListener(this);
        tx_phone = (TextView) findViewById(R.id.tx_phone);
        tx_time = (TextView) findViewById(R.id.tx_time);
        view_time = findViewById(R.id.view_time);

        ImageView img_phone = (ImageView) findViewById(R.id.img_phone);
        img_phone.setOnClickListener(this);
        tx_focus = (TextView) find_ViewById(R.id.tx_focus);
        tx_focus.setOnClickListener(this);
        sale_mon = (TextView) find_ViewById(R.id.sale_mon);

        fragment_live = (FrameLayout) find_ViewById(R.id.fragment_live);
        fragment_live.setOnClickListener(this);
        videoView = (TXCloudVideoView) find_ViewById(R.id.mlvb_video_view_full_screen);
        ImageView img_live_miss = (ImageView) find_ViewById(R.id.img_live_miss);
        img_live_miss.setOnClickListener(this);

        tx_tip = (TextView) find_ViewById(R.id.tx_tip);
        tx_coupon_msg = (TextView) find_ViewById(R.id.tx_coupon_msg);
        tx_tip_msg = (TextView) find_ViewById(R.id.tx_tip_msg);
        rel_sj_des = (RelativeLayout) find_ViewById(R.id.rel_sj_des);
        rel_sj_des.setOnClickListener(this);

        lin_coupon = (LinearLayout) find_ViewById(R.id.lin_coupon);
        lin_lm = (LinearLayout) find_ViewById(R.id.lin_lm);
        lin_vip = (LinearLayout) find_ViewById(R.id.lin_vip);
        lin_more_msg = (LinearLayout) find_ViewById(R.id.lin_more_msg);
        lin_more_msg.setOnClickListener(this);

        tx_tip_1 = (TextView) find_ViewById(R.id.tx_tip_1);
        tx_more_des = (TextView) find_ViewById(R.id.tx_more_des);
        tx_coupon_msg_1 = (TextView) find_ViewById(R.id.tx_coupon_msg_1);
        tx_pay_it = (TextView) find_ViewById(R.id.tx_pay_it);
        tx_pay_it.setOnClickListener(this);

        tabs_lay = (TabLayout) find_ViewById(R.id.tabs_lay);
        all_found_page = (ViewPager) find_ViewById(R.id.all_found_page);

        // Only tab 0 shows the order bar. The discount row reappears there only if the last
        // computation set is_show_discount, and every other tab hides both.
        tabs_lay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    bottom_rel.setVisibility(View.VISIBLE);
                    if (is_show_discount) {
                        lin_discount.setVisibility(View.VISIBLE);
                    } else {
                        lin_discount.setVisibility(View.GONE);
                    }
                } else {
                    bottom_rel.setVisibility(View.GONE);
                    lin_discount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            sj_bean = (SJ_List_Bean.DataBean) intent.getSerializableExtra("sj_Bean");
            sj_phone = intent.getStringExtra("sj_phone");
            sj_order = intent.getStringExtra("sj_order");
            goods_id = intent.getStringExtra("goods_id");
            goods_sel_id = intent.getStringExtra("goods_sel_id");
            goods_detail = intent.getBooleanExtra("goods_detail", false);

            // A phone extra takes priority; otherwise phone and order come from the serialized
            // list bean. With neither, no request is made and the page stays unfilled.
            if (!TextUtils.isEmpty(sj_phone)) {
                getSJ_Data(sj_phone, sj_order);
                // false means this first check only shows or hides the live badge. The preview
                // player starts only when the check runs again after the live room returns.
                check_traderlive(sj_phone, sj_order, false);
            } else {
                if (sj_bean != null) {
                    sj_phone = sj_bean.getPhone();
                    sj_order = sj_bean.getOrder();
                    getSJ_Data(sj_phone, sj_order);
                    check_traderlive(sj_phone, sj_order, false);

                }
            }


        }
    }

    /**
     * A new intent overwrites the phone, order and goods fields but requests nothing. It only
     * opens a goods item when goods_detail is true and goods_sel_id matches a gid in the sj_bean
     * that is already loaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            sj_phone = intent.getStringExtra("sj_phone");
            sj_order = intent.getStringExtra("sj_order");
            goods_id = intent.getStringExtra("goods_id");
            goods_sel_id = intent.getStringExtra("goods_sel_id");
            goods_detail = intent.getBooleanExtra("goods_detail", false);

            if (!TextUtils.isEmpty(goods_sel_id) && goods_detail) {
                if (sj_bean != null) {
                    List<SJ_List_Bean.DataBean.GoodBean> goodsList = sj_bean.getGood();
                    if (goodsList != null && goodsList.size() > 0) {
                        for (SJ_List_Bean.DataBean.GoodBean goodBean : goodsList) {
                            // The first good whose gid equals goods_sel_id is used. If frag_goods
                            // has not been built yet nothing opens, and the loop stops either way.
                            if (!TextUtils.isEmpty(goodBean.getGid()) && goodBean.getGid().equals(goods_sel_id)) {
                                if (frag_goods != null) {
                                    frag_goods.go_detail(goodBean, sj_phone, sj_order);
                                }
                                break;
                            }
                        }
                    }

                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Touch state for dragging the preview. downX/downY hold where the press began and lastx/lastY
     * the previous event, both in raw screen coordinates.
     */
    private double downX, downY;
    private double lastx = 0, lastY = 0;

    /**
     * Adds the step to the current translation, so the frame follows the finger without its layout
     * position changing; translation 10 plus dx 15 gives 25.
     */
    private void moveMethod2(double dx, double dy) {
        //移动视频窗口
        fragment_live.setTranslationX((float) (fragment_live.getTranslationX() + dx));
        fragment_live.setTranslationY((float) (fragment_live.getTranslationY() + dy));
    }

    /**
     * Asks the live module whether this shop is streaming now; an empty phone or order is left out
     * of the request. Errors and non-200 codes change nothing on screen.
     */
    private void check_traderlive(String phone, String order, final boolean is_show) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }

        Http_Request.post_Data("live", "traderlive", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // open "1" shows the animated badge and any other value hides it. A reply
                        // without open leaves the badge as it was.
                        if (data.has("open")) {
                            String open = data.getString("open");
                            if (!TextUtils.isEmpty(open) && open.equals("1")) {
                                live_status.setVisibility(View.VISIBLE);
                                Glide.with(instance).load(R.mipmap.live_online).asGif().into(live_status);

                                if (data.has("content")) {
                                    JSONObject content = data.getJSONObject("content");
                                    live_content = mGson.fromJson(content.toString(), Live_Content.class);
                                    // live_content is stored even when is_show is false, so the
                                    // badge can still enter the room later. The preview plays only
                                    // when there is a live id and is_show is true.
                                    if (live_content != null && !TextUtils.isEmpty(live_content.getLiveId())) {
                                        if (is_show) {
                                            play_videoView(live_content);
                                        }
                                    }
                                }
                            } else {
                                live_status.setVisibility(View.GONE);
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
     * Plays getIos_url as an FLV live stream in the floating frame, and hides the frame when the
     * URL is empty. If the frame is already visible a player is running, so the method returns
     * instead of creating a second TXLivePlayer.
     */
    private void play_videoView(Live_Content live_content) {
        String mixedPlayUrl = live_content.getIos_url();
        if (!TextUtils.isEmpty(mixedPlayUrl)) {
            if (fragment_live.getVisibility() == View.VISIBLE) {
                return;
            }
            fragment_live.setVisibility(View.VISIBLE);
            TXLivePlayConfig mTXLivePlayConfig = new TXLivePlayConfig();
            mTXLivePlayer = new TXLivePlayer(instance);
            mTXLivePlayConfig.setAutoAdjustCacheTime(false);
            // Cache time is fixed at 5 with automatic adjustment turned off; render mode 0 is
            // passed to setRenderMode as it stands.
            mTXLivePlayConfig.setCacheTime(5);
            mTXLivePlayer.setConfig(mTXLivePlayConfig);
            mTXLivePlayer.setRenderMode(0);
            mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle param) {

                }

                @Override
                public void onNetStatus(Bundle status) {

                }
            });

            mTXLivePlayer.setPlayerView(videoView); // videoView 为TXCloudVideoView
            mTXLivePlayer.startPlay(mixedPlayUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            // Drag handling: each move shifts the frame by the step since the previous event. A
            // touch that ends where it began is left to the frame's click listener, which enters
            // the live room.
            fragment_live.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    double x = event.getRawX();
                    double y = event.getRawY();
                    // downX and downY record where the touch started, so that on lift it can tell
                    // whether the finger moved.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lastx = x;
                        lastY = y;
                        downX = x;
                        downY = y;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        double dx = x - lastx;
                        double dy = y - lastY;
                        //移动视频窗口
                        moveMethod2(dx, dy);
                        lastx = x;
                        lastY = y;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //抬起时未移动则交给点击处理，移动过则消费事件
                        return downY != y || downX != x;
                    }
                    // DOWN and MOVE return false, so the frame's own click handling still gets the
                    // event stream.
                    return false;
                }

            });
        } else {
            fragment_live.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the preview player and detaches its view once the base teardown has run; the null
     * check covers pages where no stream was played.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
            mTXLivePlayer.setPlayerView(null);
        }
        fragment_live.setVisibility(View.GONE);
    }


    /**
     * Opens the lottery dialog with the shop logo and name; a touch outside does not close it. The
     * final argument 2 is passed through as it stands.
     */
    private void showLettery_Dialog(String lottery_url, String logoUrl, String name) {
        showLettery_Dialog dialog = new showLettery_Dialog(instance, lottery_url, logoUrl, name, 2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Runs after each successful shop load. A non-empty lottery_url opens the dialog at once and
     * is also kept for the lottery icon, which shows it in a web page.
     */
    private void getLottery_Detail(String sj_phone, String sj_order, String distance_cm) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(sj_phone)) {
            map.put("trader_phone", sj_phone);
        }
        if (!TextUtils.isEmpty(sj_order)) {
            map.put("trader_order", sj_order);
        }
        if (!TextUtils.isEmpty(distance_cm)) {
            map.put("distance_cm", distance_cm);
        }
        Http_Request.post_Data("discover", "detail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject json = jsonObject.getJSONObject("data");
                            if (json.has("lottery_url")) {
                                lottery_url = json.getString("lottery_url");
                                if (!TextUtils.isEmpty(lottery_url)) {
                                    showLettery_Dialog(lottery_url, logoUrl, sj_name);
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

    /**
     * Loads the shop record and hands it to setData. The progress dialog is dismissed on error and
     * on every parsed response, non-200 ones included. order is always sent, as an empty string
     * when missing, while an empty phone is left out.
     */
    private void getSJ_Data(String phone, String order) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        } else {
            map.put("order", "");
        }
        // Coordinates are read from the shared UserConfig each time a request is built.
        map.put("lat", String.valueOf(userConfig.lat));
        map.put("lng", String.valueOf(userConfig.lnt));

        Http_Request.post_Data("discover", "traderdetail", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            // If data fails to map to a bean, the previous sj_bean stays in place
                            // and nothing is redrawn.
                            SJ_List_Bean.DataBean dataBean = mGson.fromJson(data.toString(), SJ_List_Bean.DataBean.class);
                            if (dataBean != null) {
                                sj_bean = dataBean;
                                setData(sj_bean);
                                // The lottery request uses the phone and order from the server's
                                // record rather than the intent's, and runs after setData has
                                // built the tabs.
                                getLottery_Detail(sj_bean.getPhone(), sj_bean.getOrder(), sj_bean.getDistance_cm());
                                // payType is flattened into two index-aligned lists, keys in
                                // key_code and values in value_code; {"a":"x","b":"y"} gives [a,
                                // b] and [x, y]. Empty keys are skipped, and with no keys the
                                // bean's lists are not set. They are attached only after setData
                                // and initViewPage have already run.
                                if (data.has("payType")) {
                                    JSONObject payType = data.getJSONObject("payType");
                                    if (payType != null) {
                                        List<String> key_code = new ArrayList<>();
                                        List<String> value_code = new ArrayList<>();
                                        for (Iterator iterator = payType.keys(); iterator.hasNext(); ) {
                                            String key = (String) iterator.next();
                                            if (!TextUtils.isEmpty(key)) {
                                                String value = payType.getString(key);
                                                key_code.add(key);
                                                value_code.add(value);
                                            }
                                        }
                                        if (key_code.size() > 0) {
                                            sj_bean.setKey_code(key_code);
                                            sj_bean.setValue_code(value_code);
                                        }
                                    }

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

    /**
     * Builds the four tabs from the loaded shop. All four share one Bundle holding the bean, the
     * goods ids and the phone and order that setData assigned just before. The adapter is created
     * once and later calls only notify it. The pager keeps two pages on each side of the current
     * one alive.
     */
    private void initViewPage() {
        List<String> listStr = new ArrayList<>();
        // The goods title embeds num_size, so setData must set the count before calling this.
        listStr.add(getString(R.string.sp) + "(" + num_size + ")");
        listStr.add(getString(R.string.pj));
        listStr.add(getString(R.string.sj_msg));
        listStr.add(getString(R.string.jfsc));

        Bundle bundle = new Bundle();
        if (sj_bean != null) {
            bundle.putSerializable("sj_bean", sj_bean);
        }
        frag_goods = new SJ_Frag_Goods();
        bundle.putString("goods_id", goods_id);
        bundle.putString("goods_sel_id", goods_sel_id);
        bundle.putBoolean("goods_detail", goods_detail);
        bundle.putString("trader_phone", phone);
        bundle.putString("trader_order", order);
        // frag_goods is kept in a field because onNewIntent, init_discount and getVip_price call
        // it later; until this runs, their null checks skip those calls.
        frag_goods.setPopuCallBack(this);
        SJ_Frag_Submission frag_sub = new SJ_Frag_Submission();
        SJ_Frag_Msg frag_msg = new SJ_Frag_Msg();
        SJ_Goods_Frag sj_foods_fra = new SJ_Goods_Frag();
        frag_sub.setCommitCallback(this);
        frag_sub.setArguments(bundle);
        frag_msg.setArguments(bundle);
        frag_goods.setArguments(bundle);
        sj_foods_fra.setArguments(bundle);
        fragList.add(frag_goods);
        fragList.add(frag_sub);
        fragList.add(frag_msg);
        fragList.add(sj_foods_fra);
        if (adapters == null) {
            adapters = new Material_PagerAdapter(getSupportFragmentManager(), listStr, fragList);
            all_found_page.setAdapter(adapters);
            all_found_page.setOffscreenPageLimit(2);
        } else {
            adapters.notifyDataSetChanged();
        }
        tabs_lay.setupWithViewPager(all_found_page);

        hight_appbar = appbar.getHeight();
        // Arriving with either goods id collapses the header straight away.
        if (!TextUtils.isEmpty(goods_id) || !TextUtils.isEmpty(goods_sel_id)) {
            scrollToTop(false);
        }
    }

    /**
     * Moves the AppBar directly through its behavior: true sets offset 0, which expands it fully,
     * and false shifts it up by hight_appbar. Nothing happens if the bar's behavior is not an
     * AppBarLayout.Behavior.
     */
    public void scrollToTop(boolean expand) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;

            if (expand) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(-hight_appbar);
            }
        }
    }

    /**
     * Fills every header view from one shop record and derives the state that init_discount needs:
     * f_discount, the coupon lists and union_type. It ends by counting goods, setting the follow
     * state, sending the hot count and building the tabs, so initView must already have bound the
     * views.
     */
    private void setData(SJ_List_Bean.DataBean data) {
        if (data != null) {
            String close_status = data.getCloseStatus();
            // Only "0" marks the shop closed; the order button then shows the closed text on a
            // gray background. Any other value leaves those views as they were.
            if (!TextUtils.isEmpty(close_status) && close_status.equals("0")) {
                tx_open_time.setText(getString(R.string.shop_close));
                tx_time.setVisibility(View.GONE);
                view_time.setVisibility(View.GONE);
                tx_pay_order.setText(getString(R.string.shop_close_yet));
                tx_pay_order.setBackgroundColor(getResources().getColor(R.color.gray_new));
            }


            pay_code = data.getPaycode();
            logoUrl = data.getLogo();
            String lntStr = data.getLng();
            String latStr = data.getLat();

            // Both strings must be present; otherwise lnt and lat keep their previous values.
            if (!TextUtils.isEmpty(lntStr) && !TextUtils.isEmpty(latStr)) {
                lnt = Float.valueOf(lntStr);
                lat = Float.valueOf(latStr);
            }
            Image_load.loadImg_fit_cen(instance, logoUrl, icon);
            phone = data.getPhone();
            order = data.getOrder();
            sj_name = data.getName();
            tx_nick_name.setText(sj_name);
            tx_host.setText(getString(R.string.sale_hot) + data.getShot());
            tx_locat_long.setText(data.getDistance());
            sale_mon.setText(getString(R.string.sale_mon_num) + data.getSalesNumMon());
            Level_Discount level = data.getLeveldiscount();
            if (level != null) {
                String title = level.getTitle();
                String vip_discount = level.getDiscount();
                if (!TextUtils.isEmpty(vip_discount)) {
                    // An unparsable rate falls back to 0: "9.5" gives 9.5, but "abc" gives 0,
                    // which turns the member rate off.
                    try {
                        f_discount = Float.valueOf(vip_discount);
                    } catch (Exception e) {
                        f_discount = 0.0f;
                    }
                } else {
                    f_discount = 0.0f;
                }

                // The title goes into both the short tip and the expanded vip row. The title,
                // coupon and description branches can each make rel_sj_des visible.
                if (!TextUtils.isEmpty(title)) {
                    tx_tip.setVisibility(View.VISIBLE);
                    rel_sj_des.setVisibility(View.VISIBLE);
                    tx_tip.setText(title);
                    lin_vip.setVisibility(View.VISIBLE);
                    tx_tip_1.setText(title);
                } else {
                    tx_tip.setVisibility(View.GONE);
                    lin_vip.setVisibility(View.GONE);
                }
            } else {
                tx_tip.setVisibility(View.GONE);
                lin_vip.setVisibility(View.GONE);
            }
            String txt = data.getConpon_txt();
            if (!TextUtils.isEmpty(txt)) {
                tx_coupon_msg.setVisibility(View.VISIBLE);
                rel_sj_des.setVisibility(View.VISIBLE);
                tx_coupon_msg.setText(txt);
                lin_coupon.setVisibility(View.VISIBLE);
                // The expanded coupon row shows the same text with each | replaced by a full-width
                // semicolon.
                tx_coupon_msg_1.setText(txt.replace("|", "；"));
            } else {
                tx_coupon_msg.setVisibility(View.GONE);
                lin_coupon.setVisibility(View.GONE);
            }

            String des = data.getDes();
            if (!TextUtils.isEmpty(des)) {
                tx_tip_msg.setVisibility(View.VISIBLE);
                rel_sj_des.setVisibility(View.VISIBLE);
                tx_tip_msg.setText(getString(R.string.sj_des) + des);
                tx_more_des.setText(des);
            } else {
                tx_tip_msg.setVisibility(View.GONE);
            }

            List<SJ_List_Bean.DataBean.ConponBean> conponBeans = data.getConpon();
            // Each coupon adds its threshold and its cut. Unparsable numbers become 0, and coupons
            // without a positive cut are dropped. Thresholds "100", "50", "x" with cuts "20", "0",
            // "3" give all_full [100, 0] and cut_full [20, 3].
            if (conponBeans != null && conponBeans.size() > 0) {
                all_full.clear();
                cut_full.clear();
                for (SJ_List_Bean.DataBean.ConponBean conponBean : conponBeans) {
                    String all = conponBean.getQdiscount();
                    String cut = conponBean.getQprice();
                    float f_cut, f_all;
                    f_cut = 0;
                    f_all = 0;

                    if (!TextUtils.isEmpty(all)) {
                        try {
                            f_all = Float.valueOf(all);
                        } catch (Exception e) {
                        }
                    }

                    if (!TextUtils.isEmpty(cut)) {
                        try {
                            f_cut = Float.valueOf(cut);
                        } catch (Exception e) {

                        }
                    }
                    if (f_cut > 0) {
                        all_full.add(f_all);
                        cut_full.add(f_cut);
                    }
                }
            }

            union_type = data.getUnion_type();
            if (!TextUtils.isEmpty(union_type) && union_type.equals("1")) {
                lin_lm.setVisibility(View.VISIBLE);
            } else {
                lin_lm.setVisibility(View.GONE);
            }

            tel_phone = data.getStel();
            tx_locat_info.setText(data.getAddr());

            tx_time.setText(data.getOdt());
            List<SJ_List_Bean.DataBean.GoodBean> goods_nums = data.getGood();
            if (goods_nums != null && goods_nums.size() > 0) {
                num_size = goods_nums.size();
            } else {
                num_size = 0;
            }

            String isCollect = data.getIs_collect();
            // Only "0" counts as not followed; an empty or missing flag shows the shop as
            // followed.
            if (!TextUtils.isEmpty(isCollect) && isCollect.equals("0")) {
                tx_focus.setText("关注");
                isFocus = false;
            } else {
                tx_focus.setText("已关注");
                isFocus = true;
            }

            // The hot count is sent on every successful load that has a phone.
            if (!TextUtils.isEmpty(phone)) {
                addHot();
            }
            // The tabs are built last, once phone, order, num_size and the bean are all set.
            initViewPage();
        }
    }

    /**
     * Request whose result and error are both ignored; order is sent as an empty string when
     * missing.
     */
    private void addHot() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        } else {
            map.put("order", "");
        }

        Http_Request.post_Data("discover", "hotplus", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {

            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Handles clicks by view id; any id not listed has no effect.
     */
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            // The preview frame and the badge both enter the live room, but only after
            // check_traderlive has stored live_content and only when it has a live id.
            case R.id.fragment_live:
            case R.id.live_status:
                if (live_content != null) {
                    live_id = live_content.getLiveId();
                    live_name = live_content.getLive_name();
                    flv_path = live_content.getIos_url();
                    l_content = live_content.getLive_content();
                    if (!TextUtils.isEmpty(live_id)) {
                        getLite_Code(live_id);
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;

            // Closing the preview stops and detaches the player. The badge stays, so the room can
            // still be entered.
            case R.id.img_live_miss:
                if (mTXLivePlayer != null) {
                    mTXLivePlayer.stopPlay(true);
                    mTXLivePlayer.setPlayerView(null);
                }
                fragment_live.setVisibility(View.GONE);
                break;
            case R.id.img_luckdraw:
                // Opens the stored lottery_url in the web page under the lottery title.
                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", lottery_url).putExtra("title", getString(R.string.luck_draw_txt)));
                break;
            case R.id.img_phone:
                if (!TextUtils.isEmpty(tel_phone)) {
                    showMyDialog(instance, getResources().getString(R.string.sj_line_call), tel_phone);
                } else {
                    toast(getResources().getString(R.string.sj_line_no));
                }
                break;
            case R.id.lin_locat:
            case R.id.tx_locat_info:
                // A coordinate of 0 counts as unknown and shows an error instead of the map. The
                // displayed address text is passed along with both coordinates.
                if (lnt != 0 && lat != 0) {
                    startActivity(new Intent(instance, Tengxun_SJMapActivity.class).putExtra("lnt", lnt).putExtra("lat", lat)
                            .putExtra("locat", tx_locat_info.getText().toString()));

                } else {
                    toast(getResources().getString(R.string.locat_err));
                }
                break;
            case R.id.lin_more_msg:
            case R.id.rel_sj_des:
                // Swaps the summary panel and the more-info row. The first click, with is_show_des
                // false, hides the summary and shows the more-info row.
                if (is_show_des) {
                    rel_sj_des.setVisibility(View.VISIBLE);
                    lin_more_msg.setVisibility(View.GONE);
                } else {
                    rel_sj_des.setVisibility(View.GONE);
                    lin_more_msg.setVisibility(View.VISIBLE);
                }
                is_show_des = !is_show_des;
                break;
            case R.id.rel_car:
                send_Car_Bro();
                break;

            case R.id.tx_focus:
                // Without a token no follow request is made and logout_base runs instead; with
                // one, isFocus chooses between unfollow and follow.
                if (TextUtils.isEmpty(userConfig.token)) {
                    logout_base();
                    return;
                } else {
                    if (isFocus) {
                        cancle_Focus_SJ();
                    } else {
                        post_Focus_SJ();
                    }
                }
                break;
            case R.id.tx_pay_it:
                // The shop's pay code is passed to the payment screen as its scanResult extra;
                // without a code only a toast appears.
                if (TextUtils.isEmpty(pay_code)) {
                    toast(getString(R.string.pay_code));
                    return;
                }
                startActivity(new Intent(instance, SQR_Pay_activity.class).putExtra("scanResult", pay_code));
                break;
            case R.id.tx_pay_order:
                send_Order_Bro();
                break;

        }
    }

    /**
     * Requests the live signature for a room and opens LiveRoomActivity with request code 1001
     * when sdkAppID parses to a positive number. userID and userSig are saved to Lite_SPUtils
     * before the sdkAppID check, so they are stored even when the room does not open. Code 401
     * logs out and closes this page; other codes only toast msg.
     */
    private void getLite_Code(String live_id) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(live_id)) {
            map.put("room_id", live_id);
        }

        Http_Request.post_Data("live", "getsign", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {

                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        long sdkAppID = 0;
                        String userID = "";
                        String userSig = "";
                        if (data.has("sdkAppID")) {
                            String appID = data.getString("sdkAppID");
                            if (!TextUtils.isEmpty(appID)) {
                                try {
                                    // A missing or unparsable id leaves sdkAppID at 0, and the
                                    // check below then ends the method.
                                    sdkAppID = Long.valueOf(appID);
                                } catch (Exception e) {

                                }

                            }
                        }

                        if (data.has("userID")) {
                            userID = data.getString("userID");
                        }

                        if (data.has("userSig")) {
                            userSig = data.getString("userSig");
                        }

                        if (data.has("room_id")) {
                            data.getString("room_id");
                        }


                        try {
                            JSONObject json = new JSONObject();
                            json.put("userId", userID);
                            json.put("userSig", userSig);
                            Lite_SPUtils.put(instance, "per_user_model", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (sdkAppID <= 0) {
                            return;
                        }

                        if (!TextUtils.isEmpty(live_id)) {
                            String user_name;
                            // The nickname is preferred; otherwise the live user label is put in
                            // front of the phone number.
                            if (!TextUtils.isEmpty(userConfig.nickname)) {
                                user_name = userConfig.nickname;
                            } else {

                                user_name = getString(R.string.live_user) + userConfig.phone;
                            }

                            // The floating preview is stopped and hidden before the room opens, so
                            // it does not keep playing behind the room.
                            if (fragment_live.getVisibility() == View.VISIBLE && mTXLivePlayer != null) {
                                if (mTXLivePlayer != null) {
                                    mTXLivePlayer.stopPlay(true);
                                    mTXLivePlayer.setPlayerView(null);

                                }
                                fragment_live.setVisibility(View.GONE);
                            }
                            // Request code 1001 is what onActivityResult matches to re-check the
                            // live state when the user returns.
                            startActivityForResult(new Intent(instance, LiveRoomActivity.class)
                                    .putExtra("sdkAppID", sdkAppID)
                                    .putExtra("room_id", live_id)
                                    .putExtra("room_name", live_name)

                                    .putExtra("live_content", l_content)
                                    .putExtra("user_name", user_name)
                                    .putExtra("flv_path", flv_path)
                                    .putExtra("post_url", Api.BIZ)
                                    .putExtra("enter_toom", true)
                                    .putExtra("post_sign", Configure.sign_key)
                                    .putExtra("page_name", getApplication().getPackageName())
                                    .putExtra("usertoken", userConfig.token)
                                    .putExtra("uid", userConfig.uid), 1001);

                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        toast(jsonObject.getString("msg"));
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On return from the live room this re-checks with is_show true, so a stream that is still
     * open restarts the floating preview. play_videoView's visibility check prevents a second
     * player.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            check_traderlive(sj_phone, sj_order, true);
        }
    }

    /**
     * Unfollows the shop with the same phone and order handling as post_Focus_SJ; the progress
     * dialog is dismissed before parsing.
     */
    private void cancle_Focus_SJ() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        } else {
            map.put("order", "");
        }

        Http_Request.post_Data("trader", "collectdel", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    // data is toasted before the code is checked. If data is missing, getString
                    // throws JSONException, which is caught, and tx_focus stays unchanged.
                    toast(jsonObject.getString("data"));

                    if (jsonObject.getInt("code") == 200) {
                        tx_focus.setText("关注");
                        isFocus = false;
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the shop. Success toasts data and sets tx_focus to followed, 401 logs out, and any
     * other code toasts msg.
     */
    private void post_Focus_SJ() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        } else {
            map.put("order", "");
        }

        Http_Request.post_Data("trader", "collection", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        tx_focus.setText("已关注");
                        isFocus = true;
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends an implicit broadcast with action order_bro and no extras.
     */
    private void send_Order_Bro() {
        Intent intent = new Intent();
        intent.setAction("order_bro");
        sendBroadcast(intent);
    }

    /**
     * Broadcasts car_bro with the current discount flag and the discount text as displayed, which
     * is whatever init_discount or getVip_price last wrote.
     */
    private void send_Car_Bro() {
        Intent intent = new Intent();
        intent.setAction("car_bro");
        intent.putExtra("is_show_discount", is_show_discount);
        intent.putExtra("txt_discount", tx_discount.getText().toString());
        sendBroadcast(intent);

    }

    /**
     * Claims coupon couponId by calling the endpoint directly through OkHttpUtils instead of
     * Http_Request, so it adds the sign, the user id and the bearer token itself. An empty phone
     * is sent as an empty string. The reply's msg is toasted whatever the code.
     */
    private void get_coupon() {
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        showPrograssDialog(instance, getString(R.string.loading));
        OkHttpUtils.post().url(Api.BIZ + "trader/cpreceive")
                .addParams("sign", Des3.encode("trader,cpreceive," + Configure.sign_key))
                .addParams("id", couponId).addParams("phone", phone).addParams("exchange_gold", "true").addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1").addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    toast(jsonObject.getString("msg"));
                } catch (Exception e) {
                }
                dismissProgressDialog();
            }
        });

    }

    /**
     * Dialog confirmation callback; it dials tel_phone, the same number the phone icon passed to
     * showMyDialog.
     */
    @Override
    public void dialog_Click() {
        call(tel_phone);

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. Any
     * failure, such as no app handling the intent, is ignored.
     */
    private void call(String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Each add raises pay_num by 20 whatever the position; three adds from 0 give 60.
     */
    @Override
    public void add(int position) {
        pay_num += 20;
    }

    /**
     * The check keeps pay_num from going negative: from 20, one subtract gives 0 and a second
     * leaves it at 0.
     */
    @Override
    public void subtract(int position) {
        if (pay_num <= 0) {
            return;
        }
        pay_num -= 20;

    }


    /**
     * Updates the total line from the amount num, dhq_num and rate. The pay type of the first
     * goods item decides the format for the whole cart, defaulting to "1" when there are no goods.
     * sj_bean must already be loaded when this is called.
     */
    @Override
    public void money_cb(String num, String dhq_num, String rate) {

        String pay_type = "1";

        List<SJ_List_Bean.DataBean.GoodBean> goods_nums = sj_bean.getGood();
        if (goods_nums != null && goods_nums.size() > 0) {
            pay_type = goods_nums.get(0).getPayType();
        }

        if (!TextUtils.isEmpty(pay_type)) {
            if (pay_type.equals("1")) {
                // Type "1" shows num alone and computes the discount from it.
                tx_all.setText(getString(R.string.should_pay) + num);
                init_discount(num);
            } else if (pay_type.equals("2")) {
                // Type "2" never shows a discount. Its figure is ceil(rate × num) when rate is
                // usable: rate "1.5" with num "3" gives 4.5, shown as 5. Otherwise dhq_num is
                // shown as given.
                is_show_discount = false;
                lin_discount.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(num)) {
                    // A rate that is empty, "0" or "null", or a failed parse of rate or num, falls
                    // back to dhq_num.
                    if (!TextUtils.isEmpty(rate) && !rate.equals("0") && !rate.equals("null")) {
                        try {
                            float f_rate = Float.valueOf(rate);
                            float f_num = Float.valueOf(num);
                            tx_all.setText(getString(R.string.should_pay_dhq) + (int) Math.ceil(f_rate * f_num) + Api.shopMoneyName);
                        } catch (Exception e) {
                            tx_all.setText(getString(R.string.should_pay_dhq) + dhq_num + Api.shopMoneyName);
                        }
                    } else {
                        tx_all.setText(getString(R.string.should_pay_dhq) + dhq_num + Api.shopMoneyName);
                    }


                } else {
                    tx_all.setText(getString(R.string.should_pay_dhq) + dhq_num + Api.shopMoneyName);
                }
            } else {
                // Any other type shows num and the second figure side by side, computing the
                // figure as in type "2", and still runs init_discount on num.
                if (!TextUtils.isEmpty(num)) {
                    if (!TextUtils.isEmpty(rate) && !rate.equals("0") && !rate.equals("null")) {
                        try {
                            float f_rate = Float.valueOf(rate);
                            float f_num = Float.valueOf(num);
                            tx_all.setText(getString(R.string.should_pay) + num + "/" + (int) Math.ceil(f_rate * f_num) + Api.shopMoneyName);
                            init_discount(num);
                        } catch (Exception e) {
                            tx_all.setText(getString(R.string.should_pay) + num + "/" + dhq_num + Api.shopMoneyName);
                            init_discount(num);
                        }
                    } else {
                        tx_all.setText(getString(R.string.should_pay) + num + "/" + dhq_num + Api.shopMoneyName);
                        init_discount(num);
                    }
                } else {
                    tx_all.setText(getString(R.string.should_pay) + num + "/" + dhq_num + Api.shopMoneyName);
                    init_discount(num);
                }
            }
        }

    }

    /**
     * Picks the coupon cut for the amount all, applies the member rate to what remains, and shows
     * the total saving in lin_discount and through frag_goods. An empty, unparsable or
     * non-positive amount hides the row and sends "0". With no coupons, or an amount below the
     * lowest threshold, getVip_price handles the rate alone.
     */
    private void init_discount(String all) {

        if (TextUtils.isEmpty(all)) {
            is_show_discount = false;
            lin_discount.setVisibility(View.GONE);
            if (frag_goods != null) {
                frag_goods.refre_dis(is_show_discount, "0");
            }
            return;
        }
        float cash = 0;
        try {
            cash = Float.valueOf(all);
        } catch (Exception e) {

        }
        if (cash <= 0) {
            is_show_discount = false;
            lin_discount.setVisibility(View.GONE);
            if (frag_goods != null) {
                frag_goods.refre_dis(is_show_discount, "0");
            }
            return;
        }

        // all_full stays unsorted so its indexes still match cut_full. A sorted copy gives the
        // lowest and highest thresholds, and indexOf maps a threshold back to its cut. With
        // duplicate thresholds indexOf returns the first, so that coupon's cut is used.
        if (all_full.size() > 0) {
            List<Float> new_list = new ArrayList<>();
            new_list.addAll(all_full);
            Collections.sort(new_list);
            if (cash >= new_list.get(0)) {
                float top = new_list.get(new_list.size() - 1);
                // At or above the highest threshold the top coupon applies: thresholds [100, 50]
                // with cuts [20, 5] and cash 120 take cut 20. With no rate the row shows 20.00,
                // and new_cash is 100.
                if (cash >= top) {
                    int top_index = all_full.indexOf(top);
                    float top_cut = cut_full.get(top_index);
                    float new_cash = cash - top_cut;
                    if (f_discount <= 0) {
                        lin_discount.setVisibility(View.VISIBLE);
                        is_show_discount = true;
                        // ##0.00 gives at least one integer digit and exactly two decimals, so 5
                        // becomes 5.00 and 0.5 becomes 0.50.
                        DecimalFormat money = new DecimalFormat("##0.00");
                        String dis_code = money.format(top_cut);
                        tx_discount.setText(dis_code + getString(R.string.yuan));
                        if (frag_goods != null) {
                            frag_goods.refre_dis(is_show_discount, tx_discount.getText().toString());
                        }
                    } else {
                        lin_discount.setVisibility(View.VISIBLE);
                        is_show_discount = true;
                        // The saving is the cut plus what the rate takes off the rest. With cash
                        // 120, cut 20 and f_discount 8, new_cash is 100 and 100 − 80 + 20 = 40,
                        // shown as 40.00.
                        float dis = new_cash - (f_discount * new_cash / 10f) + top_cut;
                        DecimalFormat money = new DecimalFormat("##0.00");
                        String dis_code = money.format(dis);
                        tx_discount.setText(dis_code + getString(R.string.yuan));
                        if (frag_goods != null) {
                            frag_goods.refre_dis(is_show_discount, tx_discount.getText().toString());
                        }
                    }
                } else {
                    // Between the lowest and highest thresholds. The loop finds the highest
                    // threshold that cash reaches and takes that coupon's cut.
                    float get_cut = 0;
                    for (int i = 0; i < new_list.size(); i++) {
                        if (cash >= new_list.get(i)) {
                            // i1 stays in range: cash is below the highest threshold, so some
                            // index before the last meets both checks and breaks the loop. With
                            // sorted [50, 100] and cash 80 the loop stops at i 0 and takes the cut
                            // paired with 50.
                            int i1 = i + 1;
                            if (cash < new_list.get(i1)) {
                                float cut_p = new_list.get(i);
                                int top_index = all_full.indexOf(cut_p);
                                get_cut = cut_full.get(top_index);
                                break;
                            }
                        }
                    }
                    // Continuing that example: cut 5 leaves new_cash 75. With no rate the row
                    // shows 5.00; with f_discount 8 it shows 75 − 60 + 5 = 20.00.
                    float new_cash = cash - get_cut;
                    if (f_discount <= 0) {
                        lin_discount.setVisibility(View.VISIBLE);
                        is_show_discount = true;
                        DecimalFormat money = new DecimalFormat("##0.00");
                        String dis_code = money.format(get_cut);
                        tx_discount.setText(dis_code + getString(R.string.yuan));
                        if (frag_goods != null) {
                            frag_goods.refre_dis(is_show_discount, tx_discount.getText().toString());
                        }
                    } else {
                        lin_discount.setVisibility(View.VISIBLE);
                        is_show_discount = true;
                        float dis = new_cash - (f_discount * new_cash / 10f) + get_cut;
                        DecimalFormat money = new DecimalFormat("##0.00");
                        String dis_code = money.format(dis);
                        tx_discount.setText(dis_code + getString(R.string.yuan));
                        if (frag_goods != null) {
                            frag_goods.refre_dis(is_show_discount, tx_discount.getText().toString());
                        }
                    }
                }

            } else {
                // Below the lowest threshold no coupon applies, so only the member rate is tried.
                getVip_price(cash);
            }
        } else {
            getVip_price(cash);
        }

    }

    /**
     * Shows the member-rate saving alone, with no coupon. When union_type is "1" or f_discount is
     * 0 or below, the row is hidden and frag_goods gets "0"; the union_type check is made only
     * here, not in init_discount's coupon branches. Otherwise the saving is cash − f_discount ×
     * cash / 10, so cash 50 with f_discount 9 gives 50 − 45 = 5.00.
     */
    public void getVip_price(float cash) {
        if (!TextUtils.isEmpty(union_type) && union_type.equals("1")) {
            is_show_discount = false;
            lin_discount.setVisibility(View.GONE);
            if (frag_goods != null) {
                frag_goods.refre_dis(is_show_discount, "0");
            }
        } else {
            if (f_discount <= 0) {
                lin_discount.setVisibility(View.GONE);
                is_show_discount = false;
                if (frag_goods != null) {
                    frag_goods.refre_dis(is_show_discount, "0");
                }
            } else {
                lin_discount.setVisibility(View.VISIBLE);
                is_show_discount = true;
                float dis = cash - (f_discount * cash / 10f);
                DecimalFormat money = new DecimalFormat("##0.00");
                String dis_code = money.format(dis);
                tx_discount.setText(dis_code + getString(R.string.yuan));
                if (frag_goods != null) {
                    frag_goods.refre_dis(is_show_discount, tx_discount.getText().toString());
                }
            }
        }
    }

    /**
     * An empty or null num hides tx_dk; any other text is shown as given.
     */
    @Override
    public void dk_cb(String num) {
        if (TextUtils.isEmpty(num)) {
            tx_dk.setVisibility(View.GONE);
        } else {
            tx_dk.setVisibility(View.VISIBLE);
            tx_dk.setText(num);
        }
    }

    /**
     * Count badge on the cart icon; zero or a negative count hides it.
     */
    @Override
    public void setGoods_num(int num) {
        if (num > 0) {
            tx_goods_num.setVisibility(View.VISIBLE);
            tx_goods_num.setText(String.valueOf(num));
        } else {
            tx_goods_num.setVisibility(View.GONE);
        }

    }

    /**
     * Collapses the AppBar but leaves 40 dp plus the status bar height showing. An 800 px bar, 40
     * dp converted to 120 px and a 72 px status bar give offset −(800 − 192) = −608. Nothing
     * happens unless the behavior is an AppBarLayout.Behavior.
     */
    @Override
    public void scrollToTop() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;

            int hight = appbar.getHeight();
            int px = SizeUtils.dip2px(instance, 40) + tool_hight;
            appBarLayoutBehavior.setTopAndBottomOffset(-(hight - px));
        }

    }

    /**
     * Puts the review count in parentheses after the label in the second tab's title, index 1.
     * Before the adapter exists the count is dropped.
     */
    @Override
    public void setCommit_num(String num) {
        String code = "评价" + "(" + num + ")";
        if (adapters != null) {
            adapters.setPageTitle(1, code);
        }


    }
}
