package com.zennoria.yzjapplication.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.aaid.HmsInstanceId;
import com.zennoria.yzjapplication.MyApp;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.adapter.Mainpage_Adapter;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.Push_Bean;
import com.zennoria.yzjapplication.bean.TBK_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Agreement_Dialog;
import com.zennoria.yzjapplication.custom.Dialog_Pay;
import com.zennoria.yzjapplication.custom.Dialog_TBK;
import com.zennoria.yzjapplication.custom.Home_Ad_Dialog;
import com.zennoria.yzjapplication.custom.Mdialog_update;
import com.zennoria.yzjapplication.custom.MyViewPage;
import com.zennoria.yzjapplication.custom.showLettery_Dialog;
import com.zennoria.yzjapplication.fragment.BankCard_Fragment;
import com.zennoria.yzjapplication.fragment.Charge_Fragment;
import com.zennoria.yzjapplication.fragment.DialerFragment;
import com.zennoria.yzjapplication.fragment.Empty_fragment;
import com.zennoria.yzjapplication.fragment.ExChange_NewFragment;
import com.zennoria.yzjapplication.fragment.JD_Fragment;
import com.zennoria.yzjapplication.fragment.Main_Fragment;
import com.zennoria.yzjapplication.fragment.Material_NewstFragment;
import com.zennoria.yzjapplication.fragment.Member_Center_Fragment;
import com.zennoria.yzjapplication.fragment.My_Equity_Fragment;
import com.zennoria.yzjapplication.fragment.New_MeuaFragment;
import com.zennoria.yzjapplication.fragment.New_Mime_DL_Fragment;
import com.zennoria.yzjapplication.fragment.News_Meua_Fragment;
import com.zennoria.yzjapplication.fragment.Oil_And_Charge_Fragment;
import com.zennoria.yzjapplication.fragment.Oil_Fragment;
import com.zennoria.yzjapplication.fragment.SJ_AllFragment;
import com.zennoria.yzjapplication.fragment.Super_Coupon_Fragment;
import com.zennoria.yzjapplication.fragment.Super_SearchFrag;
import com.zennoria.yzjapplication.fragment.Super_Shop_Fragment;
import com.zennoria.yzjapplication.fragment.TB9_Fragment;
import com.zennoria.yzjapplication.fragment.TM_Fragment;
import com.zennoria.yzjapplication.fragment.TXL_Content_Fragment;
import com.zennoria.yzjapplication.fragment.TaoCoupon_Fragment;
import com.zennoria.yzjapplication.fragment.Tao_Gold_Fragment;
import com.zennoria.yzjapplication.fragment.shop_School_Frag;
import com.zennoria.yzjapplication.interface_callback.ColorCall;
import com.zennoria.yzjapplication.interface_callback.ColorCallUtil;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.self_show.show_frag.Shop_Self_Fragment;
import com.zennoria.yzjapplication.service.LockService;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.NotificationsUtils;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SaveImageUtils;
import com.zennoria.yzjapplication.tools.StatusBarUtil;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zennoria.yzjapplication.tools.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Page_Activity extends BaseActivity implements ColorCall, Agreement_Dialog.Agreement_Callback {

    /**
     * Set in initView and returned by instance(); the receiver, dialogs, intents and request
     * callbacks all use it as their Context, so it must be assigned before any of them run.
     */
    private static Main_Page_Activity instance;
    /**
     * Page for tab 0; tapping tab 0 while it is already selected calls its index_pos instead of
     * reselecting.
     */
    private Main_Fragment main_fragment;
    /**
     * Read only by the tab click listener for the tab named phone_model, which calls sendMsg on it
     * only when it is non-null.
     */
    private DialerFragment main_fragment2;  //拨号
    private Empty_fragment main_fragment_emty;  //小视频
    /**
     * Static so the nested receiver and onNewIntent can select tabs through it; every use checks
     * it for null first because tabs only exist after initTab.
     */
    private static TabLayout tl_tabs;
    private MyViewPage vp_viewpage;
    private View view_view;
    /**
     * Pages in tab order; entry i must line up with entry i of tab_name, tab_icon_sel and
     * tab_icon, because the adapter and the tab listeners index all four lists by the same
     * position.
     */
    private List<Fragment> fragmentList;
    private Mainpage_Adapter adapter;
    /**
     * Last color delivered through new_color; 0 means none has arrived yet, in which case
     * selecting tab 0 paints the status-bar strip red3 instead.
     */
    private int appColor;
    /**
     * Previous color from new_color, passed to color() together with appColor.
     */
    private int lodColor;

    private UserConfig userConfig;
    /**
     * Set by the first init_ad call so the home ad dialog appears at most once per activity
     * instance, even though init_ad is reached from several clipboard branches on every resume.
     */
    private boolean is_first_show;

    /**
     * Clipboard text already handled by the user; mirrored in SPUtils under "SEARCH_CODE" so the
     * same text is not sent to the server again, even after a restart.
     */
    private String clipboard_content = "";
    /**
     * Kept so that a second clipboard lookup returning while a dialog is still on screen does not
     * stack a second one.
     */
    private Dialog_TBK mdialog_tbk;
    /**
     * The receiver returns early while this dialog is showing, so repeated Lottery_Dialog
     * broadcasts show only one.
     */
    private showLettery_Dialog lottery_dailog;
    private Agreement_Dialog agreement_dialog;

    //版本更新
    private int version_num;
    /**
     * Installed versionName; sent as the "version" parameter and compared with the server's
     * version. Set to "" when the package lookup fails.
     */
    private String vString;
    /**
     * Download URL from the update response; read by the download thread for the connection and
     * for its loop condition.
     */
    private String new_url;
    /**
     * Result of the last version comparison; the update dialog is shown only while it is true.
     */
    private boolean newd_up;
    /**
     * Created and shown by showDownloadDialog before the download thread starts; dismissed by that
     * thread when it ends.
     */
    private Dialog mDownloadDialog;
    /**
     * Progress bar inside mDownloadDialog; mHandler sets it from progress on every DOWNLOAD
     * message.
     */
    private ProgressBar mProgress;
    /**
     * Message code sent for every chunk read, so the bar is refreshed on the main thread.
     */
    private static final int DOWNLOAD = 1;  //设置进度条
    /**
     * Message code sent when the stream reports no more data; mHandler answers it by calling
     * installApk.
     */
    private static final int DOWNLOAD_FINISH = 2;  //下载完成
    /**
     * Set by the download thread to the "download" folder on external storage; installApk reads
     * it, so it is null until a download has started.
     */
    private String mSavePath;  //保存APK的文件夹
    /**
     * Percentage written on the download thread and read on the main thread in handleMessage; for
     * example 512000 bytes of 1024000 gives (512000 / 1024000) * 100 = 50.
     */
    private int progress;  //记录进度条数量
    /**
     * Fixed name, so each download overwrites the previous file in mSavePath.
     */
    private String file_name = "txb.apk";

    /**
     * Returns the most recently initialised activity; null until initView has run once.
     */
    public static Main_Page_Activity instance() {
        return instance;
    }

    /**
     * Registered in regisBro and unregistered in onDestroy.
     */
    private MyBrocast myBrocast;

    /**
     * Handles two actions from the filter set up in regisBro: "index_sel" selects a tab,
     * "Lottery_Dialog" shows a lottery dialog.
     */
    public class MyBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String ac = intent.getAction();
            // index_code defaults to 0, so a broadcast without the extra selects the first tab;
            // TabLayout.getTabAt returns null for an index outside the tab range, and then nothing
            // is selected. The chosen tab is also stored in the static nextTab that
            // onActivityResult reuses.
            if (!TextUtils.isEmpty(ac) && ac.equals("index_sel")) {
                int index_code = intent.getIntExtra("index_code", 0);
                if (tl_tabs != null) {
                    nextTab = tl_tabs.getTabAt(index_code);
                    if (nextTab != null)
                        nextTab.select();
                }
            }

            // Reads title, logo and url extras; any of them may be null and are passed to the
            // dialog unchanged.
            if (!TextUtils.isEmpty(ac) && ac.equals("Lottery_Dialog")) {
                String title = intent.getStringExtra("title");
                String logo = intent.getStringExtra("logo");
                String url = intent.getStringExtra("url");
                if (lottery_dailog != null && lottery_dailog.isShowing())
                    return;

                // Built on the activity instance rather than the receiver's context argument, and
                // made non-dismissable by outside touches so it closes only through its own
                // controls.
                lottery_dailog = new showLettery_Dialog(instance, url, logo, title, 1);
                lottery_dailog.setCanceledOnTouchOutside(false);
                lottery_dailog.show();
            }
        }
    }

    /**
     * True once any instance has run initView; the static field is never reset, so it stays true
     * afterwards.
     */
    public static final boolean isInstanciated() {
        return instance != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Assigned first because StatusBarUtil, the dialogs and every request callback below use
        // instance as their Context.
        instance = this;
        userConfig = UserConfig.instance();

        tl_tabs = (TabLayout) find_ViewById(R.id.tl_tabs);
        vp_viewpage = (MyViewPage) find_ViewById(R.id.vp_viewpage);
        view_view = find_ViewById(R.id.view_view);
        // The strip stands in for the status bar; it is visible on tab 0 and hidden on other tabs
        // by the tab listener.
        view_view.setVisibility(View.VISIBLE);
        view_view.setBackgroundResource(R.color.red3);

        // Height equals the status-bar height so the strip fills exactly the area left uncovered
        // by the translucent status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtil.getStatusBarHeight(instance));
        view_view.setLayoutParams(params);

        // Registers this activity to receive new_color callbacks, which recolour the strip.
        ColorCallUtil.setCallBack(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // A translucent status bar lets the layout draw under it, which is why view_view is
            // given the status-bar height above.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // LockService is started on every creation of this activity.
        Intent service = new Intent(this, LockService.class);
        startService(service);

        // Tabs are built only in this request's callback, so the pager stays empty until sys/index
        // answers or fails.
        getSysindex();

        // Fills userConfig from account/my; its uid is what MyImage_Run later checks before
        // registering a push token, provided the response has arrived within the 4-second delay.
        getBalance();

        getUser_Setting();

        // Registration pairs with the unregister in onDestroy.
        regisBro();

        Intent intent = getIntent();
        if (intent != null) {
            String act = intent.getAction();
            // A launch from a push carries action NEWS_MODEL and a JSON "push_link"; the user
            // config and sys data are reloaded and go_Activity runs 2000 ms later, behind a
            // progress dialog that go_Activity dismisses.
            if (!TextUtils.isEmpty(act) && act.equals("NEWS_MODEL")) {
                final String push_link = intent.getStringExtra("push_link");
                if (!TextUtils.isEmpty(push_link)) {
                    userConfig.getUserConfig(instance);
                    getSysData();
                    if (mhandler != null) {
                        showPrograssDialog(instance, getString(R.string.loading));
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //解析并跳转去活动，商品页，优惠券
                                go_Activity(push_link);
                            }
                        }, 2000);
                    }
                }
            }
            // The "name" extra is handled the same way as push_link and is checked independently,
            // so an intent carrying both schedules two go_Activity calls.
            String hw_name = intent.getStringExtra("name");
            if (!TextUtils.isEmpty(hw_name)) {
                Log.i("hw_name_go", hw_name);
                userConfig.getUserConfig(instance);
                getSysData();
                if (mhandler != null) {
                    final String finalHw_name = hw_name;
                    showPrograssDialog(instance, getString(R.string.loading));
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //解析并跳转去活动，商品页，优惠券
                            go_Activity(finalHw_name);
                        }
                    }, 2000);
                }
            }
        }

        // Deferred startup work runs 4 seconds after initView, after the first requests have had
        // time to fill userConfig and Api.
        mhandler.postDelayed(new MyImage_Run(), 4000);
    }

    /**
     * Deferred startup: push-token registration, dial-feature check, fee refresh, logo export,
     * version parsing, then either the agreement dialog or the update check, and a config refresh.
     */
    public class MyImage_Run implements Runnable {
        @Override
        public void run() {
            // When MyApp.SYS is "huawei", getToken fetches a token on a background thread and
            // registers it itself; otherwise registration happens directly, and only for a known
            // uid.
            if (!TextUtils.isEmpty(MyApp.SYS) && MyApp.SYS.equals("huawei"))
                getToken();
            else {
                if (!TextUtils.isEmpty(userConfig.uid))
                    addtoken_push();
            }
            getData_From_Ser();
            // Fee data needs a login token, so it is skipped for users who are not logged in.
            if (!TextUtils.isEmpty(userConfig.token))
                getUser_Fee();
            // The launcher logo is saved to storage once per start and its path kept in
            // MyApp.share_icon.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
            if (bitmap != null)
                MyApp.share_icon = SaveImageUtils.saveLogo(instance, bitmap, "JPG_Logo");

            // Builds version_num by joining the digits of the version name. It stays 0 if the
            // name has no dot, and 0 turns off the update check.
            try {
                vString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                if (!TextUtils.isEmpty(vString) && vString.contains(".")) {
                    // Example: versionName "1.2.3" becomes "123", so version_num is 123; "2" has
                    // no dot and leaves version_num at 0.
                    String str = vString.replace(".", "");
                    if (!TextUtils.isEmpty(str))
                        version_num = Integer.valueOf(str);
                }
            } catch (PackageManager.NameNotFoundException e) {
                vString = "";
            }

            // On first run the agreement dialog comes first and agreement_yes runs the update
            // check later; otherwise the check runs now, provided version_num was parsed above.
            if (userConfig.IS_FIRST_AGREEMENT) {
                show_agreement_dialog();
            } else {
                if (version_num > 0)
                    getUpDataMsg();
            }

            getSysData();
        }
    }

    //获取平台及代理配置信息
    private void getSysData() {
        // Posts user/sysinfo and copies settings from "data" into static Api fields and
        // userConfig.app_id. A key missing from the response leaves the earlier value untouched.
        Http_Request.post_Data("user", "sysinfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A non-200 code only shows the server's msg; a JSONException stops at the
                    // failing key, so keys after it keep their earlier values.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // self_type "call_money" gives Api.int_type 1; any other value, an
                            // empty value or a missing key gives 2.
                            if (data.has("self_type")) {
                                String type = data.getString("self_type");
                                if (!TextUtils.isEmpty(type)) {
                                    if (type.equals("call_money")) {
                                        Api.int_type = 1;
                                    } else {
                                        Api.int_type = 2;
                                    }
                                } else {
                                    Api.int_type = 2;
                                }
                            } else {
                                Api.int_type = 2;
                            }

                            if (data.has("oil_pay")) {
                                Api.oil_pay_way = data.getString("oil_pay");
                            }
                            if (data.has("equity")) {
                                Api.equity = data.getString("equity");
                            }
                            if (data.has("use_gas_limit")) {
                                Api.use_gas_limit = data.getString("use_gas_limit");
                            }
                            if (data.has("kf_phone")) {
                                Api.kf_phone = data.getString("kf_phone");
                            }
                            if (data.has("sys_agreement")) {
                                Api.sys_agreement = data.getString("sys_agreement");
                            }
                            if (data.has("traderAgreement")) {
                                Api.traderAgreement = data.getString("traderAgreement");
                            }
                            if (data.has("agentLevelMod")) {
                                Api.agentLevelMod = data.getString("agentLevelMod");
                            }
                            if (data.has("inviteCodeMod")) {
                                Api.inviteCodeMod = data.getString("inviteCodeMod");
                            }
                            if (data.has("sysAgreementSecond")) {
                                Api.sysAgreementSecond = data.getString("sysAgreementSecond");
                            }
                            if (data.has("faceSet")) {
                                Api.faceSet = data.getString("faceSet");
                            }
                            // app_id, the shop names, canShopMoneyToCallMoney, userShopCateFirst
                            // and selectPhone are written only when non-empty, while the other
                            // keys overwrite their fields even with an empty string.
                            if (data.has("app_id")) {
                                String id = data.getString("app_id");
                                if (!TextUtils.isEmpty(id))
                                    userConfig.app_id = id;
                            }
                            if (data.has("profitMod")) {   //开启预估收益购物车
                                Api.profitMod = data.getString("profitMod");
                            }
                            if (data.has("profitEditAllow")) {   //预估收益购物车比例
                                Api.profitEditAllow = data.getString("profitEditAllow");
                            }
                            if (data.has("shopMoneyMod")) {  //获取金币状态
                                Api.shopMoneyMod = data.getString("shopMoneyMod");
                            }
                            if (data.has("profitDefautDay")) {
                                Api.profitDefautDay = data.getString("profitDefautDay");
                            }
                            if (data.has("collegeShow")) {  //获取是否展示课堂
                                Api.collegeShow = data.getString("collegeShow");
                            }
                            if (data.has("alipay_tips")) {
                                Api.alipay_tips = data.getString("alipay_tips");
                            }
                            if (data.has("payMod")) {
                                Api.payMod = data.getString("payMod");
                            }
                            if (data.has("traderpay_tips")) {
                                Api.traderpay_tips = data.getString("traderpay_tips");
                            }
                            if (data.has("pidSelect")) {
                                Api.pidSelect = data.getString("pidSelect");
                            }

                            // The coin name is written to both Api.shopMoneyName and Api.str_type.
                            if (data.has("shopMoneyName")) {  //金币名称
                                String name = data.getString("shopMoneyName");
                                if (!TextUtils.isEmpty(name)) {
                                    Api.shopMoneyName = name;
                                    Api.str_type = name;
                                }
                            }
                            if (data.has("shopCouponName")) {  //优惠券名称
                                String name = data.getString("shopCouponName");
                                if (!TextUtils.isEmpty(name)) {
                                    Api.shopCouponName = name;
                                }
                            }
                            if (data.has("canShopMoneyToCallMoney")) {  //是否可以金币转入佣金
                                String canConvert = data.getString("canShopMoneyToCallMoney");
                                if (!TextUtils.isEmpty(canConvert)) {
                                    Api.canShopMoneyToCallMoney = canConvert;
                                }
                            }
                            if (data.has("userShopCateFirst")) {  //1、分类优先 2、商家优先
                                String cateFirstMode = data.getString("userShopCateFirst");
                                if (!TextUtils.isEmpty(cateFirstMode)) {
                                    Api.userShopCateFirst = cateFirstMode;
                                }
                            }
                            if (data.has("selectPhone")) {
                                String selectPhone = data.getString("selectPhone");
                                if (!TextUtils.isEmpty(selectPhone)) {
                                    Api.selectPhone = selectPhone;
                                }
                            }
                            if (data.has("ghuiH5")) {  //规则
                                Api.ghuiH5 = data.getString("ghuiH5");
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //解析并跳转去活动，商品页，优惠券
    private void go_Activity(String push_link) {
        // Closes the progress dialog opened by the caller before the delayed run, even when the
        // parse then fails.
        dismissProgressDialog();
        try {
            // Any exception from parsing or routing is caught and only logged, so a malformed push
            // payload leaves the user on the main screen.
            Push_Bean push_bean = mGson.fromJson(push_link, Push_Bean.class);
            go_push(push_bean);
        } catch (Exception e) {
            Log.i("hw_name_go_err", "解析错误");
        }
    }

    /**
     * Routes a parsed push: a null bean or null url does nothing; out equal to "1" opens router as
     * a web page in NewWebActivity; any other out value hands router, cname, gid, phone and order
     * to Util.getPushUrl.
     */
    private void go_push(Push_Bean push_bean) {
        if (push_bean != null) {
            Push_Bean.UrlBean urlBean = push_bean.getUrl();
            if (urlBean != null) {
                String out = urlBean.getOut();
                String router = urlBean.getRouter();
                String phone = urlBean.getPhone();
                String order = urlBean.getOrder();
                String gid = urlBean.getGid();
                String cname = urlBean.getCname();

                Log.i("hw_name_go_3", out + "---" + router + "---" + phone + "---" + order + "---" + gid + "---" + cname);

                if (!TextUtils.isEmpty(out) && out.equals("1")) {
                    //外部链接
                    startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", router));
                } else {
                    Util.getPushUrl(instance, router, cname, gid, phone, order);
                }
            }
        }
    }

    //获取用户状态2
    private void getUser_Fee() {
        // Posts call/auser and copies the user's money and card fields into userConfig.
        // user_call_money goes to userConfig.balance, which getBalance also writes, so the later
        // response wins.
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
                        }
                        if (data.has("line_money")) {
                            userConfig.line_money = data.getString("line_money");
                        }
                        if (data.has("shop_money")) {
                            userConfig.gold = data.getString("shop_money");
                        }
                        if (data.has("up_call_fee")) {
                            userConfig.up_call_fee = data.getString("up_call_fee");
                        }
                        if (data.has("user_fee")) {
                            userConfig.user_fee = data.getString("user_fee");
                        }
                        if (data.has("card_status")) {
                            // getInt accepts a number or a numeric string; anything else throws a
                            // JSONException, which is caught and leaves the remaining keys unread.
                            userConfig.card_status = data.getInt("card_status");
                        }
                        if (data.has("call_active_time")) {
                            userConfig.balance_time = data.getString("call_active_time");
                        }
                        if (data.has("level_name")) {
                            userConfig.level_name_dl = data.getString("level_name");
                        }

                        // Api.is_open_card changes only for a non-empty value.
                        if (data.has("is_open_card")) {
                            String card = data.getString("is_open_card");
                            if(!TextUtils.isEmpty(card)){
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

    //拨号是否开启
    private void getData_From_Ser() {
        // Posts call/allowphone with type "1"; the string "true" in is_open sets Api.friend_open,
        // and "true" in friend_open sets Api.friend_open_boton. Any other value sets the flag
        // false, and a missing key leaves it as it was.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        Http_Request.post_Data("call", "allowphone", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("is_open")) {
                            String is_open = data.getString("is_open");
                            if (!TextUtils.isEmpty(is_open) && is_open.equals("true")) {
                                Api.friend_open = true;
                            } else {
                                Api.friend_open = false;
                            }
                        }

                        if (data.has("friend_open")) {
                            String friend_open = data.getString("friend_open");
                            if (!TextUtils.isEmpty(friend_open) && friend_open.equals("true")) {
                                Api.friend_open_boton = true;
                            } else {
                                Api.friend_open_boton = false;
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
     * HmsInstanceId.getToken blocks, so it runs on a new thread. A non-empty token is stored in
     * Api.huawei_Arg before registration; an exception still calls addtoken_push, which then falls
     * back to Api.xiaomi_Arg; an empty token without an exception registers nothing.
     */
    private void getToken() {
        final HmsInstanceId inst = HmsInstanceId.getInstance(instance);
        new Thread() {
            @Override
            public void run() {
                try {
                    String getToken = inst.getToken(Api.hua_wei, "HCM");
                    if (!TextUtils.isEmpty(getToken)) {
                        Api.huawei_Arg = getToken;
                        addtoken_push();
                    }
                } catch (Exception e) {
                    addtoken_push();
                    Log.i("HmsInstanceId_1", e.toString());
                }
            }
        }.start();
    }

    /**
     * Sends the device push token to sys/addtoken with user_id; it returns early without a uid or
     * without MyApp.SYS.
     */
    private void addtoken_push() {
        if (TextUtils.isEmpty(userConfig.uid))
            return;
        if (TextUtils.isEmpty(MyApp.SYS))
            return;

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userConfig.uid);

        if (!TextUtils.isEmpty(MyApp.SYS)) {
            // "xiaomi" sends Api.xiaomi_Arg; "huawei" sends Api.huawei_Arg when present, and
            // otherwise Api.xiaomi_Arg with band "xiaomi".
            if (MyApp.SYS.equals("xiaomi")) {
                map.put("dev_token", Api.xiaomi_Arg);
                map.put("band", MyApp.SYS);
            } else if (MyApp.SYS.equals("huawei")) {                             //huawei
                if (!TextUtils.isEmpty(Api.huawei_Arg)) {
                    map.put("dev_token", Api.huawei_Arg);
                    map.put("band", MyApp.SYS);
                } else {
                    map.put("dev_token", Api.xiaomi_Arg);
                    map.put("band", "xiaomi");
                }
            } else {
                // For any other MyApp.SYS value with a non-empty Api.xiaomi_Arg, the shared
                // MyApp.SYS is rewritten to "xiaomi" before sending, so later checks of MyApp.SYS
                // take the "xiaomi" branch. With an empty Api.xiaomi_Arg only user_id is posted.
                if (!TextUtils.isEmpty(Api.xiaomi_Arg)) {
                    MyApp.SYS = "xiaomi";
                    map.put("dev_token", Api.xiaomi_Arg);
                    map.put("band", MyApp.SYS);
                }
            }
        }
        Http_Request.post_Data("sys", "addtoken", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getUser_Setting() {
        // Posts extra/agentcheck: code 200 sets Api.user_up_vip true and apply_status "1", and any
        // other code sets false and "0". A network error changes neither.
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

    /**
     * The receiver is registered with Configure.BROADCAST_PERMISSION, so only senders holding that
     * permission reach it, and with a null Handler, so onReceive runs on the main thread.
     */
    private void regisBro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("index_sel");
        intentFilter.addAction("Lottery_Dialog");
        myBrocast = new MyBrocast();
        registerReceiver(myBrocast, intentFilter, Configure.BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myBrocast != null)
            unregisterReceiver(myBrocast);
    }

    /**
     * Shows the first home_alter banner from the cached "MAIN_LOGO" JSON as a dialog. The flag is
     * set before parsing, so an empty cache or an empty banner list still uses up the single
     * chance for this activity.
     */
    private void init_ad() {
        if (is_first_show)
            return;
        is_first_show = true;

        String main_logo = (String) SPUtils.get(instance(), "MAIN_LOGO", "");
        if (!TextUtils.isEmpty(main_logo)) {
            AdBean adBean = mGson.fromJson(main_logo, AdBean.class);
            AdBean.DataBean adBeanData = adBean.getData();
            if (adBeanData != null) {
                List<Lock_Banner> lock_banners = adBeanData.getHome_alter();
                if (lock_banners != null && lock_banners.size() > 0) {
                    Home_Ad_Dialog dialog = new Home_Ad_Dialog(instance, lock_banners.get(0));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        }
    }

    /**
     * The dialog is created once and reused; it can't be cancelled by Back or by outside touches,
     * so the user must pick agreement_yes or agreement_no.
     */
    private void show_agreement_dialog() {
        if (agreement_dialog == null)
            agreement_dialog = new Agreement_Dialog(instance);
        agreement_dialog.setAgreement_Callback(this);
        agreement_dialog.setCancelable(false);
        agreement_dialog.setCanceledOnTouchOutside(false);
        if (agreement_dialog != null && !agreement_dialog.isShowing()) {
            agreement_dialog.show();
        }
    }

    @Override
    public void agreement_no() {
        finish();
        System.exit(0);
    }

    @Override
    public void agreement_yes() {
        // The flag is saved so the agreement dialog is not shown on later launches; the update
        // check skipped in MyImage_Run runs here instead.
        userConfig.IS_FIRST_AGREEMENT = false;
        userConfig.saveUserConfig(instance);

        if (version_num > 0)
            getUpDataMsg();
    }

    /**
     * Posts sys/index, copies feature flags and UI modes into Api and then builds the tabs.
     * onError builds them too, so the screen gets its tabs even without a response.
     */
    private void getSysindex() {
        Http_Request.post_Data("sys", "index", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                initFragment();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    if (json.getInt("code") == 200) {
                        JSONObject jsonObject = json.getJSONObject("data");

                        // Flags from the "has" object; Api.call is written only when non-empty,
                        // the others even when empty.
                        if (jsonObject.has("has")) {
                            JSONObject has = jsonObject.getJSONObject("has");
                            if (has != null) {
                                if (has.has("jd")) {
                                    Api.jd = has.getString("jd");
                                }
                                if (has.has("pdd")) {
                                    Api.pdd = has.getString("pdd");
                                }
                                if (has.has("vip")) {
                                    Api.vip = has.getString("vip");
                                }
                                if (has.has("call")) {
                                    String call_code = has.getString("call");
                                    if (!TextUtils.isEmpty(call_code))
                                        Api.call = call_code;
                                }
                                if (has.has("traderStore_new")) {
                                    Api.traderstore = has.getString("traderStore_new");
                                }
                                if (has.has("wechatMini")) {
                                    Api.wechatMini = has.getString("wechatMini");
                                }
                            }
                        }
                        if (jsonObject.has("home_ui")) {
                            Api.home_ui = jsonObject.getString("home_ui");
                        }
                        if (jsonObject.has("my_ui")) {
                            Api.my_ui = jsonObject.getString("my_ui");
                        }

                        if (jsonObject.has("mid_ui")) {
                            Api.mid_ui = jsonObject.getString("mid_ui");
                        }

                        // A top-level wechatMini is read after the one inside "has", so it wins
                        // when both exist.
                        if (jsonObject.has("wechatMini")) {
                            Api.wechatMini = jsonObject.getString("wechatMini");
                        }
                        if (jsonObject.has("organize")) {
                            Api.organize = jsonObject.getString("organize");
                        }
                        if (jsonObject.has("union_coupon")) {
                            Api.union_coupon = jsonObject.getString("union_coupon");
                        }
                        if (jsonObject.has("ghuiAgreement")) {
                            Api.ghuiAgreement = jsonObject.getString("ghuiAgreement");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parsing on any code and after a JSONException, so the fragments are
                // created after whatever Api fields this response managed to set.
                initFragment();
            }
        });
    }

    /**
     * Asks the server for the newest version and sets newd_up only when that version, compared
     * part by part, is newer than vString. A version string without a dot leaves newd_up
     * unchanged.
     */
    private void getUpDataMsg() {
        HashMap<String, String> map = new HashMap<>();
        // The version parameter is sent only when vString is known; otherwise the request goes out
        // without it.
        if(!TextUtils.isEmpty(vString))
        map.put("version", vString);
        Http_Request.post_Data("account", "version", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    // A response without "data" throws a JSONException here, which is caught, and
                    // nothing else happens.
                    JSONObject data = new JSONObject(res).getJSONObject("data");
                    if (data.has("newver")) {
                        JSONObject newver = data.getJSONObject("newver");
                        if (newver != null) {
                            if (newver.has("version")) {
                                String version = newver.getString("version");
                                if (!TextUtils.isEmpty(version) && version.contains(".")) {
                                    String str = version.replace(".", "");
                                    if (!TextUtils.isEmpty(str)) {
                                        // Dot-separated parts compare as numbers one by one,
                                        // so "1.10" counts as newer than "1.2.0".
                                        if (Util.compareVersion(version, vString) > 0) {
                                            newd_up = true;
                                        } else {
                                            newd_up = false;
                                        }
                                    }
                                }
                            }

                            // newd_up may come from this response or stay true from an earlier
                            // one; the dialog opens only when and_url is present and non-empty,
                            // and the tip array is passed as null when "tip" is missing.
                            if (newd_up) {
                                JSONArray array = null;
                                if (newver.has("and_url")) {
                                    new_url = newver.getString("and_url");
                                    if (newver.has("tip")) {
                                        array = newver.getJSONArray("tip");
                                    }
                                    if (!TextUtils.isEmpty(new_url))
                                        showUpDateDialog(new_url, array);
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
     * The dialog can't be dismissed by touching outside it. Its first button only closes it, so
     * the update is skipped until the next check; its second button closes it and opens the
     * download dialog.
     */
    private void showUpDateDialog(String new_url, JSONArray array) {
        if (TextUtils.isEmpty(new_url)) {
            return;
        }
        final Mdialog_update mdialog = new Mdialog_update(instance, array);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.setOnUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                showDownloadDialog();
            }
        });
        mdialog.show();
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        // The progress view is inflated and mProgress assigned before the download thread starts,
        // so the first DOWNLOAD message already finds the bar. An AlertDialog is cancelable by
        // default, so Back can close it while the thread keeps running.
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setTitle("正在更新");
        View v = LayoutInflater.from(instance).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);

        mDownloadDialog = builder.create();

        mDownloadDialog.show();

        downloadApk();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the main thread
     * during construction, so the download thread posts through it to touch the progress bar and
     * to start installation.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:  //正在下载
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:  //下载完成
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (intent != null) {
            String ac = intent.getAction();
            if (!TextUtils.isEmpty(ac)) {
                if (ac.equals("index")) {  //首页
                    if (tl_tabs != null) {
                        nextTab = tl_tabs.getTabAt(0);
                        if (nextTab != null)
                            nextTab.select();
                    }
                } else if (ac.equals("logout")) {   //其他地方登录
                    boolean isExist = intent.getBooleanExtra("EXIST", false);
                    if (isExist) {
                        toast("请登录...");
                        startActivity_to(Login_new.class);
                        finish();
                    } else {
                        toast("请登录...");
                        startActivity_to(Login_new.class);
                    }
                } else if (ac.equals("NEWS_MODEL")) {
                    final String push_link = intent.getStringExtra("push_link");
                    if (!TextUtils.isEmpty(push_link)) {
                        // Unlike initView, this path does not call getSysData, and it waits 1000
                        // ms instead of 2000 because the activity and its config are already
                        // loaded.
                        userConfig.getUserConfig(instance);
                        if (mhandler != null) {
                            showPrograssDialog(instance, getString(R.string.loading));
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //解析并跳转去活动，商品页，优惠券
                                    go_Activity(push_link);
                                }
                            }, 1000);
                        }
                    }
                }
            }

            // The "name" extra is routed independently of the action, matching the launch path in
            // initView.
            String hw_name = intent.getStringExtra("name");
            if (!TextUtils.isEmpty(hw_name)) {
                Log.i("hw_name_go_1", hw_name);
                userConfig.getUserConfig(instance);
                if (mhandler != null) {
                    final String finalHw_name = hw_name;
                    showPrograssDialog(instance, getString(R.string.loading));
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //解析并跳转去活动，商品页，优惠券
                            go_Activity(finalHw_name);
                        }
                    }, 1000);
                }
            }
        }
    }

    private void sendBrocast(String index_code) {
        Intent intent = new Intent();
        intent.setAction("page_sel");
        intent.putExtra("index_code", index_code);
        sendBroadcast(intent);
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

        }
    }

    /**
     * Tab titles by position; the tab listeners compare these strings with phone_model and
     * goods_video to choose special behaviour, so two tabs with the same title would get the same
     * behaviour.
     */
    private List<String> tab_name = new ArrayList<>();
    /**
     * Icon shown while tab i is selected; onTabSelected uses it for every tab except the one named
     * phone_model.
     */
    private List<Integer> tab_icon_sel = new ArrayList<>();
    /**
     * Icon shown while tab i is not selected; onTabUnselected restores it.
     */
    private List<Integer> tab_icon = new ArrayList<>();

    /**
     * Last tab chosen through code; static so the receiver can set it, and onActivityResult
     * reselects it after the video screen returns.
     */
    private static TabLayout.Tab nextTab;

    /**
     * Toggles which of two pressed icons the phone_model tab shows on repeated taps; onTabSelected
     * resets it to true.
     */
    private boolean is_up_call = true;

    @Override
    protected void onResume() {
        // The clipboard is read 2000 ms after each resume, so returning to the app checks for
        // newly copied text every time.
        super.onResume();
        if (mhandler != null) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    registerClipEvents();
                }
            }, 2000);
        }
    }

    /**
     * Compares the clipboard text with the last handled text, loaded from SPUtils when the field
     * is empty. For example stored "abc" with clipboard "abc" shows the home ad, while clipboard
     * "xyz" is sent to the server. A null clip does nothing, not even the ad.
     */
    private void registerClipEvents() {
        if (TextUtils.isEmpty(clipboard_content)) {
            clipboard_content = (String) SPUtils.get(instance, "SEARCH_CODE", "");
        }
        if (manager == null)
            manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = manager.getPrimaryClip();
        if (data != null) {
            ClipData.Item item = data.getItemAt(0);
            if (item != null && !TextUtils.isEmpty(item.getText())) {
                final String content = item.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (!clipboard_content.equals(content)) {
                        getTKL_Data(content);
                    } else {
                        init_ad();
                    }
                } else {
                    init_ad();
                }
            } else {
                init_ad();
            }
        }
    }

    /**
     * Posts goods/tbdecpwd with the copied text, and user_id when known. A 200 reply opens
     * Dialog_TBK; any other code, a null bean or a network error falls back to init_ad; a
     * JSONException does neither.
     */
    private void getTKL_Data(final String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tbk_pwd", content);
        if (!TextUtils.isEmpty(userConfig.uid)) {
            map.put("user_id", userConfig.uid);
        }
        Http_Request.post_Data("goods", "tbdecpwd", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                init_ad();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    if (json.getInt("code") == 200) {
                        TBK_Bean bean = mGson.fromJson(res, TBK_Bean.class);
                        if (bean != null) {
                            TBK_Bean.DataBean dataBean = bean.getData();
                            // The text is not recorded here, only when a dialog button is pressed,
                            // so text whose dialog is closed another way is looked up again on the
                            // next resume.
                            if (mdialog_tbk != null && mdialog_tbk.isShowing())
                                return;
                            initDialog(dataBean, content);
                        } else {
                            init_ad();
                        }
                    } else {
                        init_ad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The three buttons differ in whether they record the text: the close button and the detail
     * button always record it in clipboard_content and SPUtils, the pay button only on its way to
     * the pay dialog.
     */
    private void initDialog(final TBK_Bean.DataBean dataBean, final String content) {
        if (mdialog_tbk != null && mdialog_tbk.isShowing())
            return;
        mdialog_tbk = new Dialog_TBK(instance, dataBean);
        mdialog_tbk.setCanceledOnTouchOutside(false);

        mdialog_tbk.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording before dismissing stops this text from reopening the dialog on the
                // next resume; the home ad follows only if the dialog was still showing.
                clipboard_content = content;
                SPUtils.put(instance, "SEARCH_CODE", content);
                if (mdialog_tbk != null && mdialog_tbk.isShowing()) {
                    mdialog_tbk.dismiss();
                    init_ad();
                }
            }
        });

        mdialog_tbk.setOn_Detail_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clipboard_content = content;
                SPUtils.put(instance, "SEARCH_CODE", content);
                if (mdialog_tbk != null && mdialog_tbk.isShowing())
                    mdialog_tbk.dismiss();
                // Opens Goods_DetailActivity with the id, price and commission only when the item
                // has a non-empty id; otherwise the dialog just closes.
                if (dataBean != null) {
                    String goodsId = dataBean.getNum_iid();
                    String ptrice = dataBean.getPrice();
                    String commission = dataBean.getCommission();
                    if (!TextUtils.isEmpty(goodsId)) {
                        startActivity(new Intent(instance, Goods_DetailActivity.class)
                                .putExtra("GoodsId", goodsId)
                                .putExtra("Goods_price", ptrice)
                                .putExtra("commission", commission));
                    }
                }
            }
        });

        mdialog_tbk.setOn_Pay_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login token the dialog stays open and the login screen starts. With
                // rs_status "1" the text is recorded and the pay dialog opens; otherwise get_power
                // checks permission first and the text stays unrecorded.
                if (dataBean != null) {
                    if (TextUtils.isEmpty(userConfig.token)) {
                        startActivity(new Intent(instance, Login_new.class));
                    } else {
                        if (mdialog_tbk != null && mdialog_tbk.isShowing())
                            mdialog_tbk.dismiss();
                        if (!TextUtils.isEmpty(userConfig.rs_status) && userConfig.rs_status.equals("1")) {
                            //可下单
                            clipboard_content = content;
                            SPUtils.put(instance, "SEARCH_CODE", content);
                            showPayDialog(dataBean.getBuy_info(), dataBean.getBuy_tips(), dataBean);
                        } else {
                            //没有权限
                            get_power(dataBean);
                        }
                    }
                } else {
                    // With no item data the pay button just closes the dialog.
                    if (mdialog_tbk != null && mdialog_tbk.isShowing())
                        mdialog_tbk.dismiss();
                }
            }
        });
        mdialog_tbk.show();
    }

    private Dialog_Pay dialog_pay;

    /**
     * A new Dialog_Pay is built on every call with the item's buy info and tips; confirming
     * dismisses it and starts shop_exchange, cancelling only dismisses it.
     */
    private void showPayDialog(String info, String tip, final TBK_Bean.DataBean dataBean) {
        dialog_pay = new Dialog_Pay(instance, info, tip);
        dialog_pay.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pay.dismiss();
                shop_exchange(dataBean);
            }
        });
        dialog_pay.setOn_Cancle_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pay.dismiss();
            }
        });
        dialog_pay.show();
    }

    /**
     * Posts account/exchange with the item id (only when non-empty), quan_price and ctype "1".
     * Code 200 toasts msg and continues to coupon_buy; 401 resets rs_status to "0" and logs out
     * through logout_base; any other code toasts msg.
     */
    private void shop_exchange(final TBK_Bean.DataBean dataBean) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(dataBean.getNum_iid()))
            map.put("id", dataBean.getNum_iid());
        map.put("quan_price", dataBean.getQuan_price());
        map.put("ctype", "1");
        Http_Request.post_Data("account", "exchange", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("msg"));
                        coupon_buy(dataBean);
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts account/checkauth: 200 sets rs_status "1" and opens the pay dialog; 401 resets it and
     * logs out; any other code resets it and fetches the authorization page through getUrlData.
     */
    private void get_power(final TBK_Bean.DataBean dataBean) {
        showPrograssDialog(instance, getString(R.string.loading));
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
                        showPayDialog(dataBean.getBuy_info(), dataBean.getBuy_tips(), dataBean);
                    } else if (jsonObject.getInt("code") == 401) {
                        userConfig.rs_status = "0";
                        logout_base();
                    } else {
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
     * Posts tbk/auth with user_id; on 200 a non-empty "data" string is opened as a web page after
     * a toast, and on 401 the user is logged out.
     */
    private void getUrlData() {
        showPrograssDialog(instance, getString(R.string.loading));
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
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("data")) {
                            String url = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(url)) {
                                toast(getString(R.string.tb_power));
                                startActivity(new Intent(instance, NewWebActivity.class).putExtra("url", url));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts coupon/buy straight through OkHttpUtils to Api.BIZ with a Bearer token header and a
     * sign value made by Des3.encode from the action name and Configure.sign_key. A null or empty
     * price or picture is sent as "".
     */
    private void coupon_buy(final TBK_Bean.DataBean dataBean) {
        showPrograssDialog(instance, getString(R.string.pay_ing));
        String price = dataBean.getQuan_price();
        if (TextUtils.isEmpty(price))
            price = "";
        String pic = dataBean.getPict_url();
        if (TextUtils.isEmpty(pic))
            pic = "";

        OkHttpUtils.post().url(Api.BIZ + "coupon/buy")
                .addParams("gid", dataBean.getNum_iid())
                .addParams("sign", Des3.encode("coupon,buy," + Configure.sign_key))
                .addParams("quanprice", price)
                .addParams("gicon", pic)
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Code 200 passes coupon_click_url to TUtils.loadDataFromService; 401 logs
                    // out; 265 opens My_Equity_Activity; any other code toasts msg. Every
                    // exception is caught without action, and the progress dialog closes
                    // afterwards.
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("coupon_click_url")) {
                                String coupon_click_url = data.getString("coupon_click_url");
                                if (!TextUtils.isEmpty(coupon_click_url))
                                    TUtils.loadDataFromService(coupon_click_url, instance);
                            }
                        }
                    } else if (code == 401) {
                        logout_base();
                    } else if (code == 265) {
                        startActivity(new Intent(instance, My_Equity_Activity.class));
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {

                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds four fixed tabs: Main_Fragment, Super_Shop_Fragment, Oil_Fragment and
     * New_Mime_DL_Fragment. Each block adds to the fragment, title and both icon lists once,
     * keeping all four lists aligned by index.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        main_fragment = new Main_Fragment();
        fragmentList.add(main_fragment);
        tab_name.add(getString(R.string.home_page_gw));
        tab_icon_sel.add(R.mipmap.shop_new_sel);
        tab_icon.add(R.mipmap.shop_new);

        Super_Shop_Fragment super_shop_fragment = new Super_Shop_Fragment();
        fragmentList.add(super_shop_fragment);
        tab_name.add(getString(R.string.goods_txd));
        tab_icon_sel.add(R.mipmap.super_shop_sel);
        tab_icon.add(R.mipmap.super_shop);

        // This local variable shadows the main_fragment2 field, so the field stays untouched here.
        Oil_Fragment main_fragment2 = new Oil_Fragment();
        fragmentList.add(main_fragment2);
        tab_name.add(getString(R.string.add_oil));
        tab_icon_sel.add(R.mipmap.ic_oil_mainsel);
        tab_icon.add(R.mipmap.ic_oil_main);

        tab_name.add(getString(R.string.mine));
        tab_icon_sel.add(R.mipmap.ic_me_pressed);
        tab_icon.add(R.mipmap.ic_me_normal);
        New_Mime_DL_Fragment main_fragment4 = new New_Mime_DL_Fragment();
        fragmentList.add(main_fragment4);

        // Tabs are wired before the notification check, so its dialog opens over a usable screen.
        initTab();
        getNitification();
    }

    private void initTab_fragment(List<Fragment> fragmentList, String code) {
        if (code.equals("cate")) {         //分类
            New_MeuaFragment main_meua_fragment = new New_MeuaFragment();
            fragmentList.add(main_meua_fragment);
            tab_name.add(getString(R.string.main_cate));
            tab_icon_sel.add(R.mipmap.ic_classify_pressed);
            tab_icon.add(R.mipmap.ic_classify_normal);
        } else if (code.equals("doujuan")) { //抖券
            Empty_fragment main_emty_fragment = new Empty_fragment();
            fragmentList.add(main_emty_fragment);
            tab_name.add(getString(R.string.goods_video));
            tab_icon_sel.add(R.mipmap.ic_coupon_pressed);
            tab_icon.add(R.mipmap.ic_coupon_normal);
        } else if (code.equals("usershop")) {   //兑换
            ExChange_NewFragment main_fragment2 = new ExChange_NewFragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.goods_txd));
            tab_icon_sel.add(R.mipmap.dh_icon_sel);
            tab_icon.add(R.mipmap.dh_icon);
        } else if (code.equals("supershop")) {
            Super_Shop_Fragment super_shop_fragment = new Super_Shop_Fragment();
            fragmentList.add(super_shop_fragment);
            tab_name.add(getString(R.string.goods_txd));
            tab_icon_sel.add(R.mipmap.super_shop_sel);
            tab_icon.add(R.mipmap.super_shop);
        } else if (code.equals("call")) {  //拨号
            main_fragment2 = new DialerFragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.phone_model));
            tab_icon_sel.add(R.mipmap.ic_call_normal);
            tab_icon.add(R.mipmap.ic_call_normal);
        } else if (code.equals("trader")) { //商家
            SJ_AllFragment main_sj_fragment = new SJ_AllFragment();
            fragmentList.add(main_sj_fragment);
            tab_name.add(getString(R.string.classify_page));
            tab_icon_sel.add(R.mipmap.ic_find_pressed);
            tab_icon.add(R.mipmap.ic_find_normal);
        } else if (code.equals("material")) { //素材
            Material_NewstFragment main_fragment3 = new Material_NewstFragment();
            fragmentList.add(main_fragment3);
            tab_name.add(getString(R.string.main_sc));
            tab_icon_sel.add(R.mipmap.ic_brand_pressed);
            tab_icon.add(R.mipmap.ic_brand_normal);
        } else if (code.equals("promoter")) {
            Member_Center_Fragment main_fragment2 = new Member_Center_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.member_center));
            tab_icon_sel.add(R.mipmap.ic_members_sel);
            tab_icon.add(R.mipmap.ic_members_normal);
        } else if (code.equals("tm")) {  //天猫
            TM_Fragment tm_fragment = new TM_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_code", "tm");
            tm_fragment.setArguments(bundle);
            fragmentList.add(tm_fragment);
            tab_name.add(getString(R.string.tmsy));
            tab_icon_sel.add(R.mipmap.ic_tamll_mainsel);
            tab_icon.add(R.mipmap.ic_tamll_main);
        } else if (code.equals("tb")) {  //淘宝
            TM_Fragment tm_fragment = new TM_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_code", "tb");
            tm_fragment.setArguments(bundle);
            fragmentList.add(tm_fragment);
            tab_name.add(getString(R.string.tbsy));
            tab_icon_sel.add(R.mipmap.ic_tb_mainsel);
            tab_icon.add(R.mipmap.ic_tb_main);
        } else if (code.equals("tmMarket")) {   //天猫超市
            TM_Fragment tm_fragment = new TM_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("Market_code", "tmMarket");
            tm_fragment.setArguments(bundle);
            fragmentList.add(tm_fragment);
            tab_name.add(getString(R.string.tmcs));
            tab_icon_sel.add(R.mipmap.ic_tamllmarket_sel);
            tab_icon.add(R.mipmap.ic_tamllmarket);
        } else if (code.equals("juhua")) {  //聚划算
            TM_Fragment tm_fragment = new TM_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("Market_code", "juhua");
            tm_fragment.setArguments(bundle);
            fragmentList.add(tm_fragment);
            tab_name.add(getString(R.string.jhs));
            tab_icon_sel.add(R.mipmap.ic_jhs_mainsel);
            tab_icon.add(R.mipmap.ic_jhs_main);
        } else if (code.equals("haitao")) { //淘宝海淘
            TM_Fragment tm_fragment = new TM_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("Market_code", "haitao");
            tm_fragment.setArguments(bundle);
            fragmentList.add(tm_fragment);
            tab_name.add(getString(R.string.ht));
            tab_icon_sel.add(R.mipmap.ic_haitao_mainsel);
            tab_icon.add(R.mipmap.ic_haitao_main);
        } else if (code.equals("taoRush")) {    //淘宝秒杀
            TM_Fragment tm_fragment = new TM_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("Market_code", "taoRush");
            tm_fragment.setArguments(bundle);
            fragmentList.add(tm_fragment);
            tab_name.add(getString(R.string.tqg));
            tab_icon_sel.add(R.mipmap.ic_taorush_mainsel);
            tab_icon.add(R.mipmap.ic_taorush_main);
        } else if (code.equals("goldSeller")) { //淘宝精品
            TM_Fragment tm_fragment = new TM_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("Market_code", "goldSeller");
            tm_fragment.setArguments(bundle);
            fragmentList.add(tm_fragment);
            tab_name.add(getString(R.string.jpmj));
            tab_icon_sel.add(R.mipmap.ic_goldseller_sel);
            tab_icon.add(R.mipmap.ic_goldseller);
        } else if (code.equals("jd")) {  //京东
            JD_Fragment jd_fragment = new JD_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_code", "jd");
            jd_fragment.setArguments(bundle);
            fragmentList.add(jd_fragment);
            tab_name.add(getString(R.string.jdsy));
            tab_icon_sel.add(R.mipmap.ic_jd_mainsel);
            tab_icon.add(R.mipmap.ic_jd_main);
        } else if (code.equals("pdd")) { //拼多多
            JD_Fragment jd_fragment = new JD_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_code", "pdd");
            jd_fragment.setArguments(bundle);
            fragmentList.add(jd_fragment);
            tab_name.add(getString(R.string.pdd));
            tab_icon_sel.add(R.mipmap.ic_pdd_mainsel);
            tab_icon.add(R.mipmap.ic_pdd_main);
        } else if (code.equals("tb9list")) { //9.9包邮
            TB9_Fragment main_fragment2 = new TB9_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_code", 3);
            main_fragment2.setArguments(bundle);
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.by));
            tab_icon_sel.add(R.mipmap.ic_tb9list_sel);
            tab_icon.add(R.mipmap.ic_tb9list);
        } else if (code.equals("dayRec")) {  //每日推荐
            TB9_Fragment main_fragment2 = new TB9_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_code", 1);
            main_fragment2.setArguments(bundle);
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.day_tj));
            tab_icon_sel.add(R.mipmap.ic_dayrec_sel);
            tab_icon.add(R.mipmap.ic_dayrec);
        } else if (code.equals("popularity")) {  //人气热销
            TB9_Fragment main_fragment2 = new TB9_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_code", 2);
            main_fragment2.setArguments(bundle);
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.rq_hot));
            tab_icon_sel.add(R.mipmap.ic_popularity_sel);
            tab_icon.add(R.mipmap.ic_popularity_un);
        } else if (code.equals("hot")) {  //热销榜
            TB9_Fragment main_fragment2 = new TB9_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_code", 4);
            main_fragment2.setArguments(bundle);
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.sale_hot_list));
            tab_icon_sel.add(R.mipmap.ic_hot_mainsel);
            tab_icon.add(R.mipmap.ic_hot_main);
        } else if (code.equals("creditCard")) { //信用卡
            BankCard_Fragment main_fragment2 = new BankCard_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.syk));
            tab_icon_sel.add(R.mipmap.ic_creditcard_mainsel);
            tab_icon.add(R.mipmap.ic_creditcard_main);
        } else if (code.equals("oil")) {   //加油
            Oil_Fragment main_fragment2 = new Oil_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.add_oil));
            tab_icon_sel.add(R.mipmap.ic_oil_mainsel);
            tab_icon.add(R.mipmap.ic_oil_main);
        } else if (code.equals("tq365")) {     //淘宝超级会员
            TaoCoupon_Fragment main_fragment2 = new TaoCoupon_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.tao_coupon));
            tab_icon_sel.add(R.mipmap.ic_tq365_sel);
            tab_icon.add(R.mipmap.ic_tq365);
        } else if (code.equals("newsIndex")) {    //新闻
            News_Meua_Fragment main_fragment2 = new News_Meua_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.news_main));
            tab_icon_sel.add(R.mipmap.ic_newslndex_sel);
            tab_icon.add(R.mipmap.ic_newslndex);
        } else if (code.equals("tljIndex")) {    //淘金链
            Tao_Gold_Fragment main_fragment2 = new Tao_Gold_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.gold_main));
            tab_icon_sel.add(R.mipmap.ic_tljndex_sel);
            tab_icon.add(R.mipmap.ic_tljndex);
        } else if (code.equals("chargeIndex")) {    //充话费
            Charge_Fragment main_fragment2 = new Charge_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.charge_main));
            tab_icon_sel.add(R.mipmap.ic_chargelnde_sel);
            tab_icon.add(R.mipmap.ic_chargelndex);
        } else if (code.equals("addressList")) {    //通讯录
            TXL_Content_Fragment main_fragment2 = new TXL_Content_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.txl_content));
            tab_icon_sel.add(R.mipmap.ic_addresslist_sel);
            tab_icon.add(R.mipmap.ic_addresslist);
        } else if (code.equals("mallshop")) {       //自营商城
            Shop_Self_Fragment main_fragment2 = new Shop_Self_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.self_shop));
            tab_icon_sel.add(R.mipmap.ic_mallshop_sel);
            tab_icon.add(R.mipmap.ic_mallshop);
        } else if (code.equals("gascharge")) {    //充值加油
            Oil_And_Charge_Fragment main_fragment2 = new Oil_And_Charge_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.oil_charge));
            tab_icon_sel.add(R.mipmap.ic_material_oil_charge_sel);
            tab_icon.add(R.mipmap.ic_material_oil_charge);
        } else if (code.equals("superQuan")) {  //超级券
            Bundle bundle = new Bundle();
            bundle.putString("title_name", getString(R.string.super_coupon));
            bundle.putString("Market_code", "cjq");
            bundle.putBoolean("isMarket", true);

            Super_Coupon_Fragment main_fragment2 = new Super_Coupon_Fragment();
            main_fragment2.setArguments(bundle);
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.super_coupon));
            tab_icon_sel.add(R.mipmap.ic_superquan_main_sel);
            tab_icon.add(R.mipmap.ic_superquan_main);
        } else if (code.equals("super")) {  //超级搜索
            Super_SearchFrag main_fragment2 = new Super_SearchFrag();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.super_search));
            tab_icon_sel.add(R.mipmap.ic_super_coupon_sel);
            tab_icon.add(R.mipmap.ic_super_coupon);
        } else if (code.equals("course")) {  //商学院
            shop_School_Frag main_fragment2 = new shop_School_Frag();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.shop_school));
            tab_icon_sel.add(R.mipmap.shop_school_sel);
            tab_icon.add(R.mipmap.shop_school);
        } else if (code.equals("profitcardMy")) {  //我的权益
            My_Equity_Fragment main_fragment2 = new My_Equity_Fragment();
            fragmentList.add(main_fragment2);
            tab_name.add(getString(R.string.my_power));
            tab_icon_sel.add(R.mipmap.ic_qy_sel);
            tab_icon.add(R.mipmap.ic_qy);
        }
    }

    /**
     * When notifications are disabled for the app, a dialog asks for the permission; dialog_Click
     * below opens the app's settings page.
     */
    private void getNitification() {
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            showMyDialog(instance, getString(R.string.permission), getString(R.string.permission_tip));
        }
    }

    @Override
    public void dialog_Click() {
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
            }
            startActivity(localIntent);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                toast(getString(R.string.exit_app));
                Message msg = new Message();
                msg.what = 1010;
                mhandler.sendMessageDelayed(msg, 2000);
            } else {
                finish();
                System.exit(0);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing for an empty fragment list. The adapter receives the fragments and the three
     * parallel lists; setNoScroll(true) leaves tab taps as the only way to change pages.
     */
    private void initTab() {
        if (fragmentList.size() > 0) {
            adapter = new Mainpage_Adapter(getSupportFragmentManager(), fragmentList, instance, tab_name, tab_icon_sel, tab_icon);
            vp_viewpage.setAdapter(adapter);
            vp_viewpage.setNoScroll(true);
            // 让TabLayout和ViewPager相关联
            tl_tabs.setupWithViewPager(vp_viewpage);

            // 得到tab个数依次遍历设置相应的选项卡
            View tabView = null;
            for (int i = 0; i < tl_tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tl_tabs.getTabAt(i);
                // Each tab gets a custom view from the adapter; the view's parent, the clickable
                // tab view, is tagged with its index and given mTabOnClickListener, which then
                // decides what a tap does, such as starting the video screen instead of switching
                // page.
                if (tab != null) {
                    // 为了改变每个tab的样式，我们更改一下布局
                    // 给每个Tab设置View
                    tab.setCustomView(adapter.getTabView(i));
                    if (tab.getCustomView() != null) {
                        tabView = (View) tab.getCustomView().getParent();
                        tabView.setTag(i);

                        tabView.setOnClickListener(mTabOnClickListener);
                    }

                    // Records in Api.sj_index the position of the tab titled classify_page, so
                    // other code can select that tab by index.
                    String txt_tab = tab.getText().toString();
                    if (!TextUtils.isEmpty(txt_tab) && txt_tab.equals(getString(R.string.classify_page))) {
                        Api.sj_index = i;
                    }
                }
            }

            tl_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @SuppressLint("NewApi")
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The status-bar strip shows only on tab 0 and is red3 there until a color
                    // arrives through new_color; other tabs hide it and stop the animation.
                    if (tab.getPosition() != 0) {
                        view_view.setVisibility(View.GONE);
                        stopAnimation();
                    } else {
                        view_view.setVisibility(View.VISIBLE);
                        if (appColor == 0)
                            view_view.setBackgroundResource(R.color.red3);
                    }

                    int index = tab.getPosition();
                    String name = tab_name.get(index);
                    if (!TextUtils.isEmpty(name)) {
                        // The phone_model tab always starts with ic_call_pressed1 and resets
                        // is_up_call, so the next tap on it while selected switches to the second
                        // icon.
                        if (name.equals(getString(R.string.phone_model))) {
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_call_pressed1);
                            is_up_call = true;
                            stopAnimation();
                        } else {
                            tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(tab_icon_sel.get(tab.getPosition()));
                        }
                    }
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tabtext);
                    textView.setTextColor(getResources().getColor(R.color.red3));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Restores the normal icon and black text; selection sets red3 text.
                    tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(tab_icon.get(tab.getPosition()));
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tabtext);
                    textView.setTextColor(getResources().getColor(R.color.black));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 101 comes from Video_Activity, started by the goods_video tab without changing
        // page. On return the tab in nextTab, or tab 0 when none was stored, is selected again.
        if (requestCode == 101) {
            if (nextTab == null) {
                nextTab = tl_tabs.getTabAt(0);
            }
            nextTab.select();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ClipboardManager manager;
    /**
     * Reads the tab index from the view tag set in initTab; tabs are selected here by code.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();

            // Tapping tab 0 while it is selected calls main_fragment.index_pos instead; the name
            // checks below then run for tab 0 as well.
            if (pos == 0 && tl_tabs != null) {
                int pos_index = tl_tabs.getSelectedTabPosition();
                if (pos == pos_index) {
                    if (main_fragment != null) {
                        main_fragment.index_pos();
                    }
                } else {
                    nextTab = tl_tabs.getTabAt(pos);
                    if (nextTab != null)
                        nextTab.select();
                }
            }

            String name = tab_name.get(pos);
            if (!TextUtils.isEmpty(name)) {
                if (name.equals(getString(R.string.phone_model))) {   //拨号
                    if (tl_tabs != null) {
                        int pos_index = tl_tabs.getSelectedTabPosition();
                        // A second tap on the selected phone_model tab calls sendMsg and swaps the
                        // icon. Example: first tap selects it with ic_call_pressed1, second tap
                        // shows ic_call_pressed2 and sets is_up_call false, third tap returns to
                        // ic_call_pressed1.
                        if (pos == pos_index) {
                            if (main_fragment2 != null) {
                                main_fragment2.sendMsg();
                                nextTab = tl_tabs.getTabAt(pos);
                                if (nextTab != null) {
                                    if (is_up_call) {
                                        nextTab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_call_pressed2);
                                        is_up_call = false;
                                    } else {
                                        nextTab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.mipmap.ic_call_pressed1);
                                        is_up_call = true;
                                    }
                                }
                            }
                        } else {
                            nextTab = tl_tabs.getTabAt(pos);
                            if (nextTab != null)
                                nextTab.select();
                        }
                    }

                } else if (name.equals(getString(R.string.goods_video))) {   //小视频
                    // The video tab never becomes the selected page; its activity starts for
                    // result 101, which onActivityResult handles.
                    startActivityForResult(new Intent(instance, Video_Activity.class), 101);
                } else {
                    if (tl_tabs != null) {
                        nextTab = tl_tabs.getTabAt(pos);
                        if (nextTab != null)
                            nextTab.select();
                    }
                }
            }

        }
    };

    @Override
    public void new_color(int oldcolor, int color) {
        appColor = color;
        lodColor = oldcolor;
        color(view_view, lodColor, appColor);
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // The download runs on its own thread so the network and file work stay off the main
        // thread.
        new downloadApkThread().start();
    }

    /**
     * 下载apk的线程
     *
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // Nothing is downloaded unless external storage is mounted, but the dialog is
                // still dismissed at the end.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "download";
                    URL url = new URL(new_url);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // The content length read next is the divisor for progress.
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();
                    // mkdir creates only the last folder level, here "download" under the external
                    // storage root.
                    File file = new File(mSavePath); // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, file_name);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    // count adds up the bytes read so far; the data is read in 1024-byte chunks.
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    int numread;
                    // 写入到文件中
                    do {
                        // Each read posts a DOWNLOAD message with the new percentage; a read
                        // returning 0 or less posts DOWNLOAD_FINISH and leaves the loop, which is
                        // how the loop ends.
                        numread = is.read(buf);
                        count += numread;
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!TextUtils.isEmpty(new_url));
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 取消下载对话框显示
            if (mDownloadDialog != null) {
                // Runs after the loop ends or an IOException or MalformedURLException is caught,
                // so the progress dialog closes either way.
                mDownloadDialog.dismiss();
            }
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk() {

        try {
            // Returns quietly when no file exists at mSavePath/txb.apk, for example when storage
            // was not mounted.
            File apkfile = new File(mSavePath, file_name);
            if (!apkfile.exists()) {
                return;
            }
            // An archive that fails the signature check is deleted and an error toast shown
            // instead of starting the installer.
            if (!isSignedLikeApp(apkfile)) {
                apkfile.delete();
                toast(getString(R.string.err_up));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apk_uri;
            // Below API 24 a file Uri is used with a new-task flag; from 24 on a FileProvider
            // content Uri under the package name plus ".fileprovider" is used, with
            // ACTION_INSTALL_PACKAGE and a read grant so the installer can open the file.
            if (Build.VERSION.SDK_INT < 24) {
                apk_uri = Uri.fromFile(apkfile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                apk_uri = FileProvider.getUriForFile(instance, getApplication().getPackageName() + ".fileprovider", apkfile);//在AndroidManifest中的android:authorities值
                intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(apk_uri, "application/vnd.android.package-archive");
            startActivity(intent);

        } catch (Exception e) {
            toast(getString(R.string.err_up));
        }
    }

    /**
     * True only when the archive parses, declares this app's package name, and its signature set
     * equals the installed app's non-empty signature set; any other case returns false.
     */
    private boolean isSignedLikeApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName))
                return false;
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0)
                return false;
            // Comparing as sets ignores order and duplicate entries: installed {A, B} and archive
            // {B, A} match, while {A} against {A, B} does not.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * GETs account/my and copies the profile into userConfig. Every exception is caught without
     * action, so a failed parse leaves userConfig as it was.
     */
    private void getBalance() {
        Http_Request.get_Data("account", "my", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    My_Bean my_bean = mGson.fromJson(res, My_Bean.class);
                    if (my_bean.getCode() == 200) {
                        My_Bean.DataBean dataBean = my_bean.getData();
                        if (dataBean != null) {

                            userConfig.user_type = dataBean.getUsertype_id();
                            userConfig.phone = dataBean.getUsername();
                            userConfig.new_money = dataBean.getMoney();
                            userConfig.balance = dataBean.getCall_money();
                            // A non-empty invite code is stored as both encode_uid and invite_code
                            // and triggers getAppInfo.
                            if (!TextUtils.isEmpty(dataBean.getInviteCode())) {
                                userConfig.encode_uid = dataBean.getInviteCode();
                                userConfig.invite_code = dataBean.getInviteCode();
                                if (!TextUtils.isEmpty(userConfig.invite_code))
                                    getAppInfo(userConfig.invite_code);
                            }

                            My_Bean.DataBean.UsertypeBean usertypeBean = dataBean.getUsertype();
                            if (usertypeBean != null) {
                                userConfig.level_tips_name = usertypeBean.getName();
                            }

                            My_Bean.DataBean.AppuserBean appuserBean = dataBean.getAppuser();
                            if (appuserBean != null) {

                                //更新缓存数据
                                userConfig.uid = appuserBean.getUid();
                                userConfig.wx_open_id = appuserBean.getApp_wxopen_id();
                                userConfig.wx_num = appuserBean.getWx_num();
                                userConfig.new_gold = appuserBean.getGold();
                                userConfig.level_name = appuserBean.getLevel_name();

                                // For a WeChat login the nickname and icon come from the locally
                                // cached nickname_l and user_icon_l instead of the server;
                                // otherwise only a non-empty server nickname replaces the current
                                // one, while the icon is always overwritten.
                                if (userConfig.isWXLogin) {
                                    userConfig.nickname = userConfig.nickname_l;
                                    userConfig.icon = userConfig.user_icon_l;
                                } else {
                                    String nickname = appuserBean.getNickname();
                                    if (!TextUtils.isEmpty(nickname)) {
                                        userConfig.nickname = nickname;
                                    }
                                    userConfig.icon = appuserBean.getIcon();
                                }
                            }

                            // For user_type "2" the agent level id is stored; dl_and_sj becomes
                            // true only when both agent and trader records are present.
                            if (!TextUtils.isEmpty(userConfig.user_type) && userConfig.user_type.equals("2")) {
                                My_Bean.DataBean.AppuserBean agent_bean = dataBean.getAgentusers();
                                if (agent_bean != null) {
                                    userConfig.level_id_dl = agent_bean.getLevel_id();

                                    My_Bean.DataBean.AppuserBean trader_bean = dataBean.getTraderusers();
                                    if (trader_bean != null)
                                        userConfig.dl_and_sj = true;
                                }
                            }

                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Posts user/appinfo with the invite code; app_id is written only when non-empty and
     * share_text whenever present. getSysData also writes app_id, so whichever response arrives
     * last decides it.
     */
    private void getAppInfo(String invite_code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("invite", invite_code);
        Http_Request.post_Data("user", "appinfo", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        if (data.has("app_id")) {
                            String id = data.getString("app_id");
                            if (!TextUtils.isEmpty(id))
                                userConfig.app_id = id;
                        }

                        if (data.has("share_text")) {
                            userConfig.share_text = data.getString("share_text");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
