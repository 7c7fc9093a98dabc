/*
 * Runs an outgoing call placed through a server instead of the phone dialer. initView reads the
 * contact name and phone from the launch intent, shows them and calls outCall right away. outCall
 * posts to call/acall, and the response code decides what happens next: show the message and maybe
 * play a local sound, open My_Equity_Activity, log out, or close. Several delayed finish()
 * runnables on mhandler limit how long the screen stays open, and the first one to fire closes it.
 * Dialog choices come back through call_set, which can ask for a location fix, start WeChat auth
 * or place the call again; location fixes and binding results go into the shared UserConfig
 * singleton.
 */
package com.zennoria.yzjapplication.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Call_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TencentLocationListener so getLocat can register this activity for location updates,
 * and Call_Dialog.Call_Set_Back so each Call_Dialog shown by showCallDialog reports the user's
 * choice to call_set.
 */
public class OutCallActivity extends BaseActivity implements   TencentLocationListener, Call_Dialog.Call_Set_Back {
    /**
     * Both are set in initView from the launch intent; phone has its dashes and spaces stripped
     * there before it is shown, sent as "called" and written to the call log.
     */
    private String name, phone;
    private TencentLocationManager locationManager;
    private AudioManager audio;
    private MediaPlayer player;
    private TextView call_num, call_state,call_name;
    private ImageView outcall_hangup;
    private ImageView img_url;
    /**
     * Shared UserConfig singleton, assigned only in getLayoutId. It supplies the caller phone,
     * uid, token, address fields and sound path, and holds lat/lnt written by onLocationChanged
     * and read by the dialog logic.
     */
    private UserConfig config;
    private WX_LoginBrocast wxBrocast;
    private boolean is_bind_wx;

    @Override
    protected int getLayoutId() {
        // Sets the translucent status bar flag on API 19 and above; config is fetched in the same
        // method before the layout id is returned.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Adds the same flag on every API level; on 19 and above it is already set by the setFlags
        // call above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        config = UserConfig.instance();
        return R.layout.outcall;
    }

    private void regieBrocast() {
        IntentFilter inten = new IntentFilter();
        inten.addAction("WX_LOGIN");
        wxBrocast = new WX_LoginBrocast();
        registerReceiver(wxBrocast, inten, Configure.BROADCAST_PERMISSION, null);
    }

