/*
 * Places an outgoing call for a given name and phone, optionally gated on a location fix and a
 * WeChat account binding. When Api.friend_open is false, DialBack launches OutCallActivity
 * directly. Otherwise it registers a WX_LOGIN receiver, clears the coordinates in the shared
 * UserConfig and requests location permission and updates. A positive fix triggers a server check
 * of the binding: a bound account with coordinates starts the call, other outcomes show
 * Call_Dialog, whose choice either retries location or starts WeChat authorization. The call
 * target fields set in DialBack are read by these later asynchronous callbacks, so DialBack must
 * run before any of them.
 */
package com.zennoria.yzjapplication.tools;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennoria.yzjapplication.activity.OutCallActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Call_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CallManager implements TencentLocationListener, Call_Dialog.Call_Set_Back {
    /**
     * Mode codes shared by the stored preference, the Call_Dialog flag and call_set. In call_set,
     * DIAL_DIRE retries location, DIAL_BACK starts WeChat authorization and DIAL_NET does nothing.
     */
    public static final int DIAL_DIRE = 1;
    public static final int DIAL_BACK = 2;
    public static final int DIAL_NET = 3;
    private Activity act;
    /**
     * The call target is kept here because DialBack returns before location, server and broadcast
     * callbacks decide whether to dial.
     */
    private String call_name;
    private String call_phone;
    private boolean isSJ;
    //定位
    private TencentLocationManager locationManager;
    private final UserConfig userConfig;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * Set from the checkwx and wxbind server responses.
     */
    private boolean is_bind_wx;
    private Handler mhandler;
    /**
     * Registered by regieBrocast and unregistered in boda_call once a call is launched.
     */
    private WX_LoginBrocast wxBrocast;


    /**
     * One editor is kept for setCallSet. The Handler binds to the constructing thread's looper and
     * later posts the delayed location check.
     */
    public CallManager(Activity act) {
        this.act = act;
        shared = act.getSharedPreferences("aicall_config", Context.MODE_PRIVATE);
        editor = shared.edit();
        if (mhandler == null) {
            mhandler = new Handler();
        }
        userConfig = UserConfig.instance();
    }

    /**
     * Falls back to DIAL_BACK (2) when no mode has been saved yet.
     */
    public int getCallSet() {
        return shared.getInt("callset", DIAL_BACK);
    }

    /**
     * Any int is stored without checking it against the three mode constants; commit writes
     * synchronously.
     */
    public void setCallSet(int flag) {
        editor.putInt("callset", flag);
        editor.commit();
    }

    /**
     * callback
     */
    public void DialBack(String name, String phone, boolean isSJ) {
        this.call_name = name;
        this.call_phone = phone;
        this.isSJ = isSJ;
        // Zeroing the coordinates makes every later "both > 0" check fail until a fresh fix
        // arrives, so an earlier fix cannot start the call. The receiver is registered first so a
        // WeChat result can be caught at any later step.
        if (Api.friend_open) {
            regieBrocast();
            userConfig.new_lat = 0;
            userConfig.new_lnt = 0;
            String persion = Manifest.permission.ACCESS_COARSE_LOCATION;
            requestLocat(persion);
        } else {
            boda_call(name, phone, isSJ);
        }
    }


    /**
     * Passes name, phone and isSJ to OutCallActivity as extras, then drops the WX_LOGIN receiver
     * because no further binding result is needed.
     */
    private void boda_call(String name, String phone, boolean isSJ) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("phone", phone);
        bundle.putBoolean("isSJ", isSJ);
        act.startActivity(new Intent(act, OutCallActivity.class).putExtras(bundle));
        if (wxBrocast != null) {
            act.unregisterReceiver(wxBrocast);
        }
    }

    /**
     * Posts to extra/checkwx and acts only on code 200 with a bind_wx key. "1" with both
     * coordinates positive dials; "1" without coordinates shows the DIAL_DIRE dialog; any other
     * value shows the DIAL_BACK dialog. A non-200 code, a missing key or a network error leaves
     * the flow stopped silently.
     */
    private void checkUserWx() {
        Http_Request.post_Data("extra", "checkwx", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("bind_wx")) {
                            String is_bind = data.getString("bind_wx");
                            if (!TextUtils.isEmpty(is_bind) && is_bind.equals("1")) {//已绑定
                                is_bind_wx = true;
                                // Both values must be strictly positive; the zeros written in
                                // DialBack count as no fix.
                                if (userConfig.new_lat > 0 && userConfig.new_lnt > 0) {
                                    //启动呼叫
                                    boda_call(call_name, call_phone, isSJ);
                                } else {
                                    showCallDialog(DIAL_DIRE);
                                }
                            } else {//未绑定
                                is_bind_wx = false;
                                showCallDialog(DIAL_BACK);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Passing Configure.BROADCAST_PERMISSION limits delivery to senders holding that permission.
     * The null handler runs onReceive on the main thread.
     */
    private void regieBrocast() {
        IntentFilter inten = new IntentFilter();
        inten.addAction("WX_LOGIN");
        wxBrocast = new WX_LoginBrocast();
        act.registerReceiver(wxBrocast, inten, Configure.BROADCAST_PERMISSION, null);
    }

    /**
     * openid is always sent, and unionid, nickname and icon only when non-empty. On code 200 the
     * call starts if a fix exists, otherwise the user is sent back to the location dialog.
     */
    private void wx_bind(String openid, String uid, String name, String icon) {
        HashMap<String, String> map = new HashMap<>();
        map.put("openid", openid);
        if (!TextUtils.isEmpty(uid)) {
            map.put("unionid", uid);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("nickname", name);
        }
        if (!TextUtils.isEmpty(icon)) {
            map.put("icon", icon);
        }
        Http_Request.post_Data("account", "wxbind", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                    // The server message is shown before the code is checked, so failure messages
                    // appear too.
                    Toast.makeText(act, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getInt("code") == 200) {
                        is_bind_wx = true;
                        //提示是否有位置
                        if (!(userConfig.new_lat > 0 && userConfig.new_lnt > 0)) {
                            showCallDialog(DIAL_DIRE);
                        } else {
                            //启动呼叫
                            boda_call(call_name, call_phone, isSJ);
                        }
                    } else {
                        is_bind_wx = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

        });
    }

    /**
     * Only the ACCESS_COARSE_LOCATION string reaches getLocat, whether already granted or granted
     * after the prompt. If the user denies the permission, nothing further happens and no call is
     * placed.
     */
    private void requestLocat(final String persion) {
        if (PermissionsUtil.hasPermission(act, persion)) {
            switch (persion) {
                case "android.permission.ACCESS_COARSE_LOCATION":
                    getLocat();
                    break;
            }
        } else {
            Toast.makeText(act, "请打开定位相关权限", Toast.LENGTH_SHORT).show();
            PermissionsUtil.requestPermission(act, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    switch (persion) {
                        case "android.permission.ACCESS_COARSE_LOCATION":
                            getLocat();
                            break;
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            }, persion);
        }
    }

    private void getLocat() {
        try {
            if (locationManager == null) {
                locationManager = TencentLocationManager.getInstance(act);
            }
            if (locationManager == null) {
                return;
            }
            try {
                //创建TencentLocationRequest
                TencentLocationRequest request = TencentLocationRequest.create();
                if (request == null) {
                    return;
                }
                request.setRequestLevel(3);
                // 是否使用缓存
                request.setAllowCache(true);
                //设置定位周期
                request.setInterval(10000);
                //是否允许方向传感器接入
                request.setAllowDirection(true);
                //注册位置监听器
                int error = locationManager.requestLocationUpdates(request, this);
                // A zero return means the listener was registered. Any other code shows the
                // DIAL_DIRE dialog so the user can retry.
                if (error == 0) {
                    //注册成功
                    if (mhandler != null) {
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 500 ms after registration. The toast appears only when both
                                // coordinates are still non-positive, for example the 0/0 written
                                // by DialBack.
                                if (userConfig.new_lat <= 0 && userConfig.new_lnt <= 0) {
                                    Toast.makeText(act, "请打开手机位置定位相关设置", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 500);
                    }
                } else {
                    showCallDialog(DIAL_DIRE);
                }
            } catch (Exception e) {
                try {
                    if (locationManager != null) {
                        locationManager.removeUpdates(CallManager.this);
                    }
                } catch (Exception e1) {
                }
            }
        } catch (Exception e) {
            try {
                if (locationManager != null) {
                    locationManager.removeUpdates(CallManager.this);
                }
            } catch (Exception e1) {
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        //位置发生变化
        //TencentLocationListener.ERROR_OK
        if (i == TencentLocation.ERROR_OK) {
            if (tencentLocation != null) {
                try {
                    userConfig.new_country = tencentLocation.getNation();
                    userConfig.new_sheng = tencentLocation.getProvince();
                    userConfig.new_shi = tencentLocation.getCity();
                    userConfig.new_xian = tencentLocation.getDistrict();
                    userConfig.new_lat = (float) tencentLocation.getLatitude();
                    userConfig.new_lnt = (float) tencentLocation.getLongitude();
                    if (userConfig.new_lat > 0 && userConfig.new_lnt > 0) {
                        checkUserWx();
                    }
                } catch (Exception e) {
                }
            }
            // The listener is removed on success and on error alike, so each requestLocat gives
            // one attempt.
            if (locationManager != null) {
                locationManager.removeUpdates(CallManager.this);
            }
        } else {
            if (locationManager != null) {
                locationManager.removeUpdates(CallManager.this);
            }
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        //位置状态发生变化
    }

    /**
     * A new dialog is built on each call. Outside touches cannot dismiss it, and the user's choice
     * comes back through call_set.
     */
    public void showCallDialog(int flag) {
        //显示dialog
        Call_Dialog dialog = new Call_Dialog(act, flag);
        dialog.setCallBack(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void call_set(int flag) {
        switch (flag) {
            case DIAL_DIRE:
                String persion = Manifest.permission.ACCESS_COARSE_LOCATION;
                requestLocat(persion);
                break;
            case DIAL_BACK:
                wx_post();
                break;
            case DIAL_NET:
                break;
        }
    }

    /**
     * Registers the app id, then sends a SendAuth request for the snsapi_userinfo scope. The flow
     * continues only when a WX_LOGIN broadcast reaches WX_LoginBrocast.
     */
    private void wx_post() {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(act, Api.WX_APP_ID, true);
        if (wxapi != null) {
            wxapi.registerApp(Api.WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxapi.sendReq(req);
        }
    }

    /**
     * Only a non-empty openid leads to wx_bind; the other extras may be missing and are filtered
     * there.
     */
    public class WX_LoginBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("WX_LOGIN")) {
                String openid = intent.getStringExtra("openid");
                String unionid = intent.getStringExtra("unionid");
                String nickname = intent.getStringExtra("nickname");
                String headimgurl = intent.getStringExtra("headimgurl");
                if (!TextUtils.isEmpty(openid)) {
                    wx_bind(openid, unionid, nickname, headimgurl);
                } else {
                    Toast.makeText(act, "微信授权失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
