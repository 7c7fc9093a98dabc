/*
 * A form that binds a payout account. The user enters a name, an account and an SMS code, while
 * the phone number is fixed from UserConfig. The code button opens Show_Code_Dialog with type "4".
 * When the dialog calls send_code, the button is disabled and an 80-second countdown runs, and its
 * onFinish re-enables the button. Confirm checks the three fields and posts "bindtbpay"/"bind". On
 * code 200 it sets RESULT_OK and finishes after 600 ms.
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
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.Show_Code_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Edit_Account_Activity extends BaseActivity implements Show_Code_Dialog.Send_Code_Callback {
    private Edit_Account_Activity instance;
    private EditText ed_name, ed_account, ed_phone, ed_code;
    private UserConfig userConfig;
    private TextView tx_code;
    private VarCodeCountDownTimer mVarCodeCountDownTimer;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.edit_account;
    }

    @Override
    protected void initView() {
        // One timer is created per screen and reused for every code request. It runs for 80000 ms
        // in total and ticks every 1000 ms.
        mVarCodeCountDownTimer = new VarCodeCountDownTimer(80000, 1000);
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_code = (TextView) find_ViewById(R.id.tx_code);
        tx_code.setOnClickListener(this);
        TextView tx_ok = (TextView) find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        ed_name = (EditText) find_ViewById(R.id.ed_name);
        ed_account = (EditText) find_ViewById(R.id.ed_account);
        ed_phone = (EditText) find_ViewById(R.id.ed_phone);
        // The stored phone is shown but cannot be edited, so the code request always uses the
        // account's own number.
        ed_phone.setText(userConfig.phone);
        ed_phone.setEnabled(false);
        ed_code = (EditText) find_ViewById(R.id.ed_code);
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
            case R.id.tx_ok:
                // Fields are checked in the order name, account, code. The first empty one toasts
                // its hint and stops before any request is sent.
                String add_name = ed_name.getText().toString();
                if (TextUtils.isEmpty(add_name)) {
                    toast(getString(R.string.ed_name));
                    return;
                }

                String add_account = ed_account.getText().toString();
                if (TextUtils.isEmpty(add_account)) {
                    toast(getString(R.string.ed_account));
                    return;
                }

                String add_code = ed_code.getText().toString();
                if (TextUtils.isEmpty(add_code)) {
                    toast(getString(R.string.ed_code));
                    return;
                }
                // The keyboard is hidden before posting, so it does not cover the result toast.
                hideSoftWorldInput(ed_code, true);
                post_account(add_name, add_account, add_code);
                break;
            case R.id.tx_code:
                String phone = ed_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toast(getString(R.string.ed_phone));
                    return;
                }
                hideSoftWorldInput(ed_phone, true);
                // The dialog gets the phone and type "4". Registering this activity as its
                // callback is what lets send_code start the countdown.
                Show_Code_Dialog dialog = new Show_Code_Dialog(instance, phone, "4");
                dialog.setSend_Code_Callback(Edit_Account_Activity.this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }

    private void post_account(String add_name, String add_account, String add_code) {
        HashMap<String, String> map = new HashMap<>();
        // The stored uid and phone are sent, not text from the screen. Only the name, account and
        // code come from the inputs.
        map.put("user_id", userConfig.uid);
        map.put("phone", userConfig.phone);
        map.put("real_name", add_name);
        map.put("pay_account", add_account);
        map.put("code", add_code);
        Http_Request.post_Data("bindtbpay", "bind", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // Closing is delayed 600 ms after the toast, and RESULT_OK tells the
                        // caller that the binding succeeded.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 600);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The code button is re-enabled after every parsed or unparsed response, and also
                // on a network error.
                tx_code.setEnabled(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                tx_code.setEnabled(true);
            }
        });
    }

    private void getCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", userConfig.phone);
        map.put("type", "4");
        Http_Request.post_Data("sms", "send", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    // A 200 starts the countdown. Any other code re-enables the button so the user
                    // can request again.
                    if (jsonObject.getInt("code") == 200) {//发送成功
                        mVarCodeCountDownTimer.start();
                    } else {
                        tx_code.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                tx_code.setEnabled(true);
            }
        });
    }

    @Override
    public void send_code() {
        // The button is disabled before counting starts, so taps during the countdown do nothing
        // until onFinish.
        tx_code.setEnabled(false);
        mVarCodeCountDownTimer.start();
    }

    class VarCodeCountDownTimer extends CountDownTimer {

        public VarCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 间隔消息为1s
            tx_code.setTextColor(getResources().getColor(R.color.gray_));
            tx_code.setBackgroundResource(R.drawable.add_account_bg_sel);
            // Remaining time is shown in whole seconds, using integer division. For example, 45600
            // ms shows as 45.
            tx_code.setText("倒计时(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tx_code.setText(getString(R.string.get_code));
            tx_code.setBackgroundResource(R.drawable.add_account_bg);
            tx_code.setTextColor(getResources().getColor(R.color.red_new1));
            // Restores the text, background and colour set in onTick, then makes the button
            // clickable and enabled again.
            tx_code.setClickable(true);
            tx_code.setEnabled(true);
        }
    }
}