    /**
     * Handles only the "WX_LOGIN" action. A non-empty openid starts the server bind with the other
     * extras, which may be null; an empty or missing openid only shows a toast.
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
                    Toast.makeText(OutCallActivity.this, "微信授权失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Always sends openid and adds unionid, nickname and icon only when they are non-empty. On
     * code 200 it records the binding and opens dialog type 3 when both lat and lnt are positive,
     * otherwise type 1. For example, with lat 0 (no fix yet) type 1 is shown, and its callback
     * leads to call_set case 1 and a location request.
     */
    private void wx_bind(String openid, String uid, String name, String icon) {
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        if (!TextUtils.isEmpty(uid)) map.put("unionid", uid);
        if (!TextUtils.isEmpty(name)) map.put("nickname", name);
        if (!TextUtils.isEmpty(icon)) map.put("icon", icon);
        Http_Request.post_Data("account", "wxbind", map, new Http_Request.Callback() {

            // Network errors are ignored: no toast and no state change.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's msg is shown for every parsed response, whether or not the code
                    // is 200.
                    Toast.makeText(OutCallActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getInt("code") == 200) {
                        is_bind_wx = true;
                        if (config.lat > 0 && config.lnt > 0) {
                            showCallDialog(3);
                        } else {
                            showCallDialog(1);
                        }
                    } else {
                        is_bind_wx = false;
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
    protected void initView() {
        name = getIntent().getStringExtra("name");
        // getStringExtra("phone") must not be null here, because replace is called on it directly.
        // For example, "138-0000 0000" becomes "13800000000".
        phone = getIntent().getStringExtra("phone").replace("-", "").replace(" ", "").trim();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        call_name= (TextView) find_ViewById(R.id.call_name);
        call_num = (TextView) find_ViewById(R.id.call_num);
        call_state = (TextView) find_ViewById(R.id.call_state);
        outcall_hangup = (ImageView) find_ViewById(R.id.outcall_hangup);
        img_url = (ImageView) find_ViewById(R.id.img_url);

        // Hangup stops any playing sound and sets the audio mode back to normal before closing;
        // onDestroy calls stopMusic again, and that second call only resets the mode.
        outcall_hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopMusic();
                finish();
            }
        });

        call_name.setText(name);
        call_num.setText(phone);
        // The call request is sent as soon as the view is set up; the labels are filled first so
        // the name and number show while it is in flight.
        outCall();

        // Upper limit of 18 s on the screen's life. The shorter delays scheduled by outCall (0.8
        // s, 5 s or 8 s) normally close it first.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 18000);
    }

    /**
     * Only the coarse-location permission leads on to getLocat; other permission strings are
     * checked or requested but trigger nothing more. A denial is ignored.
     */
    private void requestLocat(final String persion) {
        if (PermissionsUtil.hasPermission(this, persion)) {
            if (persion.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                getLocat();
            }
        } else {

            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    if (persion.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        getLocat();
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, persion);
        }
    }

    private void checkUserWx() {
        Http_Request.post_Data("extra", "checkwx", new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("bind_wx")) {
                            String is_bind = data.getString("bind_wx");
                            if (!TextUtils.isEmpty(is_bind) && is_bind.equals("1")) {
                                is_bind_wx = true;

                                if (mhandler != null) {
                                    mhandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if ((config.lat > 0 && config.lnt > 0)) {
                                                showCallDialog(3);
                                            } else {
                                                showCallDialog(1);
                                            }
                                        }
                                    }, 600);
                                }
                            } else {
                                is_bind_wx = false;
                                showCallDialog(2);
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
     * Returns silently when base_instance or the location manager is null. The request uses level
     * 3, allows cached fixes, sets a 10000 ms interval and includes direction. An exception at any
     * stage removes this listener's updates so it is not left registered.
     */
    private void getLocat() {
        try {
            if (base_instance == null)
                return;

            if (locationManager == null) {
                locationManager = TencentLocationManager.getInstance(base_instance);
            }

            if (locationManager == null)
                return;

            try {
                TencentLocationRequest request = TencentLocationRequest.create();

                if (request == null)
                    return;
                request.setRequestLevel(3);
                request.setAllowCache(true);
                request.setInterval(10000);
                request.setAllowDirection(true);
                try {
                    locationManager.requestLocationUpdates(request, this);
                } catch (Exception e2) {
                    if (locationManager != null) {
                        locationManager.removeUpdates(this);
                    }
                }
            } catch (Exception e1) {
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                }
            }
        } catch (Exception e) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String s) {
        if (errorCode == TencentLocation.ERROR_OK) {

            try {
                if (tencentLocation != null) {
                    // Stored as float, so the coordinate keeps about seven significant digits. Any
                    // value above 0 for both lat and lnt counts as a usable fix for the dialog
                    // logic.
                    config.lat=(float)tencentLocation.getLatitude();
                    config.lnt=(float)tencentLocation.getLongitude();
                }
            } catch (Exception e) {
            }

            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        } else {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }
    }

