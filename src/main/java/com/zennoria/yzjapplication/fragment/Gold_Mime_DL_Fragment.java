/*
 * Drives an account page in a lazily loaded fragment. It binds the header, balances, order badges,
 * menu grids, banner pager and message ticker, then fills them from server requests whose
 * callbacks write into the views and into the shared UserConfig singleton and static Api fields.
 * Requests that need a session run only when userConfig.token is non-empty, and the same check
 * sends most taps to Login_new instead of their target screen. Profile loading is a chain:
 * getData_mine feeds initData, which calls upDateView, getLevelData, one of two progress requests
 * and save_user_msg. Two handlers run timed loops, banner paging on the base class mhandler and
 * message scrolling on msg_handler, and both are cleared in onDestroy.
 */
package com.zennoria.yzjapplication.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.zennoria.yzjapplication.activity.My_Equity_Activity;
import com.zennoria.yzjapplication.activity.My_SJ_JF_Activity;
import com.zennoria.yzjapplication.activity.New_OrderListActivity;
import com.zennoria.yzjapplication.activity.Organize_List_Activity;
import com.zennoria.yzjapplication.activity.Purse_Activity;
import com.zennoria.yzjapplication.activity.RechargeActivity;
import com.zennoria.yzjapplication.activity.SJ_Join_Apply_Activity;
import com.zennoria.yzjapplication.activity.SJ_MsgActivity;
import com.zennoria.yzjapplication.activity.SettingNewActivity;
import com.zennoria.yzjapplication.activity.Shop_Focus_Activity;
import com.zennoria.yzjapplication.activity.Sign_Day_Activity;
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
import com.zennoria.yzjapplication.bean.Equity_Bean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.Meua_ListBean;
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes on four callback roles at once: view clicks, pull to refresh, the two choices of the
 * manager login dialog (sj_login, dl_login) and taps on menu grid items (meua_do). Each adapter
 * and dialog is handed this fragment as its listener, so their callbacks land in the methods
 * below.
 */
public class Gold_Mime_DL_Fragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Manager_Login_Dialog.Manager_Login_CallBack, My_Meua_Adapter.Meua_CallBack {
    private CircleImageView img_icon_me;
    private TextView tx_name_me, tx_read_num, fens_num;
    private TextView gold_num, tx_phone_me, tx_exp;
    private ImageView img_phone, img_copy;
    private LinearLayout lin_vip, lin_parnet, lin_user_msg;
    private ImageView img_icon_dl, organize_icon, img_ani_gif;
    private RelativeLayout rel_manager_login, rel_exp, rel_msg, rel_viewpage_banner;
    private TextView tx_level, tx_vip;
    private TextView tx_shop_gold, tx_shop_fource, tx_history, tx_tool, tx_service, tx_buniness;
    private TextView txt_1, txt_2, invide_code, tx_order_type, time;
    private SwipeRefreshLayout swipeLayout;
    private ProgressBar exp_progress;
    private ImageView lv_img;
    private UserConfig userConfig;
    private Gson gson;
    private ListDataSaveUtil dataSave_his;
    private EXP_Bean exp_bean;
    /**
     * dl_icon holds the level icon URL. For user_type "2", upDateView replaces it from agent or
     * trader data on every profile load, and initData falls back to the app user's icon only while
     * it is still empty. is_org is read only from the agent data.
     */
    private String dl_icon, is_org;
    private LinearLayout lin_order, lin_order_type, lin_invede_code;
    private LinearLayout lin_order1, lin_order_dh, lin_order_shop, lin_order_sale;
    private AutoScrollRecyclerView rv_home_maintain;
    private MaintainInfoAdapter mes_mAdapter;
    /**
     * Order sources from the menu request. The first entry chooses the initial order panel, and
     * the whole list is passed to the order list screens and to the type popup. It stays null
     * until getMy_Meua gets a 200 reply, and becomes null again if a reply lacks the order block.
     */
    private List<String> order_list;
    private TextView tx_num_1, tx_num_2, tx_num_3, tx_num_4, tx_num_5, tx_num_6, tx_num_7, tx_num_8, tx_num_9, tx_num_10, tx_num_11;
    /**
     * isRefresh blocks a second pull-to-refresh while the delayed stage of the first one is
     * pending. isFans_order is set to true just before the fans order list is opened.
     */
    private boolean isRefresh = false, isFans_order;
    /**
     * Touch tracking for the draggable support icon. lastx and lastY hold the previous event
     * position so each move applies only its own delta. downX and downY keep the press position so
     * the release can tell a drag from a tap.
     */
    private double lastx, lastY, downX, downY;
    private MyGridview meua_list, meua_list_service, meua_list_parnet;
    private MyAd_ViewPager viewpage_banner;
    private My_Meua_Adapter tool_adapter, service_adapter, buniness_adapter;
    /**
     * Profile data from the last successful account request. upDateView reads its agent and trader
     * parts.
     */
    private My_Bean.DataBean dataBean;
    /**
     * Banner autoplay. Each run moves the pager one page forward with animation and reschedules
     * itself 6000 ms later on the base class mhandler. It removes pending copies of itself before
     * posting, so at most one copy stays queued even if the task is posted again from elsewhere.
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
    // 消息列表定时滚动
    public Handler msg_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                rv_home_maintain.scrollBy(0, SizeUtils.dip2px(getActivity(), 40.0F));
                Message message = new Message();
                message.what = 3;
                msg_handler.removeMessages(3);
                msg_handler.sendMessageDelayed(message, 6000);
            }
        }
    };
    /**
     * One dialog instance reused by showDialog; it is created on first use with the context passed
     * in then.
     */
    private Dialog dialog;

    /**
     * Layout resource the base class inflates for this fragment.
     */
    @Override
    protected int setLayout() {
        return R.layout.gold_mime_dl_lay;
    }

