/*
 * Withdrawal screen that shows the amount passed in as "get_score" and the user's bound payout
 * account, then submits a withdrawal. Opening the screen posts the UserConfig user id and phone to
 * "bindtbpay"/"check" to fill in the real name and account. The edit icon opens
 * Edit_Account_Activity with request code 1, and a RESULT_OK return reloads the account.
 * Confirming checks that the name, the account and the amount are non-empty, then posts the amount
 * to "mallsnatch"/"withdrawal". On code 200 it finishes with result -2 after 400 ms.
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
import com.zennoria.yzjapplication.bean.My_Bean;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 */
public class Salf_TX_Activity extends BaseActivity {
    /**
     * Activity reference used as the Intent context when the account editor is launched.
     */
    private Salf_TX_Activity instance;
    /**
     * Shared user state that supplies the uid and phone for requests and stores the balances
     * fetched by the balance helpers.
     */
    private UserConfig userConfig;
    private TextView tx_name, tx_account, tx_tq_num;

    private String get_score;
    private EditText edit_num;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.salf_tx_lay;
    }

    @Override
    protected void initView() {
        // Displayed exactly as received, without parsing; a missing extra leaves the amount view
        // empty.
        get_score = getIntent().getStringExtra("get_score");
        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        ImageView img_editmsg = (ImageView) find_ViewById(R.id.img_editmsg);
        img_editmsg.setOnClickListener(this);
        TextView tx_ok = (TextView) find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);

        tx_name = (TextView) find_ViewById(R.id.tx_name);
        tx_account = (TextView) find_ViewById(R.id.tx_account);
        tx_tq_num = (TextView) find_ViewById(R.id.tx_tq_num);
        tx_tq_num.setText(get_score);

        edit_num = (EditText) find_ViewById(R.id.edit_num);

        // The name and account views stay empty until this request returns, and confirming is
        // refused while they are empty.
        getAccount();
    }

    //获取提现账户
    private void getAccount() {
        HashMap<String, String> map = new HashMap<>();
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
                    // 200 fills the account, 401 logs the user out and closes the screen, and any
                    // other code shows the server's "msg".
                    if (json.getInt("code") == 200) {
                        JSONObject data = json.getJSONObject("data");
                        // JSONObject.getJSONObject throws instead of returning null, so a missing
                        // "data" key goes to the empty catch below and leaves the views unchanged.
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
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.img_editmsg://修改账户信息
                // Request code 1 is the value onActivityResult checks before reloading the
                // account.
                startActivityForResult(new Intent(instance, Edit_Account_Activity.class), 1);
                break;
            case R.id.tx_ok:
                //获取账户信息
                final String name = tx_name.getText().toString();
                final String account = tx_account.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
                    toast(getString(R.string.band_zfb_account));
                    return;
                }
                // Sent as typed text; this screen does no numeric parsing or range check against
                // the shown amount.
                String number = edit_num.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    toast(getString(R.string.tiqu_msg_jf));
                    return;
                }
                // The keyboard is hidden before the request so the result toast is visible.
                hideSoftWorldInput(edit_num, true);
                postBalance(number);
                break;
        }
    }

    /**
     * Sends the amount as "mall_score". Network or parse errors show a toast so the user knows
     * the result was not confirmed.
     */
    private void postBalance(String number) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mall_score", number);
        Http_Request.post_Data("mallsnatch", "withdrawal", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure tells the user that the outcome is unknown instead of
                // reporting failure, since the server may still have processed the withdrawal.
                toast("提现结果未确认，请刷新余额后再试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // On success the server's "data" field is the message shown to the user.
                    if (jsonObject.getInt("code") == 200) {
                        toast(jsonObject.getString("data"));
                        // The screen closes 400 ms after the toast is posted.
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Result code -2 differs from RESULT_OK (-1) and RESULT_CANCELED
                                // (0), so the caller can recognise a completed withdrawal.
                                setResult(-2);
                                finish();
                            }
                        }, 400);
                    } else {
                        // Any non-200 code, including 401, only shows "msg" here; there is no
                        // logout branch on this path.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("提现结果未确认，请刷新余额后再试");
                }
            }
        });
    }

    //获取余额
    private void getLine_money() {
        // Posts "call"/"mycom" with no parameters and stores the returned "money" in both
        // userConfig.line_money_tx and the amount view.
        Http_Request.post_Data("call", "mycom", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Without a "money" key, neither the stored value nor the view changes.
                        if (data.has("money")) {
                            userConfig.line_money_tx = data.getString("money");
                            tx_tq_num.setText(data.getString("money"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getBalance() {
        // Fetches "account"/"my" with GET and parses it through Gson into My_Bean, then copies the
        // money into userConfig.new_money and the amount view.
        Http_Request.get_Data("account", "my", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    My_Bean my_bean = mGson.fromJson(res, My_Bean.class);
                    if (my_bean.getCode() == 200) {
                        My_Bean.DataBean dataBean = my_bean.getData();
                        userConfig.new_money = dataBean.getMoney();
                        tx_tq_num.setText(dataBean.getMoney());
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with RESULT_OK triggers a reload; a cancelled edit keeps the account
        // values already shown.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                getAccount();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
