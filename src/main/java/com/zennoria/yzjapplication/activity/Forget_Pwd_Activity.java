/*
 * Resets a forgotten password from a phone number, a verification code and a new password entered
 * twice. Tapping the code button opens Show_Code_Dialog, which calls send_code back once a code is
 * sent. send_code then locks the button and starts a two-minute countdown that shows the seconds
 * left. Submitting checks each field in turn and posts to user/resetpwd. The screen closes shortly
 * after a 200 reply.
 */
package com.zennoria.yzjapplication.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.custom.Show_Code_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class Forget_Pwd_Activity extends BaseActivity implements Show_Code_Dialog.Send_Code_Callback {

    private TextView register_key;
    private EditText edit_phone, edit_key, edit_new_passworld, edit_new_passworld2;

    //重新获取验证码
    private VarCodeCountDownTimer mVarCodeCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.forget_pwd;
    }

    @Override
    protected void initView() {
        // 120000 ms with a 1000 ms interval gives one tick per second for two minutes.
        mVarCodeCountDownTimer = new VarCodeCountDownTimer(120000, 1000);

        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        register_key = (TextView) find_ViewById(R.id.register_key);
        register_key.setOnClickListener(this);
        TextView login_next = (TextView) find_ViewById(R.id.login_next);
        login_next.setOnClickListener(this);

        edit_phone = (EditText) find_ViewById(R.id.edit_phone);
        edit_key = (EditText) find_ViewById(R.id.edit_key);
        edit_new_passworld = (EditText) find_ViewById(R.id.edit_new_passworld);
        edit_new_passworld2 = (EditText) find_ViewById(R.id.edit_new_passworld2);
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
                // The phone number is not trimmed here, so spaces alone count as a non-empty
                // number.
                String phone = edit_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toast(getString(R.string.ed_phone));
                    return;
                }
                hideSoftWorldInput(edit_phone,true);
                // Passes the phone number and the type "2"; the dialog handles the request and
                // reports back through send_code.
                Show_Code_Dialog dialog=new Show_Code_Dialog(this,phone,"2");
                dialog.setSend_Code_Callback(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;

            case R.id.login_next:
                String call_phone = edit_phone.getText().toString();
                String key = edit_key.getText().toString();
                String new_pwd = edit_new_passworld.getText().toString();
                String new_pwd2 = edit_new_passworld2.getText().toString();
                // The checks run in order and stop at the first failure. Each failure shows one
                // message, and the two passwords must match exactly, including any spaces.
                if (TextUtils.isEmpty(call_phone)) {
                    toast("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(key)) {
                    toast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(new_pwd)) {
                    toast("新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(new_pwd2)) {
                    toast("请再次输入密码");
                    return;
                }
                if (!new_pwd.equals(new_pwd2)) {
                    toast("密码必须一致");
                    return;
                }
                hideSoftWorldInput(edit_new_passworld,true);
                set_new_pwd(call_phone, key, new_pwd);
                break;
        }
    }


    /**
     * The password is posted as typed, with no trimming, alongside the code and the route
     * signature.
     */
    private void set_new_pwd(String call_phone, String key, String new_pwd) {
        OkHttpUtils.post()
                .url(Api.BIZ + "user/resetpwd")
                .addParams("mobile", call_phone)
                .addParams("code", key)
                .addParams("password", new_pwd)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("sign", Des3.encode("user,resetpwd," + Configure.sign_key))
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
                            // The server message is shown whatever the code, so failures are
                            // reported by the server's own text.
                            toast(msg);
                            if (jsonObject.getInt("code") == 200) {
                                // On success the screen closes after 600 ms through the base class
                                // handler rather than straight away.
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 600);
                            }

                        } catch (Exception e) {
                            // Parse errors show the same text as a network failure.
                            toast("网络异常，请检查重试...");
                        }
                    }
                });
    }

    /**
     * Locks the button and starts the countdown before the request is sent, so the timer runs even
     * if the send fails.
     */
    private void getKey(String phone) {
        register_key.setClickable(false);
        register_key.setSelected(true);
        mVarCodeCountDownTimer.start();

        OkHttpUtils.post()
                .url(Api.BIZ + "sms/send")
                .addParams("phone", phone)
                .addParams("type", "2")
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("sign", Des3.encode("sms,send," + Configure.sign_key))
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

    /**
     * Drives the code button's label while it is locked, then restores the label and clickability
     * when time runs out.
     */
    class VarCodeCountDownTimer extends CountDownTimer {
        public VarCodeCountDownTimer(long millisInFuture,
                                     long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division of the milliseconds left gives whole seconds. For example, 45500 ms
            // left shows 45.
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
        // Mirrors the first lines of getKey, but the request itself has already been made by the
        // dialog.
        register_key.setClickable(false);
        register_key.setSelected(true);
        mVarCodeCountDownTimer.start();
    }
}
