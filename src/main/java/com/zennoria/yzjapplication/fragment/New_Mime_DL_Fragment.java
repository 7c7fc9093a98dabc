/*
 * Builds the account page of a lazily loaded fragment. initView binds every view and listener. If
 * a login token exists, it shows a loading dialog and starts the account, balance and order-count
 * requests; it then starts the message request, reads the cached banner and starts the menu
 * request in every case. Each request callback checks the "code" field, parses the body with Gson
 * into a bean, then toggles views or writes fields on the shared UserConfig singleton and static
 * Api fields, which later click handlers read to choose an activity. The account load chains
 * initData, upDateView and getLevelData, then getDL_Exp or getExp by user type. Two handlers run
 * timed loops (banner paging and message scrolling) that onDestroy removes, and onRefresh reruns
 * the loads behind a re-entry flag.
 */
package com.zennoria.yzjapplication.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.liteav.demo.beauty.utils.BeautyUtils;
import com.tencent.liteav.demo.liveroom.ui.LiveRoomActivity;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.Apply_Join_SMMT_Activity;
import com.zennoria.yzjapplication.activity.DH_OrderListActivity;
import com.zennoria.yzjapplication.activity.DL_MsgActivity;
import com.zennoria.yzjapplication.activity.EXP_Activity;
import com.zennoria.yzjapplication.activity.Face_Recognition_Actitity;
import com.zennoria.yzjapplication.activity.KeFu_Activity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.MyMessageActivity;
import com.zennoria.yzjapplication.activity.My_BaoBiaoActivity;
import com.zennoria.yzjapplication.activity.My_SJ_JF_Activity;
import com.zennoria.yzjapplication.activity.New_OrderListActivity;
import com.zennoria.yzjapplication.activity.New_RechargeActivity;
import com.zennoria.yzjapplication.activity.Organize_List_Activity;
import com.zennoria.yzjapplication.activity.Purse_Activity;
import com.zennoria.yzjapplication.activity.RechargeActivity;
import com.zennoria.yzjapplication.activity.SJ_Join_Apply_Activity;
import com.zennoria.yzjapplication.activity.SJ_MsgActivity;
import com.zennoria.yzjapplication.activity.SettingNewActivity;
import com.zennoria.yzjapplication.activity.Shop_Focus_Activity;
import com.zennoria.yzjapplication.activity.Sign_Day_Activity;
import com.zennoria.yzjapplication.activity.Super_RechargeActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.TiXian_MoneyActivity;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.activity.UserFxFans_NewestActivity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.MaintainInfoAdapter;
import com.zennoria.yzjapplication.adapter.Manager_Login_Dialog;
import com.zennoria.yzjapplication.adapter.My_Meua_Adapter;
import com.zennoria.yzjapplication.adapter.PicPagerAdapter_banner;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.All_OrderNum_Bean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.EXP_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.Meua_ListBean;
import com.zennoria.yzjapplication.bean.Meua_Money;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.NewMessageBean;
import com.zennoria.yzjapplication.bean.Persent_Bean;
import com.zennoria.yzjapplication.bean.Sys_Meua_Bean;
import com.zennoria.yzjapplication.bean.Up_Bean;
import com.zennoria.yzjapplication.bean.Up_MsgBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.AutoScrollRecyclerView;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.Face_Dialog;
import com.zennoria.yzjapplication.custom.Lock_Dialog;
import com.zennoria.yzjapplication.custom.MyAd_ViewPager;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.custom.Up_Tip_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.tools.Lite_SPUtils;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zennoria.yzjapplication.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four listener roles, so one instance handles view clicks, pull-to-refresh, the two
 * entries of Manager_Login_Dialog (sj_login and dl_login) and grid taps from every My_Meua_Adapter
 * (meua_do). Nearly every path that opens a screen first checks userConfig.token and sends
 * logged-out users to Login_new instead.
 */
public class New_Mime_DL_Fragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Manager_Login_Dialog.Manager_Login_CallBack, My_Meua_Adapter.Meua_CallBack {

    private TextView txt_1, txt_2;
    private TextView tx_name_me;
    private TextView tx_vip, invide_code;
    private ProgressBar exp_progress;
    private TextView tx_exp;
    private ImageView lv_img, organize_icon;
    private Gson gson;
    private CircleImageView img_icon_me;
    /**
     * Raw screen coordinates for dragging img_phone. lastx and lastY hold the previous touch
     * point, so each MOVE applies only the step since the last event. downX and downY keep the
     * press point, so UP can tell a drag from a plain tap.
     */
    private double lastx, lastY, downX, downY;
    private ImageView img_phone;
    private TextView tx_dhq, gold_num, fens_num;
    private TextView tx_history;
    private TextView tx_shop_fource;
    private TextView tx_shop_gold;
    private RelativeLayout rel_exp;
    private TextView gold_name;
    private ImageView img_icon_dl;
    /**
     * dl_icon is set by upDateView from the agent bean, or from the trader bean when the agent has
     * none. initData fills it from the app-user bean only while it is still empty, so a value
     * found once survives later reloads. is_org is copied from the agent bean in upDateView.
     */
    private String is_org, dl_icon;
    private LinearLayout lin_user_msg, lin_detail_msg;
    private LinearLayout lin_gold, lin_shop_gold, lin_order, lin_history, lin_order1;
    private TextView tx_history_name;
    private UserConfig userConfig;
    /**
     * Order tab codes from the menu response. The first entry picks the initial panel in
     * init_order. The whole list feeds the order-type popup and is attached to every
     * DH_OrderListActivity launch as a string array extra. A later menu response overwrites it,
     * null included.
     */
    private List<String> order_list;
    private SwipeRefreshLayout swipeLayout;
    /**
     * True while onRefresh's work is pending. A second swipe in that window returns at once. The
     * flag clears either right away when there is no network, or in the delayed task 1500 ms
     * later.
     */
    private boolean isRefresh = false;
    /**
     * Last account payload stored by getData_mine before it calls initData. upDateView reads the
     * agent and trader sub-beans from this field rather than from its argument, so the assignment
     * must happen first, as the callback does.
     */
    private My_Bean.DataBean dataBean;
    private RelativeLayout rel_manager_login;
    private LinearLayout lin_order_type;
    private TextView tx_order_type;
    private LinearLayout lin_order_shop, lin_order_sale, lin_order_dh, lin_order_dh_super;
    /**
     * Set to true only when the fans order row is tapped, then sent as an extra; nothing sets it
     * back to false.
     */
    private boolean isFans_order;
    private ImageView img_ani_gif, img_copy;
    private TextView tx_tool, tx_service, tx_buniness;
    private MyGridview meua_list, meua_list_service, meua_list_parnet;
    private LinearLayout lin_tool_1, lin_tool_2, lin_parnet;
    private MaintainInfoAdapter mes_mAdapter;
    private AutoScrollRecyclerView rv_home_maintain;
    private RelativeLayout rel_msg;
    private LinearLayout lin_vip;
    /**
     * Badge counters. tx_num_1..4 and their _super twins show the user and super shop order
     * counts, tx_num_5..7 the trader store counts, and tx_num_8..11 the mall shop counts.
     * get_order_num hides each one when its count is empty or "0".
     */
    private TextView tx_read_num, tx_num_1, tx_num_2, tx_num_3, tx_num_4, tx_num_5, tx_num_6, tx_num_7, tx_num_8, tx_num_9, tx_num_10, tx_num_11, tx_num_1_super, tx_num_2_super, tx_num_3_super, tx_num_4_super;
    private ImageView img_setting, img_msg;
    private LinearLayout lin_invede_code;
    private RelativeLayout rel_viewpage_banner;
    private MyAd_ViewPager viewpage_banner;
    private LinearLayout lin_all;
    private View view_money;
    private LinearLayout lin_shouyibb;

    /**
     * One adapter per menu grid. Each is created on the first menu response with this fragment as
     * its tap callback. Later responses reuse it, swapping the data and notifying rather than
     * setting a new adapter.
     */
    private My_Meua_Adapter tool_adapter, service_adapter, buniness_adapter;
    /**
     * Built lazily in save_user_msg on first use. It holds the list of saved logins under the key
     * "Persent" in the "MySharedPre_Persent" store.
     */
    private ListDataSaveUtil dataSave_his;
    private EXP_Bean exp_bean;
    private LinearLayout lin_shop;
    private TextView tx_shop_name;
    /**
     * Reused by showDialog. The dialog object is built on the first call and kept; each later call
     * inflates a fresh layout into it.
     */
    private Dialog dialog;

    @Override
    protected int setLayout() {
        return R.layout.new_mime_dl_lay;
    }

