/*
 * Tops up a balance with a card: the phone number, card number and card password are posted to
 * card/arecharge, and a successful reply refreshes the user data. The card fields can also be
 * filled by scanning a QR code with CaptureActivity, either from the camera or from a picture; the
 * scan text goes to sys/decryptcard, whose comma-separated reply fills the two card fields. The
 * shared UserConfig singleton supplies the phone and the gold figure shown in tx_phone_money, and
 * getUser_Fee writes the server's fields back into it. Each network call shows a progress dialog
 * except getUser_Fee, and a 401 code logs the user out through logout_base.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class New_RechargeActivity extends BaseActivity {

    private New_RechargeActivity instance ;
    private TextView tx_phone_money;
    private EditText edit_num;
    private EditText edit_num_pwd;
    private EditText edit_num_pwd_1;
    private String title ;
    private UserConfig userConfig;
    private TextView tx_change_log;
    private String shop_money_time;

    /**
     * Reads the title here so initView can put it on both title views; with no intent, title stays
     * null.
     */
    @Override
    protected int getLayoutId() {
        instance = this ;
        userConfig = UserConfig.instance();
        Intent intent = getIntent();
        if(intent != null){
            title = intent.getStringExtra("title") ;
        }
        return R.layout.re_recharge_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_phone_money = (TextView) find_ViewById(R.id.tx_phone_money);
        ImageView img_sm = (ImageView) find_ViewById(R.id.img_sm);
        img_sm.setOnClickListener(this);
        edit_num = (EditText) find_ViewById(R.id.edit_num);
        // The phone field starts with the number stored in UserConfig, and the user can change it.
        edit_num.setText(userConfig.phone);
        edit_num_pwd = (EditText) find_ViewById(R.id.edit_num_pwd);
        edit_num_pwd_1 = (EditText) find_ViewById(R.id.edit_num_pwd_1);
        TextView tx_recharge = (TextView) find_ViewById(R.id.tx_recharge);
        tx_recharge.setOnClickListener(this);
        TextView tx_recharge_log = (TextView) find_ViewById(R.id.tx_recharge_log);
        tx_recharge_log.setOnClickListener(this);
        tx_change_log = (TextView) find_ViewById(R.id.tx_change_log);
        tx_change_log.setOnClickListener(this);
        TextView tx_title_name = (TextView) find_ViewById(R.id.tx_title_name);
        tx_title_name.setText(title);
        TextView tx_title = (TextView) find_ViewById(R.id.tx_title);
        tx_title.setText(title);
        // Shows the cached gold at once, then getUser_Fee replaces it when the server replies.
        tx_phone_money.setText(userConfig.gold);
        getUser_Fee() ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume shows UserConfig.gold again, since other screens may have updated the shared
        // value; the null check covers a call before initView has assigned the view.
        if(tx_phone_money != null){
            tx_phone_money.setText(userConfig.gold);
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
            case R.id.tx_change_log:
                startActivity(new Intent(instance,DH_Change_LogActivity.class).putExtra("type","1"));
                break;
            case R.id.img_back:
                finish() ;
                break;
            case R.id.tx_recharge_log:
                startActivity_to(Quan_Recharge_Log.class);
                break;
            case R.id.img_sm:
                showSM_Dialog();
                break;
            // Checks the phone, then the card number, then the card password; the first empty one
            // shows its own toast and no request is sent.
            case R.id.tx_recharge: {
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
            }
            default:
                break;
        }
    }
    /**
     * 显示扫码对话框
     */
    private void showSM_Dialog() {
        // The dialog has three handlers: one closes it, one opens CaptureActivity with the camera,
        // and one opens it with Is_Pic set to scan from a picture. Both scan paths use request
        // code 1.
        SM_Dialog mdialog = new SM_Dialog(instance);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((null != mdialog) && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.setSm1_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((null != mdialog) && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                Intent intent = new Intent(instance, CaptureActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        mdialog.setSm2_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((null != mdialog) && mdialog.isShowing()) {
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
        // Only request code 1 combined with CaptureActivity.RESULT_CODE_QR_SCAN is handled; any
        // other result leaves the fields as they are.
        if (requestCode == 1) {
            if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("qr_scan_result");
                if (!TextUtils.isEmpty(scanResult)) {
                    toast(getString(R.string.sm_suc));
                    decryptcard(scanResult);
                } else {
                    toast(getString(R.string.sm_err));
                }
            }
        }
    }

    /**
     * The scanned text goes to the server unchanged. A 200 reply whose data holds a comma fills
     * the card number with the first part and the password with the second; for example "A1,B2"
     * gives "A1" and "B2". Data without a comma, or "A1," (split drops the trailing empty part,
     * leaving one element), changes nothing.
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
                        if (!TextUtils.isEmpty(data)) {
                            if(data.contains(",")){
                                String[] strArr = data.split(",");
                                if(strArr.length>1){
                                    edit_num_pwd.setText(strArr[0]);
                                    edit_num_pwd_1.setText(strArr[1]);
                                }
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
                // Runs after a response is received. onError closes the progress dialog itself.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Any reply other than 401 shows its msg, whether or not it succeeded; only a 200 code
     * triggers getUser_Fee to refresh the balance. A parse failure is swallowed, and the progress
     * dialog is still closed.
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
                    if (jsonObject.getInt("code") == 401) {
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                        if(jsonObject.getInt("code") == 200){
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
     * 获取用户信息
     */
    private void getUser_Fee() {
        // Runs in the background with no progress dialog, and network errors are ignored. On a 200
        // reply each field present in data is copied into UserConfig, and a missing field keeps
        // its earlier value. If one field cannot be read as its type, the catch ends parsing, so
        // later fields and the label stay unchanged.
        Http_Request.post_Data("call", "auser", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data  = jsonObject.getJSONObject("data");
                        if(data.has("call_fee")){
                            userConfig.call_fee = data.getString("call_fee") ;
                        }
                        //余额
                        if(data.has("user_call_money")){
                            userConfig.balance = data.getString("user_call_money") ;
                        }
                        //线路金额
                        if(data.has("line_money")){
                            userConfig.line_money = data.getString("line_money") ;
                        }
                        //淘金币
                        if(data.has("shop_money")){
                            userConfig.gold = data.getString("shop_money") ;
                        }
                        //上级电话费
                        if(data.has("up_call_fee")){
                            userConfig.up_call_fee = data.getString("up_call_fee") ;
                        }
                        if(data.has("user_fee")){
                            userConfig.user_fee = data.getString("user_fee") ;
                        }
                        if(data.has("card_status")){
                            userConfig.card_status = data.getInt("card_status") ;
                        }
                        if(data.has("call_active_time")){
                            userConfig.balance_time = data.getString("call_active_time") ;
                        }
                        if(data.has("level_name")){
                            userConfig.level_name_dl = data.getString("level_name") ;
                        }
                        //淘金币到期时间
                        if(data.has("shop_money_time")){
                            // The expiry time is kept only in this activity's field, not in
                            // UserConfig.
                            shop_money_time = data.getString("shop_money_time");
                        }
                        if(data.has("shopCoupon")){
                            data.getString("shopCoupon");
                        }
                        // Updates the label from the gold value just stored, which may be the old
                        // one if shop_money was absent.
                        tx_phone_money.setText(userConfig.gold);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
