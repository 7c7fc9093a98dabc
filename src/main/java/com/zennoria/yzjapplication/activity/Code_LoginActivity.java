/*
 * Signs a user in with a phone number and an SMS code. The code is requested through
 * Show_Code_Dialog, whose send_code callback locks the request button and starts a 120-second
 * countdown. The login button posts the phone, code, device id and a sign value to user/smslogin.
 * A 200 reply stores token, uid and status in the shared UserConfig, saves it and opens the main
 * page as a fresh task; a 300 reply opens account setup with the returned phone. Every reply that
 * parses shows its server message as a toast.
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
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Code_LoginActivity extends BaseActivity implements Show_Code_Dialog.Send_Code_Callback {
    private Code_LoginActivity instance;
    private EditText edit_phone;
    private EditText edit_key;
    private TextView register_key;
    /**
     * Created once in initView with 120000 ms in total and a tick every 1000 ms.
     */
    private VarCodeCountDownTimer mVarCodeCountDownTimer;//验证码时间倒计时
    /**
     * Written by login and sendVCode. The login reply copies this field into config.phone when the
     * reply arrives.
     */
    private String phone;
    private String key;
    /**
     * Shared user settings, which login fills and persists with saveUserConfig.
     */
    private UserConfig config;

    @Override
    protected int getLayoutId() {
        return R.layout.code_login_lay;
    }

    @Override
    protected void initView() {
        instance = this;
        config = UserConfig.instance();
        mVarCodeCountDownTimer = new VarCodeCountDownTimer(120000, 1000);
        ImageView back = (ImageView) find_ViewById(R.id.back);
        back.setOnClickListener(this);
        edit_phone = (EditText) find_ViewById(R.id.edit_phone);
        edit_key = (EditText) find_ViewById(R.id.edit_key);
        register_key = (TextView) find_ViewById(R.id.register_key);
        register_key.setOnClickListener(this);
        TextView register_commit = (TextView) find_ViewById(R.id.register_commit);
        register_commit.setOnClickListener(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onDestroy() {
        // Cancelled on destroy, so the countdown keeps running while the screen is in the
        // background; onFinish is not called by cancel.
        if (mVarCodeCountDownTimer != null) {
            mVarCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register_commit://登录
                login();
                break;
            case R.id.register_key://获取验证码
                // Only emptiness is checked here, and the phone is passed to the dialog untrimmed,
                // unlike in login.
                String phone = edit_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toast(getString(R.string.ed_phone));
                    return;
                }
                hideSoftWorldInput(edit_phone, true);
                // Type "3" matches the type that sendVCode posts to sms/send.
                Show_Code_Dialog dialog = new Show_Code_Dialog(instance, phone, "3");
                dialog.setSend_Code_Callback(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }

    /**
     * Both fields are trimmed, so input made only of spaces counts as empty.
     */
    private void login() {
        phone = edit_phone.getText().toString().trim();
        key = edit_key.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            toast("验证码不能为空");
            return;
        }
        // The progress dialog is closed in onError and at the end of onResponse, after a JSON
        // error as well.
        showPrograssDialog(instance, getString(R.string.login_ing));
        // The sign value encodes the endpoint path parts joined with the shared key, the same
        // pattern sendVCode uses for "sms,send".
        OkHttpUtils.
                post().
                url(Api.BIZ + "user/smslogin").
                addParams("username", phone).
                addParams("code", key).
                addParams("device_global_num", Api.IMEI).
                addParams("sign", Des3.encode("user,smslogin" + "," + Configure.sign_key)).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("出现未知错误");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // code and msg are both required. If either is missing, the
                            // JSONException skips every branch and the toast, and only the dialog
                            // is closed.
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 200) {
                                if (jsonObject.has("data")) {
                                    JSONObject data_json = jsonObject.getJSONObject("data");
                                    if (data_json != null) {
                                        if (data_json.has("token")) {
                                            config.token = data_json.getString("token");

                                        }
                                        if (data_json.has("uid")) {
                                            // uid and rs_status arrive as numbers and are stored
                                            // as strings, so uid 42 becomes "42".
                                            config.uid = String.valueOf(data_json.getInt("uid"));

                                        }
                                        if (data_json.has("rs_status")) {
                                            config.rs_status = String.valueOf(data_json.getInt("rs_status"));

                                        }
                                        config.phone = phone;
                                        // isLogin true and isWXLogin false are set before saving,
                                        // so the stored flags match this login path.
                                        config.isLogin = true;
                                        config.isWXLogin = false;
                                        config.saveUserConfig(instance);
                                        Intent intent = new Intent(instance, Main_Page_Activity.class);
                                        // NEW_TASK together with CLEAR_TASK removes this screen
                                        // and every other activity in the task, so back from the
                                        // main page does not return here.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                }
                            } else if (code == 300) {//需要注册并且补充账号信息
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.has("phone")) {
                                        // This local variable holds the server's phone and shadows
                                        // the field only inside this branch.
                                        String phone = data.getString("phone");
                                        startActivity(new Intent(instance, Account_Sale_Activity.class)
                                                .putExtra("phone", phone));
                                    }
                                }
                            }

                            // Reached for every reply that parses, so code 200, code 300 and any
                            // other code all show the server message.
                            toast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVCode() {
        // Posts the same send request with type 3 itself. The countdown starts before the reply
        // arrives, so a failed request keeps the button locked until the timer ends.
        phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("手机号码不能为空");
            return;
        }
        // The button becomes unclickable and selected. onFinish restores its label and
        // clickability.
        register_key.setClickable(false);
        register_key.setSelected(true);
        mVarCodeCountDownTimer.start();//开启倒计时器
        OkHttpUtils
                .post()
                .url(Api.BIZ + "sms/send")
                .addParams("phone", phone)
                .addParams("type", "3")
                .addParams("sign", Des3.encode("sms" + "," + "send" + "," + Configure.sign_key))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查重试...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            toast(msg);
                        } catch (Exception e) {
                            toast("网络异常，请检查重试...");
                        }
                    }
                });
    }

    @Override
    public void send_code() {
        register_key.setClickable(false);
        register_key.setSelected(true);
        mVarCodeCountDownTimer.start();//开启倒计时器
    }

    /**
     * 验证码倒计时
     */
    class VarCodeCountDownTimer extends CountDownTimer {

        public VarCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining milliseconds to whole seconds, so 119400 ms
            // shows 倒计时(119).
            register_key.setText("倒计时(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            register_key.setText("获取验证码");
            register_key.setClickable(true);
        }
    }

}
