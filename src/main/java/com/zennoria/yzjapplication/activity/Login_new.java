/*
 * Serves as a sign-in landing screen offering WeChat login, a switch to password login, and
 * new-user registration. initView creates and registers the WeChat API object and a WX_LOGIN
 * receiver, as LoginActivity does. The WeChat request is sent only after the agreement icon is on
 * and the user confirms the dialog opened by showMyDialog, whose confirmation arrives in
 * dialog_Click. The resulting broadcast runs wx_login and then wxLogin, which writes the server's
 * session fields into the shared UserConfig. The receiver is unregistered in onDestroy.
 */
package com.zennoria.yzjapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_new extends BaseActivity{
    /**
     * This is a per-object reference to this activity and is used as the Context throughout the
     * class.
     */
    private Login_new instance;
    private boolean is_agree =false;
    private UserConfig config;
    private IWXAPI api;
    private WX_LoginBrocast wxBrocast;
    private ImageView img_sure;

    @Override
    protected int getLayoutId() {
        // Both assignments happen here, and initView and the network callbacks rely on them being
        // set.
        instance = this;
        config =  UserConfig.instance();
        return R.layout.login_new;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_login = (RelativeLayout) find_ViewById(R.id.rel_login);
        rel_login.setOnClickListener(this);

        TextView tx_roule = (TextView) find_ViewById(R.id.tx_roule);
        TextView tx_roule_1 = (TextView) find_ViewById(R.id.tx_roule_1);
        tx_roule.setOnClickListener(this);
        tx_roule_1.setOnClickListener(this);

        LinearLayout lin_newuser = (LinearLayout) find_ViewById(R.id.lin_newuser);
        lin_newuser.setOnClickListener(this);
        LinearLayout lin_phone_login = (LinearLayout) find_ViewById(R.id.lin_phone_login);
        lin_phone_login .setOnClickListener(this);

        TextView tx_app_name = (TextView) find_ViewById(R.id.tx_app_name);
        tx_app_name.setText(getString(R.string.login_msg_agree)+getString(R.string.app_name));

        img_sure = (ImageView) find_ViewById(R.id.img_sure);
        img_sure.setOnClickListener(this);

        api = WXAPIFactory.createWXAPI(instance, Api.WX_APP_ID,true);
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
    public void wx_login(String oid , String uid , String name, String icon ) {
        // The profile values stay on config whatever the server answers. Only the openid goes into
        // the request.
        config.openId =oid;
        config.unionId = uid;
        config.nickname_l = name;
        config.user_icon_l = icon;
        wxLogin( oid);
    }

    /*****
     * 微信授权登录
     * @param oid
     */
    private void wxLogin(String oid) {
        // A null or empty openid is sent as "" rather than null.
        String new_oid = "";
        if(!TextUtils.isEmpty(oid)){
            new_oid = oid;
        }

        // The dialog is dismissed in onError, and also after every handled response, including
        // parse failures.
        showPrograssDialog(instance,getString(R.string.loading));
        // Uses the same endpoint and sign as LoginActivity.wxLogin, and also sends Api.IMEI as
        // device_global_num.
        OkHttpUtils.post().url(Api.BIZ+"user/wxlogin").
                addParams("openid",new_oid).
                addParams("device_global_num", Api.IMEI).
                addParams("sign", Des3.encode("user,login,"+Configure.sign_key)).
                build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        Toast.makeText(instance,"登录异常，请重试...",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Code 200 stores any uid, token and rs_status present (the ints as
                            // strings), sets both login flags, persists them and opens the main
                            // page on a cleared task. Code 250 shows the server message, sets
                            // isWXLogin and opens RegisterActivity.
                            if(code == 200){
                                //执行登录
                                JSONObject data = jsonObject.getJSONObject("data");
                                if(data.has("uid")){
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
                                config.saveUserConfig(instance);
                                Intent intent = new Intent(instance,Main_Page_Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }else if(code == 250){
                                //去注册
                                Toast.makeText(instance,msg,Toast.LENGTH_SHORT).show();
                                config.isWXLogin = true;
                                startActivity_to(RegisterActivity.class);
                            }else if(code == 300){
                                if(jsonObject.has("data")){
                                    JSONObject data = jsonObject.getJSONObject("data");

                                    if(data.has("phone")){
                                        String phone = data.getString("phone");
                                        startActivity(new Intent(instance,Account_Sale_Activity.class)
                                                .putExtra("phone",phone));
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks "code", "msg" or, on code
                            // 200, "data".
                            Toast.makeText(instance,"登录异常，请重试...",Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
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
        // Skips unregistering if the activity is destroyed before the receiver was created.
        if(wxBrocast != null){
            unregisterReceiver(wxBrocast);
        }
    }
    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sure:
                // Flips is_agree and shows the matching icon, unchecked when turning it off and
                // checked when turning it on.
                if(is_agree){
                    img_sure.setImageResource(R.mipmap.ic_uncheck_nor);
                }else {
                    img_sure.setImageResource(R.mipmap.ic_check_s);
                }
                is_agree = !is_agree;
                break;
            case R.id.rel_login:
                // WeChat login stays blocked until is_agree is true. Even then it only opens a
                // confirmation dialog, and the request itself is sent from dialog_Click.
                if(!is_agree){
                    toast(getString(R.string.agree_xy));
                    return;
                }
                showMyDialog(instance,getString(R.string.login_wx));
                break;
            case R.id.lin_newuser:
                config.isWXLogin =false;
                // If inviteCodeMod is exactly "1", this opens Login_new_YQ. Any other value,
                // including null or empty, opens RegisterActivity. isWXLogin is cleared first in
                // both cases.
                if(!TextUtils.isEmpty(Api.inviteCodeMod) && Api.inviteCodeMod.equals("1")){
                    startActivity_to(Login_new_YQ.class);
                }else {
                    startActivity_to(RegisterActivity.class);
                }
                break;
            case R.id.lin_phone_login:
                // Switches to phone and password login in LoginActivity as a non-WeChat login.
                config.isWXLogin =false;
                startActivity_to(LoginActivity.class);
                break;
            case R.id.tx_roule:
                startActivity(new Intent(instance, NewWebActivity.class)
                        .putExtra("url", TUtils.getUrl("userprotocol")));
                break;
            case R.id.tx_roule_1:
                startActivity(new Intent(instance, NewWebActivity.class)
                        .putExtra("url", TUtils.getUrl("privacy")));
                break;
        }
    }

    @Override
    public void dialog_Click() {
        super.dialog_Click();
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    //***********接受广播***********************//
    public class WX_LoginBrocast extends BroadcastReceiver{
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
