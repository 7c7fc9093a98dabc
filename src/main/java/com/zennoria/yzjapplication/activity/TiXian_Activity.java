/*
 * Lets the user withdraw gold to a bound payment account, sent with pay_type alipay. initView
 * shows the cached gold balance and calls getAccount, which fills the real name and account fields
 * from the server reply. Confirming checks that both fields and the amount are filled, then
 * postGold submits the withdrawal and, on code 200, getGold reloads the balance. The edit icon
 * opens Edit_Account_Activity for a result, and a RESULT_OK return reloads the account.
 */
package com.zennoria.yzjapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class TiXian_Activity extends BaseActivity {

    private TiXian_Activity instance;
    private TextView tx_name,tx_account,tx_tq_num;
    private UserConfig userConfig;
    private EditText edit_num;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.tixian_lay;
    }

    @Override
    protected void initView() {
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        ImageView img_editmsg = find_ViewById(R.id.img_editmsg);
        img_editmsg.setOnClickListener(this);
        TextView tx_ok = find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        TextView tx_history = find_ViewById(R.id.tx_history);
        tx_history.setOnClickListener(this);
        tx_name = find_ViewById(R.id.tx_name);
        tx_account = find_ViewById(R.id.tx_account);
        tx_tq_num = find_ViewById(R.id.tx_tq_num);
        edit_num = find_ViewById(R.id.edit_num);
        // The balance starts from the cached UserConfig value and is refreshed only by getGold
        // after a successful withdrawal.
        tx_tq_num.setText(userConfig.new_gold);

        getAccount();
    }

    /**
     * Posts user_id and phone to bindtbpay/check. On code 200, real_name and pay_account from the
     * data object fill the two text views; otherwise the server's msg is toasted. A missing key or
     * an unparsable reply throws into the catch and leaves the fields as they were, and a network
     * error changes nothing.
     */
    private void getAccount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",userConfig.uid);
        map.put("phone",userConfig.phone);

        Http_Request.post_Data("bindtbpay", "check",map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject json  = new JSONObject(res);
                    if(json.getInt("code") == 200){
                        JSONObject data = json.getJSONObject("data");
                        if(data != null){
                            tx_name.setText(data.getString("real_name"));
                            tx_account.setText(data.getString("pay_account"));
                        }
                    }else {
                        toast(json.getString("msg"));
                    }
                }catch (Exception e){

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
    public void viewClick( View v) {
        switch (v.getId()) {
            case R.id.back_btn:
               finish();
                break;
            case R.id.img_editmsg:
                startActivityForResult(new Intent(instance, Edit_Account_Activity.class),1);
                break;
            case R.id.tx_ok:
                String name = tx_name.getText().toString();
                String account = tx_account.getText().toString();
                // Name and account come from getAccount; if either is still empty, because no
                // account is bound or the lookup failed, the user is asked to bind one and nothing
                // is sent.
                if  (TextUtils.isEmpty(name) ||  TextUtils.isEmpty(account)){
                    toast(getString(R.string.band_zfb_account));

                    return;
                }

                // Only emptiness is checked here; the typed text is sent as the gold amount
                // without being parsed.
                String number = edit_num.getText().toString();
                if(TextUtils.isEmpty(number)){
                    toast(getString(R.string.tiqu_msg));

                    return;
                }

                hideSoftWorldInput(edit_num,true);

                postGold(name,account,number);

                break;
        }
    }

    /**
     * Sends pay_type, gold, account and real_name to signin/extract. The reply's msg is toasted
     * whatever the code, and only code 200 triggers getGold. On a network error the outcome is
     * unknown, so the toast points the user to the withdrawal record.
     */
    private void postGold(String name, String account, String number) {

        HashMap<String, String> map = new HashMap<>();
        map.put("pay_type","alipay");
        map.put("gold",number);
        map.put("account",account);
        map.put("real_name",name);

        Http_Request.post_Data("signin", "extract", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("网络异常，提现结果未知，请查看提现记录");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if(jsonObject.getInt("code") == 200){
                        getGold();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches signin/record and, on code 200, shows data.gold as the new balance; a reply without
     * gold leaves the text unchanged.
     */
    private void getGold() {

        Http_Request.post_Data("signin", "record", new Http_Request.Callback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if(jsonObject.getInt("code") == 200){
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data.has("gold")){
                            String gold_num = data.getString("gold");
                            tx_tq_num.setText(gold_num);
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

        // Request code 1 matches the startActivityForResult call in viewClick, so only a confirmed
        // edit triggers a reload of the account.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            getAccount();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
