/*
 * Drives a merchant dashboard screen: it loads the merchant's account figures, linked trader list,
 * app info and a short message feed from the server, and shows them in text views, a ticker list
 * and a menu grid whose cells open other screens. getLayoutId stores the activity reference and
 * the shared UserConfig, and initView binds the views, builds the menu and starts the requests.
 * Picking the trader icon opens a popup list for switching traders; while it shows, a worker
 * thread dims the window through mHandler and a second thread restores it on dismiss, both sharing
 * alpha and dimming under the activity lock. Pull-to-refresh reloads the account figures and the
 * trader list.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.SJMeua_listAdapter;
import com.zennoria.yzjapplication.adapter.Trader_InfoAdapter;
import com.zennoria.yzjapplication.adapter.Trader_List_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.NewMessageBean;
import com.zennoria.yzjapplication.bean.Trader_ListBean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.AutoScrollRecyclerView;
import com.zennoria.yzjapplication.custom.CircleImageView;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.material.Material_Activity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.SizeUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**商户
 */

public class SJ_MsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private MyGridview gridView;
    private MyGridview gridView_sj;
    private SJ_MsgActivity instance;
    private UserConfig userConfig;
    /**
     * isRefresh pairs with this layout so that only one refresh cycle runs at a time; see
     * onRefresh.
     */
    private SwipeRefreshLayout swipeLayout;        //下拉刷新
    private boolean isRefresh;
    private TextView tx_money_today;
    private TextView tx_money_today_1;
    private TextView tx_order_today;
    private TextView tx_order_today_1;
    private TextView tx_tx;
    private TextView tx_tx_1;
    private TextView store_money;
    private TextView store_money_1;
    private PopupWindow popupWindow;
    private ImageView img_trader_sel;
    /**
     * Filled by getTrader_list and read by showPopwindow, both for the adapter and to look up the
     * chosen trader's order.
     */
    private List<Trader_ListBean.DataBean> trader_list;
    private View contentView;
    /**
     * Current window alpha for the dim animation. It steps between 1.0 and about 0.5, and only the
     * two animation threads change it, under the activity lock.
     */
    private volatile float alpha = 1.0f;
    /**
     * True while the popup is open and dimming should continue. Each animation loop checks it
     * under the lock, so the loop whose direction no longer applies stops.
     */
    private volatile boolean dimming;
    /**
     * Runs on the main thread. A message with what 1 carries a Float alpha from an animation
     * thread and applies it to the window; any other code is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
                backgroundAlpha((Float) msg.obj);
        }
    };
    /**
     * Set from pre_shop_money in the account response; it keeps the last value received.
     */
    private String sj_quan_num;  //顺键券
    private RelativeLayout rel_msg;
    private Trader_InfoAdapter mes_mAdapter;
    private AutoScrollRecyclerView rv_home_maintain;
    /**
     * Drives the message ticker. Each what 3 message scrolls the list by 20dp and queues the next
     * tick 6 seconds later, so once started the loop keeps going until onDestroy clears the queue.
     */
    public Handler msg_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                rv_home_maintain.scrollBy(0, SizeUtils.dip2px(instance, 20));
                Message message = new Message();
                message.what = 3;
                // Removing pending 3s before queuing keeps at most one tick waiting, even if
                // initMessage starts another loop while one is already running.
                msg_handler.removeMessages(3);
                msg_handler.sendMessageDelayed(message, 6000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // initView and the request callbacks use instance and userConfig, so both must be set
        // before initView runs.
        instance = this;
        // On API 19 and later the status bar is made translucent so content draws behind it;
        // initView then sizes a spacer view to the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // 透明状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        userConfig = UserConfig.instance();
        return R.layout.sj_lay;
    }

    @Override
    protected void initView() {
        View view_top = find_ViewById(R.id.view_top);
        CircleImageView cir_img = (CircleImageView) find_ViewById(R.id.cir_img);
        TextView tx_name = (TextView) find_ViewById(R.id.tx_name);
        // The spacer at the top takes the status bar's height, so the header sits just below the
        // translucent bar instead of under it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(instance));
        view_top.setLayoutParams(params);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        gridView = (MyGridview) find_ViewById(R.id.gridView);
        gridView_sj = (MyGridview) find_ViewById(R.id.gridView_sj);
        LinearLayout lin_shop_gold = (LinearLayout) find_ViewById(R.id.lin_shop_gold);
        lin_shop_gold.setOnClickListener(this);
        LinearLayout lin_gold = (LinearLayout) find_ViewById(R.id.lin_gold);
        lin_gold.setOnClickListener(this);
        LinearLayout lin_sj_msg = (LinearLayout) find_ViewById(R.id.lin_sj_msg);
        lin_sj_msg.setOnClickListener(this);
        LinearLayout lin_call_money = (LinearLayout) find_ViewById(R.id.lin_call_money);
        lin_call_money.setOnClickListener(this);
        store_money = (TextView) find_ViewById(R.id.store_money);
        store_money_1 = (TextView) find_ViewById(R.id.store_money_1);
        LinearLayout lin_store_money = (LinearLayout) find_ViewById(R.id.lin_store_money);
        lin_store_money.setOnClickListener(this);
        //下拉刷新
        swipeLayout = (SwipeRefreshLayout) find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        img_trader_sel = (ImageView) find_ViewById(R.id.img_trader_sel);
        img_trader_sel.setOnClickListener(this);
        tx_money_today = (TextView) find_ViewById(R.id.tx_money_today);
        tx_money_today_1 = (TextView) find_ViewById(R.id.tx_money_today_1);
        tx_order_today = (TextView) find_ViewById(R.id.tx_order_today);
        tx_order_today_1 = (TextView) find_ViewById(R.id.tx_order_today_1);
        tx_tx = (TextView) find_ViewById(R.id.tx_tx);
        tx_tx_1 = (TextView) find_ViewById(R.id.tx_tx_1);
        //商户版
        gridView.setVisibility(View.GONE);
        gridView_sj.setVisibility(View.VISIBLE);
        rel_msg = (RelativeLayout) find_ViewById(R.id.rel_msg);
        rv_home_maintain = (AutoScrollRecyclerView) find_ViewById(R.id.rv_home_maintain);
        LinearLayout lin_more = (LinearLayout) find_ViewById(R.id.lin_more);
        lin_more.setOnClickListener(this);
        // The menu is built first and the four requests then run concurrently; each callback
        // updates its own views, so the order of their replies does not matter.
        initGrid_sj();
        getSJ_info();
        Image_load.loadImg_person(instance, userConfig.icon, cir_img);
        tx_name.setText(getString(R.string.dl_name) + userConfig.phone);
        getAppId();
        getTrader_list();
        getmessage_trade();
    }

    /**
     * Requests page 1 of the user's messages with page size 18 and ctype 3, and shows or hides the
     * ticker block depending on whether any came back.
     */
    private void getmessage_trade() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "18");
        map.put("ctype", "3");
        Http_Request.post_Data("message", "user", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 is parsed into NewMessageBean. If the data wrapper is null,
                    // rel_msg keeps its visibility; an empty or null list hides it.
                    if (jsonObject.getInt("code") == 200) {
                        NewMessageBean messageBean = mGson.fromJson(res, NewMessageBean.class);
                        NewMessageBean.DataBeanX dataBeanX = messageBean.getData();
                        if (dataBeanX != null) {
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
     * Sets up the ticker list. The first call creates the adapter and later calls reuse it with
     * new data, so the RecyclerView keeps a single adapter.
     */
    private void initMessage(List<NewMessageBean.DataBeanX.DataBean> dataBeans) {
        rv_home_maintain.setNestedScrollingEnabled(false);
        rv_home_maintain.setLayoutManager(new LinearLayoutManager(instance));
        if (mes_mAdapter == null) {
            mes_mAdapter = new Trader_InfoAdapter(dataBeans);
            rv_home_maintain.setAdapter(mes_mAdapter);
        } else {
            mes_mAdapter.setData(dataBeans);
            mes_mAdapter.notifyDataSetChanged();
        }
        // The ticker only starts with two or more items, since one row has nothing to scroll to.
        // With 18 items the first 20dp scroll comes after 5 seconds and then one every 6 seconds.
        // The isDestroyed check keeps a late response from starting the loop after onDestroy has
        // cleared the handler.
        if (dataBeans.size() > 1 && !isDestroyed())
            msg_handler.sendEmptyMessageDelayed(3, 5000);
    }

    /**
     * Loads the traders linked to this account into trader_list. The switch icon shows only when
     * code is 200 and the list is non-empty; a JSON parse failure leaves the icon as it was.
     */
    private void getTrader_list() {
        Http_Request.post_Data("trader", "list", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        Trader_ListBean trader_listBean = mGson.fromJson(res, Trader_ListBean.class);
                        trader_list = trader_listBean.getData();
                        if (trader_list != null && trader_list.size() > 0) {
                            img_trader_sel.setVisibility(View.VISIBLE);
                        } else img_trader_sel.setVisibility(View.GONE);

                    } else {
                        img_trader_sel.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the merchant menu. The labels and icons are parallel arrays passed to
     * SJMeua_listAdapter, and the click handler below maps each grid position to a screen, so the
     * three must change together.
     */
    private void initGrid_sj() {
        String[] str_sj;
        int[] img_sj;
        // When Api.traderstore is "2" the menu has 20 entries; otherwise it has 21, with dl_txt_24
        // and ic_shop_manager inserted at index 12, which moves every later entry down by one.
        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2")) {
            str_sj = new String[]{getString(R.string.sj_txt_1), getString(R.string.sj_txt_2), getString(R.string.sj_txt_4), getString(R.string.sj_txt_5), getString(R.string.sj_txt_7),
                    getString(R.string.dl_txt_11), getString(R.string.dl_txt_12), getString(R.string.dl_txt_14), getString(R.string.dl_txt_15), getString(R.string.dl_txt_16),
                    getString(R.string.dl_txt_17), getString(R.string.dl_txt_21), getString(R.string.dl_txt_26), getString(R.string.dl_txt_27), getString(R.string.dl_txt_28),
                    getString(R.string.dl_txt_29), getString(R.string.dl_txt_37), getString(R.string.dl_txt_34), getString(R.string.dl_txt_35), getString(R.string.dl_txt_36)};
            img_sj = new int[]{R.mipmap.dl_1, R.mipmap.dl_2, R.mipmap.dl_4, R.mipmap.dl_6, R.mipmap.dl_7, R.mipmap.dl_11,
                    R.mipmap.ic_goods_manager, R.mipmap.ic_xiaofeilist, R.mipmap.ic_comment_m, R.mipmap.ic_add_management, R.mipmap.ic_postermaking,
                    R.mipmap.ic_card_jf, R.mipmap.ic_video_management, R.mipmap.ic_yx_marketing, R.mipmap.ic_printer, R.mipmap.ic_video_learning,
                    R.mipmap.ic_lock, R.mipmap.ic_dp_set, R.mipmap.ic_marketing_food, R.mipmap.sj_material};
        } else {
            str_sj = new String[]{getString(R.string.sj_txt_1), getString(R.string.sj_txt_2), getString(R.string.sj_txt_4), getString(R.string.sj_txt_5), getString(R.string.sj_txt_7),
                    getString(R.string.dl_txt_11), getString(R.string.dl_txt_12), getString(R.string.dl_txt_14), getString(R.string.dl_txt_15), getString(R.string.dl_txt_16),
                    getString(R.string.dl_txt_17), getString(R.string.dl_txt_21), getString(R.string.dl_txt_24), getString(R.string.dl_txt_26), getString(R.string.dl_txt_27),
                    getString(R.string.dl_txt_28), getString(R.string.dl_txt_29), getString(R.string.dl_txt_37), getString(R.string.dl_txt_34), getString(R.string.dl_txt_35), getString(R.string.dl_txt_36)};
            img_sj = new int[]{R.mipmap.dl_1, R.mipmap.dl_2, R.mipmap.dl_4, R.mipmap.dl_6, R.mipmap.dl_7, R.mipmap.dl_11,
                    R.mipmap.ic_goods_manager, R.mipmap.ic_xiaofeilist, R.mipmap.ic_comment_m, R.mipmap.ic_add_management, R.mipmap.ic_postermaking,
                    R.mipmap.ic_card_jf, R.mipmap.ic_shop_manager, R.mipmap.ic_video_management, R.mipmap.ic_yx_marketing, R.mipmap.ic_printer,
                    R.mipmap.ic_video_learning, R.mipmap.ic_lock, R.mipmap.ic_dp_set, R.mipmap.ic_marketing_food, R.mipmap.sj_material};
        }
        SJMeua_listAdapter adapter = new SJMeua_listAdapter(instance, str_sj, img_sj);
        gridView_sj.setFocusable(false);
        gridView_sj.setAdapter(adapter);
        gridView_sj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions 0 to 11 open the same screens in both menu variants. From 12 on, the
                // target depends on traderstore because of the extra shop-manager entry in the
                // non-"2" menu.
                switch (position) {
                    case 0:
                        startActivity(new Intent(instance, SJ_Info_Activity.class));
                        break;
                    case 1:
                        startActivity(new Intent(instance, SJ_UserManager_Activity.class).putExtra("isDL", false));
                        break;
                    case 2:
                        startActivity(new Intent(instance, SJDL_Card_Manager_Activity.class).putExtra("isDL", false));
                        break;
                    case 3:
                        startActivity(new Intent(instance, New_SJ_AdManager_Activity.class).putExtra("isDL", false));
                        break;
                    case 4:
                        startActivity(new Intent(instance, DL_BaoBiaoActivity.class).putExtra("isDL", false));
                        break;
                    case 5:
                        startActivity(new Intent(instance, Invite_ShareActivity.class).putExtra("user_type", 2));
                        break;
                    case 6:
                        startActivity_to(Sj_Goods_Activity.class);
                        break;
                    case 7:
                        startActivity_to(Sj_consume_List_Activity.class);
                        break;
                    case 8:
                        startActivity_to(Sj_Comment_Manager_Activity.class);
                        break;
                    case 9:
                        startActivity_to(Sj_Money_Report_Activity.class);
                        break;
                    case 10:
                        startActivity_to(Sj_PostreM_Activity.class);
                        break;
                    case 11:
                        startActivity(new Intent(instance, SJ_JF_Card_Activity.class));
                        break;
                    // Position 12 is video management in the "2" menu and the in-shop goods
                    // manager otherwise. From here each case picks between the entry at that index
                    // in either variant. For example, position 14 opens the printer screen for "2"
                    // and marketing otherwise.
                    case 12:
                        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2"))
                            startActivity(new Intent(instance, Video_Manager_Activity.class));
                        else
                            startActivity(new Intent(instance, INShop_GoodsManager_Activity.class));
                        break;
                    case 13:
                        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2"))
                            startActivity(new Intent(instance, Marketing_Activity.class));
                        else
                            startActivity(new Intent(instance, Video_Manager_Activity.class));
                        break;
                    case 14:
                        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2"))
                            startActivity(new Intent(instance, Printer_Activity.class));
                        else
                            startActivity(new Intent(instance, Marketing_Activity.class));
                        break;
                    case 15:
                        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2"))
                            startActivity(new Intent(instance, Video_Learning_Activity.class));
                        else
                            startActivity(new Intent(instance, Printer_Activity.class));
                        break;
                    case 16:
                        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2"))
                            startActivity(new Intent(instance, Login_PWD_Manager_Activity.class));
                        else
                            startActivity(new Intent(instance, Video_Learning_Activity.class));
                        break;
                    case 17:
                        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2"))
                            startActivity(new Intent(instance, Shop_Setting_Activity.class));
                        else
                            startActivity(new Intent(instance, Login_PWD_Manager_Activity.class));
                        break;
                    case 18:
                        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2"))
                            startActivity(new Intent(instance, Make_Food_Activity.class));
                        else
                            startActivity(new Intent(instance, Shop_Setting_Activity.class));
                        break;
                    case 19:
                        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2"))
                            startActivity(new Intent(instance, Material_Activity.class));
                        else
                            startActivity(new Intent(instance, Make_Food_Activity.class));
                        break;
                    case 20:
                        // 该位置仅在非 "2" 的菜单中存在
                        if (!TextUtils.isEmpty(Api.traderstore) && Api.traderstore.equals("2"))
                            break;
                        startActivity(new Intent(instance, Material_Activity.class));
                        break;
                }
            }
        });
    }

    /**
     * Fetches the "call"/"auser" account and copies line_money and money, when present, into
     * userConfig.line_money and userConfig.new_money; nothing on screen is updated.
     */
    private void getDL_info() {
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
                        if (data.has("line_money")) {
                            String line_money = data.getString("line_money");
                            userConfig.line_money = line_money;
                        }
                        if (data.has("money")) {
                            String new_money = data.getString("money");
                            userConfig.new_money = new_money;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clearing every queued message stops the self-repeating ticker. Without this it would
        // keep reposting every 6 seconds and scrolling a view of a destroyed activity.
        msg_handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void getSJ_info() {
        // The loading dialog is dismissed in onError, and in onResponse at the top, before the
        // response is parsed.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("trader", "account", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // On code 200 each figure is written only if its key is present, so a missing
                    // key leaves the previous text in place. The yesterday and pick-up values are
                    // placed into format strings.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("today_income"))
                            tx_money_today.setText(data.getString("today_income"));
                        if (data.has("yesterday_income"))
                            tx_money_today_1.setText(String.format(getString(R.string.sj_msg_1), data.getString("yesterday_income")));
                        if (data.has("today_order"))
                            tx_order_today.setText(data.getString("today_order"));
                        if (data.has("yesterday_order"))
                            tx_order_today_1.setText(String.format(getString(R.string.sj_msg_2), data.getString("yesterday_order")));
                        if (data.has("money"))
                            tx_tx.setText(data.getString("money"));
                        if (data.has("pick_up"))
                            tx_tx_1.setText(String.format(getString(R.string.sj_msg_3), data.getString("pick_up")));
                        if (data.has("pre_shop_money"))
                            sj_quan_num = data.getString("pre_shop_money");

                    } else {
                        // Any non-200 code resets all figures to 0, including the store_money
                        // pair, which the 200 branch never writes.
                        tx_money_today.setText("0");
                        tx_money_today_1.setText(String.format(getString(R.string.sj_msg_1), "0"));
                        tx_order_today.setText("0");
                        tx_order_today_1.setText(String.format(getString(R.string.sj_msg_2), "0"));
                        tx_tx.setText("0");
                        tx_tx_1.setText(String.format(getString(R.string.sj_msg_3), "0"));
                        store_money.setText("0");
                        store_money_1.setText(String.format(getString(R.string.sj_msg_3), "0"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads app info for the current user and stores app_id and share_text on userConfig. It calls
     * OkHttpUtils directly, with its own sign, parameters and bearer token, rather than through
     * Http_Request.
     */
    private void getAppId() {

        // A null or empty invite code becomes "", so the invite parameter always has a non-null
        // value.
        if (TextUtils.isEmpty(userConfig.invite_code))
            userConfig.invite_code = "";
        OkHttpUtils.post().url(Api.BIZ + "user/appinfo")
                .addParams("sign", Des3.encode("user,appinfo," + Configure.sign_key))
                .addParams("invite", userConfig.invite_code)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("app_id")) {
                            String appId = data.getString("app_id");
                            // An empty app_id does not overwrite the stored one, while share_text
                            // is replaced whenever the key is present, even with an empty value.
                            if (!TextUtils.isEmpty(appId))
                                userConfig.app_id = appId;
                        }
                        if (data.has("share_text"))
                            userConfig.share_text = data.getString("share_text");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        // Clicks from the back button, the trader icon and the summary blocks arrive here. Several
        // blocks open the same screens as menu positions: lin_call_money matches position 9,
        // lin_shop_gold position 7, lin_gold position 4 and lin_sj_msg position 0.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_trader_sel:
                showPopwindow(img_trader_sel);
                // Setting dimming before the thread starts makes any fade-in thread left from a
                // previous dismiss stop at its next locked check, so the two loops do not fight
                // over alpha.
                dimming = true;
                // Fades the window from the current alpha toward 0.5 in steps of 0.01 every 6ms.
                // From full opacity that is about 50 steps, roughly 300ms. Each value goes to the
                // main thread through mHandler, because window attributes must be set on the UI
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (alpha > 0.5f) {
                            try {
                                Thread.sleep(6);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            // alpha is shared with the fade-in thread in poponDismissListener.
                            // Both threads change it only under the activity lock, and the
                            // dimming flag stops the loop that no longer applies.
                            synchronized (SJ_MsgActivity.this) {
                                // If the popup was dismissed while this thread slept, dimming is
                                // false and the loop ends without touching alpha, leaving the
                                // fade-in thread in charge.
                                if (!dimming) break;
                                alpha -= 0.01f;
                                msg.obj = alpha;
                            }
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
                break;
            case R.id.lin_call_money:
                startActivity_to(Sj_Money_Report_Activity.class);
                break;
            case R.id.lin_shop_gold:
                startActivity_to(Sj_consume_List_Activity.class);
                break;
            case R.id.lin_gold:
                startActivity(new Intent(instance, DL_BaoBiaoActivity.class).putExtra("isDL", false));
                break;
            case R.id.lin_sj_msg:
                startActivity(new Intent(instance, SJ_Info_Activity.class));
                break;
            case R.id.lin_more:
                startActivity(new Intent(instance, MyMessageActivity.class));
                break;

        }
    }


    /**
     * Inflates the trader switch list and shows it as a full-width popup anchored to the given
     * view. A new PopupWindow is built on every call and replaces the popupWindow field, which the
     * click handlers dismiss.
     */
    private void showPopwindow(View parent) {
        contentView = LayoutInflater.from(instance).inflate(R.layout.trader_sel_dialog, null);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        TextView add_trader = (TextView) contentView.findViewById(R.id.add_trader);
        final Trader_List_Adapter adapter = new Trader_List_Adapter(instance, trader_list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the tapped row as selected and redraws the list at once, so the choice
                // shows before the popup closes.
                adapter.refreView(i, true);
                adapter.notifyDataSetChanged();
                try {
                    // The chosen trader's order goes into the shared UserConfig before the account
                    // reload. Any exception in this block, such as an index outside trader_list,
                    // is caught and ignored, and the popup then stays open.
                    userConfig.trader_order = trader_list.get(i).getOrder();
                    if (mHandler != null)
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The 300ms delay leaves the selection visible briefly. Dismissing
                                // triggers the fade-in listener, and getSJ_info then reloads the
                                // figures with its loading dialog.
                                popupWindow.dismiss();
                                getSJ_info();
                            }
                        }, 300);
                } catch (Exception e) {

                }
            }
        });
        add_trader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the join screen opens, so the window fades back in
                // through the dismiss listener.
                popupWindow.dismiss();
                startActivity(new Intent(instance, SJ_JoinActivity.class).putExtra("is_addstory", true));
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable with a non-null background lets touches outside the
        // popup or the back key dismiss it, which in turn runs poponDismissListener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_shop_anim);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The y offset is the negated on-screen top of the anchor, measured with Gravity.BOTTOM.
        // For an anchor whose top is 200px down the screen, the offset is -200.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, -location[1]);
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    // popupwindow 消失
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            dimming = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Mirrors the dim loop: plus 0.01 every 6ms, about 50 steps from 0.5. It stops
                    // early if dimming turns true again because the popup was reopened.
                    while (alpha < 1.0f) {
                        try {
                            Thread.sleep(6);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        synchronized (SJ_MsgActivity.this) {
                            if (dimming) break;
                            alpha += 0.01f;
                            msg.obj = alpha;
                        }
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    /**
     * Called only on the main thread, through mHandler. It sets the whole window's alpha to the
     * given value and adds FLAG_DIM_BEHIND on each call.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onRefresh() {
        // A refresh that starts while one is in progress returns at once, so a repeated swipe does
        // not send duplicate requests.
        if (!isRefresh) {
            isRefresh = true;
        } else {
            return;
        }
        // With no network the spinner is cleared and the guard is reset at once, so the next swipe
        // can try again.
        if (!NetWorkUtils.isNetWorkAvailable(instance)) {
            swipeLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        getSJ_info();
        getTrader_list();
        // The spinner is ended by a fixed 1500ms timer, not by the replies. Requests that are
        // still running after that update the views whenever their replies arrive.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //延时后结束刷新
                swipeLayout.setRefreshing(false);
                isRefresh = false;
            }
        }, 1500);
    }


}
