/*
 * Collects a phone number, an SMS code and a password typed twice, and posts them as a form to the
 * user/register endpoint. Asking for a code opens Show_Code_Dialog. Only when that dialog calls
 * send_code is the code button disabled, after which a 120-second countdown relabels it each
 * second until onFinish re-enables it. A successful response stores token, uid and rs_status in
 * the shared UserConfig, marks the user logged in, saves the config and starts Main_Page_Activity
 * as a fresh task. The invite code and, in the isWXLogin flow, the openId are added to the form
 * only when present.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Show_Code_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 注册：手机号、短信验证码、两次密码。邀请码由 Login_new_YQ 以 "yq_code" 传入；
 * 微信登录转来的注册（config.isWXLogin）带上 openid。成功后保存登录状态进入首页。
 */
public class RegisterActivity extends BaseActivity implements Show_Code_Dialog.Send_Code_Callback {
    /**
     * Points at this activity for use inside the anonymous callbacks. It is assigned in
     * getLayoutId together with config, and viewClick and register both read these fields.
     */
    private RegisterActivity instance;
    private UserConfig config;
    private TextView register_key;
    private EditText edit_phone, edit_key, edit_new_passworld, edit_new_passworld2;
    private String yq_code;
    private VarCodeCountDownTimer mVarCodeCountDownTimer;

    @Override
    protected int getLayoutId() {
        instance = this;
        config = UserConfig.instance();
        return R.layout.forget_pwd;
    }

    @Override
    protected void initView() {
        yq_code = getIntent().getStringExtra("yq_code");
        // Runs for 120000 ms with 1000 ms ticks and is only started from send_code. onTick shows
        // whole seconds left, so 119500 ms remaining is shown as 119.
        mVarCodeCountDownTimer = new VarCodeCountDownTimer(120000, 1000);
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        register_key = find_ViewById(R.id.register_key);
        register_key.setOnClickListener(this);
        TextView login_next = find_ViewById(R.id.login_next);
        login_next.setOnClickListener(this);
        edit_phone = find_ViewById(R.id.edit_phone);
        edit_key = find_ViewById(R.id.edit_key);
        edit_new_passworld = find_ViewById(R.id.edit_new_passworld);
        edit_new_passworld2 = find_ViewById(R.id.edit_new_passworld2);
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
            case R.id.back_btn:
                finish();
                break;
            case R.id.register_key:
                String phone = edit_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toast(getString(R.string.ed_phone));
                    return;
                }
                hideSoftWorldInput(edit_phone, true);
                // The dialog gets the phone and this activity as its callback. The countdown
                // starts only when the dialog calls send_code, so closing the dialog without that
                // call leaves the button usable.
                Show_Code_Dialog dialog = new Show_Code_Dialog(instance, phone, "1");
                dialog.setSend_Code_Callback(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.login_next:
                // Phone and code are trimmed, but both passwords are compared exactly as typed, so
                // a trailing space counts as part of the password.
                String call_phone = edit_phone.getText().toString().trim();
                String key = edit_key.getText().toString().trim();
                String pwd = edit_new_passworld.getText().toString();
                String pwd2 = edit_new_passworld2.getText().toString();
                if (TextUtils.isEmpty(call_phone)) {
                    toast("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(key)) {
                    toast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    toast("密码不能为空");
                    return;
                }
                // pwd is known to be non-empty at this point, so an empty second box also fails
                // this equality check.
                if (!pwd.equals(pwd2)) {
                    toast("密码必须一致");
                    return;
                }
                hideSoftWorldInput(edit_new_passworld, true);
                register(call_phone, key, pwd);
                break;
        }
    }

    private void register(final String phone, String key, String pwd) {
        showPrograssDialog(instance, getString(R.string.loading));
        // The sign field is a Des3 encoding of fixed endpoint words joined with
        // Configure.sign_key. It does not depend on any of the form values.
        PostFormBuilder build = OkHttpUtils.post().url(Api.BIZ + "user/register")
                .addParams("mobile", phone)
                .addParams("code", key)
                .addParams("password", pwd)
                .addParams("device_global_num", Api.IMEI)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("sign", Des3.encode("user,register," + Configure.sign_key));
        // Both invite and openid are optional, so a plain registration sends neither of them.
        if (!TextUtils.isEmpty(yq_code)) {
            build.addParams("invite", yq_code);
        }
        if (config.isWXLogin) {
            build.addParams("openid", config.openId);
        }
        build.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // msg is shown for every response that parses, success or not. A missing msg
                    // or code key throws and lands in the catch, which shows the network message
                    // instead.
                    toast(jsonObject.getString("msg"));
                    // Each field in data is optional, and an absent one keeps its previous value
                    // in the shared UserConfig. uid and rs_status arrive as numbers and are stored
                    // as strings, so 1024 becomes "1024".
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("token")) {
                            config.token = data.getString("token");
                        }
                        if (data.has("uid")) {
                            config.uid = String.valueOf(data.getInt("uid"));
                        }
                        if (data.has("rs_status")) {
                            config.rs_status = String.valueOf(data.getInt("rs_status"));
                        }
                        config.phone = phone;
                        config.isLogin = true;
                        config.saveUserConfig(instance);
                        Intent intent = new Intent(instance, Main_Page_Activity.class);
                        // NEW_TASK together with CLEAR_TASK removes this activity and everything
                        // below it, so pressing back on the home page does not return to
                        // registration.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    toast("网络异常，请检查重试...");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks from writing text into the views of a destroyed
        // activity.
        if (mVarCodeCountDownTimer != null) {
            mVarCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Relabels register_key each second with the whole seconds left, then restores the original
     * label and clickability when time runs out.
     */
    class VarCodeCountDownTimer extends CountDownTimer {
        public VarCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            register_key.setText("倒计时" + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            register_key.setText("获取验证码");
            register_key.setClickable(true);
        }
    }

    @Override
    public void send_code() {
        // Turning clickability off blocks repeat code requests during the countdown. onFinish
        // turns it back on, but setSelected is not reset here.
        register_key.setClickable(false);
        register_key.setSelected(true);
        mVarCodeCountDownTimer.start();
    }
}