    /**
     * Called with the inflated root. Binds views and wires listeners, then starts the first loads.
     * The three token-guarded requests open one loading dialog between them, while the message,
     * banner and menu loads run even for logged-out users.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        gson = new Gson();

        View view_top = view.findViewById(R.id.view_top);
        // Sizes the top spacer to the status bar height, so the content below starts under the
        // bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);

        tx_dhq = view.findViewById(R.id.tx_dhq);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Three spinner colours for the refresh indicator. 300 is the pull distance, in pixels,
        // needed before onRefresh fires.
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);

        lin_user_msg = view.findViewById(R.id.lin_user_msg);
        img_setting = view.findViewById(R.id.img_setting);
        img_setting.setOnClickListener(this);
        img_msg = view.findViewById(R.id.img_msg);
        img_msg.setOnClickListener(this);
        view.findViewById(R.id.img_glmsg).setOnClickListener(this);
        img_icon_me = view.findViewById(R.id.img_icon_me);
        tx_name_me = view.findViewById(R.id.tx_name_me);
        tx_phone_me = view.findViewById(R.id.tx_phone_me);
        lin_vip = view.findViewById(R.id.lin_vip);
        tx_vip = view.findViewById(R.id.tx_vip);

        exp_progress = view.findViewById(R.id.exp_progress);
        tx_exp = view.findViewById(R.id.tx_exp);
        rel_exp = view.findViewById(R.id.rel_exp);
        rel_exp.setOnClickListener(this);

        lin_shouyibb = view.findViewById(R.id.lin_shouyibb);
        lin_shouyibb.setOnClickListener(this);

        lin_detail_msg = view.findViewById(R.id.lin_detail_msg);
        lin_detail_msg.setOnClickListener(this);

        ImageView img_sign = view.findViewById(R.id.img_sign);
        img_sign.setOnClickListener(this);//签到
        lin_order1 = view.findViewById(R.id.lin_order1);
        LinearLayout lin_order1_super = view.findViewById(R.id.lin_order1_super);
        LinearLayout lin_order2 = view.findViewById(R.id.lin_order2);
        LinearLayout lin_order2_super = view.findViewById(R.id.lin_order2_super);
        LinearLayout lin_order3 = view.findViewById(R.id.lin_order3);
        LinearLayout lin_order3_super = view.findViewById(R.id.lin_order3_super);
        LinearLayout lin_order4 = view.findViewById(R.id.lin_order4);
        LinearLayout lin_order4_super = view.findViewById(R.id.lin_order4_super);
        lin_order1.setOnClickListener(this);
        lin_order1_super.setOnClickListener(this);
        lin_order2.setOnClickListener(this);
        lin_order2_super.setOnClickListener(this);
        lin_order3.setOnClickListener(this);
        lin_order3_super.setOnClickListener(this);
        lin_order4.setOnClickListener(this);
        lin_order4_super.setOnClickListener(this);
        TextView tx_go_tixian = view.findViewById(R.id.tx_go_tixian);
        tx_go_tixian.setOnClickListener(this);
        LinearLayout lin_purse = view.findViewById(R.id.lin_purse);
        lin_purse.setOnClickListener(this);//钱包管理

        LinearLayout lin_teamFans = view.findViewById(R.id.lin_teamFans);
        lin_teamFans.setOnClickListener(this);//我的团队,粉丝

        LinearLayout lin_fans_list = view.findViewById(R.id.lin_fans_list);
        lin_fans_list.setOnClickListener(this);
        rel_manager_login = view.findViewById(R.id.rel_manager_login);
        rel_manager_login.setOnClickListener(this);

        RelativeLayout rel_me = view.findViewById(R.id.rel_me);
        rel_me.setOnClickListener(this);

        gold_num = view.findViewById(R.id.gold_num);
        fens_num = view.findViewById(R.id.fens_num);

        lin_gold = view.findViewById(R.id.lin_gold);
        lin_shop_gold = view.findViewById(R.id.lin_shop_gold);
        LinearLayout lin_fans = view.findViewById(R.id.lin_fans);
        gold_name = view.findViewById(R.id.gold_name);

        lin_gold.setOnClickListener(this);
        lin_shop_gold.setOnClickListener(this);
        lin_fans.setOnClickListener(this);

        img_phone = view.findViewById(R.id.img_phone);
        img_phone.setOnClickListener(this);
        // Makes the floating phone button draggable. DOWN and MOVE return false, so the click
        // listener still receives the gesture. UP returns true, which consumes the event and
        // suppresses the click, whenever the release point differs from the press point. Example:
        // a press and release both at (100,200) returns false, so onClick opens KeFu_Activity. A
        // release at (130,200) returns true and no click fires.
        img_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                double x = event.getRawX();
                double y = event.getRawY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastx = x;
                    lastY = y;
                    downX = x;
                    downY = y;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The delta is measured from the previous event, not from the press, so the
                    // translation builds up in small steps. lastx and lastY are updated only after
                    // the step is applied.
                    double dx = x - lastx;
                    double dy = y - lastY;
                    moveMethod2(dx, dy);
                    lastx = x;
                    lastY = y;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    return downY != y || downX != x;
                }
                return false;
            }
        });

        tx_shop_gold = view.findViewById(R.id.tx_shop_gold);
        lv_img = view.findViewById(R.id.lv_img);
        txt_2 = view.findViewById(R.id.txt_2);

        lin_shop = view.findViewById(R.id.lin_shop);
        tx_shop_name = view.findViewById(R.id.tx_shop_name);
        lin_shop.setOnClickListener(this);

        lin_history = view.findViewById(R.id.lin_history);
        tx_history_name = view.findViewById(R.id.tx_history_name);
        lin_history.setOnClickListener(this);
        tx_shop_fource = view.findViewById(R.id.tx_shop_fource);
        tx_history = view.findViewById(R.id.tx_history);
        txt_1 = view.findViewById(R.id.txt_1);
        img_icon_dl = view.findViewById(R.id.img_icon_dl);
        organize_icon = view.findViewById(R.id.organize_icon);
        organize_icon.setOnClickListener(this);
        //根据标量显示隐藏
        if (!TextUtils.isEmpty(Api.organize) && Api.organize.equals("1")) {
            organize_icon.setVisibility(View.VISIBLE);
        } else {
            organize_icon.setVisibility(View.GONE);
        }
        tx_read_num = view.findViewById(R.id.tx_read_num);
        lin_invede_code = view.findViewById(R.id.lin_invede_code);
        invide_code = view.findViewById(R.id.invide_code);
        img_copy = view.findViewById(R.id.img_copy);
        img_copy.setOnClickListener(this);

        lin_order_type = view.findViewById(R.id.lin_order_type);
        lin_order_type.setOnClickListener(this);
        tx_order_type = view.findViewById(R.id.tx_order_type);
        // Both the order-type popup and init_order write into tx_order_type. This watcher turns
        // each such text change into a switch of the visible order panel through onrefre_view.
        // Empty or null text is ignored, so clearing the label leaves the panels as they are.
        tx_order_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                if (edit != null) {
                    String pro = edit.toString();
                    if (!TextUtils.isEmpty(pro)) {
                        onrefre_view(pro);
                    }
                }
            }
        });
        lin_order_dh = view.findViewById(R.id.lin_order_dh);
        lin_order_dh_super = view.findViewById(R.id.lin_order_dh_super);
        lin_order_shop = view.findViewById(R.id.lin_order_shop);
        lin_order_sale = view.findViewById(R.id.lin_order_sale);
        lin_order = view.findViewById(R.id.lin_order);
        //普通订单
        tx_num_1 = view.findViewById(R.id.tx_num_1);
        tx_num_1_super = view.findViewById(R.id.tx_num_1_super);
        tx_num_2 = view.findViewById(R.id.tx_num_2);
        tx_num_2_super = view.findViewById(R.id.tx_num_2_super);
        tx_num_3 = view.findViewById(R.id.tx_num_3);
        tx_num_3_super = view.findViewById(R.id.tx_num_3_super);
        tx_num_4 = view.findViewById(R.id.tx_num_4);
        tx_num_4_super = view.findViewById(R.id.tx_num_4_super);
        //商家订单
        tx_num_5 = view.findViewById(R.id.tx_num_5);
        tx_num_6 = view.findViewById(R.id.tx_num_6);
        tx_num_7 = view.findViewById(R.id.tx_num_7);
        //销售订单
        tx_num_8 = view.findViewById(R.id.tx_num_8);
        tx_num_9 = view.findViewById(R.id.tx_num_9);
        tx_num_10 = view.findViewById(R.id.tx_num_10);
        tx_num_11 = view.findViewById(R.id.tx_num_11);

        LinearLayout lin_order0_shop = view.findViewById(R.id.lin_order0_shop);
        LinearLayout lin_order1_shop = view.findViewById(R.id.lin_order1_shop);
        LinearLayout lin_order2_shop = view.findViewById(R.id.lin_order2_shop);
        lin_order0_shop.setOnClickListener(this);
        lin_order1_shop.setOnClickListener(this);
        lin_order2_shop.setOnClickListener(this);

        LinearLayout lin_order1_sale = view.findViewById(R.id.lin_order1_sale);
        LinearLayout lin_order2_sale = view.findViewById(R.id.lin_order2_sale);
        LinearLayout lin_order3_sale = view.findViewById(R.id.lin_order3_sale);
        LinearLayout lin_order4_sale = view.findViewById(R.id.lin_order4_sale);
        lin_order1_sale.setOnClickListener(this);
        lin_order2_sale.setOnClickListener(this);
        lin_order3_sale.setOnClickListener(this);
        lin_order4_sale.setOnClickListener(this);

        img_ani_gif = view.findViewById(R.id.img_ani_gif);
        // Loads the bundled animation resource as a GIF through Glide, tied to the hosting
        // activity.
        Glide.with(getActivity()).load(R.mipmap.ani).asGif().into(img_ani_gif);

        tx_tool = view.findViewById(R.id.tx_tool);
        tx_service = view.findViewById(R.id.tx_service);
        tx_buniness = view.findViewById(R.id.tx_buniness);

        meua_list = view.findViewById(R.id.meua_list);
        // The grids are made non-focusable, so filling them does not pull focus, and with it the
        // scroll position, onto a grid.
        meua_list.setFocusable(false);
        meua_list_service = view.findViewById(R.id.meua_list_service);
        meua_list_service.setFocusable(false);
        meua_list_parnet = view.findViewById(R.id.meua_list_parnet);
        meua_list_parnet.setFocusable(false);

        rel_msg = view.findViewById(R.id.rel_msg);
        rv_home_maintain = view.findViewById(R.id.rv_home_maintain);

        rel_viewpage_banner = view.findViewById(R.id.rel_viewpage_banner);
        viewpage_banner = view.findViewById(R.id.viewpage_banner);
        lin_parnet = view.findViewById(R.id.lin_parnet);
        lin_tool_1 = view.findViewById(R.id.lin_tool_1);
        lin_tool_2 = view.findViewById(R.id.lin_tool_2);

        lin_all = view.findViewById(R.id.Lin_all);
        view_money = view.findViewById(R.id.view_money);

        // Account, balance and order counts need a token. showPrograssDialog opens the loading
        // dialog these requests share; ordernum dismisses it right after posting its request.
        if (!TextUtils.isEmpty(userConfig.token)) {
            showPrograssDialog(getActivity(), getString(R.string.loading));
            getData_mine();
            getUser_Fee();
            ordernum();
        }
        // These run with or without login: the message feed request, the banner from the cached
        // config, and the menu request.
        getmessage_user();
        getBanner();
        getMy_Meua();
    }

    /**
     * Fetches badge counts for all order panels and hands the parsed data to get_order_num.
     * Network errors, non-200 codes and JSON failures leave the badges as they were.
     */
    private void ordernum() {
        Http_Request.post_Data("index", "ordernum", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The body is parsed twice: once as a JSONObject to read "code", then by
                        // Gson into the bean.
                        All_OrderNum_Bean all_orderNum_bean = gson.fromJson(res, All_OrderNum_Bean.class);
                        All_OrderNum_Bean.DataBean dataBean = all_orderNum_bean.getData();
                        if (dataBean != null) {
                            get_order_num(dataBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Dismisses the loading dialog opened in initView or onRefresh's callers. This line runs
        // right after the request is posted, not inside a callback.
        dismissProgressDialog();
    }

    /**
     * Walks four lists from the count payload and sets one badge per recognised key. The user and
     * super shop lists key on getOrder() "1".."4". The trader store list keys on getStatus() "2",
     * "0", "1", which map to tx_num_5, 6, 7. The mall shop list keys on getType() "1".."4", which
     * map to tx_num_8..11. Unknown keys are skipped, and a missing list leaves its badges
     * untouched. Example: a trader entry with status "0" and num "3" shows tx_num_6 with text 3.
     */
    private void get_order_num(All_OrderNum_Bean.DataBean dataBean) {
        List<All_OrderNum_Bean.DataBean.UsershopMenuListBean> usershopMenuListBeans = dataBean.getUsershop_menu_list();
        if (usershopMenuListBeans != null && usershopMenuListBeans.size() > 0) {
            for (All_OrderNum_Bean.DataBean.UsershopMenuListBean bean : usershopMenuListBeans) {
                String order = bean.getOrder();
                String num = bean.getNum();
                if (!TextUtils.isEmpty(order)) {
                    if (order.equals("1")) {
                        // The count is compared as text, so only an empty string or the exact
                        // string "0" hides the badge; any other text is shown as given.
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_1.setVisibility(View.VISIBLE);
                            tx_num_1.setText(num);
                        } else {
                            tx_num_1.setVisibility(View.GONE);
                        }
                    } else if (order.equals("2")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_2.setVisibility(View.VISIBLE);
                            tx_num_2.setText(num);
                        } else {
                            tx_num_2.setVisibility(View.GONE);
                        }
                    } else if (order.equals("3")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_3.setVisibility(View.VISIBLE);
                            tx_num_3.setText(num);
                        } else {
                            tx_num_3.setVisibility(View.GONE);
                        }
                    } else if (order.equals("4")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_4.setVisibility(View.VISIBLE);
                            tx_num_4.setText(num);
                        } else {
                            tx_num_4.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // The super shop list reuses the user shop element type, so the same getOrder() keys
        // apply; they map to the _super badges.
        List<All_OrderNum_Bean.DataBean.UsershopMenuListBean> supershop_menu_list = dataBean.getSupershop_menu_list();
        if (supershop_menu_list != null && supershop_menu_list.size() > 0) {
            for (All_OrderNum_Bean.DataBean.UsershopMenuListBean bean : supershop_menu_list) {
                String order = bean.getOrder();
                String num = bean.getNum();
                if (!TextUtils.isEmpty(order)) {
                    if (order.equals("1")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_1_super.setVisibility(View.VISIBLE);
                            tx_num_1_super.setText(num);
                        } else {
                            tx_num_1_super.setVisibility(View.GONE);
                        }
                    } else if (order.equals("2")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_2_super.setVisibility(View.VISIBLE);
                            tx_num_2_super.setText(num);
                        } else {
                            tx_num_2_super.setVisibility(View.GONE);
                        }
                    } else if (order.equals("3")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_3_super.setVisibility(View.VISIBLE);
                            tx_num_3_super.setText(num);
                        } else {
                            tx_num_3_super.setVisibility(View.GONE);
                        }
                    } else if (order.equals("4")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_4_super.setVisibility(View.VISIBLE);
                            tx_num_4_super.setText(num);
                        } else {
                            tx_num_4_super.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        List<All_OrderNum_Bean.DataBean.TraderstoreMenuListBean> traderstoreMenuListBeans = dataBean.getTraderstore_menu_list();
        if (traderstoreMenuListBeans != null && traderstoreMenuListBeans.size() > 0) {
            for (All_OrderNum_Bean.DataBean.TraderstoreMenuListBean bean : traderstoreMenuListBeans) {
                String order = bean.getStatus();
                String num = bean.getNum();
                if (!TextUtils.isEmpty(order)) {
                    if (order.equals("2")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_5.setVisibility(View.VISIBLE);
                            tx_num_5.setText(num);
                        } else {
                            tx_num_5.setVisibility(View.GONE);
                        }
                    } else if (order.equals("0")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_6.setVisibility(View.VISIBLE);
                            tx_num_6.setText(num);
                        } else {
                            tx_num_6.setVisibility(View.GONE);
                        }
                    } else if (order.equals("1")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_7.setVisibility(View.VISIBLE);
                            tx_num_7.setText(num);
                        } else {
                            tx_num_7.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        List<All_OrderNum_Bean.DataBean.MallshopMenuListBean> mallshopMenuListBeans = dataBean.getMallshop_menu_list();
        if (mallshopMenuListBeans != null && mallshopMenuListBeans.size() > 0) {
            for (All_OrderNum_Bean.DataBean.MallshopMenuListBean bean : mallshopMenuListBeans) {
                String order = bean.getType();
                String num = bean.getNum();
                if (!TextUtils.isEmpty(order)) {
                    if (order.equals("1")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_8.setVisibility(View.VISIBLE);
                            tx_num_8.setText(num);
                        } else {
                            tx_num_8.setVisibility(View.GONE);
                        }
                    } else if (order.equals("2")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_9.setVisibility(View.VISIBLE);
                            tx_num_9.setText(num);
                        } else {
                            tx_num_9.setVisibility(View.GONE);
                        }
                    } else if (order.equals("3")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_10.setVisibility(View.VISIBLE);
                            tx_num_10.setText(num);
                        } else {
                            tx_num_10.setVisibility(View.GONE);
                        }
                    } else if (order.equals("4")) {
                        if (!TextUtils.isEmpty(num) && !num.equals("0")) {
                            tx_num_11.setVisibility(View.VISIBLE);
                            tx_num_11.setText(num);
                        } else {
                            tx_num_11.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

    }

    /**
     * Loads the server-driven menu and fans it out to three grid sections, the money row and the
     * order panel. A missing section bean leaves that section as it was, while a present bean with
     * an empty list hides the section. Also rerun by onRefresh, so every handler here must cope
     * with being applied twice.
     */
    private void getMy_Meua() {
        Http_Request.post_Data("sys", "menu", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Sys_Meua_Bean sys_meua_bean = gson.fromJson(res, Sys_Meua_Bean.class);
                        Sys_Meua_Bean.DataBean dataBean = sys_meua_bean.getData();
                        if (dataBean != null) {
                            Sys_Meua_Bean.DataBean.MyToolBean toolBean = dataBean.getMyTool();
                            if (toolBean != null) {
                                init_toolBean(toolBean);
                            }
                            Sys_Meua_Bean.DataBean.MyServiceBean serviceBean = dataBean.getMyService();
                            if (serviceBean != null) {
                                init_serviceBean(serviceBean);
                            }
                            Sys_Meua_Bean.DataBean.MyBusinessBean business = dataBean.getMyBusiness();
                            if (business != null) {
                                init_businessBean(business);
                            }

                            // A non-empty money list shows lin_all and hides view_money. An empty
                            // or missing list shows view_money and hides lin_all.
                            List<Meua_Money> meua_monies = dataBean.getMoney();
                            if (meua_monies != null && meua_monies.size() > 0) {
                                lin_all.setVisibility(View.VISIBLE);
                                view_money.setVisibility(View.GONE);
                                init_meua_monies(meua_monies);
                            } else {
                                lin_all.setVisibility(View.GONE);
                                view_money.setVisibility(View.VISIBLE);
                            }
                            // order_list is replaced even when the new value is null; lin_order is
                            // then hidden and the click handlers pass that null along.
                            order_list = dataBean.getOrder();
                            if (order_list != null && order_list.size() > 0) {
                                lin_order.setVisibility(View.VISIBLE);
                                init_order(order_list);
                            } else {
                                lin_order.setVisibility(View.GONE);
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
     * Chooses the initial order panel from the first code only. "traderstore", "mallshop" and
     * "supershop" each set the label and show one panel. Setting the label also fires the
     * tx_order_type watcher, which reaches the same panel through onrefre_view. Any other first
     * code changes nothing. Callers pass a non-empty list.
     */
    private void init_order(List<String> order_list) {
        String code = order_list.get(0);//traderstore    shop_list
        if (!TextUtils.isEmpty(code)) {
            if (code.equals("traderstore")) {
                tx_order_type.setText(getString(R.string.shop_list));
                lin_order_dh.setVisibility(View.GONE);
                lin_order_dh_super.setVisibility(View.GONE);
                lin_order_shop.setVisibility(View.VISIBLE);
                lin_order_sale.setVisibility(View.GONE);

            } else if (code.equals("mallshop")) {
                tx_order_type.setText(getString(R.string.self_shop_order));
                lin_order_dh.setVisibility(View.GONE);
                lin_order_dh_super.setVisibility(View.GONE);
                lin_order_shop.setVisibility(View.GONE);
                lin_order_sale.setVisibility(View.VISIBLE);

            } else if (code.equals("supershop")) {
                tx_order_type.setText(getString(R.string.super_shop_order));
                lin_order_dh_super.setVisibility(View.VISIBLE);
                lin_order_dh.setVisibility(View.GONE);
                lin_order_shop.setVisibility(View.GONE);
                lin_order_sale.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps money entries by position onto four fixed slots: index 0 to lin_gold, 1 to
     * lin_shop_gold, 2 to lin_history and 3 to lin_shop. Slots 1 to 3 are hidden first and shown
     * only when an entry reaches them, so a two-entry list shows gold and shop gold only. Entries
     * past the fourth are ignored. Each slot keeps the entry's name and title as view tags, which
     * onClick hands to go_act.
     */
    private void init_meua_monies(List<Meua_Money> meua_monies) {
        lin_shop_gold.setVisibility(View.GONE);
        lin_history.setVisibility(View.GONE);
        lin_shop.setVisibility(View.GONE);
        for (int i = 0; i < meua_monies.size(); i++) {
            Meua_Money meua_money = meua_monies.get(i);
            if (i == 0) {
                lin_gold.setTag(R.id.tag_first, meua_money.getName());
                lin_gold.setTag(R.id.tag_second, meua_money.getTitle());
                gold_num.setText(meua_money.getVal());
                gold_name.setText(meua_money.getTitle());
            } else if (i == 1) {
                lin_shop_gold.setVisibility(View.VISIBLE);
                lin_shop_gold.setTag(R.id.tag_first, meua_money.getName());
                lin_shop_gold.setTag(R.id.tag_second, meua_money.getTitle());
                tx_shop_gold.setText(meua_money.getVal());
                tx_dhq.setText(meua_money.getTitle());
            } else if (i == 2) {
                lin_history.setVisibility(View.VISIBLE);
                lin_history.setTag(R.id.tag_first, meua_money.getName());
                lin_history.setTag(R.id.tag_second, meua_money.getTitle());
                tx_history.setText(meua_money.getVal());
                tx_history_name.setText(meua_money.getTitle());
            } else if (i == 3) {
                lin_shop.setVisibility(View.VISIBLE);
                lin_shop.setTag(R.id.tag_first, meua_money.getName());
                lin_shop.setTag(R.id.tag_second, meua_money.getTitle());
                tx_shop_fource.setText(meua_money.getVal());
                tx_shop_name.setText(meua_money.getTitle());
            }
        }
    }

    /**
     * Sets the tool section title, then shows lin_tool_1 with the items or hides it when the list
     * is empty. The first non-empty list creates the adapter; later ones refill it.
     */
    private void init_toolBean(Sys_Meua_Bean.DataBean.MyToolBean toolBean) {
        tx_tool.setText(toolBean.getName());
        List<Meua_ListBean> listBeans = toolBean.getList();
        if (listBeans != null && listBeans.size() > 0) {
            lin_tool_1.setVisibility(View.VISIBLE);
            if (tool_adapter == null) {
                tool_adapter = new My_Meua_Adapter(getActivity(), listBeans);
                tool_adapter.setMeua_CallBack(this);
                meua_list.setAdapter(tool_adapter);
            } else {
                tool_adapter.setData(listBeans);
                tool_adapter.notifyDataSetChanged();
            }
        } else {
            lin_tool_1.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as init_toolBean for the service section, bound to lin_tool_2 and
     * meua_list_service with service_adapter.
     */
    private void init_serviceBean(Sys_Meua_Bean.DataBean.MyServiceBean serviceBean) {
        tx_service.setText(serviceBean.getName());
        List<Meua_ListBean> listBeans = serviceBean.getList();
        if (listBeans != null && listBeans.size() > 0) {
            lin_tool_2.setVisibility(View.VISIBLE);
            if (service_adapter == null) {
                service_adapter = new My_Meua_Adapter(getActivity(), listBeans);
                service_adapter.setMeua_CallBack(this);
                meua_list_service.setAdapter(service_adapter);
            } else {
                service_adapter.setData(listBeans);
                service_adapter.notifyDataSetChanged();
            }
        } else {
            lin_tool_2.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern again for the business section, bound to lin_parnet and meua_list_parnet with
     * buniness_adapter.
     */
    private void init_businessBean(Sys_Meua_Bean.DataBean.MyBusinessBean business) {
        tx_buniness.setText(business.getName());
        List<Meua_ListBean> listBeans = business.getList();
        if (listBeans != null && listBeans.size() > 0) {
            lin_parnet.setVisibility(View.VISIBLE);
            if (buniness_adapter == null) {
                buniness_adapter = new My_Meua_Adapter(getActivity(), listBeans);
                buniness_adapter.setMeua_CallBack(this);
                meua_list_parnet.setAdapter(buniness_adapter);
            } else {
                buniness_adapter.setData(listBeans);
                buniness_adapter.notifyDataSetChanged();
            }
        } else {
            lin_parnet.setVisibility(View.GONE);
        }

    }

    /**
     * Override of a base-class dialog hook. After the base handling runs, it requests the
     * authorization link through getUrlData, the same call get_power makes when the check fails.
     */
    @Override
    public void dialog_Click() {
        super.dialog_Click();
        getUrlData();
    }

    /**
     * Matches the label against string resources. The super shop label shows the super panel and
     * the shop list label shows the shop panel; any other non-empty label falls through to the
     * sale panel. Because of that fallback, a new order type needs its own branch here, or it will
     * show the sale panel.
     */
    private void onrefre_view(String pro) {
        if (pro.equals(getString(R.string.super_shop_order))) {
            lin_order_dh_super.setVisibility(View.VISIBLE);
            lin_order_dh.setVisibility(View.GONE);
            lin_order_shop.setVisibility(View.GONE);
            lin_order_sale.setVisibility(View.GONE);
        } else if (pro.equals(getString(R.string.shop_list))) {
            lin_order_dh.setVisibility(View.GONE);
            lin_order_dh_super.setVisibility(View.GONE);
            lin_order_shop.setVisibility(View.VISIBLE);
            lin_order_sale.setVisibility(View.GONE);
        } else {
            lin_order_dh.setVisibility(View.GONE);
            lin_order_dh_super.setVisibility(View.GONE);
            lin_order_shop.setVisibility(View.GONE);
            lin_order_sale.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads a JSON string cached in shared preferences under "MAIN_LOGO"; no network request is
     * made. With no cached value, or a payload without a data object, the banner container keeps
     * its current visibility. Otherwise it shows only when user_banner has entries.
     */
    private void getBanner() {
        String main_logo = (String) SPUtils.get(getActivity(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = gson.fromJson(main_logo, AdBean.class);
            if (adBean != null) {
                AdBean.DataBean dataBean = adBean.getData();
                if (dataBean != null) {
                    List<Lock_Banner> banners = dataBean.getUser_banner();
                    if (banners != null && banners.size() > 0) {
                        rel_viewpage_banner.setVisibility(View.VISIBLE);
                        initBanner(banners);
                    } else {
                        rel_viewpage_banner.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void initBanner(List<Lock_Banner> banners) {
        List<String> pic_List = new ArrayList<>();
        List<String> url_List = new ArrayList<>();
        List<String> name_List = new ArrayList<>();
        for (Lock_Banner bean : banners) {
            String pic = bean.getPic1();
            if (!TextUtils.isEmpty(pic)) {
                pic_List.add(pic);
                String pic_url = bean.getPic1_url();
                if (!TextUtils.isEmpty(pic_url)) {
                    url_List.add(pic_url);
                } else {
                    url_List.add("http://");
                }
                name_List.add(bean.getTxt1());
            }
        }
        if (pic_List.size() > 0) {
            PicPagerAdapter_banner mLooperPagerAdapter = new PicPagerAdapter_banner(getActivity(), pic_List, url_List, name_List);
            viewpage_banner.setAdapter(mLooperPagerAdapter);
            if (pic_List.size() > 1) {
                if (mhandler != null) {
                    mhandler.postDelayed(mLooperTask, 3000);
                }
            }
        }
    }

    /**
     * Moves the pager one page forward with animation and reposts itself every 6000 ms.
     * removeCallbacks first drops any other pending copy of this task, so two initBanner calls
     * collapse into a single loop after the first run. The page index is only ever incremented
     * here.
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {
            int currentItem = viewpage_banner.getCurrentItem();
            viewpage_banner.setCurrentItem(++currentItem, true);
            mhandler.removeCallbacks(this);
            mhandler.postDelayed(this, 6000);
        }
    };

    /**
     * Removes the banner loop so it stops posting to the handler after the fragment is gone.
     * Scroll messages on msg_handler are removed as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mhandler != null) {
            if (mLooperTask != null) {
                mhandler.removeCallbacks(mLooperTask);
            }
        }
        msg_handler.removeMessages(3);
    }

    /**
     * Requests page 1 of the user messages with pageSize "18" and ctype "10". The same response
     * drives the unread badge and the scrolling message list. An unread count of zero or less
     * hides the badge, and an empty list hides rel_msg. Rerun after MyMessageActivity returns with
     * request code 102.
     */
    private void getmessage_user() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "18");//pageSize
        map.put("ctype", "10");//ctype
        Http_Request.post_Data("message", "user", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        NewMessageBean messageBean = gson.fromJson(res, NewMessageBean.class);
                        NewMessageBean.DataBeanX dataBeanX = messageBean.getData();
                        if (dataBeanX != null) {
                            int num_unread = dataBeanX.getNot_read();
                            if (num_unread > 0) {
                                tx_read_num.setVisibility(View.VISIBLE);
                                tx_read_num.setText(String.valueOf(num_unread));
                            } else {
                                tx_read_num.setVisibility(View.GONE);
                            }
                            List<NewMessageBean.DataBeanX.DataBean> dataBeans = dataBeanX.getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                rel_msg.setVisibility(View.VISIBLE);
                                initMessage(dataBeans);
                            } else {
                                rel_msg.setVisibility(View.GONE);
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
     * Sets a new layout manager on every call. The adapter is created once and then given new
     * data. Nested scrolling is turned off for this list. With more than one message, a what=3
     * message starts the auto-scroll in msg_handler after 5000 ms.
     */
    private void initMessage(List<NewMessageBean.DataBeanX.DataBean> dataBeans) {
        rv_home_maintain.setNestedScrollingEnabled(false);
        rv_home_maintain.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (mes_mAdapter == null) {
            mes_mAdapter = new MaintainInfoAdapter(dataBeans);
            rv_home_maintain.setAdapter(mes_mAdapter);
        } else {
            mes_mAdapter.setData(dataBeans);
            mes_mAdapter.notifyDataSetChanged();
        }

        // Each call queues another what=3 message. The handler's removeMessages(3) trims the queue
        // back to one pending step after the first scroll runs.
        if (dataBeans.size() > 1) {
            msg_handler.sendEmptyMessageDelayed(3, 5000);
        }
    }

    /**
     * Used instead of getExp when user_type is "2". On code 200 with data, it shows the progress
     * block and fills it from total_progress; other codes hide the block. Any exception, including
     * a JSON failure, is swallowed.
     */
    private void getDL_Exp() {
        Http_Request.post_Data("agent", "levelindex", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Up_Bean up_bean = gson.fromJson(res, Up_Bean.class);
                        Up_Bean.DataBean dataBean = up_bean.getData();
                        if (dataBean != null) {
                            rel_exp.setVisibility(View.VISIBLE);
                            initView_data(dataBean);
                        }
                    } else {
                        rel_exp.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Clears txt_2 and shows the total progress as a whole percent: "72.9" becomes 72 on both the
     * label and the bar. After 800 ms, setDL_Exp places the label using a denominator of 100. The
     * delay lets the bar be laid out first, since before layout getWidth returns 0 and the label
     * would sit at the bar's left edge. A non-numeric total is caught and leaves the bar as it
     * was.
     */
    @SuppressLint("SetTextI18n")
    private void initView_data(Up_Bean.DataBean dataBean) {
        txt_1.setText(getString(R.string.finish_pro));
        txt_2.setText("");
        String total = dataBean.getTotal_progress();
        if (!TextUtils.isEmpty(total)) {
            try {
                float f_total = Float.valueOf(total);
                int pro = (int) f_total;
                tx_exp.setText(pro + getString(R.string.per));
                exp_progress.setProgress(pro);
                if (mhandler != null) {
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDL_Exp(f_total, 100);
                        }
                    }, 800);
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Moves tx_exp horizontally to the bar's fill point: leftMargin = bar left + bar width ×
     * percent / 100. Example: a bar at left 40 with width 600, and exp 50 out of 100, gives pro
     * 50, progressX 300 and a margin of 340. The cast requires tx_exp to be a child of a
     * RelativeLayout.
     */
    @SuppressLint("SetTextI18n")
    private void setDL_Exp(float exp, float f_lv_exp) {
        int pro = (int) (exp / f_lv_exp * 100);
        int wid = exp_progress.getWidth();
        int progressX = wid * pro / 100;
        int x = exp_progress.getLeft();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tx_exp.getLayoutParams();
        params.leftMargin = progressX + x;
        tx_exp.setLayoutParams(params);
        tx_exp.setVisibility(View.VISIBLE);
    }


    /**
     * Used for every user type other than "2". On code 200 it stores the parsed bean in exp_bean
     * and fills the level logo and exp values through initEXP; other codes hide the progress
     * block.
     */
    private void getExp() {
        Http_Request.post_Data("signin", "exp", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        rel_exp.setVisibility(View.VISIBLE);
                        exp_bean = gson.fromJson(res, EXP_Bean.class);
                        initEXP(exp_bean);
                    } else {
                        rel_exp.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows "exp/level_exp" exactly as received, then parses both strings as floats and, after 800
     * ms (once the bar is laid out), computes the percentage in setExp. Nothing is posted when
     * either string is empty or mhandler is null.
     */
    @SuppressLint("SetTextI18n")
    private void initEXP(EXP_Bean bean) {
        EXP_Bean.DataBean dataBean = bean.getData();
        if (dataBean != null) {
            // Besides showing the level logo, it is also stored on UserConfig.
            userConfig.lv_logo = dataBean.getLevel_logo();
            Image_load.loadImg(getActivity(), userConfig.lv_logo, lv_img);
            String exp = dataBean.getExp();
            String lv_exp = dataBean.getLevel_exp();
            txt_2.setText(exp + "/" + lv_exp);
            if (!TextUtils.isEmpty(exp) && !TextUtils.isEmpty(lv_exp)) {
                float f_exp = Float.valueOf(exp);
                float f_lv_exp = Float.valueOf(lv_exp);
                if (mhandler != null) {
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setExp(f_exp, f_lv_exp);
                        }
                    }, 800);
                }
            }

        }
    }

    /**
     * Returns early on a zero or negative level total, which would otherwise divide by zero. The
     * bar uses the truncated percent while the label keeps one decimal: exp 45 of 120 gives "37.5"
     * on the label and 37 on the bar. The label is then placed as in setDL_Exp. String.format uses
     * the default locale, so the decimal separator follows the device.
     */
    @SuppressLint("SetTextI18n")
    private void setExp(float exp, float f_lv_exp) {
        if (f_lv_exp <= 0) {
            return;
        }
        int pro = (int) (exp / f_lv_exp * 100);
        String per = String.format("%.1f", exp / f_lv_exp * 100);
        tx_exp.setText(per + getString(R.string.per));
        exp_progress.setProgress(pro);
        int wid = exp_progress.getWidth();
        int progressX = wid * pro / 100;

        int x = exp_progress.getLeft();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tx_exp.getLayoutParams();
        params.leftMargin = progressX + x;
        tx_exp.setLayoutParams(params);
        tx_exp.setVisibility(View.VISIBLE);
    }

    /**
     * Drives the message ticker. Each what=3 message scrolls the list by 40 dp converted to
     * pixels, removes any other pending what=3 so only one loop survives, and schedules the next
     * step in 6000 ms. The no-argument Handler binds to the Looper of the thread that builds the
     * fragment.
     */
    public Handler msg_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                rv_home_maintain.scrollBy(0, SizeUtils.dip2px(getActivity(), 40));
                Message message = new Message();
                message.what = 3;
                msg_handler.removeMessages(3);
                msg_handler.sendMessageDelayed(message, 6000);
            }
        }
    };

    /**
     * Adds the drag delta to the current translation, so the button follows the finger without its
     * layout position changing.
     */
    private void moveMethod2(double dx, double dy) {
        img_phone.setTranslationX((float) (img_phone.getTranslationX() + dx));
        img_phone.setTranslationY((float) (img_phone.getTranslationY() + dy));
    }

    /**
     * Authorization check behind the "tbAuth" menu code. Code 200 sets rs_status to "1" and tells
     * the user access is granted. Code 401 sets it to "0" and logs out through logout_base. Any
     * other code sets it to "0" and opens the authorization link through getUrlData. The loading
     * dialog closes before the code is examined.
     */
    private void get_power() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("account", "checkauth", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {//已授权
                        userConfig.rs_status = "1";
                        toast(getString(R.string.hus_power));
                    } else if (code == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {//未授权
                        userConfig.rs_status = "0";
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the current uid and opens the returned "data" string in NewWebActivity. The response
     * code is not checked; any non-empty "data" string is used as the URL. The dismiss call sits
     * after the catch, so the dialog also closes when parsing fails.
     */
    private void getUrlData() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);
        Http_Request.post_Data("tbk", "auth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.has("data")) {
                        String url = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(url)) {
                            startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("url", url));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Runs on every return to the fragment. It fetches the singleton again if the field is empty,
     * shows or hides the user block by login state, and refreshes card_status_be via getSetting.
     * The account itself is not reloaded here; that happens through onActivityResult and
     * onRefresh.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        if (userConfig == null) {
            userConfig = UserConfig.instance();
        }
        if (TextUtils.isEmpty(userConfig.token)) {
            tx_name_me.setText("点击登录...");
            lin_user_msg.setVisibility(View.GONE);
        } else {
            lin_user_msg.setVisibility(View.VISIBLE);
        }
        getSetting();
    }

    /**
     * Writes a static flag and a UserConfig field from the response code alone: 200 sets
     * Api.user_up_vip true and apply_status "1", any other code sets them false and "0". meua_do
     * reads Api.user_up_vip for user type "4". Network errors leave both unchanged.
     */
    private void getSet_DL() {
        //验证是否为会员
        Http_Request.post_Data("extra", "agentcheck", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Api.user_up_vip = true;
                        userConfig.apply_status = "1";
                    } else {
                        Api.user_up_vip = false;
                        userConfig.apply_status = "0";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取流量接口
    private void getSetting() {
        // Only records whether this check returned 200 into card_status_be; no view changes here.
        Http_Request.post_Data("call", "check", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        userConfig.card_status_be = 1;
                    } else {
                        userConfig.card_status_be = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取余额
    private void getUser_Fee() {
        // Copies each optional key of the data object into UserConfig only when present, so absent
        // keys keep their earlier values. level_name is taken only for user type "2" and shows
        // lin_vip when non-empty. is_open_card overwrites the static Api value only when the
        // server sends a non-empty string.
        Http_Request.post_Data("call", "auser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("call_fee")) {
                            userConfig.call_fee = data.getString("call_fee");
                        }
                        if (data.has("user_call_money")) {
                            userConfig.balance = data.getString("user_call_money");
                        }
                        if (data.has("line_money")) {//用户可体现金额
                            userConfig.line_money = data.getString("line_money");
                        }
                        if (data.has("shop_money")) {//商家金额
                            userConfig.gold = data.getString("shop_money");
                        }

                        if (data.has("up_call_fee")) {//用户升级金额
                            userConfig.up_call_fee = data.getString("up_call_fee");
                        }
                        if (data.has("user_fee")) {
                            userConfig.user_fee = data.getString("user_fee");
                        }
                        if (data.has("card_status")) {
                            userConfig.card_status = data.getInt("card_status");
                        }
                        if (data.has("call_active_time")) {//到期时间
                            userConfig.balance_time = data.getString("call_active_time");
                        }
                        if (data.has("level_name") && userConfig.user_type.equals("2")) {
                            userConfig.level_name_dl = data.getString("level_name");
                            if (!TextUtils.isEmpty(userConfig.level_name_dl)) {
                                lin_vip.setVisibility(View.VISIBLE);
                            }
                        }
                        if (data.has("is_open_card")) {
                            String card = data.getString("is_open_card");
                            if (!TextUtils.isEmpty(card)) {
                                Api.is_open_card = card;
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
     * GET request for the account. On code 200 it stores the payload in dataBean and rebuilds the
     * header through initData. A 401 clears the token and switches the header to the login prompt.
     * Any exception in the callback is swallowed.
     */
    private void getData_mine() {
        Http_Request.get_Data("account", "my", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    My_Bean my_bean = gson.fromJson(res, My_Bean.class);
                    if (my_bean.getCode() == 200) {
                        dataBean = my_bean.getData();
                        if (dataBean != null) {
                            initData(dataBean);
                        }
                    } else if (my_bean.getCode() == 401) {
                        // Clearing the token makes every token-guarded click send the user to
                        // Login_new afterwards.
                        userConfig.token = "";
                        tx_name_me.setText("点击登录...");
                        lin_user_msg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Bound in initView; initData fills it with the account username.
     */
    private TextView tx_phone_me;

    /**
     * Copies the account payload into UserConfig and the header views, then calls upDateView, then
     * getDL_Exp or getExp by user type, and finally save_user_msg. The invite row shows only when
     * an invite code exists, Api.inviteCodeMod is "1" and user_type is set and not "4". When
     * userConfig.isWXLogin is set, the name and avatar come from nickname_l and user_icon_l rather
     * than the payload.
     */
    private void initData(My_Bean.DataBean dataBean) {
        userConfig.user_type = dataBean.getUsertype_id();
        if (!TextUtils.isEmpty(dataBean.getInviteCode())) {
            userConfig.invite_code = dataBean.getInviteCode();
            if (!TextUtils.isEmpty(Api.inviteCodeMod) && Api.inviteCodeMod.equals("1") && !TextUtils.isEmpty(userConfig.user_type) && !userConfig.user_type.equals("4")) {
                lin_invede_code.setVisibility(View.VISIBLE);
                invide_code.setText(dataBean.getInviteCode());
            } else {
                lin_invede_code.setVisibility(View.GONE);
            }
        } else {
            lin_invede_code.setVisibility(View.GONE);
        }
        // encode_uid takes the invite code even when it is empty, whereas invite_code above keeps
        // its old value in that case.
        userConfig.encode_uid = dataBean.getInviteCode();
        userConfig.hotline = dataBean.getKf_phone();
        userConfig.phone = dataBean.getUsername();
        tx_phone_me.setText(userConfig.phone);
        userConfig.new_money = dataBean.getMoney();
        userConfig.balance = dataBean.getCall_money();
        userConfig.user_jf = dataBean.getUserScore();

        My_Bean.DataBean.UsertypeBean usertypeBean = dataBean.getUsertype();
        if (usertypeBean != null) {
            userConfig.level_tips_name = usertypeBean.getName();
            tx_vip.setText(userConfig.level_tips_name);
            lin_vip.setVisibility(View.VISIBLE);
        }
        // upDateView runs before the icon load below because it may set dl_icon from the agent or
        // trader bean. The app-user icon is used only when dl_icon is still empty afterwards.
        upDateView();
        My_Bean.DataBean.AppuserBean appuserBean = dataBean.getAppuser();
        if (TextUtils.isEmpty(dl_icon) && appuserBean != null) {
            dl_icon = appuserBean.getLevel_icon();
        }
        Image_load.loadImg(getActivity(), dl_icon, img_icon_dl);
        if (appuserBean != null) {
            boolean is_join = appuserBean.isJoin_org();
            if (is_join) {
                organize_icon.setImageResource(R.mipmap.org_join_icon);
            } else {
                organize_icon.setImageResource(R.mipmap.org_no_icon);
            }
            // getUrlData and getLite_Code send this uid, so the account must be loaded before
            // either runs.
            userConfig.uid = appuserBean.getUid();//uid
            userConfig.wx_open_id = appuserBean.getApp_wxopen_id();//wx_open_id
            userConfig.wx_num = appuserBean.getWx_num();
            userConfig.new_gold = appuserBean.getGold();//新商家金额
            fens_num.setText(appuserBean.getTotal_invite());
            userConfig.level_name = appuserBean.getLevel_name();
            if (userConfig.isWXLogin) {
                tx_name_me.setText(userConfig.nickname_l);
                userConfig.nickname = userConfig.nickname_l;
                userConfig.icon = userConfig.user_icon_l;
                Image_load.loadImg_person(getActivity(), userConfig.user_icon_l, img_icon_me);
            } else {
                String nickname = appuserBean.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    tx_name_me.setText(nickname);
                    userConfig.nickname = nickname;
                }
                userConfig.icon = appuserBean.getIcon();
                Image_load.loadImg_person(getActivity(), userConfig.icon, img_icon_me);
            }
        }

        if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
            getDL_Exp();
        } else {
            getExp();
        }
        save_user_msg();
    }

    /**
     * Adds the current login to the saved account list once per phone number. Each stored entry is
     * a map keyed by phone, and a matching key anywhere returns without writing. Runs only when
     * both phone and token are set. Example: stored entries keyed "a" and "b" plus current phone
     * "c" appends a third entry keyed "c" and rewrites the whole list.
     */
    private void save_user_msg() {
        if (!TextUtils.isEmpty(userConfig.phone) && !TextUtils.isEmpty(userConfig.token)) {
            Persent_Bean persent_bean = new Persent_Bean(userConfig.phone, userConfig.password, userConfig.token, userConfig.icon, userConfig.uid);
            if (dataSave_his == null) {
                dataSave_his = new ListDataSaveUtil(getActivity(), "MySharedPre_Persent");
            }
            List<Map<String, Object>> hisBeanMap = dataSave_his.getDataList("Persent");
            if (hisBeanMap != null && hisBeanMap.size() > 0) {
                for (Map<String, Object> map : hisBeanMap) {
                    Set<String> sets = map.keySet();
                    Iterator<String> its = sets.iterator();
                    while (its.hasNext()) {
                        String key = its.next();
                        String phone = persent_bean.getPhone();
                        if (!TextUtils.isEmpty(key) && key.equals(phone)) {
                            return;
                        }
                    }
                }
            }

            // The new entry is a one-key map from phone to bean, which is the same shape the loop
            // above searches.
            Map<String, Object> map = new HashMap<>();
            map.put(persent_bean.getPhone(), persent_bean);
            hisBeanMap.add(map);
            dataSave_his.setDataList("Persent", hisBeanMap);
        }
    }

    /**
     * Resets dl_and_sj, then for user type "2" shows the manager login entry and copies the
     * agent's contact, level and icon fields into Api statics and UserConfig. dl_and_sj becomes
     * true only when a trader bean is also present; that bean's icon is used when the agent has
     * none. Types "3" and "4" hide the entry, and other types leave it unchanged. Every path ends
     * in getLevelData.
     */
    private void upDateView() {
        userConfig.dl_and_sj = false;
        if (!TextUtils.isEmpty(userConfig.user_type)) {
            if (userConfig.user_type.equals("2")) {//代理商
                rel_manager_login.setVisibility(View.VISIBLE);
                if (dataBean != null) {
                    My_Bean.DataBean.AppuserBean agent_bean = dataBean.getAgentusers();//代理商bean
                    if (agent_bean != null) {
                        Api.trader_manager = agent_bean.getTrader_manager();
                        Api.dl_kf_type = agent_bean.getKf_type();
                        Api.dl_wx_num = agent_bean.getWx_num();
                        Api.dl_kf_phone = agent_bean.getKf_phone();
                        Api.dl_qq_num = agent_bean.getQq_num();
                        userConfig.dl_huafei = agent_bean.getPre_card_money();//话费积分
                        userConfig.dl_dhq = agent_bean.getPre_shop_money();//兑换券
                        userConfig.level_id_dl = agent_bean.getLevel_id();
                        dl_icon = agent_bean.getLevel_icon();
                        is_org = agent_bean.getIs_org();
                        My_Bean.DataBean.AppuserBean trader_bean = dataBean.getTraderusers();//商家认证通道
                        if (trader_bean != null) {
                            userConfig.dl_and_sj = true;
                            if (TextUtils.isEmpty(dl_icon)) {
                                dl_icon = trader_bean.getLevel_icon();
                            }
                        }
                    }
                }
            } else if (userConfig.user_type.equals("3")) {

                rel_manager_login.setVisibility(View.GONE);
            } else if (userConfig.user_type.equals("4")) {

                rel_manager_login.setVisibility(View.GONE);
            }
        }
        getLevelData();
    }

    /**
     * Opens its own loading dialog and closes it in both callbacks. Parse failures are swallowed
     * before the closing call, so the dialog still closes. On code 200 with a non-empty list, the
     * first level's name is stored in level_name_dl_first.
     */
    private void getLevelData() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("user", "levelinfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    Up_MsgBean up_bean = gson.fromJson(res, Up_MsgBean.class);
                    if (up_bean.getCode() == 200) {
                        List<Up_MsgBean.DataBean> dataBean = up_bean.getData();
                        if (dataBean != null && dataBean.size() > 0) {
                            Up_MsgBean.DataBean first_bean = dataBean.get(0);
                            if (first_bean != null) {
                                userConfig.level_name_dl_first = first_bean.getName();
                            }
                            if (!TextUtils.isEmpty(userConfig.level_name_dl) && !TextUtils.isEmpty(userConfig.level_id_dl)) {
                                // Stops at the first level matching the agent's id and name
                                for (Up_MsgBean.DataBean bean : dataBean) {
                                    if (bean.getLevel_id().equals(userConfig.level_id_dl)
                                            && bean.getName().equals(userConfig.level_name_dl)) {
                                        bean.getBig_icon();
                                        bean.getSmall_icon();
                                        bean.getT_b_icon();
                                        bean.getT_s_icon();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                dismissProgressDialog();
            }
        });
    }

    private void setNewPic(String dl_big, String dl_small, String sj_big, String sj_small) {
        if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2") && (TextUtils.isEmpty(is_org) || !is_org.equals("1"))) {
            if (dataBean != null) {
                dataBean.getAgentusers();
                dataBean.getTraderusers();
            }
        }
    }

    /**
     * Central click dispatcher. Most entries send logged-out users to Login_new first, while the
     * shop and sale order rows launch DH_OrderListActivity directly. Settings and messages start
     * with request codes 101 and 102, so onActivityResult can reload the account or the messages
     * afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_me:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), SettingNewActivity.class), 101);
                }
                break;
            case R.id.img_setting:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), SettingNewActivity.class), 101);
                }
                break;
            case R.id.img_msg:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), MyMessageActivity.class), 102);
                }
                break;
            // Routing for this icon. User type "4" enters the trader application flow, which is a
            // direct application screen or the agreement dialog when Api.traderAgreement is set.
            // Other types pass the face check first when Api.faceSet is "1"; otherwise type "2"
            // opens DL_MsgActivity and the rest SJ_MsgActivity.
            case R.id.img_glmsg:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    Api.isHide = false;
                    if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("4")) {
                        if (TextUtils.isEmpty(Api.traderAgreement)) {
                            startActivity(new Intent(getActivity(), SJ_Join_Apply_Activity.class));
                        } else {
                            in_join_sj(1);
                        }
                    } else {
                        if (!TextUtils.isEmpty(Api.faceSet) && Api.faceSet.equals("1")) {
                            getChecklogin();
                        } else {
                            if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                                startActivity(new Intent(getActivity(), DL_MsgActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), SJ_MsgActivity.class));
                            }
                        }
                    }
                }
                break;
            case R.id.rel_manager_login:
                Manager_Login_Dialog();
                break;
            case R.id.img_phone:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), KeFu_Activity.class));
                }
                break;
            case R.id.img_sign:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Sign_Day_Activity.class));
                }
                break;
            case R.id.lin_order_type:
                // The popup writes the chosen type into tx_order_type, and that text change fires
                // the watcher, which switches the visible panel.
                TUtils.showPopuWindow_Order_type(getActivity(), lin_order_type.getWidth(), lin_order_type, tx_order_type, order_list);
                break;
            case R.id.rel_exp://等级
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                        // Request code 1: onActivityResult reloads the account only when this
                        // screen returns RESULT_OK.
                        startActivityForResult(new Intent(getActivity(), Up_Activity.class), 1);
                    } else {
                        startActivity(new Intent(getActivity(), EXP_Activity.class));
                    }
                }
                break;
            case R.id.lin_shouyibb://收益报表
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), My_BaoBiaoActivity.class));
                }
                break;
            case R.id.lin_fans_list:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    isFans_order = true;
                    startActivity(new Intent(getActivity(), New_OrderListActivity.class).putExtra("isFans_order", isFans_order));
                }
                break;
            case R.id.lin_fans:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), UserFxFans_NewestActivity.class));
                }
                break;
            case R.id.lin_order0_shop:
                // Index 0 row of the shop panel. The shop and sale rows pass isShop or isSale
                // instead of the current order_type label.
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isShop", true).putExtra("index", 0).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                break;
            case R.id.lin_order1:
            case R.id.lin_order1_super:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // order_type is the label currently shown, so the list screen opens for the
                    // panel the user has selected; index picks the tab 1 to 4.
                    startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("index", 1).putExtra("order_type", tx_order_type.getText().toString()).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                }
                break;
            case R.id.lin_order2:
            case R.id.lin_order2_super:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("index", 2).putExtra("order_type", tx_order_type.getText().toString()).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                }
                break;
            case R.id.lin_order3:
            case R.id.lin_order3_super:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("index", 3).putExtra("order_type", tx_order_type.getText().toString()).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                }
                break;
            case R.id.lin_order4:
            case R.id.lin_order4_super:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("index", 4).putExtra("order_type", tx_order_type.getText().toString()).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                }
                break;
            //商家
            case R.id.lin_order1_shop:
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isShop", true).putExtra("index", 1).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                break;
            case R.id.lin_order2_shop:
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isShop", true).putExtra("index", 2).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                break;
            case R.id.lin_order1_sale:
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isSale", true).putExtra("index", 1).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                break;
            case R.id.lin_order2_sale:
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isSale", true).putExtra("index", 2).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                break;
            case R.id.lin_order3_sale:
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isSale", true).putExtra("index", 3).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                break;
            case R.id.lin_order4_sale:
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isSale", true).putExtra("index", 4).putStringArrayListExtra("order_list", (ArrayList<String>) order_list));
                break;
            case R.id.tx_go_tixian:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), TiXian_MoneyActivity.class));
                }
                break;
            case R.id.lin_purse:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Purse_Activity.class));
                }
                break;
            case R.id.lin_teamFans:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), UserFxFans_NewestActivity.class));
                }
                break;
            case R.id.organize_icon:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Organize_List_Activity.class));
                }
                break;
            case R.id.lin_gold:
            case R.id.lin_shop_gold:
            case R.id.lin_history:
            case R.id.lin_shop:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // The tags were set by init_meua_monies. A slot that never received an entry
                    // has null tags, and go_act then does nothing.
                    String first = (String) v.getTag(R.id.tag_first);
                    String second = (String) v.getTag(R.id.tag_second);
                    go_act(first, second);
                }
                break;
            case R.id.img_copy:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    String invite_code = invide_code.getText().toString();
                    if (!TextUtils.isEmpty(invite_code)) {
                        copy_token(invite_code);
                    }
                }
                break;
            case R.id.lin_detail_msg:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), My_BaoBiaoActivity.class));
                }
                break;

        }
    }

    /**
     * Maps a money entry's name to its screen, passing the title along where the target shows one.
     * Empty or unknown names are ignored.
     */
    private void go_act(String first, String second) {
        if (!TextUtils.isEmpty(first)) {
            switch (first) {
                case "call_money":
                    startActivity(new Intent(getActivity(), RechargeActivity.class).putExtra("hf", true).putExtra("title", second));
                    break;
                case "shop_money":
                    startActivity(new Intent(getActivity(), New_RechargeActivity.class).putExtra("title", second));
                    break;
                case "userScore":
                    startActivity(new Intent(getActivity(), My_SJ_JF_Activity.class));
                    break;
                case "traderLike":
                    startActivity(new Intent(getActivity(), Shop_Focus_Activity.class));
                    break;
                case "shopCoupon":
                    startActivity(new Intent(getActivity(), Super_RechargeActivity.class).putExtra("title", second));
                    break;
            }
        }
    }

    /**
     * Requests live-room credentials, sending the nickname, or else the phone, as nickName; the
     * key is omitted when both are empty. On code 200 it reads sdkAppID, userID, userSig and
     * room_id, each defaulting to 0 or empty when absent, and saves userId and userSig as JSON
     * under "per_user_model". It then opens LiveRoomActivity with these values plus the endpoint,
     * sign key, package name, token and uid. A non-numeric sdkAppID leaves it at 0.
     */
    private void getLite_Code() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userConfig.nickname)) {
            map.put("nickName", userConfig.nickname);
        } else if (!TextUtils.isEmpty(userConfig.phone)) {
            map.put("nickName", userConfig.phone);
        }
        Http_Request.post_Data("live", "getsign", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        long sdkAppID = 0;
                        String userID = "";
                        String userSig = "";
                        String room_id = "";
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("sdkAppID")) {
                            String appID = data.getString("sdkAppID");
                            if (!TextUtils.isEmpty(appID)) {
                                try {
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
                            room_id = data.getString("room_id");
                        }
                        try {
                            JSONObject json = new JSONObject();
                            json.put("userId", userID);
                            json.put("userSig", userSig);

                            Lite_SPUtils.put(getActivity(), "per_user_model", json.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        startActivity(new Intent(getActivity(), LiveRoomActivity.class)
                                .putExtra("sdkAppID", sdkAppID).putExtra("room_id", room_id)
                                .putExtra("post_url", Api.BIZ).putExtra("post_sign", Configure.sign_key)
                                .putExtra("page_name", BeautyUtils.getApplication().getPackageName())
                                .putExtra("usertoken", userConfig.token).putExtra("uid", userConfig.uid));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog calls back into sj_login or dl_login on this fragment; touching outside does not
     * close it.
     */
    private void Manager_Login_Dialog() {
        Manager_Login_Dialog dialog = new Manager_Login_Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLoginCallback(this);
        dialog.show();
    }

    /**
     * Shows Face_Dialog for the given type; used when the face check finds no binding. Touching
     * outside does not close it.
     */
    private void show_face_dialog(int type) {
        Face_Dialog dialog = new Face_Dialog(getActivity(), type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows Up_Tip_Dialog with the given type. Type 1 is used by the trader application paths and
     * type 2 by the agent application path when an agreement is configured.
     */
    private void in_join_sj(int type) {
        Up_Tip_Dialog dialog = new Up_Tip_Dialog(getActivity(), type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same face-binding check as getChecklogin, but the type comes from the caller; dl_login
     * passes 1. A bound user gets a toast and opens Face_Recognition_Actitity with request code
     * 103. A 401 logs out. Any other code shows Face_Dialog and the server's msg.
     */
    private void getChecklogin_new(int type) {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("face", "isbind", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {//已经绑定,跳转到真人核身页面
                        toast(getString(R.string.face_login));
                        startActivityForResult(new Intent(getActivity(), Face_Recognition_Actitity.class).putExtra("type", type)
                                .putExtra("isbind", true), 103);
                    } else if (code == 401) {
                        logout_base();
                    } else {
                        show_face_dialog(type);
                        toast(msg);
                    }
                    dismissProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Face-binding check for the message icon. The type is derived from user_type: "2" maps to 1,
     * and anything else, including an empty type, maps to 2. The same type goes to the recognition
     * screen or to Face_Dialog.
     */
    private void getChecklogin() {
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.post_Data("face", "isbind", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {//已经绑定,跳转到真人核身页面
                        toast(getString(R.string.face_login));
                        if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                            startActivityForResult(new Intent(getActivity(), Face_Recognition_Actitity.class).putExtra("type", 1)
                                    .putExtra("isbind", true), 103);
                        } else {
                            startActivityForResult(new Intent(getActivity(), Face_Recognition_Actitity.class).putExtra("type", 2)
                                    .putExtra("isbind", true), 103);
                        }
                    } else if (code == 401) {
                        logout_base();
                    } else {
                        if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                            show_face_dialog(1);
                        } else {
                            show_face_dialog(2);
                        }
                        toast(msg);
                    }
                    dismissProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Request 1 (Up_Activity) reloads the account only on RESULT_OK. Request 101 (settings) always
     * reloads it and, on result 1 with a token still present, also refreshes the membership check
     * and balances. Request 102 reloads messages. Request 103 with result -2 opens Lock_Dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                getData_mine();
            }
        } else if (requestCode == 101) {
            getData_mine();
            if (resultCode == 1) {//设置登录退出
                if (!TextUtils.isEmpty(userConfig.token)) {
                    getSet_DL();
                    getUser_Fee();
                }
            }
        } else if (requestCode == 102) {
            getmessage_user();
        } else if (requestCode == 103) {
            if (resultCode == -2) {//去完善资料
                // The lock dialog's type comes from the result intent and defaults to 1 when the
                // extra is absent.
                int type = data.getIntExtra("type", 1);
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Lock_Dialog dialog = new Lock_Dialog(getActivity(), display, type);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }

    }

    /**
     * Builds a call-confirmation dialog showing the caller's message. The confirm button opens the
     * dialer with userConfig.hotline, or shows a toast when no hotline is set. ACTION_DIAL only
     * pre-fills the number, so no call permission is involved.
     */
    @SuppressLint("SetTextI18n")
    public void showDialog(Context context, String msg) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_dialog, null);
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        }
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        dialog_ok.setText("拨打");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    if (!TextUtils.isEmpty(userConfig.hotline)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + userConfig.hotline);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        toast(getString(R.string.hot_phone_no));
                    }
                } catch (Exception e) {
                }
            }
        });
        TextView dialog_text_about = layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.call_phone);
        dialog_text_about.setText(msg);
    }

    /**
     * Guarded by isRefresh against overlapping swipes. Without network it stops the spinner and
     * clears the flag. Otherwise it reloads the account, the membership check (when logged in) and
     * the menu at once, and 1500 ms later the balances and order counts. The spinner stops on that
     * timer, not when the requests finish.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
        } else {
            return;
        }
        if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
            getData_mine();
            if (!TextUtils.isEmpty(userConfig.token)) {
                getSet_DL();
            }
            getMy_Meua();
        } else {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        // A fresh main-thread Handler holds the delayed second half; it is not removed in
        // onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getUser_Fee();
                ordernum();
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1500);
    }

    /**
     * Logged-in users are sent to the trader app download page fetched by get_Trader_App.
     */
    @Override
    public void sj_login() {//商家认证通道
        if (TextUtils.isEmpty(userConfig.token)) {
            startActivity(new Intent(getActivity(), Login_new.class));
        } else {
            get_Trader_App();
        }
    }

    /**
     * Opens downloadUrl in NewWebActivity, or shows a toast when it is empty. A 200 response
     * without a downloadUrl key does nothing, and other codes are ignored.
     */
    private void get_Trader_App() {//获取app下载链接
        showPrograssDialog(getActivity(), getString(R.string.loading));
        Http_Request.get_App_Url(new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("downloadUrl")) {
                            String downloadUrl = data.getString("downloadUrl");
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("url", downloadUrl));
                            } else {
                                toast(getString(R.string.data_emty));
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
     * Api.isHide is cleared before either path. With Api.faceSet "1", the face check runs with
     * type 1 before the agent screen; otherwise DL_MsgActivity opens directly.
     */
    @Override
    public void dl_login() {//代理商管理
        if (TextUtils.isEmpty(userConfig.token)) {
            startActivity(new Intent(getActivity(), Login_new.class));
        } else {
            Api.isHide = false;
            if (!TextUtils.isEmpty(Api.faceSet) && Api.faceSet.equals("1")) {
                getChecklogin_new(1);
            } else {
                startActivity(new Intent(getActivity(), DL_MsgActivity.class));
            }
        }
    }

    /**
     * Handles a grid tap by its code string. The listed codes need local logic such as login
     * checks, the authorization check and the application flows; every other code goes to
     * Util.get_my_meua.
     */
    @Override
    public void meua_do(String code) {
        if (code.equals("tbAuth")) {//淘宝授权
            if (TextUtils.isEmpty(userConfig.token)) {
                startActivity(new Intent(getActivity(), Login_new.class));
            } else {
                // rs_status holds the last get_power result, so once access is granted, later taps
                // show the toast without a network check.
                if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                    toast(getString(R.string.hus_power));
                } else {
                    get_power();
                }
            }
        } else if (code.equals("trader/apply")) {//商家入驻
            if (TextUtils.isEmpty(userConfig.token)) {
                startActivity(new Intent(getActivity(), Login_new.class));
            } else {
                if (TextUtils.isEmpty(Api.traderAgreement)) {
                    startActivity(new Intent(getActivity(), SJ_Join_Apply_Activity.class));
                } else {
                    in_join_sj(1);
                }
            }
        } else if (code.equals("organize/apply")) {//组织入驻
            if (TextUtils.isEmpty(userConfig.token)) {
                startActivity(new Intent(getActivity(), Login_new.class));
            } else {
                startActivity(new Intent(getActivity(), Apply_Join_SMMT_Activity.class));
            }
        } else if (code.equals("hot_line")) {//立即咨询
            if (TextUtils.isEmpty(userConfig.token)) {
                startActivity(new Intent(getActivity(), Login_new.class));
            } else {
                startActivity(new Intent(getActivity(), KeFu_Activity.class));
            }
        } else if (code.equals("agent/apply")) {//商务合作
            if (TextUtils.isEmpty(userConfig.token)) {
                startActivity(new Intent(getActivity(), Login_new.class));
            } else {
                // For user type "4", the result depends on Api.user_up_vip from getSet_DL. When it
                // is set, Up_Activity opens with request 1, or the agreement dialog when
                // Api.sys_agreement is set; when it is not, KeFu_Activity opens. Other types go
                // straight to Up_Activity.
                if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("4")) {
                    if (Api.user_up_vip) {
                        if (TextUtils.isEmpty(Api.sys_agreement)) {
                            startActivityForResult(new Intent(getActivity(), Up_Activity.class), 1);
                        } else {
                            in_join_sj(2);
                        }
                    } else {
                        startActivity(new Intent(getActivity(), KeFu_Activity.class));
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(), Up_Activity.class), 1);
                }
            }
        } else {
            // Unrecognised codes are passed on with an empty third argument; the target screen is
            // decided in Util.get_my_meua.
            Util.get_my_meua(getActivity(), code, "");
        }

    }
}
