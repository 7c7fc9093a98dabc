/*
 * Runs a screen that recharges a phone number using a card number and card password, and shows the
 * account's coupon balance. Setup reads the title and the shared user config, prefills the phone
 * field and requests the balance. The recharge button checks the three fields and posts them.
 * After a successful recharge, the balance is requested again. The scan dialog opens
 * CaptureActivity with request code 1. The scanned text is sent to the server, which returns the
 * card number and password that fill the two card fields.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.SM_Dialog;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 一键超充界面
 */

public class Super_RechargeActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous listeners and callbacks can pass it as a Context, since
     * `this` inside them refers to the listener object.
     */
    private Super_RechargeActivity instance;

    /**
     * Read from the "title" extra and shown in both title views; it stays null when the activity
     * was started without an intent.
     */
    private String title;

    private TextView tx_change_log, tx_phone_money;

    private EditText edit_num, edit_num_pwd, edit_num_pwd_1;

    /**
     * Shared singleton: initView reads the phone from it and getUser_Fee writes the balance fields
     * returned by the server into it.
     */
    private UserConfig userConfig;
    /**
     * Set from the balance response only when the "shop_money_time" key is present.
     */
    private String shop_money_time;


    /**
     * initView reads instance, userConfig and title, so these assignments must happen before any
     * view setup.
     */
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }

        return R.layout.super_recharge_lay;
    }

    @Override
    protected void initView() {
        // The back, scan, recharge and both log views use this activity as their listener, so
        // their clicks are handled in viewClick.
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tx_phone_money = find_ViewById(R.id.tx_phone_money);

        ImageView img_sm = find_ViewById(R.id.img_sm);
        img_sm.setOnClickListener(this);

        edit_num = find_ViewById(R.id.edit_num);
        // Prefills the stored phone number, so the user usually only has to enter the card
        // details.
        edit_num.setText(userConfig.phone);

        edit_num_pwd = find_ViewById(R.id.edit_num_pwd);

        edit_num_pwd_1 = find_ViewById(R.id.edit_num_pwd_1);

        TextView tx_recharge = find_ViewById(R.id.tx_recharge);
        tx_recharge.setOnClickListener(this);

        TextView tx_recharge_log = find_ViewById(R.id.tx_recharge_log);
        tx_recharge_log.setOnClickListener(this);

        tx_change_log = find_ViewById(R.id.tx_change_log);
        tx_change_log.setOnClickListener(this);

        TextView tx_title_name = find_ViewById(R.id.tx_title_name);
        tx_title_name.setText(title);

        TextView tx_title = find_ViewById(R.id.tx_title);
        tx_title.setText(title);

        // The balance request starts as soon as the views exist; tx_phone_money is filled in
        // later, when the response arrives.
        getUser_Fee();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sm:
                showSM_Dialog();
                break;
            case R.id.tx_recharge:
                // Only empty strings are rejected below; a value made only of spaces passes the
                // checks and is sent unchanged.
                String phone_num = edit_num.getText().toString();
                String card_num = edit_num_pwd.getText().toString();
                String card_pwd = edit_num_pwd_1.getText().toString();
                // The checks run in order phone, card number, card password, and the first empty
                // field shows its own toast and stops. For example, with a phone entered and an
                // empty card number, the recharge_pwd message appears and no request is sent.
                if (TextUtils.isEmpty(phone_num)) {
                    toast(getString(R.string.search_phone));
                    return;
                }
                if (TextUtils.isEmpty(card_num)) {
                    toast(getString(R.string.recharge_pwd));
                    return;
                }
                if (TextUtils.isEmpty(card_pwd)) {
                    toast(getString(R.string.recharge_pwd_1));
                    return;
                }
                recharge(phone_num, card_num, card_pwd);
                break;
            case R.id.tx_recharge_log:
                startActivity_to(Quan_Recharge_Log.class);
                break;
            case R.id.tx_change_log:
                // The exchange log screen is opened with type "8".
                startActivity(new Intent(instance, DH_Change_LogActivity.class).putExtra("type", "8"));
                break;
        }

    }

    /**
     * 弹出扫一扫对话框
     */
    private void showSM_Dialog() {
        final SM_Dialog mdialog = new SM_Dialog(instance);
        // An outside touch cannot close the dialog; it closes only through one of its three
        // buttons.
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        // Camera scan: request code 1 is the value onActivityResult checks for.
        mdialog.setSm1_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                Intent intent = new Intent(instance, CaptureActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        mdialog.setSm2_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                // The picture option opens the same CaptureActivity with "Is_Pic" set to true and
                // the same request code 1, so both scan paths share one result handler.
                Intent pic_intent = new Intent(instance, CaptureActivity.class).putExtra("Is_Pic", true);
                startActivityForResult(pic_intent, 1);
            }
        });
        mdialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫二维码/条码回传
        if (requestCode == 1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            // Only request code 1 returning RESULT_CODE_QR_SCAN reaches here; the scanned text is
            // read from the "qr_scan_result" extra, and any other result is ignored.
            String scanResult = data.getExtras().getString("qr_scan_result");
            if (!TextUtils.isEmpty(scanResult)) {
                toast(getString(R.string.sm_suc));
                // The raw scanned text is not parsed on the device; the server decodes it into the
                // card number and password.
                decryptcard(scanResult);
            } else {
                toast(getString(R.string.sm_err));
            }
        }
    }

    /**
     * 扫码解析充值码密码接口
     */
    private void decryptcard(String scanResult) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("pwd", scanResult);
        // Sends the scan text as "pwd" to sys/decryptcard. Code 200 fills the card fields, 401
        // logs the user out, and any other code toasts the server's "msg".
        Http_Request.post_Data("sys", "decryptcard", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        String data = jsonObject.getString("data");
                        // The server data is expected as "number,password" and only the first two
                        // pieces are used. For example, "A,B,C" sets the card field to A and the
                        // password field to B. "A," splits into a single piece, so both fields
                        // stay unchanged.
                        if (!TextUtils.isEmpty(data) && data.contains(",")) {
                            String[] strArr = data.split(",");
                            if (strArr.length > 1) {
                                edit_num_pwd.setText(strArr[0]);
                                edit_num_pwd_1.setText(strArr[1]);
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog is closed here and also from onError on a network failure.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure closes the progress dialog and reports it with the scan error
                // message, not the general network error.
                dismissProgressDialog();
                toast(getString(R.string.sm_err));
            }
        });
    }

    /***
     * 进行一键超充充值
     */
    private void recharge(String num, String card_num, String pwd) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", num);
        map.put("card_num", card_num);
        map.put("card_pwd", pwd);
        // Posts the phone, card number and card password to card/arecharge; the progress dialog
        // shown above is closed in both callbacks.
        Http_Request.post_Data("card", "arecharge", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A 401 logs out without a toast. Any other code toasts the server's "msg",
                    // whether it reports success or failure, and a 200 also requests the balance
                    // again so tx_phone_money shows the new amount.
                    if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                        if (jsonObject.getInt("code") == 200) {
                            getUser_Fee();
                        }
                    }
                } catch (Exception e) {

                }
                // Any exception during parsing is caught above, so the dialog is still closed when
                // the response is malformed.
                dismissProgressDialog();
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast(getString(R.string.net_error));
            }
        });
    }


    /**
     * 获取余额
     */
    private void getUser_Fee() {

        // Calls call/auser with no parameter map and shows no progress dialog, because it runs in
        // the background at setup and after a recharge.
        Http_Request.post_Data("call", "auser", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only a 200 response changes anything; any other code, including 401, leaves
                    // userConfig and the screen as they were.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        // Each field is copied only when its key is present, so a key missing from
                        // the response keeps its previous value in the shared config.
                        if (data.has("call_fee")) {
                            userConfig.call_fee = data.getString("call_fee");
                        }
                        if (data.has("user_call_money")) {
                            userConfig.balance = data.getString("user_call_money");
                        }
                        if (data.has("line_money")) {
                            userConfig.line_money = data.getString("line_money");
                        }
                        if (data.has("shop_money")) {      //当前账号金币数
                            userConfig.gold = data.getString("shop_money");
                        }
                        if (data.has("up_call_fee")) {
                            userConfig.up_call_fee = data.getString("up_call_fee");
                        }
                        if (data.has("user_fee")) {
                            userConfig.user_fee = data.getString("user_fee");
                        }

                        if (data.has("card_status")) {
                            // card_status is read as an int. If the value is not numeric, getInt
                            // throws, the catch below takes over, and the keys after it (active
                            // time, level name, shop_money_time, shopCoupon) are not read.
                            userConfig.card_status = data.getInt("card_status");
                        }
                        if (data.has("call_active_time")) {
                            userConfig.balance_time = data.getString("call_active_time");
                        }
                        if (data.has("level_name")) {
                            userConfig.level_name_dl = data.getString("level_name");
                        }
                        if (data.has("shop_money_time")) {
                            shop_money_time = data.getString("shop_money_time");
                        }
                        // shopCoupon is the only value from this response written directly to the
                        // screen.
                        if (data.has("shopCoupon")) {
                            String shopCoupon = data.getString("shopCoupon");
                            tx_phone_money.setText(shopCoupon);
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
}
