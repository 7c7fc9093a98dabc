/*
 * Shows one of two balances, chosen by the "hf" intent extra, and lets the user top up with a
 * card. In hf mode it shows userConfig.balance with phone, card number and password inputs.
 * Otherwise it shows userConfig.gold and links to exchange screens. Card fields can be typed or
 * filled by a scan: SM_Dialog opens CaptureActivity, and the result is sent to sys/decryptcard,
 * which returns the number and password. Submitting posts card/arecharge, and a 200 result reruns
 * getUser_Fee, which refreshes UserConfig and the balance label. onResume reprints the balance
 * from UserConfig, so changes made on other screens show on return.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.SM_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：手机话费充值
 */

public class RechargeActivity extends BaseActivity {

    private TextView tx_phone_money, tx_date, tx_recharge_log, tx_change_log, tx_title, tx_time;
    private UserConfig userConfig;
    private RechargeActivity instance;
    private EditText edit_num, edit_num_pwd, edit_num_pwd_1;
    /**
     * Chooses the mode; it stays false only when no intent is present.
     */
    private boolean hf;
    private LinearLayout lin_hf;
    /**
     * title comes from the intent for tx_title_name. shop_money_time is filled by getUser_Fee and
     * keeps its last value when a response lacks it.
     */
    private String title, shop_money_time;
    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        // Extras are read here because initView already needs hf and title.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            // A missing extra selects hf mode.
            hf = intent.getBooleanExtra("hf", true);
        }
        return R.layout.recharge_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_phone_money = find_ViewById(R.id.tx_phone_money);
        LinearLayout lin_dh_quan = find_ViewById(R.id.lin_dh_quan);
        lin_hf = find_ViewById(R.id.lin_hf);
        tx_date = find_ViewById(R.id.tx_date);
        // The date is set only here, from whatever balance_time UserConfig holds at this moment.
        tx_date.setText(getString(R.string.date) + userConfig.balance_time);
        ImageView img_sm = find_ViewById(R.id.img_sm);
        img_sm.setOnClickListener(this);
        edit_num = find_ViewById(R.id.edit_num);
        // Prefilled with the stored phone number, which the user can edit.
        edit_num.setText(userConfig.phone);
        edit_num_pwd = find_ViewById(R.id.edit_num_pwd);
        edit_num_pwd_1 = find_ViewById(R.id.edit_num_pwd_1);
        TextView tx_recharge = find_ViewById(R.id.tx_recharge);
        tx_recharge.setOnClickListener(this);
        tx_recharge_log = find_ViewById(R.id.tx_recharge_log);
        tx_recharge_log.setOnClickListener(this);
        tx_time = find_ViewById(R.id.tx_time);

        tx_change_log = find_ViewById(R.id.tx_change_log);
        tx_change_log.setOnClickListener(this);
        tx_title = find_ViewById(R.id.tx_title);

        TextView tx_dh_quan = find_ViewById(R.id.tx_dh_quan);
        tx_dh_quan.setOnClickListener(this);
        TextView tx_dh_hf = find_ViewById(R.id.tx_dh_hf);
        tx_dh_hf.setOnClickListener(this);

        // In hf mode the expiry date and recharge block show; otherwise the exchange block shows
        // instead.
        if (hf) {
            //话费
            tx_title.setText(getString(R.string.phone_li));
            tx_phone_money.setText(userConfig.balance + getString(R.string.yuan));
            tx_date.setVisibility(View.VISIBLE);
            lin_dh_quan.setVisibility(View.GONE);
            lin_hf.setVisibility(View.VISIBLE);
        } else {
            //话币

            tx_title.setText(getString(R.string.sy) + Api.shopMoneyName);
            tx_phone_money.setText(userConfig.gold);
            tx_date.setVisibility(View.GONE);
            lin_dh_quan.setVisibility(View.VISIBLE);
            lin_hf.setVisibility(View.GONE);

            // The link to exchange into phone credit appears only when both Api flags equal "1".
            if (Api.canShopMoneyToCallMoney.equals("1") && Api.call.equals("1")) {
                tx_dh_hf.setVisibility(View.VISIBLE);
            } else {
                tx_dh_hf.setVisibility(View.GONE);
            }

        }


        TextView tx_title_name = find_ViewById(R.id.tx_title_name);
        tx_title_name.setText(title);

        // The refresh runs without a progress dialog, and its errors are ignored.
        getUser_Fee();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard covers a resume before initView has assigned the view.
        if (tx_phone_money != null) {
            if (hf) {
                tx_phone_money.setText(userConfig.balance + getString(R.string.yuan));
            } else {
                tx_phone_money.setText(userConfig.gold);
            }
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
            case R.id.img_sm:
                showSM_Dialog();
                break;
            case R.id.tx_recharge:
                // Fields are checked in order phone, card number, password, and the first empty
                // one stops with its own toast.
                String phone_num = edit_num.getText().toString();
                String card_num = edit_num_pwd.getText().toString();
                String card_pwd = edit_num_pwd_1.getText().toString();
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
            case R.id.tx_change_log: //进入兑换记录界面
                // The same log screen is opened with type "3" here and type "1" from tx_dh_quan.
                startActivity(new Intent(instance, DH_Change_LogActivity.class).putExtra("type", "3"));
                break;
            case R.id.tx_dh_quan: //进入兑换记录界面
                startActivity(new Intent(instance, DH_Change_LogActivity.class).putExtra("type", "1"));
                break;
            case R.id.tx_dh_hf: //兑换话费
                startActivity_to(DH_PhoneBill_Activity.class);
                break;

        }
    }

    /**
     * Held in a field so the click listeners can dismiss it; each call to showSM_Dialog replaces
     * it.
     */
    SM_Dialog mdialog;

    private void showSM_Dialog() {
        mdialog = new SM_Dialog(instance);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }

            }
        });
        // The first option opens the camera scanner. The second passes Is_Pic true, and both use
        // request code 1, which onActivityResult checks.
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
                Intent pic_intent = new Intent(instance, CaptureActivity.class)
                        .putExtra("Is_Pic", true);
                startActivityForResult(pic_intent, 1);


            }
        });
        mdialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request-code-1 result carrying the scanner's result code is handled; any other
        // result is ignored.
        if (requestCode == 1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
            Bundle extras = data.getExtras();
            String scanResult = extras.getString("qr_scan_result");
            if (!TextUtils.isEmpty(scanResult)) {
                toast(getString(R.string.sm_suc));
                decryptcard(scanResult);
            } else {
                toast(getString(R.string.sm_err));
            }

        }
    }

    /**
     * Sends the scanned text as pwd. On 200, data shaped like "A,B" fills the card number with "A"
     * and the password with "B", and parts after the second are ignored.
     */
    private void decryptcard(String scanResult) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("pwd", scanResult);
        Http_Request.post_Data("sys", "decryptcard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data) && data.contains(",")) {
                            String[] strArr = data.split(",");
                            // split drops trailing empty strings, so "A," yields one part and
                            // leaves both fields unchanged.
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
                // Runs after every branch, including a JSON parse error.
                dismissProgressDialog();
            }
        });
    }


    /**
     * Inputs arrive non-empty from viewClick.
     */
    private void recharge(final String num, final String card_num, final String pwd) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", num);
        map.put("card_num", card_num);
        map.put("card_pwd", pwd);
        Http_Request.post_Data("card", "arecharge", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // 401 is checked first, so a logout shows no message. Any other code shows
                    // msg, and only 200 reloads the balance.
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
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reads the same fields as Rate_Setting_Activity.getData, plus level_name and shop_money_time,
     * into UserConfig and this activity.
     */
    private void getUser_Fee() {
        Http_Request.post_Data("call", "auser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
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
                        // Only stored here, since this screen has no switch.
                        if (data.has("card_status")) {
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


                        // Reprints the label for the current mode. In the other mode the expiry
                        // line shows only when shop_money_time is non-empty.
                        if (hf) {
                            tx_phone_money.setText(userConfig.balance + getString(R.string.yuan));
                            tx_time.setVisibility(View.GONE);
                        } else {
                            tx_phone_money.setText(userConfig.gold);
                            if (TextUtils.isEmpty(shop_money_time)) {
                                tx_time.setVisibility(View.GONE);
                            } else {
                                tx_time.setVisibility(View.VISIBLE);
                                tx_time.setText(getString(R.string.date_to_l) + shop_money_time);
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A parse failure leaves the label and UserConfig as they were before the
                    // failing field.
                    e.printStackTrace();
                }
            }
        });
    }

}
