/*
 * Withdraws money from the merchant's store or goods balance into a bound payment account, with
 * the balance picked by the in_shop extra. On setup it fetches the bound name and account number
 * and the withdrawable amount. The edit screen returns through onActivityResult with request code
 * 1, which reloads the account. The confirm button requires a shown account and an entered amount,
 * then posts the amount; the balance is fetched again after success and after a network error.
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
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *商户提现
 */
public class Shop_TiXian_MoneyActivity extends BaseActivity {

    private Shop_TiXian_MoneyActivity instance;
    private EditText edit_num;

    /**
     * Shows store_money or good_money from getLine_money, depending on in_shop.
     */
    private TextView tx_tq_num;
    /**
     * Filled by getAccount; an empty text here is taken to mean that no account is bound.
     */
    private TextView tx_name;
    private TextView tx_account;
    /**
     * False when there is no intent or no extra, which selects the goods ("tradergood") balance.
     */
    private boolean in_shop;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance=this;
        userConfig= UserConfig.instance();
        return R.layout.tixian_money_lay;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        if(intent!=null){
            in_shop=intent.getBooleanExtra("in_shop",false);
        }
        ImageView back_btn= (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        ImageView img_editmsg= (ImageView) find_ViewById(R.id.img_editmsg);
        img_editmsg.setOnClickListener(this);
        TextView tx_ok= (TextView) find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        TextView tx_history= (TextView) find_ViewById(R.id.tx_history);
        tx_history.setOnClickListener(this);
        tx_name= (TextView) find_ViewById(R.id.tx_name);
        tx_account= (TextView) find_ViewById(R.id.tx_account);
        tx_tq_num= (TextView) find_ViewById(R.id.tx_tq_num);
        edit_num= (EditText) find_ViewById(R.id.edit_num);
        TextView tip= (TextView) find_ViewById(R.id.tip);
        // The tip text comes straight from Api.traderpay_tips.
        tip.setText(Api.traderpay_tips);
        getAccount();
        getLine_money();
    }

    //获取用户账号信息
    private void getAccount() {
        HashMap<String, String> map = new HashMap<>();
        // Identifies the user by the uid and phone held in UserConfig.
        map.put("user_id", userConfig.uid);
        map.put("phone", userConfig.phone);
        Http_Request.post_Data("bindtbpay", "check", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    // Code 200 fills the name and account, 401 logs out through logout_base and
                    // closes this screen, and any other code shows msg.
                    if (json.getInt("code") == 200) {
                        JSONObject data = json.getJSONObject("data");
                        // Any parse failure, including a missing field, is caught and ignored,
                        // which leaves the name and account texts as they were.
                        if (data != null) {
                            tx_name.setText(data.getString("real_name"));
                            tx_account.setText(data.getString("pay_account"));
                        }
                    } else if (json.getInt("code") == 401) {
                        logout_base();
                        finish();
                    } else {
                        toast(json.getString("msg"));
                    }
                } catch (Exception e) {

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
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_editmsg:
                // Request code 1 is the one onActivityResult checks before reloading the account.
                startActivityForResult(new Intent(instance, Edit_Account_Activity.class),1);
                break;
            case R.id.tx_ok:
               String name= tx_name.getText().toString();
               String account= tx_account.getText().toString();
               // Withdrawing needs both texts from getAccount; if either is empty, the user is
               // told to bind an account and nothing is sent.
               if(TextUtils.isEmpty(name)||TextUtils.isEmpty(account)){
                   toast(getString(R.string.band_zfb_account));
                   return;
               }
               // The amount is sent as typed; only emptiness is checked here.
               String number=edit_num.getText().toString();
                if(TextUtils.isEmpty(number)){
                    toast(getString(R.string.tiqu_msg_m));
                    return;
                }
                hideSoftWorldInput(edit_num,true);
                postBalance(number);
                break;
            case R.id.tx_history:
                startActivity(new Intent(instance,Shop_TiXian_LogActivity.class).putExtra("in_shop",in_shop));
                break;
                default:
                    break;
        }
    }

    //提现申领请求
    private void postBalance(String number) {
        HashMap<String, String> map = new HashMap<>();
        map.put("money", number);
        // Uses the same mold mapping as the history screen, so a withdrawal and its record refer
        // to the same account.
        if(in_shop){
            map.put("mold",  "traderstore");
        }else {
            map.put("mold", "tradergood");
        }
        Http_Request.post_Data("traderstore", "withdrawal", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the toast asks the user to check the withdrawal history
                // before retrying, and the balance is reloaded just as after success.
                toast("网络错误，请检查提现记录后再试");
                getLine_money();
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        // On success the server's data string is shown as the message.
                        toast(jsonObject.getString("data"));
                        getLine_money();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("网络错误，请检查提现记录后再试");
                }
            }
        });
    }

    //获取商户可提现额度
    private void getLine_money() {
        // Posts no parameters; one response carries both balances, and in_shop picks which one to
        // show.
        Http_Request.post_Data("trader", "account", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A missing key leaves the shown amount unchanged.
                        if(in_shop){
                            if (data.has("store_money")) {
                                tx_tq_num.setText(data.getString("store_money"));
                            }
                        }else {
                            if (data.has("good_money")) {
                                tx_tq_num.setText(data.getString("good_money"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the edit screen reloads the account; a cancel keeps the
        // current texts.
        if(requestCode==1&&resultCode==RESULT_OK){
            getAccount();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
