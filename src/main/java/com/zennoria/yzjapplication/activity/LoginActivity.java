/*
 * Handles sign-in by phone number and password, and by WeChat authorization, storing the server's
 * session data in the shared UserConfig singleton before opening Main_Page_Activity on a cleared
 * task. initView wires the views' clicks into viewClick, creates and registers the WeChat API
 * object, and registers WX_LoginBrocast. The WeChat path runs from a tap on rel_wx to an
 * authorization request, then from a "WX_LOGIN" broadcast through wx_login and wxLogin to the
 * server. The password path runs from login_commit through login, which checks the input and the
 * agreement flag before posting. The receiver is unregistered in onDestroy.
 */
package com.zennoria.yzjapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.smothbox;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.IcallUtils;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private TextView login_miss;
    private TextView login_commit;
    private TextView login_register;

    private smothbox cb_pro;

    private String password;
    private String phone;

    private UserConfig config;
    private EditText edit_phone;
    private EditText edit_password;
    private RelativeLayout rel_wx;
    private IWXAPI api;
    private WX_LoginBrocast wxBrocast;
    private ImageView img_sure;
    /**
     * Agreement flag toggled only by img_sure. login refuses to submit while it is false, and it
     * starts false, so the user must tap img_sure once before a password login can go through.
     */
    private boolean isagree =false;

    /**
     * Set in initView and used as the Context for several Intents below. isInstanciated reports
     * whether it has been set.
     */
    private static LoginActivity instance;
    public static LoginActivity instance(){
        return instance;
    }
    public static final boolean isInstanciated() {
        return instance != null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.login_lay;
    }

    @Override
    protected void initView() {
        // Shared settings object. Every successful login below writes its fields here and persists
        // them with saveUserConfig.
        config =  UserConfig.instance();
        instance = this;

        edit_phone = (EditText) find_ViewById(R.id.edit_phone);
        edit_password = (EditText) find_ViewById(R.id.edit_password);
        TextView tx_roule = (TextView) find_ViewById(R.id.tx_roule);
        // The link text is the app name followed by the rule string. Tapping it opens the user
        // protocol page from viewClick.
        tx_roule.setText(getString(R.string.app_name)+getString(R.string.roule));
        tx_roule.setOnClickListener(this);

        TextView yzm_login = (TextView) find_ViewById(R.id.yzm_login);
        yzm_login.setOnClickListener(this);
        ImageView back = (ImageView) find_ViewById(R.id.back);
        back.setOnClickListener(this);
        img_sure = (ImageView) find_ViewById(R.id.img_sure);
        img_sure.setOnClickListener(this);

        login_register = (TextView) find_ViewById(R.id.login_register);
        login_register.setOnClickListener(this);
        login_miss = (TextView) find_ViewById(R.id.login_miss);
        login_miss.setOnClickListener(this);
        login_commit = (TextView) find_ViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);

        cb_pro = (smothbox) find_ViewById(R.id.cb_pro);
        // Its own click listener re-checks it, so this box always shows checked and never changes
        // isagree. The agreement gate is img_sure.
        cb_pro.setChecked(true);
        cb_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_pro.setChecked(true);
            }
        });
        rel_wx = (RelativeLayout) find_ViewById(R.id.rel_wx);
        rel_wx.setOnClickListener(this);


        // The API object is created and registered with Api.WX_APP_ID here, and viewClick later
        // sends the authorization request through it.
        api = WXAPIFactory.createWXAPI(this, Api.WX_APP_ID,
                true);
        api.registerApp(Api.WX_APP_ID);
        regieBrocast();
    }
    /*******
     * 注册广播
     *******/
    private void regieBrocast() {
        IntentFilter inten = new IntentFilter();
        inten.addAction("WX_LOGIN");
        wxBrocast = new WX_LoginBrocast();
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it. Below 33, senders must hold
        // Configure.BROADCAST_PERMISSION.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wxBrocast,inten,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxBrocast,inten,Configure.BROADCAST_PERMISSION, null);
        }
    }

    /**
     *
     * @param oid //微信用户标识
     * @param uid //微信用户 unionid
     * @param name //微信用户名字
     * @param icon 微信登录取回头像
     */
    public void wx_login( String oid, String uid , String name, String icon) {
        config.openId =oid;
        config.unionId =uid;
        config.nickname_l = name;
        config.user_icon_l = icon;
        wxLogin( oid );
    }

    /*****
     * 微信授权登录
     * @param oid
     */
    private void wxLogin(String oid) {
        // Posts the openid to Api.BIZ + "user/wxlogin". The sign is the Des3-encoded form of
        // "user,login," followed by Configure.sign_key.
        OkHttpUtils.post().url(Api.BIZ+"user/wxlogin").
                addParams("openid",oid).
                addParams("sign", Des3.encode("user,login,"+Configure.sign_key)).
                build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(LoginActivity.this,"登录异常，请重试...",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Code 200 means the server logged the user in. Code 250 shows the server
                        // message, sets isWXLogin and opens RegisterActivity. Any other code
                        // produces no visible result.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if(code == 200){
                                //执行登录
                                JSONObject data = jsonObject.getJSONObject("data");
                                if(data.has("uid")){
                                    // uid and rs_status are read as ints and stored as strings, so
                                    // a uid of 42 becomes "42". Absent fields keep their previous
                                    // config values.
                                    config.uid  = data.getInt("uid")+"";
                                }
                                if(data.has("token")){
                                    config.token  = data.getString("token");
                                }
                                if(data.has("rs_status")){
                                    config.rs_status  = data.getInt("rs_status")+"";
                                }
                                config.isLogin = true;
                                config.isWXLogin = true;
                                config.saveUserConfig(LoginActivity.this);
                                Intent intent = new Intent(instance,Main_Page_Activity.class);
                                // NEW_TASK combined with CLEAR_TASK removes this screen and every
                                // earlier screen, so Back from the main page does not return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }else if(code == 250){
                                //去注册
                                Toast.makeText(LoginActivity.this,msg,Toast.LENGTH_SHORT).show();
                                config.isWXLogin = true;
                                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                            }

                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks "code", "msg" or, on code
                            // 200, "data".
                            Toast.makeText(LoginActivity.this,"登录异常，请重试...",Toast.LENGTH_SHORT).show();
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
        // Dispatches clicks for the views that initView registered with this activity. Ids without
        // a case are ignored.
        switch (v.getId()){
            case R.id.tx_roule:
                Intent intent = new Intent(instance, NewWebActivity.class)
                        .putExtra("url", TUtils.getUrl("userprotocol"));
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.img_sure:
                // Flips isagree and shows the icon for the new state: the unchecked icon when it
                // turns off, the checked icon when it turns on.
                if(isagree){

                    img_sure.setImageResource(R.mipmap.ic_uncheck_nor);
                }else {
                    img_sure.setImageResource(R.mipmap.ic_check_s);
                }
                isagree = !isagree;
                break;
            case R.id.login_register:
                // Clears isWXLogin, the flag that the code-250 branch of wxLogin sets before it
                // opens the same RegisterActivity.
                config.isWXLogin =false;
                startActivity_to(RegisterActivity.class);
                break;
            case R.id.login_miss:
                startActivity_to(Forget_Pwd_Activity.class);
                break;
            case R.id.login_commit:
                login();
                break;
            case R.id.rel_wx:
                // Requests the user-info scope. Any result for this screen comes through the
                // WX_LOGIN broadcast handled by WX_LoginBrocast.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            case R.id.yzm_login:
                startActivity_to(Code_LoginActivity.class);
                break;
        }
    }
    /******
     * 登录
     */
    public void login(){
        // Checks run in this order: phone length, then a non-empty password, then isagree. The
        // first failure shows a toast and returns before the progress dialog appears. The phone
        // check is on length only, so a 10-character entry such as "1380013800" fails.
        IcallUtils.hideSoftInput(this);
        phone = edit_phone.getText().toString();
        password = edit_password.getText().toString();
        if(phone.length() != 11 ){
            Toast.makeText(LoginActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(password)){
            Toast.makeText(LoginActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!isagree){
            toast(getString(R.string.agree_xy));
            return;
        }
        showPrograssDialog(LoginActivity.this,"登录中...");

        // The request body carries the typed phone as username, the password as typed, and
        // Api.IMEI as the device number.
        HashMap<String,String> map = new HashMap<>();
        map.put("username",phone);
        map.put("password",password);
        map.put("device_global_num", Api.IMEI);
        Http_Request.post_Data(
                "user",
                "login",
                map,
                new Http_Request.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        toast("网络异常，请检查重试...");
                    }

                    @Override
                    public void onResponse(String response) {

                        // On code 200, a data object is required; without it, nothing happens
                        // except the message toast. On code 300, a data.phone value opens
                        // Account_Sale_Activity carrying that phone.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if(code == 200){
                                if(jsonObject.has("data")){
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if(data.has("token")){
                                        config.token = data.getString("token");
                                    }
                                    if(data.has("uid")){
                                        config.uid = data.getInt("uid")+"";
                                    }
                                    if(data.has("rs_status")){
                                        config.rs_status = data.getInt("rs_status")+"";
                                    }
                                    if(data.has("level_id")){
                                        config.level_id = data.getInt("level_id");
                                    }
                                    if(data.has("user_type")){
                                        config.user_type = data.getString("user_type");
                                    }
                                    // Stores the credentials, marks this as a non-WeChat login,
                                    // and persists everything before opening the main page on a
                                    // cleared task.
                                    config.phone = phone;
                                    config.password = password;
                                    config.isLogin = true;
                                    config.isWXLogin = false;
                                    config.saveUserConfig(LoginActivity.this);

                                    Intent intent = new Intent(instance,Main_Page_Activity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            } else if(code == 300){
                                if(jsonObject.has("data")){
                                    JSONObject data = jsonObject.getJSONObject("data");

                                    if(data.has("phone")){
                                        // This local phone shadows the field of the same name, so
                                        // the field still holds the typed number.
                                        String phone = data.getString("phone");
                                        startActivity(new Intent(instance,Account_Sale_Activity.class)
                                                .putExtra("phone",phone));
                                    }
                                }
                            }
                            // Shown for every response that parsed, whatever its code, including
                            // after a successful login has started the main page.
                            toast(msg);

                        } catch (Exception e) {
                            // A parse failure shows a generic retry message. dismissProgressDialog
                            // also runs after the try in every case.
                            dismissProgressDialog();
                            toast("请求失败，请稍后再试");
                        }
                        dismissProgressDialog();

                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        onUnBindReceiver();
    }
    /******************
     * 解除广播接受者
     */
    private void onUnBindReceiver(){
        // Skips unregistering if the activity is destroyed before regieBrocast has created the
        // receiver.
        if(wxBrocast != null){
            unregisterReceiver(wxBrocast);
        }
    }
    //***********接受广播***********************//
    public class WX_LoginBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(!TextUtils.isEmpty(action) && action.equals("WX_LOGIN")){
                String openid = intent.getStringExtra("openid");
                String unionid = intent.getStringExtra("unionid");
                String nickname = intent.getStringExtra("nickname");
                String headimgurl = intent.getStringExtra("headimgurl");
                wx_login(openid,unionid,nickname,headimgurl);
            }
        }
    }
}
