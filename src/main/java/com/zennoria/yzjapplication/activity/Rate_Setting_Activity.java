/*
 * Shows and edits the caller's fee settings, which are kept in the shared UserConfig singleton.
 * getLayoutId sets instance and userConfig, and initView relies on both. initView wires the views
 * and then calls getData, which posts the call/auser request, copies the returned fields into
 * UserConfig, sets the switch icon and fills the inputs through updateView. As the fee is typed, a
 * watcher shows the markup over up_call_fee. The switch changes only local state until the submit
 * button sends both fees and statue through postMsg, which reloads through getData when the server
 * returns 200.
 */
package com.zennoria.yzjapplication.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Rate_Setting_Activity extends BaseActivity {


    /**
     * Set in getLayoutId and used as the context for every progress dialog this activity shows.
     */
    private Rate_Setting_Activity instance;
    /**
     * isOpen tracks the switch icon, and statue holds the value sent as card_status; getData and
     * viewClick keep isOpen equal to statue == 1.
     */
    private boolean isOpen = true;
    private ImageView card_status;
    private TextView tx_msg, tx_phone, tx_msg_pos, tx_msg_me;
    private EditText edit, edit_phone;
    /**
     * Written by getData and read by updateView and the fee watcher.
     */
    private UserConfig userConfig;
    private int statue = 1;//1开启 0 关闭

    @Override
    protected int getLayoutId() {
        // These assignments must run before initView, which reads userConfig straight away.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.rate_set;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        TextView racharge = find_ViewById(R.id.racharge);
        racharge.setOnClickListener(this);

        card_status = find_ViewById(R.id.card_status);
        card_status.setOnClickListener(this);

        tx_msg_me = find_ViewById(R.id.tx_msg_me);
        // level_name_dl_first fills both placeholders of fee_now_.
        tx_msg_me.setText(String.format(getString(R.string.fee_now_), userConfig.level_name_dl_first, userConfig.level_name_dl_first));

        edit = find_ViewById(R.id.edit);
        edit_phone = find_ViewById(R.id.edit_phone);

        tx_msg = find_ViewById(R.id.tx_msg);
        tx_msg_pos = find_ViewById(R.id.tx_msg_pos);
        tx_phone = find_ViewById(R.id.tx_phone);


        // Also fires for the setText calls in updateView, so the tip appears as soon as loaded
        // fees are shown.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("StringFormatInvalid")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tip needs up_call_fee as its base, so it stays hidden until getData has
                // stored one.
                if (!TextUtils.isEmpty(userConfig.up_call_fee)) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        tx_msg_pos.setVisibility(View.VISIBLE);
                        // Input that is not a number, such as a lone ".", hides the tip.
                        float inputFee;
                        try {
                            inputFee = Float.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            tx_msg_pos.setVisibility(View.GONE);
                            return;
                        }
                        float upFee = Float.valueOf(userConfig.up_call_fee);
                        // Markup of the typed fee over the upper fee in percent; for example,
                        // upFee 0.10 and input 0.15 give 100 * (0.05 / 0.10), about 50.
                        float markupPercent = 100 * ((inputFee - upFee) / upFee);
                        // A precision of zero drops the decimals and rounds, so 49.99997 becomes
                        // "50" and the tip ends in "50%".
                        String markupText = String.format("%.00f", markupPercent);
                        tx_msg_pos.setText(String.format(getString(R.string.fee_tip1_), userConfig.level_name_dl_first, markupText) + "%");

                    } else {
                        tx_msg_pos.setVisibility(View.GONE);
                    }
                } else {
                    tx_msg_pos.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called last because the response handler writes to card_status, edit and edit_phone,
        // which must already be found.
        getData();
    }

    //读取费率设置
    private void getData() {
        showPrograssDialog(instance, getString(R.string.loading));
        // On error the progress dialog opened above is dismissed.
        Http_Request.post_Data("call", "auser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 changes anything. A key missing from data leaves the earlier
                    // UserConfig value in place.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        //调用费
                        if (data.has("call_fee")) {
                            userConfig.call_fee = data.getString("call_fee");
                        }
                        if (data.has("user_call_money")) {
                            userConfig.balance = data.getString("user_call_money");
                        }
                        //线路
                        if (data.has("line_money")) {
                            userConfig.line_money = data.getString("line_money");
                        }
                        //话币
                        if (data.has("shop_money")) {
                            userConfig.gold = data.getString("shop_money");
                        }
                        //上级费
                        if (data.has("up_call_fee")) {
                            userConfig.up_call_fee = data.getString("up_call_fee");
                        }
                        //用户给我加的手机费
                        if (data.has("user_fee")) {
                            userConfig.user_fee = data.getString("user_fee");
                        }
                        // A value of 1 means open, and any other value means closed. A reload also
                        // overwrites a switch change that has not been submitted.
                        if (data.has("card_status")) {
                            userConfig.card_status = data.getInt("card_status");
                            if (userConfig.card_status == 1) {
                                //开启
                                isOpen = true;
                                statue = 1;
                                card_status.setImageResource(R.mipmap.ic_switch_open);
                            } else {
                                isOpen = false;
                                statue = 0;
                                card_status.setImageResource(R.mipmap.ic_switch_close);
                            }
                        }
                        if (data.has("call_active_time")) {
                            userConfig.balance_time = data.getString("call_active_time");
                        }
                        //更新 view
                        updateView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a parse failure too, because the JSONException is caught above.
                dismissProgressDialog();
            }
        });
    }

    /**
     * edit first gets up_call_fee and then call_fee when that is non-empty, so the upper fee shows
     * only while call_fee is empty. Each setText retriggers the tip watcher.
     */
    private void updateView() {


        if (!TextUtils.isEmpty(userConfig.up_call_fee)) {
            tx_msg.setText(String.format(getResources().getString(R.string.fee_tip_), userConfig.up_call_fee));
            edit.setText(userConfig.up_call_fee);
        }
        if (!TextUtils.isEmpty(userConfig.call_fee)) {
            edit.setText(userConfig.call_fee);
        }
        if (!TextUtils.isEmpty(userConfig.user_fee)) {
            tx_phone.setText(String.format(getResources().getString(R.string.fee_phone_), userConfig.user_fee));
            edit_phone.setText(userConfig.user_fee);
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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.card_status:
                // Only the local state and icon change here; the server learns of it when racharge
                // is clicked.
                if (isOpen) {
                    //需要关闭
                    statue = 0;
                    card_status.setImageResource(R.mipmap.ic_switch_close);
                } else {
                    //需要开启
                    statue = 1;
                    card_status.setImageResource(R.mipmap.ic_switch_open);
                }
                // The flip comes after statue is set so that isOpen again matches statue.
                isOpen = !isOpen;

                break;
            case R.id.racharge:
                // Inputs are trimmed but not checked, so empty values are posted as they are.
                String edit_str = edit.getText().toString().trim();
                String edit_phone_str = edit_phone.getText().toString().trim();
                hideSoftWorldInput(edit, true);
                postMsg(edit_str, edit_phone_str);
                break;
        }
    }

    private void postMsg(String str, String str_p) {
        showPrograssDialog(instance, getString(R.string.loading));
        // Uses OkHttpUtils directly rather than Http_Request. It sends both fees, statue as
        // card_status, fixed extra fields, the user id, a sign computed with Des3.encode over the
        // route and Configure.sign_key, and the token as a Bearer header.
        OkHttpUtils.post()
                .url(Api.BIZ + "call/auserset")
                .addParams("call_fee", str)
                .addParams("user_fee", str_p)
                .addParams("card_status", String.valueOf(statue))
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addParams("sign", Des3.encode("call,auserset," + Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查重试...");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server message is shown for any code, and only 200 triggers a
                            // reload of the settings.
                            toast(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 200) {
                                getData();
                            }
                        } catch (Exception e) {

                        }
                        // Reached whether or not the response parsed, since all exceptions are
                        // caught above.
                        dismissProgressDialog();
                    }
                });

    }


}
