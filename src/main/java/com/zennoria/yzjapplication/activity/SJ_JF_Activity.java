/*
 * Lets a trader or agent top up a score balance. On open it loads the account's current score from
 * the server, then checks the amount typed in as a whole number above zero. It picks the payment
 * channel from Api.payMod, asking through a dialog when both channels are enabled, and posts a
 * recharge request. The returned data is opened in a web page for wxpay or handed to the Alipay
 * PayTask on a worker thread. When the web page returns (request code 11) or Alipay reports
 * "9000", the trader info is fetched again so the shown score refreshes.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.ShowPayDialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Pay_Util;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShowPayDialog.Sel_Way_CallBack so the channel dialog can call open_wx or open_zfb
 * back with the amount saved in pay_num.
 */
public class SJ_JF_Activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack{

    private UserConfig userConfig;
    private TextView tx_num;
    /**
     * Read from the "isDL" extra and defaulting to false; true sends utype "agent" in the recharge
     * request, false sends "trader".
     */
    private boolean isDL;
    /**
     * Filled only by getTraderinfo from the response's "scale" field; rate holds the same value
     * parsed as a float when it is non-empty.
     */
    private String scale;
    private float rate;
    private SJ_JF_Activity instance;
    private EditText edit_num;
    /**
     * Stored from the traderinfo response when that field is present; it keeps its last value
     * otherwise.
     */
    private String trader_phone;
    /**
     * Amount saved at the recharge click so the dialog callbacks, which get no arguments, can send
     * the same value later.
     */
    private String pay_num;

