/*
 * Builds the account screen: it binds the header, earnings, order rows and menu grid in initView,
 * sends every tap either to the single onClick switch or to the grid's item listener, and fills
 * the views from server responses. Nearly every action first checks userConfig.token and opens
 * Login_new when it is empty. Each network callback writes its results into the shared UserConfig
 * singleton as well as into views, so other screens read the same values. onResume refreshes the
 * balance and a card flag every time the fragment is shown. The profile request runs on first view
 * when logged in, on pull-to-refresh, and when the upgrade or settings screens return.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.About_UsActivity;
import com.zennoria.yzjapplication.activity.All_Works_Activity;
import com.zennoria.yzjapplication.activity.Invite_ShareActivity;
import com.zennoria.yzjapplication.activity.KeFu_Activity;
import com.zennoria.yzjapplication.activity.Login_new;
import com.zennoria.yzjapplication.activity.MyMessageActivity;
import com.zennoria.yzjapplication.activity.My_BaoBiaoActivity;
import com.zennoria.yzjapplication.activity.My_CollectActivity;
import com.zennoria.yzjapplication.activity.My_HistoryActivity;
import com.zennoria.yzjapplication.activity.New_OrderListActivity;
import com.zennoria.yzjapplication.activity.Purse_Activity;
import com.zennoria.yzjapplication.activity.SettingNewActivity;
import com.zennoria.yzjapplication.activity.Sign_Day_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.activity.TiXian_MoneyActivity;
import com.zennoria.yzjapplication.activity.Up_Activity;
import com.zennoria.yzjapplication.activity.Up_MsgActivity;
import com.zennoria.yzjapplication.activity.UserFxFans_NewestActivity;
import com.zennoria.yzjapplication.activity.VIP_Activity;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.adapter.SJMeua_listAdapter;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.MyGridview;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;
import com.zennoria.yzjapplication.tools.NetWorkUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class New_Mime_Fragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shown only for user level 100 or 200 and hidden otherwise; rel_up always gets the opposite
     * visibility, both set in initData.
     */
    private ImageView img_glmsg;
    private RelativeLayout rel_up;
    /**
     * Shared singleton: its token is read on every tap and its fields are written by each network
     * callback. onResume fetches it again if it is still null.
     */
    private UserConfig userConfig;
    private TextView gold_num;
    private TextView fens_num;
    /**
     * Used only to parse the profile response into My_Bean.
     */
    private Gson gson;
    /**
     * Menu icons whose order must match str_bb in initView and the case numbers in the grid
     * listener, because one grid position picks the label, the icon and the action together.
     * Adding an entry means changing all three.
     */
    private int[] img_bb = new int[]{R.mipmap.ic_shareimg,
            R.mipmap.ic_footprint, R.mipmap.ic_collectionimg,
            R.mipmap.ic_guide,R.mipmap.ic_news,R.mipmap.ic_feedback, R.mipmap.ic_problem,R.mipmap.ic_aboutus
            ,R.mipmap.ic_upgradestrategy};
    /**
     * Created on the first showDialog call and reused after that; its content view is replaced on
     * every call.
     */
    private Dialog dialog;
    private TextView tx_tod_commission;
    private TextView tx_yes_commission;
    private TextView tx_all_com;
    private SwipeRefreshLayout swipeLayout;
    private TextView tx_lastmonth_balance;
    /**
     * Blocks overlapping pull-to-refresh requests until the 1500 ms timer in onRefresh, or the
     * offline branch, resets it.
     */
    private boolean isRefresh=false;
    private LinearLayout lin_user_msg;
    private LinearLayout lin_vip;
    private TextView tx_vip;
    private TextView tx_phone_me;
    private TextView tx_name_me;
    private ImageView img_icon_me;
    private MyGridview meua_list;
    private LinearLayout lin_order1;
    private TextView tx_call_money;
    /**
     * Set just before each order-list launch and sent as an extra: false for the four order rows
     * and true for the fans list.
     */
    private boolean isFans_order;
    private TextView tx_shop_gold;

    /**
     * Returns the layout resource for this fragment's view.
     */
    @Override
    protected int setLayout() {
        return R.layout.new_mime_lay;
    }

    @Override
    protected void initView(View view) {
        userConfig = UserConfig.instance();
        gson = new Gson();
        // The spacer is sized to the status-bar height so the header starts below the bar.
        // LinearLayout.LayoutParams assumes the spacer's parent is a LinearLayout.
        View view_top = view.findViewById(R.id.view_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , StatusBarUtil.getStatusBarHeight(getActivity()));
        view_top.setLayoutParams(params);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // The spinner cycles through the gray resource, green and blue. A trigger distance of 300
        // needs a longer pull before onRefresh fires.
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        swipeLayout.setDistanceToTriggerSync(300);
        //整个用户消息栏
        lin_user_msg = (LinearLayout) view.findViewById(R.id.lin_user_msg);
        ImageView img_setting = (ImageView) view.findViewById(R.id.img_setting);
        img_setting.setOnClickListener(this);
        ImageView img_msg = (ImageView) view.findViewById(R.id.img_msg);
        img_msg.setOnClickListener(this);
        img_icon_me = (ImageView) view.findViewById(R.id.img_icon_me);
        tx_name_me = (TextView) view.findViewById(R.id.tx_name_me);
        tx_phone_me = (TextView) view.findViewById(R.id.tx_phone_me);
        lin_vip = (LinearLayout) view.findViewById(R.id.lin_vip);
        tx_vip = (TextView) view.findViewById(R.id.tx_vip);
        tx_all_com = (TextView) view.findViewById(R.id.tx_all_com);
        tx_lastmonth_balance = (TextView) view.findViewById(R.id.tx_lastmonth_balance);
        tx_yes_commission = (TextView) view.findViewById(R.id.tx_yes_commission);
        tx_tod_commission = (TextView) view.findViewById(R.id.tx_tod_commission);
        LinearLayout lin_shouyibb = (LinearLayout) view.findViewById(R.id.lin_shouyibb);
        lin_shouyibb.setOnClickListener(this);
        LinearLayout lin_detail_msg = (LinearLayout) view.findViewById(R.id.lin_detail_msg);
        lin_detail_msg.setOnClickListener(this);
        ImageView img_sign = (ImageView) view.findViewById(R.id.img_sign);
        img_sign.setOnClickListener(this);
        ImageView img_copy = (ImageView) view.findViewById(R.id.img_copy);
        img_copy.setOnClickListener(this);
        //订单数据
        lin_order1 = (LinearLayout) view.findViewById(R.id.lin_order1);
        LinearLayout lin_order2 = (LinearLayout) view.findViewById(R.id.lin_order2);
        LinearLayout lin_order3 = (LinearLayout) view.findViewById(R.id.lin_order3);
        LinearLayout lin_order4 = (LinearLayout) view.findViewById(R.id.lin_order4);
        // All four order rows share this fragment as their listener; onClick tells them apart by
        // view id and sends index 0 to 3.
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
        rel_up = (RelativeLayout) view.findViewById(R.id.rel_up);
        rel_up.setOnClickListener(this);
        RelativeLayout rel_me = (RelativeLayout) view.findViewById(R.id.rel_me);
        rel_me.setOnClickListener(this);
        img_glmsg = (ImageView) view.findViewById(R.id.img_glmsg);
        img_glmsg.setOnClickListener(this);
        //中间两个数据
        gold_num = (TextView) view.findViewById(R.id.gold_num);
        fens_num = (TextView) view.findViewById(R.id.fens_num);
        LinearLayout lin_gold = (LinearLayout) view.findViewById(R.id.lin_gold);
        LinearLayout lin_fans = (LinearLayout) view.findViewById(R.id.lin_fans);
        lin_gold.setOnClickListener(this);
        lin_fans.setOnClickListener(this);
        ImageView img_phone = (ImageView) view.findViewById(R.id.img_phone);
        img_phone.setOnClickListener(this);
        tx_call_money = (TextView) view.findViewById(R.id.tx_call_money);
        tx_shop_gold = (TextView) view.findViewById(R.id.tx_shop_gold);
        //主数据
        meua_list = (MyGridview) view.findViewById(R.id.meua_list);
        // Labels in the same order as img_bb. The adapter gets both arrays, so position 4 shows
        // the xxtz label with ic_news and runs case 4.
        String[] str_bb = new String[]{getString(R.string.yqfx),getString(R.string.wdzj),
                getString(R.string.wdsc), getString(R.string.xsjc)
                , getString(R.string.xxtz), getString(R.string.bzzx),getString(R.string.gywm),
                getString(R.string.tbsq),getString(R.string.up_msg)} ;
        SJMeua_listAdapter adapter = new SJMeua_listAdapter(getActivity(), str_bb, img_bb);
        meua_list.setAdapter(adapter);
        meua_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 3, 5 and 6 (tutorial, help center, about) open without login. Every
                // other entry needs a non-empty token and otherwise opens Login_new.
                switch (position) {
                    case 0://邀请分享
                        if (TextUtils.isEmpty(userConfig.token)) {
                            startActivity(new Intent(getActivity(), Login_new.class));
                        } else {
                            startActivity(new Intent(getActivity(), Invite_ShareActivity.class));
                        }
                        break;
                    case 1://我的足迹
                        if (TextUtils.isEmpty(userConfig.token)) {
                            startActivity(new Intent(getActivity(), Login_new.class));
                        } else {
                            startActivity(new Intent(getActivity(), My_HistoryActivity.class));
                        }
                        break;
                    case 2://我的收藏
                        if (TextUtils.isEmpty(userConfig.token)) {
                            startActivity(new Intent(getActivity(), Login_new.class));
                        } else {
                            startActivity(new Intent(getActivity(), My_CollectActivity.class));
                        }
                        break;
                    case 3://新手教程
                        // Opens the web screen with the URL TUtils builds for "course" and
                        // title_code 1. The authorization page in getUrlData sends no title_code.
                        startActivity(new Intent(getActivity(), NewWebActivity.class)
                                .putExtra("url", TUtils.getUrl("course")).putExtra("title_code", 1));
                        break;
                    case 4://消息通知
                        if (TextUtils.isEmpty(userConfig.token)) {
                            startActivity(new Intent(getActivity(), Login_new.class));
                        } else {
                            startActivity(new Intent(getActivity(), MyMessageActivity.class));
                        }
                        break;
                    case 5://帮助中心
                        startActivity(new Intent(getActivity(), All_Works_Activity.class).putExtra("type_code", 2));
                        break;
                    case 6://关于我们
                        startActivity(new Intent(getActivity(), About_UsActivity.class));
                        break;
                        case 7://淘宝授权
                            if (TextUtils.isEmpty(userConfig.token)) {
                                startActivity(new Intent(getActivity(), Login_new.class));
                            } else {
                                // rs_status "1" is the value get_power caches after a 200 from
                                // checkauth; then only a toast is shown. Any other value,
                                // including null, asks the server again.
                                if(!TextUtils.isEmpty(userConfig.rs_status)&&userConfig.rs_status.equals("1")){
                                    toast(getString(R.string.hus_power));
                                }else{
                                    get_power();
                                }
                            }
                            break;
                        case 8://升级攻略
                            if (TextUtils.isEmpty(userConfig.token)) {
                                startActivity(new Intent(getActivity(), Login_new.class));
                            } else {
                                startActivity(new Intent(getActivity(), Up_MsgActivity.class));
                            }
                            break;
                }
            }
        });

        // The profile is loaded here once for logged-in users. Logged-out users get the header
        // state set in onResume.
        if (!TextUtils.isEmpty(userConfig.token)) {
            getData_mine();
        }
    }

    /**
     * Shows a progress dialog and posts account/checkauth. Code 200 caches rs_status "1" and shows
     * a toast. Code 401 resets the status and calls logout_base. Any other code resets it and
     * chains to getUrlData, which opens its own progress dialog. For example, {"code":500} leads
     * to rs_status "0" and the tbk/auth request. A network error only closes the dialog.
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
                // The dialog is closed before parsing, so a JSONException cannot leave it on
                // screen.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if(jsonObject.getInt("code")==200){
                        userConfig.rs_status="1";
                        toast(getString(R.string.hus_power));
                    }else  if(jsonObject.getInt("code")==401) {
                        userConfig.rs_status="0";
                        logout_base();
                    }else{
                        userConfig.rs_status="0";
                        getUrlData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts tbk/auth with user_id taken from userConfig.uid, which initData fills from the
     * profile. If the reply has a non-empty "data" string, it is opened as a URL in
     * NewWebActivity. A missing or empty "data" closes the dialog without any message.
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
                // Placed after the try/catch so the dialog closes both on success and when parsing
                // fails.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Runs every time the fragment resumes, including on return from Login_new, so the header
     * matches the current token. Only the visibility changes here; the profile itself is not
     * fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userConfig == null) {
            userConfig = UserConfig.instance();
        }
        if (TextUtils.isEmpty(userConfig.token)) {
            // Logged out: the name view shows a login prompt and the user info row is hidden.
            // Other views keep whatever values they had before.
            tx_name_me.setText("点击此处进行登录...");
            lin_user_msg.setVisibility(View.GONE);
        } else {
            lin_user_msg.setVisibility(View.VISIBLE);
        }
        //更新可用额度
        getUser_Fee();
        //网络查询
        getSetting();
    }

    /**
     * Posts call/check and stores 1 in card_status_be for code 200 and 0 for any other code. A
     * network error or unparsable body keeps the previous value. No view is changed.
     */
    private void getSetting() {
        Http_Request.post_Data("call", "check", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    if (new JSONObject(res).getInt("code") == 200) {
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
    //获取用户可用额度
    private void getUser_Fee() {
        // Posts call/user whether or not a token exists. On code 200, each key present in "data"
        // is copied into userConfig under its own field name: user_call_money goes to balance,
        // shop_money to gold and call_active_time to balance_time. Missing keys keep their earlier
        // values. Only balance and gold are also shown, in tx_call_money and tx_shop_gold.
        Http_Request.post_Data("call", "user", new Http_Request.Callback() {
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
                            tx_call_money.setText(userConfig.balance);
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
                            // getInt throws JSONException for a non-numeric card_status. That ends
                            // the update, so call_active_time is not stored.
                            userConfig.card_status = data.getInt("card_status");
                        }
                        if (data.has("call_active_time")) {
                            userConfig.balance_time = data.getString("call_active_time");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * GETs account/my and parses the whole body with Gson. Code 200 with a non-null data object
     * goes to initData. Code 401 clears the token and puts the header in its logged-out state.
     * Other codes, network errors and any exception are ignored, including those thrown inside
     * initData.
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
                        My_Bean.DataBean dataBean = my_bean.getData();
                        if (dataBean != null) {
                            initData(dataBean);
                        }
                    } else if (my_bean.getCode() == 401) {
                        // An empty token sends every later tap to Login_new until the user logs in
                        // again.
                        userConfig.token = "";
                        tx_name_me.setText("点击此处进行登录...");
                        lin_user_msg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Copies profile fields into userConfig and the views. The invite code is stored as
     * invite_code and encode_uid and shown in tx_phone_me, which the copy button later reads.
     * Errors thrown here are swallowed by getData_mine's catch, which stops the remaining updates.
     */
    private void initData(My_Bean.DataBean dataBean) {
        userConfig.invite_code=dataBean.getInviteCode();
        tx_phone_me.setText(dataBean.getInviteCode());
        userConfig.encode_uid=dataBean.getInviteCode();
        userConfig.hotline=dataBean.getKf_phone();
        userConfig.phone=dataBean.getUsername();
        // Everything below depends on appuser; when it is null, only the invite code, hotline and
        // phone are stored.
        My_Bean.DataBean.AppuserBean appuserBean = dataBean.getAppuser();
        if (appuserBean != null) {
            userConfig.uid=appuserBean.getUid();
            userConfig.wx_open_id=appuserBean.getApp_wxopen_id();
            userConfig.wx_num=appuserBean.getWx_num();
            gold_num.setText(appuserBean.getGold());
            fens_num.setText(appuserBean.getTotal_invite());
            String levelid = appuserBean.getLevel_id();
            if(!TextUtils.isEmpty(levelid)){
                // Integer.valueOf throws on a non-numeric level, which skips the rest of this
                // method. Level 100 or 200 hides rel_up and shows img_glmsg; any other level does
                // the reverse. An empty level leaves both views as they were.
                userConfig.level_id=Integer.valueOf(levelid);
                if(userConfig.level_id==100||userConfig.level_id==200){
                    rel_up.setVisibility(View.GONE);
                    img_glmsg.setVisibility(View.VISIBLE);
                }else{
                    rel_up.setVisibility(View.VISIBLE);
                    img_glmsg.setVisibility(View.GONE);
                }
            }
            lin_vip.setVisibility(View.VISIBLE);
            tx_vip.setText(appuserBean.getLevel_name());
            userConfig.level_name=appuserBean.getLevel_name();
            // With isWXLogin set, the nickname and icon already held in the _l fields win over the
            // profile values and are copied into nickname and icon.
            if(userConfig.isWXLogin){
                tx_name_me.setText(userConfig.nickname_l);
                userConfig.nickname=userConfig.nickname_l;
                userConfig.icon=userConfig.user_icon_l;
                Image_load.setRound_trans(getActivity(),userConfig.user_icon_l,img_icon_me);
            }else{
                String nickname = appuserBean.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    tx_name_me.setText(nickname);
                    userConfig.nickname=nickname;
                }
                String icon = appuserBean.getIcon();
                if (!TextUtils.isEmpty(icon)) {
                    userConfig.icon=icon;
                    Image_load.setRound_trans(getActivity(),icon,img_icon_me);
                }else{
                    // Local fallback avatar when the profile has no icon.
                    Image_load.setRound_trans(getActivity(),R.mipmap.aa,img_icon_me);
                }
            }
            userConfig.new_money=dataBean.getMoney();
            // The amounts are shown as the server strings after the ketx or yuan_ prefix, with no
            // number formatting.
            tx_all_com.setText(getString(R.string.ketx)+dataBean.getMoney());
            tx_lastmonth_balance.setText(getString(R.string.yuan_)+dataBean.getPre_mon_settle());
            String yes_td = dataBean.getYes_reckon_profit();
            String yes_gr = dataBean.getYes_my_reckon_profit();
            if(!TextUtils.isEmpty(yes_td)&&!TextUtils.isEmpty(yes_gr)){
                // Yesterday's figure is the float sum of the two strings, for example "1.5" and
                // "2.25" show the yuan_ prefix followed by 3.75. If either string is empty, the
                // old text stays. A non-numeric value throws and ends the update.
                tx_yes_commission.setText(getString(R.string.yuan_)+(Float.parseFloat(yes_td)+Float.parseFloat(yes_gr)));
            }
            String tod_td = dataBean.getDay_reckon_profit();
            String tod_gr = dataBean.getDay_my_reckon_profit();
            if(!TextUtils.isEmpty(tod_td)&&!TextUtils.isEmpty(tod_gr)){
                // Today's figure is computed in the same way from the two day values.
                tx_tod_commission.setText(getString(R.string.yuan_)+(Float.parseFloat(tod_td)+Float.parseFloat(tod_gr)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except the last ones follows the same rule: with no token, open Login_new;
        // otherwise open the target. Cases that share a destination fall through to one body.
        switch (v.getId()) {
            //签到
            case R.id.img_sign:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Sign_Day_Activity.class));
                }
                break;
            //复制邀请码
            case R.id.img_copy:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // Reads the text shown in tx_phone_me, which is the invite code set by
                    // initData. Before the profile loads it is empty and nothing is copied.
                    String invite_code = tx_phone_me.getText().toString();
                    if (!TextUtils.isEmpty(invite_code)) {
                        copy_token(invite_code);
                    }
                }
                break;
            case R.id.img_glmsg:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // Uses the same level split as initData: 100 or 200 open VIP_Activity and
                    // other levels open Up_MsgActivity.
                    if(userConfig.level_id==100||userConfig.level_id==200){
                        startActivity(new Intent(getActivity(), VIP_Activity.class));
                    }else {
                        startActivity(new Intent(getActivity(), Up_MsgActivity.class));
                    }
                }
                break;
            case R.id.img_msg:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                }
                break;
            case R.id.rel_up:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // Request code 1: onActivityResult reloads the profile only when the result is
                    // RESULT_OK.
                    startActivityForResult(new Intent(getActivity(), Up_Activity.class) ,1);
                }
                break;
            // The purse row and the gold counter open the same screen.
            case R.id.lin_purse:
            case R.id.lin_gold:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), Purse_Activity.class));
                }
                break;
            case R.id.img_phone:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), KeFu_Activity.class));
                }
                break;
            case R.id.lin_fans:
            case R.id.lin_teamFans:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), UserFxFans_NewestActivity.class));
                }
                break;
            case R.id.lin_detail_msg://详情
            case R.id.lin_shouyibb://收益报表
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), My_BaoBiaoActivity.class));
                }
                break;
            case R.id.rel_me:
            case R.id.img_setting:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // Request code 101: the profile is reloaded on any result, so edits made in
                    // settings show up in the header.
                    startActivityForResult(new Intent(getActivity(), SettingNewActivity.class),101);
                }
                break;
            case R.id.tx_go_tixian:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    startActivity(new Intent(getActivity(), TiXian_MoneyActivity.class));
                }
                break;
            case R.id.lin_order1:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // false plus an index from 0 to 3 chooses the starting tab of the order list.
                    // The fans list below sends true with no index.
                    isFans_order=false;
                    startActivity(new Intent(getActivity(), New_OrderListActivity.class)
                            .putExtra("index", 0).putExtra("isFans_order",isFans_order));
                }
                break;
            case R.id.lin_order2:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    isFans_order=false;
                    startActivity(new Intent(getActivity(), New_OrderListActivity.class)
                            .putExtra("index", 1).putExtra("isFans_order",isFans_order));
                }
                break;
            case R.id.lin_order3:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    isFans_order=false;
                    startActivity(new Intent(getActivity(), New_OrderListActivity.class)
                            .putExtra("index", 2).putExtra("isFans_order",isFans_order));
                }
                break;
            case R.id.lin_order4:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    isFans_order=false;
                    startActivity(new Intent(getActivity(), New_OrderListActivity.class)
                            .putExtra("index", 3).putExtra("isFans_order",isFans_order));
                }
                break;
            case R.id.lin_fans_list:
                if (TextUtils.isEmpty(userConfig.token)) {
                    startActivity(new Intent(getActivity(), Login_new.class));
                } else {
                    // Sends only isFans_order true, so New_OrderListActivity uses its own default
                    // tab.
                    isFans_order=true;
                    startActivity(new Intent(getActivity(), New_OrderListActivity.class)
                            .putExtra("isFans_order",isFans_order));
                }
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the base class first. Only codes 1 and 101 are handled; any other code does
        // nothing here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//升级
            if (resultCode == Activity.RESULT_OK) {
                getData_mine();
            }
        }else if(requestCode==101){
            getData_mine();
        }
    }

    /**
     * Inflates a fresh layout on each call but reuses one dialog built with the first context
     * passed in. setContentView runs after show(), replacing the AlertDialog's own content with
     * the inflated layout. The OK button is relabelled for dialing.
     */
    public void showDialog(Context context, String msg) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                context).inflate(R.layout.act_dialog, null);
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.mdialog).create();
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);//点击外部可取消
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
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // ACTION_DIAL opens the dialer with the hotline from initData filled in and
                    // does not place the call. An empty hotline shows a toast instead. Any
                    // exception while starting the dialer is swallowed.
                    if(!TextUtils.isEmpty(userConfig.hotline)){
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + userConfig.hotline);
                        intent.setData(data);
                        startActivity(intent);
                    }else{
                        toast("暂无客服电话");
                    }
                }catch (Exception e){
                }

            }
        });
        TextView dialog_text_about = (TextView) layout.findViewById(R.id.dialog_text_about);
        // dialog_text always gets the fixed call_phone string; dialog_text_about gets the caller's
        // msg.
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.call_phone);
        dialog_text_about.setText(msg);
    }

    /**
     * Ignores a pull while one is running. When offline, it stops the spinner and resets the flag
     * at once. Otherwise it starts the profile request and ends the refresh after a fixed 1500 ms.
     */
    @Override
    public void onRefresh() {
        if(isRefresh){
            return;
        }
        isRefresh=true;
        if(!NetWorkUtils.isNetWorkAvailable(getActivity())){
            swipeLayout.setRefreshing(false);
            isRefresh=false;
            return;
        }
        getData_mine();
        // The spinner stops on a timer and not on the response, so it can stop before or after the
        // data arrives. The Handler is created here on the UI thread and posts the Runnable back
        // to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                isRefresh=false;
            }
        }, 1500);

    }
}