    @Override
    public void viewClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMusic();

    }

    /**
     * Sends an app-wide "date" broadcast; insertCallLog calls it only after a call log row was
     * inserted.
     */
    public void sendBrocast() {
        Intent intent = new Intent();
        intent.setAction("date");
        sendBroadcast(intent);
    }

    /**
     * Stops and resets the player only if it is playing, but always releases it and sets it to
     * null, so a second call does nothing to the player. The audio mode is always set back to
     * normal because outCall switches it to MODE_IN_CALL. audio is fetched again if null.
     */
    public void stopMusic() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.reset();
            }
            player.release();
            player = null;
        }
        if(audio==null){
            audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        audio.setMode(AudioManager.MODE_NORMAL);
    }

    private void outCall() {
        // The four address parts of config are joined with no separator to form the "address"
        // parameter.
        String address=config.new_country+config.new_sheng+config.new_shi+config.new_xian;
        if(TextUtils.isEmpty(address)){
          address="";
        }
        // Sends config.new_lat and new_lnt, not the lat and lnt that onLocationChanged writes. The
        // sign is Des3.encode of "call,acall," plus the key, and the bearer token from config goes
        // in the Authorization header.
        OkHttpUtils.post()
                .url(Api.BIZ + "call/acall")
                .addParams("caller", config.phone)
                .addParams("called", phone)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", config.uid)
                .addParams("lat", String.valueOf(config.new_lat))
                .addParams("lnt", String.valueOf(config.new_lnt))
                .addParams("address", address)
                .addParams("sign", Des3.encode("call,acall," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + config.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                String str = getString(R.string.call_error);
                call_state.setText(str);
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 5000);
            }

            @Override
            public void onResponse(String response, int id) {

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // Any response that parses shows its msg in call_state before the code is
                    // checked. A missing msg or code throws into the catch below.
                    call_state.setText(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // On success the screen closes after 8 s, ahead of the 18 s limit from
                        // initView.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 8000);
                        // The sound steps run only when config.sound is set. They put the audio in
                        // in-call mode with the speaker off; stopMusic undoes the mode when
                        // playback completes or the screen is closed.
                        if (!TextUtils.isEmpty(config.sound)) {

                            audio.setMode(AudioManager.MODE_IN_CALL);

                            audio.setSpeakerphoneOn(false);

                            // mkdir creates only the last folder, so "/data/" is made directly
                            // under external storage if it is missing.
                            String dirName = Environment.getExternalStorageDirectory() + "/data/";
                            File f = new File(dirName);
                            if (!f.exists()) {
                                f.mkdir();
                            }

                            // The sound path must contain "/" and must not be the literal "123".
                            // Only its last part is used: for "x/y/ring.mp3" the player looks for
                            // dirName + "ring.mp3". Nothing is downloaded here, so playback
                            // happens only when that file already exists.
                            if (!config.sound.equals("123") && config.sound.indexOf("/") > -1) {

                                String newFilename = config.sound.substring(config.sound.lastIndexOf("/") + 1);
                                newFilename = dirName + newFilename;
                                File file = new File(newFilename);

                                if (file.exists()) {
                                    player = new MediaPlayer();
                                    try {
                                        player.setDataSource(newFilename);
                                        player.prepare();

                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Plays once on the music stream. On completion stopMusic releases the
                            // player and resets the audio mode.
                            if (player != null) {
                                player.setLooping(false);
                                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        stopMusic();
                                    }
                                });
                                player.start();
                            }
                        }

                        // Logs the call with type "2", the CallLog.Calls.OUTGOING_TYPE value, at
                        // the current time.
                        final long start = System.currentTimeMillis();
                        insertCallLog(name, phone, start, "2");

                    } else if (jsonObject.getInt("code") == 265) {
                        // Code 265 opens My_Equity_Activity and closes this screen at once; no
                        // call log entry is written.
                        startActivity(new Intent(OutCallActivity.this, My_Equity_Activity.class));
                        OutCallActivity.this.finish();
                    } else if (jsonObject.getInt("code") == 401) {
                        //token失效  重新登录
                        logout_base();
                    } else {

                        // For any other code the msg is also shown as a toast, the screen closes
                        // after 800 ms and the attempt is still written to the call log.
                        toast(jsonObject.getString("msg"));
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                OutCallActivity.this.finish();
                            }
                        }, 800);

                        final long start = System.currentTimeMillis();
                        insertCallLog(name, phone, start, "2");
                    }
                } catch (Exception e) {


                }
            }
        });
    }

    /**
     * Writes name, number, date and type into the system call log, which needs call log write
     * permission. The "date" broadcast is sent only when the insert returns a uri; any exception
     * is logged under the "InCallActivity" tag and not rethrown.
     */
    private void insertCallLog(String name, String phone, long date, String type) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.NUMBER, phone);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.TYPE, type);
        try {
            Uri mj_uri = getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
            if (mj_uri != null) {
                sendBrocast();
            }
        } catch (Exception e) {
            Log.e("InCallActivity", "插入通话记录出错 " + e.getMessage());
        }

    }


    /**
     * Each call makes a new dialog with this activity as its callback. It cannot be dismissed by
     * touching outside it, so the user must choose an option or the screen's timers close it.
     */
    public void showCallDialog(int type) {
        Call_Dialog dialog = new Call_Dialog(this,type);
        dialog.setCallBack(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void call_set(int type) {
        switch (type){
            case 1:
                // With both coordinates positive the dialog moves on to type 3. Otherwise a
                // location request starts and can fill lat/lnt later.
                if (config.lat > 0&&config.lnt>0) {
                    showCallDialog(3);
                } else {
                    requestLocat(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (mhandler != null) {
                        // This runs 500 ms after the location request whether or not a fix
                        // arrived: it shows a failure toast and closes the screen.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //关闭界面
                                Toast.makeText(OutCallActivity.this, "定位失败，请重新尝试...", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, 500);
                    }
                }

                break;
            case 3:
                //拨打电话
                outCall();
                // A new 18 s close timer starts alongside any timers still pending from initView
                // or an earlier outCall; the earliest one closes the screen.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 18000);
                break;
            case 2:

                wx_post();
                break;

        }
    }

    /**
     * Registers the app with the WeChat API under WX_APP_ID and sends a SendAuth request with
     * scope "snsapi_userinfo". This method does not handle the result. Nothing is sent if
     * createWXAPI returns null.
     */
    private void wx_post() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Api.WX_APP_ID, true);
        if (api != null) {
            api.registerApp(Api.WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }
}