    /**
     * Looks up every view once, wires the listeners, applies visibility switches read from static
     * Api settings, then starts loading. The session requests (profile, fees, order counts,
     * equity) start only with a token and run under the loading dialog opened below. Messages,
     * banner and menu load whether or not the user is logged in.
     */
    @RequiresApi(api = 23)
    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        gson = new Gson();
        View view_top = view.findViewById(R.id.view_top);
        // A spacer as tall as the status bar keeps the header content below the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        TextView tx_dhq = (TextView) view.findViewById(R.id.tx_dhq);
        // Label text comes from Api.shopMoneyName, read once at bind time.
        tx_dhq.setText(Api.shopMoneyName);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del), Color.GREEN, Color.BLUE);
        // 下拉300距离时触发刷新
        swipeLayout.setDistanceToTriggerSync(300);
        lin_user_msg = (LinearLayout) view.findViewById(R.id.lin_user_msg);
        ImageView img_setting = (ImageView) view.findViewById(R.id.img_setting);
        img_setting.setOnClickListener(this);
        ImageView img_msg = (ImageView) view.findViewById(R.id.img_msg);
        img_msg.setOnClickListener(this);
        img_icon_me = (CircleImageView) view.findViewById(R.id.img_icon_me);
        tx_name_me = (TextView) view.findViewById(R.id.tx_name_me);
        tx_phone_me = (TextView) view.findViewById(R.id.tx_phone_me);
        lin_vip = (LinearLayout) view.findViewById(R.id.lin_vip);
        tx_vip = (TextView) view.findViewById(R.id.tx_vip);
        exp_progress = (ProgressBar) view.findViewById(R.id.exp_progress);
        tx_exp = (TextView) view.findViewById(R.id.tx_exp);
        rel_exp = (RelativeLayout) view.findViewById(R.id.rel_exp);
        rel_exp.setOnClickListener(this);
        TextView tx_recharge_balance = (TextView) view.findViewById(R.id.tx_recharge_balance);
        tx_recharge_balance.setOnClickListener(this);
        TextView tx_balance_num = (TextView) view.findViewById(R.id.tx_balance_num);
        tx_balance_num.setText(Api.shopMoneyName + getString(R.string.yue_num_));
        LinearLayout lin_shouyibb = (LinearLayout) view.findViewById(R.id.lin_shouyibb);
        lin_shouyibb.setOnClickListener(this);
        LinearLayout lin_detail_msg = (LinearLayout) view.findViewById(R.id.lin_detail_msg);
        lin_detail_msg.setOnClickListener(this);
        ImageView img_sign = (ImageView) view.findViewById(R.id.img_sign);
        img_sign.setOnClickListener(this);

        lin_order = (LinearLayout) view.findViewById(R.id.lin_order);
        LinearLayout lin_order1 = (LinearLayout) view.findViewById(R.id.lin_order1);
        LinearLayout lin_order2 = (LinearLayout) view.findViewById(R.id.lin_order2);
        LinearLayout lin_order3 = (LinearLayout) view.findViewById(R.id.lin_order3);
        LinearLayout lin_order4 = (LinearLayout) view.findViewById(R.id.lin_order4);
        lin_order1.setOnClickListener(this);
        lin_order2.setOnClickListener(this);
        lin_order3.setOnClickListener(this);
        lin_order4.setOnClickListener(this);
        TextView tx_go_tixian = (TextView) view.findViewById(R.id.tx_go_tixian);
        tx_go_tixian.setOnClickListener(this);
        LinearLayout lin_purse = (LinearLayout) view.findViewById(R.id.lin_purse);
        lin_purse.setOnClickListener(this);
        LinearLayout lin_teamFans = (LinearLayout) view.findViewById(R.id.lin_teamFans);
        lin_teamFans.setOnClickListener(this);
        LinearLayout lin_fans_list = (LinearLayout) view.findViewById(R.id.lin_fans_list);
        lin_fans_list.setOnClickListener(this);
        rel_manager_login = (RelativeLayout) view.findViewById(R.id.rel_manager_login);
        rel_manager_login.setOnClickListener(this);
        RelativeLayout rel_me = (RelativeLayout) view.findViewById(R.id.rel_me);
        rel_me.setOnClickListener(this);

        gold_num = (TextView) view.findViewById(R.id.gold_num);
        fens_num = (TextView) view.findViewById(R.id.fens_num);
        LinearLayout lin_gold = (LinearLayout) view.findViewById(R.id.lin_gold);
        LinearLayout lin_shop_gold = (LinearLayout) view.findViewById(R.id.lin_shop_gold);
        LinearLayout lin_fans = (LinearLayout) view.findViewById(R.id.lin_fans);
        lin_gold.setOnClickListener(this);
        lin_shop_gold.setOnClickListener(this);
        lin_fans.setOnClickListener(this);
        img_phone = (ImageView) view.findViewById(R.id.img_phone);
        img_phone.setOnClickListener(this);
        // Makes the support icon draggable. Each move adds the change since the previous event to
        // the icon's translation through moveMethod2. On release, the listener returns true when
        // the finger ends somewhere other than where it went down; that consumes the event so the
        // click listener does not fire. An exact return to the down point returns false, and the
        // tap opens support. Example: down at (100, 200) and up at (130, 200) counts as a drag, so
        // no click.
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
                    double dx = (x - lastx);
                    double dy = (y - lastY);
                    moveMethod2(dx, dy);
                    lastx = x;
                    lastY = y;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Raw screen coordinates are compared exactly, so even a one pixel shift
                    // between press and release counts as a drag.
                    if (downY == y && downX == x) {
                        return false;
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });
        tx_shop_gold = (TextView) view.findViewById(R.id.tx_shop_gold);
        lv_img = (ImageView) view.findViewById(R.id.lv_img);
        txt_2 = (TextView) view.findViewById(R.id.txt_2);
        LinearLayout lin_shop = (LinearLayout) view.findViewById(R.id.lin_shop);
        lin_shop.setOnClickListener(this);
        LinearLayout lin_history = (LinearLayout) view.findViewById(R.id.lin_history);
        lin_history.setOnClickListener(this);
        tx_shop_fource = (TextView) view.findViewById(R.id.tx_shop_fource);
        tx_history = (TextView) view.findViewById(R.id.tx_history);
        txt_1 = (TextView) view.findViewById(R.id.txt_1);
        img_icon_dl = (ImageView) view.findViewById(R.id.img_icon_dl);
        organize_icon = (ImageView) view.findViewById(R.id.organize_icon);
        organize_icon.setOnClickListener(this);
        // The organization icon shows only when Api.organize is "1"; an empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(Api.organize) && Api.organize.equals("1")) {
            organize_icon.setVisibility(View.VISIBLE);
        } else {
            organize_icon.setVisibility(View.GONE);
        }
        tx_read_num = (TextView) view.findViewById(R.id.tx_read_num);
        lin_invede_code = (LinearLayout) view.findViewById(R.id.lin_invede_code);
        invide_code = (TextView) view.findViewById(R.id.invide_code);
        img_copy = (ImageView) view.findViewById(R.id.img_copy);
        img_copy.setOnClickListener(this);
        lin_order_type = (LinearLayout) view.findViewById(R.id.lin_order_type);
        lin_order_type.setOnClickListener(this);
        tx_order_type = (TextView) view.findViewById(R.id.tx_order_type);
        // The order type is switched through this label's text. Whatever sets the text, including
        // init_order, triggers onrefre_view to swap the three order panels. Empty text is ignored,
        // so clearing the label leaves the panels as they are.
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
                        //刷新
                        onrefre_view(pro);
                    }
                }
            }
        });
        lin_order_dh = (LinearLayout) view.findViewById(R.id.lin_order_dh);
        lin_order_shop = (LinearLayout) view.findViewById(R.id.lin_order_shop);
        lin_order_sale = (LinearLayout) view.findViewById(R.id.lin_order_sale);
        LinearLayout lin_equity = (LinearLayout) view.findViewById(R.id.lin_equity);
        lin_equity.setOnClickListener(this);
        tx_num_1 = (TextView) view.findViewById(R.id.tx_num_1);
        tx_num_2 = (TextView) view.findViewById(R.id.tx_num_2);
        tx_num_3 = (TextView) view.findViewById(R.id.tx_num_3);
        tx_num_4 = (TextView) view.findViewById(R.id.tx_num_4);
        tx_num_5 = (TextView) view.findViewById(R.id.tx_num_5);
        tx_num_6 = (TextView) view.findViewById(R.id.tx_num_6);
        tx_num_7 = (TextView) view.findViewById(R.id.tx_num_7);
        tx_num_8 = (TextView) view.findViewById(R.id.tx_num_8);
        tx_num_9 = (TextView) view.findViewById(R.id.tx_num_9);
        tx_num_10 = (TextView) view.findViewById(R.id.tx_num_10);
        tx_num_11 = (TextView) view.findViewById(R.id.tx_num_11);
        LinearLayout lin_order0_shop = (LinearLayout) view.findViewById(R.id.lin_order0_shop);
        LinearLayout lin_order1_shop = (LinearLayout) view.findViewById(R.id.lin_order1_shop);
        LinearLayout lin_order2_shop = (LinearLayout) view.findViewById(R.id.lin_order2_shop);
        lin_order0_shop.setOnClickListener(this);
        lin_order1_shop.setOnClickListener(this);
        lin_order2_shop.setOnClickListener(this);
        LinearLayout lin_order1_sale = (LinearLayout) view.findViewById(R.id.lin_order1_sale);
        LinearLayout lin_order2_sale = (LinearLayout) view.findViewById(R.id.lin_order2_sale);
        LinearLayout lin_order3_sale = (LinearLayout) view.findViewById(R.id.lin_order3_sale);
        LinearLayout lin_order4_sale = (LinearLayout) view.findViewById(R.id.lin_order4_sale);
        lin_order1_sale.setOnClickListener(this);
        lin_order2_sale.setOnClickListener(this);
        lin_order3_sale.setOnClickListener(this);
        lin_order4_sale.setOnClickListener(this);
        img_ani_gif = (ImageView) view.findViewById(R.id.img_ani_gif);
        // Plays the bundled animated image in Glide's GIF mode.
        Glide.with(getActivity()).load(R.mipmap.ani).asGif().into(img_ani_gif);
        tx_tool = (TextView) view.findViewById(R.id.tx_tool);
        tx_service = (TextView) view.findViewById(R.id.tx_service);
        tx_buniness = (TextView) view.findViewById(R.id.tx_buniness);
        meua_list = (MyGridview) view.findViewById(R.id.meua_list);
        // The three grids are made non-focusable so they do not take focus from the surrounding
        // layout when filled. Their item taps reach meua_do through My_Meua_Adapter.
        meua_list.setFocusable(false);
        meua_list_service = (MyGridview) view.findViewById(R.id.meua_list_service);
        meua_list_service.setFocusable(false);
        meua_list_parnet = (MyGridview) view.findViewById(R.id.meua_list_parnet);
        meua_list_parnet.setFocusable(false);


        rel_msg = (RelativeLayout) view.findViewById(R.id.rel_msg);
        rv_home_maintain = (AutoScrollRecyclerView) view.findViewById(R.id.rv_home_maintain);
        rel_viewpage_banner = (RelativeLayout) view.findViewById(R.id.rel_viewpage_banner);
        viewpage_banner = (MyAd_ViewPager) view.findViewById(R.id.viewpage_banner);

        lin_parnet = (LinearLayout) view.findViewById(R.id.lin_parnet);
        time = (TextView) view.findViewById(R.id.time);
        tx_level = (TextView) view.findViewById(R.id.tx_level);
        View view_call = view.findViewById(R.id.view_call);
        // Api.call "1" shows the call balance entry and its divider; any other value hides both.
        if (Api.call.equals("1")) {
            lin_gold.setVisibility(View.VISIBLE);
            view_call.setVisibility(View.VISIBLE);
        } else {
            lin_gold.setVisibility(View.GONE);
            view_call.setVisibility(View.GONE);
        }

        // The loading dialog opened here is dismissed by get_equity's callback on success or
        // error. getLevelData, reached later through the profile chain, shows and dismisses its
        // own dialog.
        if (!TextUtils.isEmpty(userConfig.token)) {
            showPrograssDialog(getActivity(), getString(R.string.loading));
            getData_mine();
            getUser_Fee();
            ordernum();
            get_equity();
        }
        // These three need no session: the message ticker, the banner from the cached MAIN_LOGO
        // preference, and the menu grids.
        getmessage_user();
        getBanner();
        getMy_Meua();
    }

    //获取我的权益
    private void get_equity() {
        // Posts usercenter/equity; both the error and the response path dismiss the loading
        // dialog. Only a 200 reply that contains both the data and time blocks updates the equity
        // labels through init_check. Other codes leave the labels as they were.
        Http_Request.post_Data("usercenter", "equity", new Http_Request.Callback() {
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
                        Equity_Bean equity_bean = gson.fromJson(res, Equity_Bean.class);
                        Equity_Bean.DataBean dataBean = equity_bean.getData();
                        if (dataBean != null) {
                            Equity_Bean.DataBean.TimeBean timeBean = dataBean.getTime();
                            if (timeBean != null) {
                                init_check(timeBean);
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
     * check "1" makes the label read active, and the date line is shown only when a time string
     * came back. Any other value, including empty, shows the not-active text and switches the date
     * line to the tips text.
     */
    private void init_check(Equity_Bean.DataBean.TimeBean timeBean) {
        String check = timeBean.getCheck();
        if (!TextUtils.isEmpty(check) && check.equals("1")) {
            tx_level.setText(getString(R.string.equity_active_yet));
            String t = timeBean.getTime();
            if (!TextUtils.isEmpty(t)) {
                time.setVisibility(View.VISIBLE);
                time.setText(getString(R.string.date) + t);
            } else {
                time.setVisibility(View.GONE);
            }
        } else {
            tx_level.setText(getString(R.string.equity_no));
            time.setVisibility(View.VISIBLE);
            time.setText(getString(R.string.equity_tips));
        }
    }

    //统计个个状态订单
    private void ordernum() {
        // Posts index/ordernum and hands the data block to get_order_num. Errors and non-200 codes
        // leave the badges unchanged.
        Http_Request.post_Data("index", "ordernum", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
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
    }

    /**
     * Fills eleven count badges from three lists, each keyed by a different field. usershop
     * entries use order (1 to 4 onto tx_num_1..4), traderstore entries use status (2, 0, 1 onto
     * tx_num_5..7), and mallshop entries use type (1 to 4 onto tx_num_8..11). A badge shows the
     * count when it is non-empty and not "0", otherwise it is hidden. Example: a usershop entry
     * with order "3" and num "5" shows "5" on tx_num_3.
     */
    private void get_order_num(All_OrderNum_Bean.DataBean dataBean) {
        List<All_OrderNum_Bean.DataBean.UsershopMenuListBean> usershopMenuListBeans = dataBean.getUsershop_menu_list();
        // Only badges with a matching entry are touched, so a badge whose key is absent from the
        // reply keeps its earlier visibility and text. An empty or missing list changes none of
        // its four or three badges.
        if (usershopMenuListBeans != null && usershopMenuListBeans.size() > 0) {
            for (All_OrderNum_Bean.DataBean.UsershopMenuListBean bean : usershopMenuListBeans) {
                String order = bean.getOrder();
                String num = bean.getNum();
                if (!TextUtils.isEmpty(order)) {
                    if (order.equals("1")) {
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
        List<All_OrderNum_Bean.DataBean.TraderstoreMenuListBean> traderstoreMenuListBeans = dataBean.getTraderstore_menu_list();
        if (traderstoreMenuListBeans != null && traderstoreMenuListBeans.size() > 0) {
            for (All_OrderNum_Bean.DataBean.TraderstoreMenuListBean bean : traderstoreMenuListBeans) {
                // Status values are matched in the order 2, 0, 1 and mapped to badges 5, 6, 7, so
                // status does not line up with the badge number here.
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

    //获取我的功能数据
    private void getMy_Meua() {
        // Posts sys/menu. A 200 reply fills the tool, service and business grids from their blocks
        // and stores the order source list. An empty or missing order list hides the whole order
        // area.
        Http_Request.post_Data("sys", "menu", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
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
                            // The field is replaced on each reply, so click handlers and the type
                            // popup use the latest list, or null when the reply had no order
                            // block.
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
     * Only the first source picks the initial panel: "usershop", "traderstore" or "mallshop" each
     * set the label and show one of the three panels. Any other code leaves label and panels
     * unchanged. Setting the label also runs the TextWatcher, which applies the same visibility
     * again through onrefre_view.
     */
    private void init_order(List<String> order_list) {

        String code = order_list.get(0);
        if (!TextUtils.isEmpty(code)) {
            if (code.equals("usershop")) {
                tx_order_type.setText(getString(R.string.dh_list));
                lin_order_dh.setVisibility(View.VISIBLE);
                lin_order_shop.setVisibility(View.GONE);
                lin_order_sale.setVisibility(View.GONE);
            } else if (code.equals("traderstore")) {
                tx_order_type.setText(getString(R.string.shop_list));
                lin_order_dh.setVisibility(View.GONE);
                lin_order_shop.setVisibility(View.VISIBLE);
                lin_order_sale.setVisibility(View.GONE);
            } else if (code.equals("mallshop")) {
                tx_order_type.setText(getString(R.string.self_shop_order));
                lin_order_dh.setVisibility(View.GONE);
                lin_order_shop.setVisibility(View.GONE);
                lin_order_sale.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The grid adapter is built on the first non-empty list and reused afterwards through setData
     * and notifyDataSetChanged. An empty or null list leaves the grid showing its previous items,
     * while the section title still updates.
     */
    private void init_toolBean(Sys_Meua_Bean.DataBean.MyToolBean toolBean) {
        tx_tool.setText(toolBean.getName());
        List<Meua_ListBean> listBeans = toolBean.getList();
        if (listBeans != null && listBeans.size() > 0) {
            if (tool_adapter == null) {
                tool_adapter = new My_Meua_Adapter(getActivity(), listBeans);
                tool_adapter.setMeua_CallBack(this);
                meua_list.setAdapter(tool_adapter);
            } else {
                tool_adapter.setData(listBeans);
                tool_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same create-once, update-later pattern as init_toolBean, for the service grid.
     */
    private void init_serviceBean(Sys_Meua_Bean.DataBean.MyServiceBean serviceBean) {
        tx_service.setText(serviceBean.getName());
        List<Meua_ListBean> listBeans = serviceBean.getList();
        if (listBeans != null && listBeans.size() > 0) {
            if (service_adapter == null) {
                service_adapter = new My_Meua_Adapter(getActivity(), listBeans);
                service_adapter.setMeua_CallBack(this);
                meua_list_service.setAdapter(service_adapter);
            } else {
                service_adapter.setData(listBeans);
                service_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike the other two sections, the business block hides its whole container when the list is
     * empty or null, and shows it again when items return.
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
     * Each time the page becomes visible, check_tb runs 400 ms later on msg_handler. Nothing is
     * scheduled while the base class mhandler is null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mhandler != null) {
            msg_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    check_tb();
                }
            }, 400);
        }
    }

    /**
     * Only user_type "2" triggers the authorization check; other or empty types do nothing.
     */
    private void check_tb() {
        if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
            ckeck_power();
        }
    }

    //检查授权状态
    public void ckeck_power() {
        // Sends level_up=1 to account/checkauth. Code 200 sets rs_status to "1". Code 250 sets
        // "0", toasts the message and opens the base class message dialog. Any other code sets "0"
        // and only toasts. meua_do later uses rs_status to decide whether get_power has to ask the
        // server.
        HashMap<String, String> map = new HashMap<>();
        map.put("level_up", "1");
        Http_Request.post_Data("account", "checkauth", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        userConfig.rs_status = "1";
                    } else if (jsonObject.getInt("code") == 250) {
                        userConfig.rs_status = "0";
                        toast(jsonObject.getString("msg"));
                        showMyDialog(getActivity(), jsonObject.getString("msg"));
                    } else {
                        userConfig.rs_status = "0";
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * After the base handling, confirming the dialog starts getUrlData, which opens the returned
     * authorization address in the web screen.
     */
    @Override
    public void dialog_Click() {
        super.dialog_Click();
        getUrlData();
    }

    /**
     * Maps label text back to a panel. The dh_list string shows lin_order_dh, the shop_list string
     * shows lin_order_shop, and any other non-empty text shows lin_order_sale. The comparison uses
     * the current resource strings, so the label must be set from the same resources for the first
     * two panels to be picked.
     */
    private void onrefre_view(String pro) {
        if (pro.equals(getString(R.string.dh_list))) {
            lin_order_dh.setVisibility(View.VISIBLE);
            lin_order_shop.setVisibility(View.GONE);
            lin_order_sale.setVisibility(View.GONE);
        } else if (pro.equals(getString(R.string.shop_list))) {
            lin_order_dh.setVisibility(View.GONE);
            lin_order_shop.setVisibility(View.VISIBLE);
            lin_order_sale.setVisibility(View.GONE);
        } else {
            lin_order_dh.setVisibility(View.GONE);
            lin_order_shop.setVisibility(View.GONE);
            lin_order_sale.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the banner list from the MAIN_LOGO preference JSON rather than from the network. No
     * cached value leaves the banner area as laid out, and a cached value with an empty
     * user_banner list hides it.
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
            // Autoplay starts 3000 ms after setup, and only with at least two pictures. After
            // that, mLooperTask keeps a 6000 ms period.
            if (pic_List.size() > 1 && mhandler != null) {
                mhandler.postDelayed(mLooperTask, 3000);
            }
        }
    }

    /**
     * Stops both timed loops so neither handler keeps touching views after the fragment is
     * destroyed. The banner task is removed from mhandler, and every pending message and callback
     * is cleared from msg_handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mhandler != null && mLooperTask != null) {
            mhandler.removeCallbacks(mLooperTask);
        }
        msg_handler.removeCallbacksAndMessages(null);

    }

    /**
     * Fetches page 1 of up to 18 user messages with ctype 10. The unread count drives the badge on
     * the message icon, which is hidden at zero or below. A non-empty list shows and fills the
     * ticker, and an empty one hides it. Called again when the message screen returns with request
     * 102.
     */
    private void getmessage_user() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "18");
        map.put("ctype", "10");
        Http_Request.post_Data("message", "user", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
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
     * Sets a fresh LinearLayoutManager on each call and turns off nested scrolling so the ticker
     * does not pass scrolls to the enclosing layout. The adapter is created once and updated
     * afterwards. Scrolling starts 5000 ms later only with two or more items, and the handler then
     * repeats every 6000 ms.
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
        if (dataBeans.size() > 1) {
            msg_handler.sendEmptyMessageDelayed(3, 5000);
        }
    }

    /**
     * Progress request used for user_type "2". A 200 reply with data shows the progress block and
     * fills it through initView_data; a non-200 reply hides it. Parsing failures are swallowed and
     * change nothing.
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
                    if (jsonObject.getInt("code") == 200) {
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
     * Shows total_progress as a whole-number percent. Example: "67.8" parses to 67.8, the label
     * and bar take 67, and 800 ms later setDL_Exp moves the label. The bar width is read at that
     * later moment, and a width of 0 would leave the label at the bar's left edge. A non-numeric
     * value throws and is ignored, keeping the texts set above.
     */
    private void initView_data(Up_Bean.DataBean dataBean) {
        txt_1.setText(getString(R.string.finish_pro));
        txt_2.setText("");
        String total = dataBean.getTotal_progress();
        if (!TextUtils.isEmpty(total)) {
            try {
                final float f_total = Float.valueOf(total);
                int pro = (int) f_total;
                tx_exp.setText(pro + getString(R.string.per));
                exp_progress.setProgress(pro);
                if (mhandler != null) {
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDL_Exp(f_total, 100F);
                        }
                    }, 800);
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Places the percent label over the end of the filled part of the bar. With f_lv_exp fixed at
     * 100, the percent equals exp truncated. Example: exp 67.8 with a 500 px bar at left 24 px
     * gives pro 67, progressX 335 and leftMargin 359. The params cast requires tx_exp to sit
     * inside a RelativeLayout.
     */
    private void setDL_Exp(float exp, float f_lv_exp) {
        int pro = (int) ((exp / f_lv_exp) * 100);
        int wid = exp_progress.getWidth();
        int progressX = wid * pro / 100;
        int x = exp_progress.getLeft();  //进度条最左侧的x坐标
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tx_exp.getLayoutParams();//用RelativeLayout.LayoutParams这样才有leftMargin属性
        params.leftMargin = progressX + x;  //设置文字的x坐标
        tx_exp.setLayoutParams(params);
        tx_exp.setVisibility(View.VISIBLE);
    }

    /**
     * Progress request for every user that is not type "2". It posts signin/exp, keeps the parsed
     * bean in exp_bean and shows the block on 200, and hides the block on any other code.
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
                    if (jsonObject.getInt("code") == 200) {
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
     * Stores and loads the level logo, shows exp/level_exp as plain text, and schedules setExp 800
     * ms later when both values are non-empty. Example: exp "45" and level_exp "200" show "45/200"
     * right away, then the bar fills after the delay.
     */
    private void initEXP(EXP_Bean bean) {
        EXP_Bean.DataBean dataBean = bean.getData();
        if (dataBean != null) {
            userConfig.lv_logo = dataBean.getLevel_logo();
            Image_load.loadImg(getActivity(), userConfig.lv_logo, lv_img);
            String exp = dataBean.getExp();
            String lv_exp = dataBean.getLevel_exp();
            txt_2.setText(exp + "/" + lv_exp);
            if (!TextUtils.isEmpty(exp) && !TextUtils.isEmpty(lv_exp)) {
                final float f_exp = Float.valueOf(exp);
                final float f_lv_exp = Float.valueOf(lv_exp);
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
     * Guards against a zero or negative level requirement before dividing. Example: exp 45 of 200
     * gives 22.5, so the label reads "22.5" plus the per string while the bar takes 22. With a 600
     * px bar whose left edge is at 30 px, progressX is 132 and the label margin is 162. Values
     * above the requirement give a percent over 100 and a margin past the bar end.
     */
    private void setExp(float exp, float f_lv_exp) {
        if (f_lv_exp <= 0) {
            return;
        }
        int pro = (int) ((exp / f_lv_exp) * 100);
        String per = String.format("%.1f", exp / f_lv_exp * 100);
        tx_exp.setText(per + getString(R.string.per));
        exp_progress.setProgress(pro);
        int wid = exp_progress.getWidth();
        int progressX = wid * pro / 100;
        int x = exp_progress.getLeft();  //进度条最左侧的x坐标
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tx_exp.getLayoutParams();//用RelativeLayout.LayoutParams这样才有leftMargin属性
        params.leftMargin = progressX + x;  //设置文字的x坐标
        tx_exp.setLayoutParams(params);
        tx_exp.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the icon by translation only, so its layout position stays unchanged while it is
     * dragged.
     */
    private void moveMethod2(double dx, double dy) {
        img_phone.setTranslationX((float) (img_phone.getTranslationX() + dx));
        img_phone.setTranslationY((float) (img_phone.getTranslationY() + dy));
    }

    //申请权限
    private void get_power() {
        // Calls checkauth without parameters. Code 200 marks rs_status "1" and confirms with a
        // toast. Code 401 clears the session through logout_base. Any other code fetches the
        // authorization URL. The loading dialog is dismissed before the reply is parsed, and
        // getUrlData opens its own.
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
                    if (jsonObject.getInt("code") == 200) {
                        userConfig.rs_status = "1";
                        toast(getString(R.string.hus_power));
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        userConfig.rs_status = "0";
                        //获取授权地址
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the user id to tbk/auth and opens the returned data string in NewWebActivity under the
     * "url" extra. A reply without data, or with empty data, opens nothing. The dialog is
     * dismissed after parsing either way.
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
     * Runs on every return to the fragment. Without a token, the header reverts to the login
     * prompt text and hides the user block. Cached balance and gold values from UserConfig are
     * copied into their labels, and the call card status is rechecked each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Guards against onResume running before initView has assigned userConfig.
        if (userConfig == null) {
            userConfig = UserConfig.instance();
        }
        if (TextUtils.isEmpty(userConfig.token)) {
            tx_name_me.setText("点击登录...");
            lin_user_msg.setVisibility(View.GONE);
        } else {
            lin_user_msg.setVisibility(View.VISIBLE);
        }
        // The view null checks cover a resume before the views are bound; empty cached values
        // leave the labels untouched.
        if (tx_shop_gold != null && !TextUtils.isEmpty(userConfig.gold)) {
            tx_shop_gold.setText(userConfig.gold);
        }
        if (gold_num != null && !TextUtils.isEmpty(userConfig.balance)) {
            gold_num.setText(userConfig.balance);
        }
        getSetting();
    }

    //检查代理申请状态
    private void getSet_DL() {
        // The result is kept in two places, the static Api.user_up_vip flag and
        // userConfig.apply_status. meua_do reads the flag for the "agent/apply" menu entry.
        Http_Request.post_Data("extra", "agentcheck", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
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

    //检查通话卡状态
    private void getSetting() {
        // Only code 200 sets card_status_be to 1; every other code sets 0. Network errors leave
        // the previous value.
        Http_Request.post_Data("call", "check", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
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

    //获取用户费用及余额信息
    private void getUser_Fee() {
        // Copies each field present in data into UserConfig and leaves absent ones untouched, so a
        // partial reply keeps older values. Only user_call_money and shop_money are also written
        // to their labels here; onResume shows the cached values again later.
        Http_Request.post_Data("call", "auser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("call_fee")) {
                            userConfig.call_fee = data.getString("call_fee");
                        }
                        if (data.has("user_call_money")) {
                            userConfig.balance = data.getString("user_call_money");
                            gold_num.setText(userConfig.balance);
                        }
                        if (data.has("line_money")) {
                            userConfig.line_money = data.getString("line_money");
                        }
                        if (data.has("shop_money")) {
                            userConfig.gold = data.getString("shop_money");
                            tx_shop_gold.setText(userConfig.gold);
                        }
                        if (data.has("up_call_fee")) {
                            userConfig.up_call_fee = data.getString("up_call_fee");
                        }
                        if (data.has("user_fee")) {
                            userConfig.user_fee = data.getString("user_fee");
                        }
                        if (data.has("card_status")) {
                            userConfig.card_status = data.getInt("card_status");
                        }
                        if (data.has("call_active_time")) {
                            userConfig.balance_time = data.getString("call_active_time");
                        }
                        if (data.has("level_name")) {
                            // user_type is still null when this response arrives before the
                            // profile has set it; that case is skipped here.
                            if ("2".equals(userConfig.user_type)) {
                                userConfig.level_name_dl = data.getString("level_name");
                                if (!TextUtils.isEmpty(userConfig.level_name_dl)) {
                                    lin_vip.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // is_open_card overwrites the static Api value only when it is non-empty,
                        // so an empty string keeps the previous setting.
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

    //获取用户资料
    private void getData_mine() {
        // GET account/my. A 200 reply keeps the data in the dataBean field and runs initData. A
        // 401 clears the token and puts the header into its logged-out state. Any parsing problem
        // is swallowed without changing the page.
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
                        // Clearing the token makes every later session check in this fragment
                        // treat the user as logged out, until a login sets a new token.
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
     * Writes the profile into UserConfig and the header, in an order the rest depends on.
     * user_type is set first because the invite code row, upDateView, the icon choice and the
     * progress request all branch on it. upDateView runs before the dl_icon fallback, so agent or
     * trader icons win over the app user's.
     */
    private void initData(My_Bean.DataBean dataBean) {
        userConfig.user_type = dataBean.getUsertype_id();
        if (!TextUtils.isEmpty(dataBean.getInviteCode())) {
            userConfig.invite_code = dataBean.getInviteCode();
            // The invite code shows only when it is non-empty, Api.inviteCodeMod is "1", and
            // user_type is set and not "4". Example: mod "1" with type "2" shows it; mod "1" with
            // type "4", or mod "0", hides it.
            if (!TextUtils.isEmpty(Api.inviteCodeMod)) {
                if (Api.inviteCodeMod.equals("1")) {
                    if (!TextUtils.isEmpty(userConfig.user_type) && !userConfig.user_type.equals("4")) {
                        lin_invede_code.setVisibility(View.VISIBLE);
                        invide_code.setText(dataBean.getInviteCode());
                    } else {
                        lin_invede_code.setVisibility(View.GONE);
                    }
                } else {
                    lin_invede_code.setVisibility(View.GONE);
                }
            } else {
                lin_invede_code.setVisibility(View.GONE);
            }

        } else {
            lin_invede_code.setVisibility(View.GONE);
        }
        // encode_uid is set even when the invite code is empty, while invite_code keeps its
        // previous value in that case.
        userConfig.encode_uid = dataBean.getInviteCode();
        userConfig.hotline = dataBean.getKf_phone();
        userConfig.phone = dataBean.getUsername();
        tx_phone_me.setText(userConfig.phone);
        userConfig.new_money = dataBean.getMoney();
        // balance is set from call_money here and from user_call_money by getUser_Fee, so
        // whichever reply arrives last decides the label.
        userConfig.balance = dataBean.getCall_money();
        gold_num.setText(userConfig.balance);
        tx_shop_fource.setText(dataBean.getTraderLike());
        userConfig.user_jf = dataBean.getUserScore();
        if (!TextUtils.isEmpty(userConfig.user_jf)) {
            tx_history.setText(dataBean.getUserScore());
        }
        My_Bean.DataBean.UsertypeBean usertypeBean = dataBean.getUsertype();
        if (usertypeBean != null) {
            userConfig.level_tips_name = usertypeBean.getName();
            tx_vip.setText(userConfig.level_tips_name);
            lin_vip.setVisibility(View.VISIBLE);
        }
        upDateView();
        My_Bean.DataBean.AppuserBean appuserBean = dataBean.getAppuser();
        // Falls back to the app user's level icon only when upDateView left dl_icon empty.
        if (TextUtils.isEmpty(dl_icon)) {
            if (appuserBean != null) {
                dl_icon = appuserBean.getLevel_icon();
            }
        }
        Image_load.loadImg(getActivity(), dl_icon, img_icon_dl);
        if (appuserBean != null) {
            boolean is_join = appuserBean.isJoin_org();
            if (is_join) {
                organize_icon.setImageResource(R.mipmap.org_join_icon);
            } else {
                organize_icon.setImageResource(R.mipmap.org_no_icon);
            }
            // The uid stored here is what getUrlData sends and what save_user_msg saves with the
            // account.
            userConfig.uid = appuserBean.getUid();
            userConfig.wx_open_id = appuserBean.getApp_wxopen_id();
            userConfig.wx_num = appuserBean.getWx_num();
            userConfig.new_gold = appuserBean.getGold();
            fens_num.setText(appuserBean.getTotal_invite());
            userConfig.level_name = appuserBean.getLevel_name();
            // With isWXLogin, the name and avatar come from the locally stored nickname_l and
            // user_icon_l instead of the server values, and are copied into nickname and icon.
            // Otherwise, an empty server nickname leaves both the label and userConfig.nickname as
            // they were.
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
        // Exactly one progress request follows: getDL_Exp for type "2", and getExp for every other
        // or empty type.
        if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
            getDL_Exp();//新传播指数
        } else {
            getExp();//传播指数
        }

        //保存用户信息
        save_user_msg();
    }

    /**
     * Adds the current account to the saved account list under MySharedPre_Persent. Each list
     * entry is a one-key map from phone to a Persent_Bean. An entry whose key equals this phone
     * stops the method, so a phone is stored once and its saved token and icon are not refreshed
     * afterwards. Nothing is saved unless both phone and token are set.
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
                    for (String key : map.keySet()) {
                        if (!TextUtils.isEmpty(key) && key.equals(persent_bean.getPhone())) {
                            return;
                        }
                    }
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put(persent_bean.getPhone(), persent_bean);
            hisBeanMap.add(map);
            dataSave_his.setDataList("Persent", hisBeanMap);
        }
    }

    /**
     * Recomputes the role-dependent state. dl_and_sj is cleared first, so it ends true only when
     * type "2" has both agent and trader data. For type "2", the manager switch shows and agent
     * settings are copied into static Api fields and UserConfig. Types "3" and "4" hide the
     * switch, and other types leave it as laid out. getLevelData runs in every case.
     */
    private void upDateView() {
        userConfig.dl_and_sj = false;
        if (!TextUtils.isEmpty(userConfig.user_type)) {
            if (userConfig.user_type.equals("2")) {
                rel_manager_login.setVisibility(View.VISIBLE);
                if (dataBean != null) {
                    My_Bean.DataBean.AppuserBean agent_bean = dataBean.getAgentusers();
                    if (agent_bean != null) {
                        // As static fields, these keep the values from an earlier load whenever
                        // the agent block is missing from the reply.
                        Api.trader_manager = agent_bean.getTrader_manager();
                        Api.dl_kf_type = agent_bean.getKf_type();
                        Api.dl_wx_num = agent_bean.getWx_num();
                        Api.dl_kf_phone = agent_bean.getKf_phone();
                        Api.dl_qq_num = agent_bean.getQq_num();
                        userConfig.dl_huafei = agent_bean.getPre_card_money();
                        userConfig.dl_dhq = agent_bean.getPre_shop_money();
                        userConfig.level_id_dl = agent_bean.getLevel_id();
                        // dl_icon is replaced from the agent data on each call and falls back to
                        // the trader icon only when the agent has none.
                        dl_icon = agent_bean.getLevel_icon();
                        is_org = agent_bean.getIs_org();
                        My_Bean.DataBean.AppuserBean trader_bean = dataBean.getTraderusers();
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

    //获取等级信息
    private void getLevelData() {
        // Shows its own loading dialog and dismisses it after any response. From a 200 reply it
        // keeps the first level's name in level_name_dl_first; an empty list leaves that value as
        // before.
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
                                for (Up_MsgBean.DataBean bean : dataBean) {
                                    if (bean.getLevel_id().equals(userConfig.level_id_dl) && bean.getName().equals(userConfig.level_name_dl)) {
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
     * Most entries follow one rule: without a token the tap opens Login_new, otherwise it opens
     * the target screen. Screens opened with requests 1, 101 and 102 come back through
     * onActivityResult to reload data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_copy: //复制邀请码
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    String invite_code = invide_code.getText().toString();
                    if (!TextUtils.isEmpty(invite_code)) {
                        copy_token(invite_code);
                    }
                }
                break;
            // Api.isHide is cleared first. Type "4" goes to the join screen when
            // Api.traderAgreement is empty, otherwise to the tip dialog of type 1. Other types go
            // through the face binding check when Api.faceSet is "1"; otherwise type "2" goes
            // straight to DL_MsgActivity and the rest to SJ_MsgActivity.
            case R.id.img_glmsg: //店家登录
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    Api.isHide = false;
                    if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("4")) { //商家进入
                        if (TextUtils.isEmpty(Api.traderAgreement)) {
                            startActivity(new Intent(getActivity(), SJ_Join_Apply_Activity.class));
                        } else {
                            in_join_sj(1);
                        }
                    } else {
                        if (!TextUtils.isEmpty(Api.faceSet) && Api.faceSet.equals("1")) {
                            getChecklogin(); //判断是否绑定人脸识别
                        } else {
                            if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                                startActivity(new Intent(getActivity(), DL_MsgActivity.class));
                            } else { //用户账号
                                startActivity(new Intent(getActivity(), SJ_MsgActivity.class));
                            }
                        }
                    }
                }
                break;
            case R.id.img_msg: //消息
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), MyMessageActivity.class), 102);
                }
                break;
            case R.id.img_phone: //客服
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), KeFu_Activity.class));
                }
                break;
            case R.id.img_setting: //设置
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), SettingNewActivity.class), 101);
                }
                break;
            case R.id.img_sign: //签到
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Sign_Day_Activity.class));
                }
                break;
            case R.id.lin_detail_msg:
            case R.id.lin_shouyibb: //收益报表
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), My_BaoBiaoActivity.class));
                }
                break;
            case R.id.lin_equity://我的权益
                startActivity(new Intent(getActivity(), My_Equity_Activity.class));
                break;
            case R.id.lin_fans://粉丝中心
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), UserFxFans_NewestActivity.class));
                }
                break;
            case R.id.lin_fans_list://粉丝订单
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    isFans_order = true;
                    startActivity(new Intent(getActivity(), New_OrderListActivity.class).putExtra("isFans_order", isFans_order));
                }
                break;
            // The hf extra chooses what the recharge screen opens with: true from this entry,
            // false from the two balance recharge entries further down.
            case R.id.lin_gold: //通话，话费充值
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), RechargeActivity.class).putExtra("hf", true));
                }
                break;
            case R.id.lin_history: //历史积分
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), My_SJ_JF_Activity.class));
                }
                break;
            // Every order panel entry opens DH_OrderListActivity with an index tab and the current
            // order_list. isShop and isSale mark the shop and sale panels, and the dh panel
            // entries send neither flag. Only the dh panel entries check the token first.
            case R.id.lin_order0_shop: //店家-订单-全部订单
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isShop", true).putExtra("index", 0).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                break;
            case R.id.lin_order1:  //兑换-訂單-全部訂單
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("index", 1).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                }
                break;
            case R.id.lin_order1_sale: //自营-订单-全部订单
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isSale", true).putExtra("index", 1).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                break;
            case R.id.lin_order1_shop: //店家-订单-待收货-全部订单
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isShop", true).putExtra("index", 1).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                break;
            case R.id.lin_order2: //待收货-全部订单
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("index", 2).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                }
                break;
            case R.id.lin_order2_sale: //自营-订单-待付款-全部订单
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isSale", true).putExtra("index", 2).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                break;
            case R.id.lin_order2_shop: //店家-订单-待收货-全部订单
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isShop", true).putExtra("index", 2).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));

                break;
            case R.id.lin_order3:  //待评价-全部订单
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("index", 3).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                }
                break;
            case R.id.lin_order3_sale: //自营-订单-待配送-全部订单
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isSale", true).putExtra("index", 3).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                break;
            case R.id.lin_order4: //退换货售后-全部订单
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("index", 4).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                }
                break;
            case R.id.lin_order4_sale: //自营-订单-待使用-全部订单
                startActivity(new Intent(getActivity(), DH_OrderListActivity.class).putExtra("isSale", true).putExtra("index", 4).putStringArrayListExtra("order_list", ((ArrayList<String>) order_list)));
                break;
            case R.id.lin_order_type:
                // The popup receives the row width, tx_order_type and order_list. Any text set on
                // that label swaps the panels through its TextWatcher.
                TUtils.showPopuWindow_Order_type(getActivity(), lin_order_type.getWidth(), lin_order_type, tx_order_type, order_list);
                break;
            case R.id.lin_purse: //我的利润
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Purse_Activity.class));
                }
                break;
            case R.id.organize_icon: //机构
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    //跳转
                    startActivity(new Intent(getActivity(), Organize_List_Activity.class));
                }
                break;
            // Type "2" opens Up_Activity for request 1, whose RESULT_OK reloads the profile. Other
            // types open EXP_Activity without waiting for a result.
            case R.id.rel_exp: //指数
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                        startActivityForResult(new Intent(getActivity(), Up_Activity.class), 1);
                    } else {
                        startActivity(new Intent(getActivity(), EXP_Activity.class));
                    }
                }
                break;
            // Opens the manager login dialog without a token check. Its two choices return through
            // sj_login and dl_login, which do check.
            case R.id.rel_manager_login: //店主切换
                Manager_Login_Dialog();
                break;
            // The profile block opens settings with request 101, the same as the settings icon, so
            // both reload the profile on return.
            case R.id.rel_me:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), SettingNewActivity.class), 101);
                }
                break;
            case R.id.lin_shop_gold: //余额充值
            case R.id.tx_recharge_balance: //余额充值
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), RechargeActivity.class).putExtra("hf", false));
                }
                break;
            case R.id.tx_go_tixian: //余额提现
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), TiXian_MoneyActivity.class));
                }
                break;
            case R.id.lin_shop: //门店关注
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Shop_Focus_Activity.class));
                }
                break;
            case R.id.lin_teamFans: //我的团队
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), UserFxFans_NewestActivity.class));
                }
                break;
            default:
                break;
        }
    }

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
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        long sdkAppID = 0;
                        String userID = "";
                        String userSig = "";
                        String room_id = "";
                        if (data.has("sdkAppID")) {
                            String appID = data.getString("sdkAppID");
                            if (!TextUtils.isEmpty(appID)) {
                                try {
                                    sdkAppID = Long.valueOf(appID);
                                } catch (Exception e) {
                                    sdkAppID = 0;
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
                        //保存
                        try {
                            JSONObject json = new JSONObject();
                            json.put("userId", userID);
                            json.put("userSig", userSig);
                            Lite_SPUtils.put(getActivity(), "per_user_model", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //跳转直播
                        startActivity(new Intent(getActivity(), LiveRoomActivity.class).putExtra("sdkAppID", sdkAppID).putExtra("room_id", room_id)
                                .putExtra("post_url", Api.BIZ).putExtra("post_sign", Configure.sign_key).putExtra("page_name", BeautyUtils.getApplication().getPackageName()).putExtra("usertoken", userConfig.token).putExtra("uid", userConfig.uid));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shown without closing on outside taps, with this fragment as the receiver of its two
     * choices.
     */
    private void Manager_Login_Dialog() {
        Manager_Login_Dialog dialog = new Manager_Login_Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLoginCallback(this);
        dialog.show();
    }

    /**
     * type picks the dialog variant. getChecklogin passes 1 for user_type "2" and 2 otherwise;
     * getChecklogin_new passes its own argument.
     */
    private void show_face_dialog(int type) {
        Face_Dialog dialog = new Face_Dialog(getActivity(), type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * type is 1 from the join paths and 2 from the agent apply path in meua_do.
     */
    private void in_join_sj(int type) {
        Up_Tip_Dialog dialog = new Up_Tip_Dialog(getActivity(), type);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same face binding check as getChecklogin, except the recognition and dialog type come from
     * the argument instead of user_type; dl_login passes 1. A bound account opens recognition for
     * request 103, 401 logs out, and anything else shows the face dialog and toasts the server
     * message.
     */
    private void getChecklogin_new(final int type) {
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
                    if (code == 200) {
                        toast(getString(R.string.face_login));
                        startActivityForResult(new Intent(getActivity(), Face_Recognition_Actitity.class).putExtra("type", type).putExtra("isbind", true), 103);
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
     * Checks face/isbind. Code 200 means bound: recognition opens for request 103 with type 1 for
     * user_type "2" and 2 otherwise. Code 401 logs out. Any other code shows the face dialog with
     * the same type and toasts the server message.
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
                    if (code == 200) {
                        //已经绑定，可以登录
                        toast(getString(R.string.face_login));
                        if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                            startActivityForResult(new Intent(getActivity(), Face_Recognition_Actitity.class).putExtra("type", 1).putExtra("isbind", true), 103);
                        } else {
                            startActivityForResult(new Intent(getActivity(), Face_Recognition_Actitity.class).putExtra("type", 2).putExtra("isbind", true), 103);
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
     * Reloads according to the child screen. Request 1 (Up_Activity) reloads the profile only on
     * RESULT_OK. Request 101 (settings) always reloads it, and with result 1 and a token also
     * rechecks the agent application and the fees. Request 102 reloads the messages. Request 103
     * with result -2 opens Lock_Dialog using the type extra, which defaults to 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                getData_mine();
            }
        } else if (requestCode == 101) { //设置
            getData_mine();
            if (resultCode == 1) {
                if (!TextUtils.isEmpty(userConfig.token)) {
                    getSet_DL();
                    getUser_Fee();
                }
            }
        } else if (requestCode == 102) { //消息阅读
            getmessage_user();
        } else if (requestCode == 103 && resultCode == -2) {
            int type = data.getIntExtra("type", 1);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Lock_Dialog dialog = new Lock_Dialog(getActivity(), display, type);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Call dialog. One AlertDialog is reused, and a freshly inflated layout is put into its window
     * on each call, so button listeners and texts are rebound every time.
     */
    public void showDialog(Context context, String msg) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.act_dialog, null);
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // Content is set after show because AlertDialog installs its own layout when first shown,
        // which would replace a view set earlier.
        dialog.getWindow().setContentView(layout);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setText("拨打");
        // Confirm opens the dialer with a tel: URI for the hotline stored from the profile. The
        // dialer intent needs no call permission. With no hotline a toast is shown instead, and
        // failures to start the dialer are ignored.
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //拨号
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
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.call_phone);
        dialog_text_about.setText(msg);
    }

    /**
     * Refresh runs in two stages. Session requests (profile, fees, equity) start at once when a
     * token exists. 1500 ms later come the order counts (token only), the agent application check
     * and the menu load, and the spinner stops. Without network the spinner stops at once and
     * nothing is sent. isRefresh ignores further pulls until the delayed stage ends.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            } else {
                if (!TextUtils.isEmpty(userConfig.token)) {
                    getData_mine();
                    getUser_Fee();
                    get_equity();
                }
                // new Handler() binds to the main thread because onRefresh is called there, so the
                // delayed stage may touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(userConfig.token)) {
                            //统计个个状态订单
                            ordernum();
                        }
                        getSet_DL();//检查代理申请状态
                        getMy_Meua();
                        swipeLayout.setRefreshing(false);
                        isRefresh = false;
                    }
                }, 1500);

            }
        }

    }

    /**
     * First manager dialog choice: with a token, get_Trader_App fetches a download address and
     * opens it.
     */
    @Override
    public void sj_login() {
        if (TextUtils.isEmpty(userConfig.token)) {
            startActivity(new Intent(getActivity(), Login_new.class));
        } else {
            //下载商家app
            get_Trader_App();
        }
    }

    //商家下载地址
    private void get_Trader_App() {
        // Opens downloadUrl from a 200 reply in NewWebActivity. An empty address shows the
        // data_emty toast, and a reply without that key does nothing.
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
                    if (jsonObject.getInt("code") == 200) {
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
     * Second manager dialog choice. Api.isHide is cleared, then the face check runs with type 1
     * when Api.faceSet is "1"; otherwise DL_MsgActivity opens directly.
     */
    @Override
    public void dl_login() {
        if (TextUtils.isEmpty(userConfig.token)) {
            startActivity(new Intent(getActivity(), Login_new.class));
        } else {
            Api.isHide = false;
            if (!TextUtils.isEmpty(Api.faceSet) && Api.faceSet.equals("1")) {
                getChecklogin_new(1); //判断是否绑定人脸识别
            } else {
                startActivity(new Intent(getActivity(), DL_MsgActivity.class));
            }
        }
    }

    /**
     * Dispatch for menu grid codes. Four codes are handled here, and any other code is passed to
     * Util.get_my_meua with an empty extra.
     */
    @Override
    public void meua_do(String code) {
        // For tbAuth, a cached rs_status "1" only confirms with a toast. Otherwise get_power asks
        // the server, which may lead on to the authorization web page.
        if (code.equals("tbAuth")) {
            if (TextUtils.isEmpty(userConfig.token)) {
                startActivity(new Intent(getActivity(), Login_new.class));
            } else {
                if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                    toast(getString(R.string.hus_power));
                } else {
                    //申请权限
                    get_power();
                }
            }
        } else if (code.equals("trader/apply")) { //商家申请
            if (TextUtils.isEmpty(userConfig.token)) {
                startActivity(new Intent(getActivity(), Login_new.class));
            } else {
                if (TextUtils.isEmpty(Api.traderAgreement)) {
                    startActivity(new Intent(getActivity(), SJ_Join_Apply_Activity.class));
                } else {
                    in_join_sj(1);
                }
            }
        } else if (code.equals("organize/apply")) {
            if (TextUtils.isEmpty(userConfig.token)) {
                startActivity(new Intent(getActivity(), Login_new.class));
            } else {
                startActivity(new Intent(getActivity(), Apply_Join_SMMT_Activity.class));
            }

        } else if (code.equals("agent/apply")) {
            // For agent/apply, type "4" users need Api.user_up_vip, which getSet_DL sets. With it
            // they get Up_Activity when Api.sys_agreement is empty, or the tip dialog of type 2
            // otherwise; without it they get the support screen. All other types go straight to
            // Up_Activity for request 1.
            if (TextUtils.isEmpty(userConfig.token)) {
                startActivity(new Intent(getActivity(), Login_new.class));
            } else {
                if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("4")) { //是商家，检测权限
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
            //调用统一跳转
            Util.get_my_meua(getActivity(), code, "");
        }
    }
}
