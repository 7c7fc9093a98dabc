/*
 * Acts as the launch screen. It loads the saved user config, wipes two list stores, starts four
 * server requests and registers for push messages, then moves on to the guide, ad or main screen.
 * The sys/index and user/sysinfo responses are copied field by field into static values on Api,
 * and sysinfo also sets config.app_id, so later screens read server settings from there. The ad
 * request caches its raw response and downloads the first boot and unlock banner images on a
 * worker thread, deleting the saved image when the server sends none. Every onError is empty, so a
 * failed request leaves earlier values untouched.
 */
package com.zennoria.yzjapplication.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.AdBean;
import com.zennoria.yzjapplication.bean.Lock_Banner;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.ListDataSaveUtil;
import com.zennoria.yzjapplication.tools.SPUtils;
import com.zennoria.yzjapplication.tools.SaveImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash activity built on BaseActivity's hooks; it keeps no state beyond the two fields below and
 * handles no clicks.
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous callbacks and threads below can use it as a Context; it
     * is set in initView before any request is sent.
     */
    private WelcomeActivity instance;
    /**
     * The shared UserConfig singleton: initView loads it, getSysData writes app_id into it, and
     * initData reads isloaded and IS_FIRST_LAUNCH from it.
     */
    private UserConfig config;

    @Override
    protected int getLayoutId() {
        int flag = getIntent().getFlags();
        // This flag is set when a launch only brought an already running task to the front; the
        // activity then finishes at once instead of showing the splash over the existing screens.
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.welcome;
    }

    @Override
    protected void initView() {
        // Must be assigned before the requests below start, because their callbacks store results
        // through it.
        instance = this;
        config = UserConfig.instance();
        // Fills the singleton from saved values so its flags are ready when initData reads them.
        config.getUserConfig(this);

        // Both list stores are cleared on every launch, so their contents never outlive a pass
        // through this screen.
        ListDataSaveUtil dataSave_his = new ListDataSaveUtil(instance, "MySharedPre_His");
        if (dataSave_his != null) {
            dataSave_his.clear();
        }
        ListDataSaveUtil dataSave = new ListDataSaveUtil(instance, "MySharedPre");
        if (dataSave != null) {
            dataSave.clear();
        }


        // The four requests run asynchronously and nothing waits for them, so their callbacks can
        // arrive after this activity has already navigated away.
        getSysindex();

        getSysData();

        // Registration happens only in the app's main process; see shouldInit.
        if (shouldInit()) {
            MiPushClient.registerPush(this, Api.xiaomi_id, Api.xiaomi_pwd);
        }
        // Routes the push SDK's log output into Logcat. setTag is a no-op, so every line uses the
        // fixed tag passed to Log.d.
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("aaaaaaa", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("aaaaaaaa", content);
            }
        };
        Logger.setLogger(this, newLogger);

        getAdFromService();
        getDataFromService();
    }

    /**
     * Posts to category/all with type=1 and num=2 and caches the raw body under MAIN_MEUA without
     * parsing it or checking its code. Whatever body arrives replaces the cached copy.
     */
    private void getDataFromService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("num", "2");
        Http_Request.post_Data("category", "all",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                SPUtils.put(instance, "MAIN_MEUA", response);
            }
        });
    }

    /**
     * Requests ad slots for icon_type newHome. On code 200 the raw JSON is cached under MAIN_LOGO,
     * then mapped to AdBean so the first entry of each banner list can be picked.
     */
    private void getAdFromService() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("icon_type", "newHome");
        Http_Request.post_Data("adv", "index", maps, new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Stored before the Gson mapping, so the cache is updated even if the
                        // mapping or a later step throws; the outer catch swallows any such
                        // failure silently.
                        SPUtils.put(instance, "MAIN_LOGO", res);
                        Gson gson = new Gson();
                        AdBean o = gson.fromJson(res, AdBean.class);
                        if (o.getCode() == 200) {
                            AdBean.DataBean data = o.getData();
                            if (data != null) {
                                List<Lock_Banner> ad_banners = data.getBoot_threesec_banner();
                                // Only the first banner of each list is used. Example: a boot list
                                // of three banners saves just element 0 under the name AdLogo,
                                // while an empty or missing list deletes AdLogo.jpg instead.
                                if (ad_banners != null && ad_banners.size() > 0) {
                                    Lock_Banner ad_banner = ad_banners.get(0);
                                    String fileName = "AdLogo";
                                    load_down(ad_banner, fileName);
                                } else {
                                    // The path is assembled from a fixed primary-storage root plus
                                    // Android/data/<package>/files. The .jpg suffix is added here,
                                    // while load_down is given only the bare name.
                                    String fileName = "/storage/emulated/0/" + "Android/data/" + getApplication().getPackageName() + "/files/" + "AdLogo.jpg";
                                    deleteFileIfExists(fileName);
                                }
                                // Same rule for the unlock banner: the first entry is saved as
                                // LockLogo, or LockLogo.jpg is deleted when the list is empty.
                                List<Lock_Banner> lock_banners = data.getDeblocking_banner();
                                if (lock_banners != null && lock_banners.size() > 0) {
                                    Lock_Banner lock_banner = lock_banners.get(0);
                                    String fileName = "LockLogo";
                                    load_down(lock_banner, fileName);
                                } else {
                                    String fileName = "/storage/emulated/0/" + "Android/data/" + getApplication().getPackageName() + "/files/" + "LockLogo.jpg";
                                    deleteFileIfExists(fileName);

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
     * Returns true only when strFile names an existing regular file that was then deleted. A
     * missing path, a directory, a failed delete or any exception all give false.
     */
    public boolean deleteFileIfExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.isFile() || !f.exists()) {
                return false;
            }
            return f.delete();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Downloads the banner's pic1 image and passes it to SaveImageUtils.down_Logo under fileName.
     * A null or empty pic1 does nothing.
     */
    private void load_down(Lock_Banner ad_banner, String fileName) {

        final String pic = ad_banner.getPic1();
        if (!TextUtils.isEmpty(pic)) {
            // Glide's get() blocks until the image is decoded, so the work runs off the main
            // thread; a new plain thread is started for each banner.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap myBitmap;
                    try {
                        // Requests a bitmap sized for a 1080 by 2000 target. A load failure throws
                        // and is only printed, which leaves any previously saved image in place.
                        myBitmap = Glide.with(instance)
                                .load(pic)
                                .asBitmap()
                                .into(1080, 2000)
                                .get();
                        if (myBitmap != null) {
                            // Saving is posted back to the UI thread once the bitmap is ready.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String pic_url = SaveImageUtils.down_Logo(instance, myBitmap, fileName);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Returns true only if a running-process entry has this process's pid and a name equal to the
     * package name. That holds in the default main process and not in a separately named one.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads server settings from user/sysinfo into Api statics. Most keys are copied whenever
     * present, even as an empty string. app_id, shopMoneyName, shopCouponName,
     * canShopMoneyToCallMoney, userShopCateFirst and selectPhone are copied only when non-empty,
     * so an empty value keeps the earlier one.
     */
    private void getSysData() {
        Http_Request.post_Data("user", "sysinfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // int_type becomes 1 only when self_type is exactly "call_money"; any
                            // other value, an empty string or a missing key gives 2. Example:
                            // "CALL_MONEY" gives 2, because equals is case-sensitive.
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
                            if (data.has("app_id")) {
                                String app_id = data.getString("app_id");
                                if (!TextUtils.isEmpty(app_id)) {
                                    // Written to the shared UserConfig rather than to Api, so it
                                    // is visible wherever that singleton is read.
                                    config.app_id = app_id;
                                }
                            }
                            if (data.has("profitMod")) {
                                Api.profitMod = data.getString("profitMod");
                            }
                            if (data.has("profitEditAllow")) {
                                Api.profitEditAllow = data.getString("profitEditAllow");
                            }
                            if (data.has("shopMoneyMod")) {
                                Api.shopMoneyMod = data.getString("shopMoneyMod");
                            }
                            if (data.has("profitDefautDay")) {
                                Api.profitDefautDay = data.getString("profitDefautDay");
                            }
                            if (data.has("collegeShow")) {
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
                            if (data.has("shopMoneyName")) {
                                String shopMoneyName = data.getString("shopMoneyName");
                                if (!TextUtils.isEmpty(shopMoneyName)) {
                                    Api.shopMoneyName = shopMoneyName;
                                    // A non-empty shopMoneyName also replaces Api.str_type, so
                                    // both hold the same name after this response.
                                    Api.str_type = shopMoneyName;
                                }
                            }
                            if (data.has("shopCouponName")) {
                                String shopCouponName = data.getString("shopCouponName");
                                if (!TextUtils.isEmpty(shopCouponName)) {
                                    Api.shopCouponName = shopCouponName;
                                }
                            }
                            if (data.has("canShopMoneyToCallMoney")) {
                                String canShopMoneyToCallMoney = data.getString("canShopMoneyToCallMoney");
                                if (!TextUtils.isEmpty(canShopMoneyToCallMoney)) {
                                    Api.canShopMoneyToCallMoney = canShopMoneyToCallMoney;
                                }
                            }
                            if (data.has("userShopCateFirst")) {
                                String userShopCateFirst = data.getString("userShopCateFirst");
                                if (!TextUtils.isEmpty(userShopCateFirst)) {
                                    Api.userShopCateFirst = userShopCateFirst;
                                }
                            }
                            if (data.has("selectPhone")) {
                                String selectPhone = data.getString("selectPhone");
                                if (!TextUtils.isEmpty(selectPhone)) {
                                    Api.selectPhone = selectPhone;
                                }
                            }
                            if (data.has("ghuiH5")) {
                                Api.ghuiH5 = data.getString("ghuiH5");
                            }
                        }
                    } else {
                        // A non-200 code shows the server's msg as a toast. If msg is missing,
                        // getString throws and the JSONException is only printed.
                        toast(jsonObject.getString("msg"));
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

    /**
     * If config was never loaded, it waits 1800 ms, marks it loaded, and opens GuideActivity on
     * first launch or Ad_Activity otherwise. If isloaded is already true, the main page opens at
     * once with no delay. Either way this activity finishes so Back does not return to it.
     */
    @Override
    protected void initData() {
        // Covers the case where initView has not set config; only the singleton is fetched here,
        // without calling getUserConfig.
        if(config == null){
            config = UserConfig.instance();
        }
        if(!config.isloaded){
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isloaded is set only inside the delayed task, so a second WelcomeActivity
                    // created within those 1800 ms still sees false and schedules its own delay.
                    config.isloaded = true;
                    if (config.IS_FIRST_LAUNCH) {
                        startActivity_to(GuideActivity.class);
                        finish();
                    } else {
                        startActivity_to(Ad_Activity.class);
                        finish();
                    }
                }
            }, 1800);
        }else{
            startActivity_to(Main_Page_Activity.class);
            finish();
        }


    }

    /**
     * Clicks are ignored; the screen only waits for initData to navigate.
     */
    @Override
    public void viewClick(View view) {
    }

    /**
     * Reads feature switches from sys/index. Entries under data.has go to jd, pdd, vip, call,
     * traderstore and wechatMini on Api. Top-level data keys set the three ui values, wechatMini,
     * organize and union_coupon.
     */
    private void getSysindex() {
        Http_Request.post_Data("sys", "index", new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                JSONObject json;
                JSONObject jsonObject;
                try {
                    json = new JSONObject(res);
                    if (json.getInt("code") == 200) {

                        jsonObject = json.getJSONObject("data");

                        // getJSONObject throws if "has" is not an object, which aborts the rest of
                        // the parsing, including the ui keys below.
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
                                // call is taken only when non-empty, and is logged under the tag
                                // callcall.
                                if (has.has("call")) {
                                    String call_code = has.getString("call");
                                    if (!TextUtils.isEmpty(call_code)) {
                                        Api.call = call_code;
                                        Log.i("callcall", call_code);
                                    }
                                }
                                // The server key traderStore_new fills Api.traderstore.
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
                        // wechatMini may appear both inside has and at the top level. The
                        // top-level value is applied later, so it wins. Example: has.wechatMini
                        // "0" and data.wechatMini "1" leave Api.wechatMini as "1".
                        if(jsonObject.has("wechatMini")){
                            Api.wechatMini = jsonObject.getString("wechatMini");
                        }
                        if(jsonObject.has("organize")){
                            Api.organize = jsonObject.getString("organize");
                        }
                        if (jsonObject.has("union_coupon")) {
                            Api.union_coupon = jsonObject.getString("union_coupon");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