    @Override
    protected int getLayoutId() {
        // Besides giving the layout, this captures the activity and the shared UserConfig that the
        // other methods read.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.sj_jf_all_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            isDL = intent.getBooleanExtra("isDL", false);
        }
        TextView tx_account = (TextView) find_ViewById(R.id.tx_account);
        tx_num = (TextView) find_ViewById(R.id.tx_num);
        tx_account.setText("账号：" + userConfig.phone);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView tx_recharge = (TextView) find_ViewById(R.id.tx_recharge);
        tx_recharge.setOnClickListener(this);
        TextView cz_log = (TextView) find_ViewById(R.id.cz_log);
        cz_log.setOnClickListener(this);
        edit_num = (EditText) find_ViewById(R.id.edit_num);
        TextView jf_recharge = (TextView) find_ViewById(R.id.jf_recharge);
        TextView jf_detail = (TextView) find_ViewById(R.id.jf_detail);
        jf_recharge.setOnClickListener(this);
        jf_detail.setOnClickListener(this);
        // Loads the score as soon as the views exist, so tx_num shows the server balance and not
        // the layout's default text.
        getTraderinfo();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        switch ((v.getId())) {
            case R.id.img_back:
                finish();
                break;
            case R.id.cz_log:
            // Both buttons open the same recharge log, marked with "sj" true.
            case R.id.jf_recharge:
                startActivity(new Intent(instance, JF_Recharge_LogActivity.class).putExtra("sj", true));
                break;
            case R.id.jf_detail:
                startActivity(new Intent(instance, Cash_LogActivity.class));
                break;
            case R.id.tx_recharge:
                String num = edit_num.getText().toString();
                if (!TextUtils.isEmpty(num)) {
                    // Text that is not a whole number or is larger than int range, for example
                    // "1.5" or "9999999999", is refused with a message.
                    Integer num_pay;
                    try {
                        num_pay = Integer.valueOf(num);
                    } catch (NumberFormatException e) {
                        toast("请输入正确的充值金额");
                        break;
                    }
                    // Zero and negative values, for example "0" or "-5", are refused with a
                    // message here.
                    if (num_pay > 0) {
                            hideSoftWorldInput(edit_num, true);
                            // Rebuilt from the parsed number, so input such as "007" is sent as
                            // "7".
                            pay_num = String.valueOf(num_pay);

                            // With both names in payMod the user chooses in a dialog; with only
                            // "wxpay" it goes straight to wxpay; any other value, including an
                            // empty one, falls back to alipay.
                            if (!TextUtils.isEmpty(Api.payMod)) {
                                if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                                    final ShowPayDialog dialog = new ShowPayDialog(instance);
                                    dialog.setSel_Way(this);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                } else if (Api.payMod.contains("wxpay")) {
                                    pay_money(pay_num, "wxpay");
                                } else {
                                    pay_money(pay_num, "alipay");
                                }
                            } else {
                                pay_money(pay_num, "alipay");
                            }
                    } else {
                        toast("充值金额不能小于0元");
                    }
                } else {
                    toast("请输入充值金额");
                }
                break;
            default:
                break;
        }
    }

    private void pay_money(String num, final String type) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // The amount is left out when it is empty or null, which TextUtils.isEmpty treats alike.
        if (!TextUtils.isEmpty(num)) {
            map.put("money", num);
        }
        map.put("ptype", type);
        if (isDL) {
            map.put("utype", "agent");
        } else {
            map.put("utype", "trader");
        }

        Http_Request.post_Data("traderscore", "recharge", map, new Http_Request.Callback() {

            // On error the loading dialog set up above is dismissed and the user is told.
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 carries a data string to pay with; any other code shows the
                    // server's "msg". A 200 response with empty data does nothing beyond closing
                    // the loading dialog.
                    if (jsonObject.getInt("code") == 200) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            if (!TextUtils.isEmpty(type) && type.equals("wxpay")) {
                                go_wx_pay(data);
                            } else {
                                go_pay(data);
                            }
                        }
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the loading dialog closes even when the response
                // is not valid JSON.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Chooses a channel from Api.payMod the same way as the click handler, but shows Pay_Util's
     * dialog when both are present and does nothing when payMod is empty or names neither channel.
     */
    private void sel_pay_way(String data) {
        if (!TextUtils.isEmpty(Api.payMod)) {
            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")) {
                Pay_Util.showPayDialog(instance);
            } else if (Api.payMod.contains("wxpay")) {
                go_wx_pay(data);
            } else if (Api.payMod.contains("alipay")) {
                go_pay(data);
            }
        }
    }

    private void go_wx_pay(String data) {
        // Request code 11 is the value onActivityResult checks to refresh the score.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url", data), 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The score is reloaded for any result code, since the web page gives no payment status
        // back here.
        if (requestCode == 11) {
            getTraderinfo();
        }
    }

    /**
     * PayTask.pay blocks until Alipay finishes, so it runs on its own thread and sends its raw
     * result to mHandler with what = 1, which moves handling back to the main thread.
     */
    private void go_pay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);

                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it is bound to the thread
     * that builds the activity, and its messages run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" refreshes the score; "8000" shows that the result is still being
                    // confirmed; every other status shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getTraderinfo();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    Toast.makeText(instance, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    getTraderinfo();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts "traderscore"/"traderinfo" and, on code 200, updates only the fields present in
     * "data": the phone, the score text and scale/rate. Responses with other codes leave the
     * screen unchanged, and the loading dialog is closed in every outcome.
     */
    private void getTraderinfo() {
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("traderscore", "traderinfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("trader_phone")) {
                            trader_phone = data.getString("trader_phone");
                        }

                        if (data.has("score")) {
                            String score = data.getString("score");
                            tx_num.setText(score);
                        }
                        if (data.has("scale")) {
                            scale = data.getString("scale");

                            if (!TextUtils.isEmpty(scale)) {
                                rate = Float.valueOf(scale);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Called by ShowPayDialog after the user picks a channel; both callbacks reuse pay_num saved
     * at the click.
     */
    @Override
    public void open_wx() {
        pay_money(pay_num, "wxpay");
    }

    @Override
    public void open_zfb() {
        pay_money(pay_num, "alipay");
    }
}
