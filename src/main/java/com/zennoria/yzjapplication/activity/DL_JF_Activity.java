/*
 * Loads the current account's point balance and recharge ratio from the server, and lets the user
 * pay for more points by WeChat Pay or Alipay. On open, initView reads the isDL extra and calls
 * getTraderinfo. A recharge click checks the amount, keeps it in pay_num, and picks a payment type
 * from Api.payMod, showing a chooser dialog that calls back open_wx or open_zfb when both types
 * are enabled. pay_money posts an order whose returned data is either opened as a web page (wxpay)
 * or handed to the Alipay SDK on a worker thread, whose result reaches mHandler on the main
 * thread. A success from Alipay, and any return from the web page, re-runs getTraderinfo so the
 * shown balance updates.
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
 * 代理的积分的充值
 */
public class DL_JF_Activity extends BaseActivity implements ShowPayDialog.Sel_Way_CallBack{
    /**
     * Shows the "score" value from the last successful getTraderinfo response.
     */
    private TextView tx_num;
    private UserConfig userConfig;
    /**
     * Points at this activity so anonymous callbacks, where "this" means the inner class, can pass
     * it as a Context.
     */
    private DL_JF_Activity instance;
    private EditText edit_num;
    /**
     * Taken from the "isDL" extra; it picks utype "agent" (true) or "trader" (false) in the order
     * request.
     */
    private boolean isDL;
    /**
     * Normalised amount from the last accepted recharge click; open_wx and open_zfb reuse it after
     * the chooser dialog closes.
     */
    private String pay_num;
    private String scale;
    /**
     * Parsed from scale; if the server sends an empty scale, the earlier value is kept.
     */
    private float rate;
    private String trader_phone;
    @Override
    protected int getLayoutId() {
        // initView reads userConfig.phone, so both fields must be set before it runs.
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.dl_jf_lay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null){
            // A missing extra leaves isDL false, so the order is placed as "trader".
            isDL = intent.getBooleanExtra("isDL",false);
        }
        TextView tx_account = (TextView) find_ViewById(R.id.tx_account);
        tx_num = (TextView) find_ViewById(R.id.tx_num);
        tx_account.setText("账号："+ userConfig.phone);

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
        getTraderinfo();
    }

    //获取积分
    private void getTraderinfo() {
        // Each of the two callbacks below dismisses this progress dialog.
        showPrograssDialog(instance,getString(R.string.loading));
        Http_Request.post_Data("traderscore", "traderinfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Any code other than 200 is ignored without a message, and each missing key
                    // in data leaves the matching field or view as it was.
                    if (jsonObject.getInt("code") == 200){
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("trader_phone")){
                            trader_phone = data.getString("trader_phone");
                        }
                        if (data.has("score")){
                            String score = data.getString("score");
                            tx_num.setText(score);
                        }
                        if (data.has("scale")){
                            scale = data.getString("scale");
                            if (!TextUtils.isEmpty(scale)){
                                // For example a scale of "0.5" gives rate 0.5f.
                                rate = Float.valueOf(scale);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the catch as well, so a malformed reply still closes the dialog.
                dismissProgressDialog();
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
            // Both buttons open the same recharge log screen with sj set to true.
            case R.id.cz_log:
            case R.id.jf_recharge:
                startActivity(new Intent(instance, JF_Recharge_LogActivity.class).putExtra("sj",true));
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.jf_detail:
                startActivity(new Intent(instance, Cash_LogActivity.class));
                break;
            case R.id.tx_recharge://充值
                String num = edit_num.getText().toString();
                if (!TextUtils.isEmpty(num)) {
                    // Parsing and re-formatting normalises the text, e.g. "050" becomes 50 and
                    // pay_num becomes "50".
                    Integer num_pay = Integer.valueOf(num);
                    if (num_pay > 0) {
                        //隐藏键盘
                        hideSoftWorldInput(edit_num, true);
                        pay_num = String.valueOf(num_pay);
                        // Both types enabled shows the chooser; only wxpay enabled pays by WeChat;
                        // any other value, including an empty one, pays by Alipay.
                        if (!TextUtils.isEmpty(Api.payMod)){
                            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")){
                                ShowPayDialog dialog = new ShowPayDialog(instance);
                                dialog.setSel_Way(this);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }else if (Api.payMod.contains("wxpay")){
                               pay_money(pay_num,"wxpay");
                            }else {
                                pay_money(pay_num,"alipay");
                            }
                        }else {
                            pay_money(pay_num,"alipay");
                        }
                    } else {
                        toast("充值金额不能小于0元");
                    }
                } else {
                    toast("请输入充值金额");
                }
                break;
        }
    }

    /**
     * 第一步 调用订单接口  第二步唤起支付界面
     */
    //充值金额
    private void pay_money(String num, final String type) {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // Callers pass pay_num, which is already validated as positive; an empty amount would
        // simply send no "money" field.
        if (!TextUtils.isEmpty(num)) {
            map.put("money", num);
        }
        map.put("ptype",type);
        if (isDL){
            map.put("utype","agent");
        }else {
            map.put("utype","trader");
        }
        Http_Request.post_Data("traderscore", "recharge", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200){
                        // For wxpay the data is opened as a page URL, otherwise it is passed as
                        // the Alipay order string; an empty data string does nothing but close the
                        // dialog.
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)){
                            if (!TextUtils.isEmpty(type) && type.equals("wxpay")){
                                go_wx_pay(data);
                            }else {
                                go_pay(data);
                            }
                        }
                    }else {
                        // Non-200 replies show the server's "msg" text to the user.
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the catch so both success and parse failure close the dialog.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Uses the same payMod rule as the recharge click, except that with both types enabled it
     * shows the Pay_Util dialog and ignores data, and with neither it does nothing.
     */
    private void sel_pay_way(final String data) {
        if (!TextUtils.isEmpty(Api.payMod)){
            if (Api.payMod.contains("wxpay") && Api.payMod.contains("alipay")){
                Pay_Util.showPayDialog(instance);
            }else if (Api.payMod.contains("wxpay")){
                go_wx_pay(data);
            }else if (Api.payMod.contains("alipay")){
                go_pay(data);
            }
        }
    }

    private void go_wx_pay(String data) {
        // Request code 11 is matched in onActivityResult to refresh the balance on return.
        startActivityForResult(new Intent(instance, NewWebActivity.class).putExtra("url",data),11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from the page by any means, including back,
        // reloads the balance.
        if (requestCode ==11){
            getTraderinfo();
        }
    }

    private void go_pay(final String data) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the raw
        // result string is posted to mHandler as message 1.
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
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and can show toasts and start getTraderinfo.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult splits the raw SDK string into its status and result parts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // "9000" reloads the balance, "8000" shows a pending toast, and any other
                    // status shows a failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        getTraderinfo();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // Message codes 2 and 100 to 102 are handled for other senders: 100 expects a
                // String in obj, and 101 also reloads the balance.
                case 2: {
                    Toast.makeText(instance, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100:
                    String msg_error = (String)msg.obj;
                    Toast.makeText(instance, msg_error,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(instance, "支付成功",
                            Toast.LENGTH_SHORT).show();
                    getTraderinfo();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void open_wx() {
        // Chooser callback; pays the stored pay_num by WeChat.
        pay_money(pay_num,"wxpay");
    }

    @Override
    public void open_zfb() {
        // Chooser callback; pays the stored pay_num by Alipay.
        pay_money(pay_num,"alipay");
    }
}
