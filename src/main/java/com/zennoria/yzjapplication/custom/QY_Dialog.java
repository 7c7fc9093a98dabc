/*
 * Shows a signing dialog whose layout and actions depend on the "profit_type" value in the JSON
 * given to the constructor. Type "1" activates a card from an entered number and password, type
 * "2" pays a fee, and type "3" offers both choices as separate images. Activation posts the
 * entered values to "card/arecharge". Payment first asks "card/profitpay" for an order string,
 * then hands it to PayTask on a worker thread, and the outcome comes back through mHandler as a
 * toast. Both network paths share one reused loading dialog.
 */
package com.zennoria.yzjapplication.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约
 */

public class QY_Dialog extends Dialog implements View.OnClickListener {

    /**
     * Used for toasts, string lookups and the loading dialog. go_pay casts it to Activity, so
     * payment needs the dialog to be built with an Activity context.
     */
    private Context context;

    private ImageView img_cancle;
    /**
     * Defaults to "1", so JSON without "profit_type" gets the card activation layout. onClick
     * checks it again, so each button runs only the action meant for the current type.
     */
    private String profit_type="1";

    private String content, price;
    private EditText edit_account, edit_pwd;
    private LoadingDialog progressDialog;

    /**
     * The JSON is read before inflating, because the layout and the visible widgets both depend on
     * profit_type. A JSONException is only logged, and the dialog is still built from the values
     * read so far.
     */
    public QY_Dialog(Context context, JSONObject jObj) {
        super(context, R.style.mdialog);
        this.context = context;
        int lay_out = R.layout.qy_dialog;
        try {
            if (jObj.has("profit_type")) {//签约类型
                profit_type = jObj.getString("profit_type");
                if (!TextUtils.isEmpty(profit_type)) {
                    if (profit_type.equals("1")
                            || profit_type.equals("2")) {
                        lay_out = R.layout.qy_dialog;
                    } else if (profit_type.equals("3")) {
                        lay_out = R.layout.qy_dialog_new;
                    }
                }
            }
            if (jObj.has("content")) {//签约内容
                content = jObj.getString("content");
            }
            if (jObj.has("price")) {//签约费用
                price = jObj.getString("price");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        View view = LayoutInflater.from(getContext()).inflate(lay_out, null);

        // Example: profit_type "2" inflates qy_dialog, hides the account row, shows content as a
        // message and puts the pay image on button_ok, whose click then runs profitpay. A
        // non-empty type other than "1", "2" or "3" keeps qy_dialog but wires only the cancel
        // image.
        if (profit_type.equals("1")
                || profit_type.equals("2")) {
            LinearLayout lin_edit = (LinearLayout) view.findViewById(R.id.lin_edit);
            edit_account = (EditText) view.findViewById(R.id.edit_account);
            edit_pwd = (EditText) view.findViewById(R.id.edit_pwd);
            TextView tx_msg = (TextView) view.findViewById(R.id.tx_msg);
            ImageView button_ok = (ImageView) view.findViewById(R.id.button_ok);
            button_ok.setOnClickListener(this);
            if (profit_type.equals("1")) {
                lin_edit.setVisibility(View.VISIBLE);
                tx_msg.setVisibility(View.GONE);
                button_ok.setImageResource(R.mipmap.qy_alive);
            } else {
                lin_edit.setVisibility(View.GONE);
                tx_msg.setVisibility(View.VISIBLE);
                tx_msg.setText(content);
                button_ok.setImageResource(R.mipmap.qy_pay);
            }
        } else if (profit_type.equals("3")) {
            edit_account = (EditText) view.findViewById(R.id.edit_account);
            edit_pwd = (EditText) view.findViewById(R.id.edit_pwd);
            ImageView img_alive = (ImageView) view.findViewById(R.id.img_alive);
            ImageView img_pay = (ImageView) view.findViewById(R.id.img_pay);
            img_alive.setOnClickListener(this);
            img_pay.setOnClickListener(this);
        }

        // Wired for every profit_type, including values that match no branch above.
        img_cancle = (ImageView) view.findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * recharge reads the phone number from these shared user settings.
     */
    private UserConfig userConfig = UserConfig.instance();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancle:
                dismiss();
                break;
            case R.id.button_ok:
                if (!TextUtils.isEmpty(profit_type)) {
                    if (profit_type.equals("1")) {
                        recharge();
                    } else if (profit_type.equals("2")) {
                        profitpay();
                    }
                }
                break;
            case R.id.img_alive:
                if (!TextUtils.isEmpty(profit_type)) {
                    if (profit_type.equals("3")) {
                        recharge();
                    }
                }
                break;
            case R.id.img_pay:
                if (!TextUtils.isEmpty(profit_type)) {
                    if (profit_type.equals("3")) {
                        profitpay();
                    }
                }
                break;
        }
    }

    /**
     * Asks "card/profitpay" for an order string with no extra parameters. On code 200 with a
     * non-empty "data" it starts payment and closes this dialog at once. The pay thread keeps
     * running and reports through mHandler. Other codes and parse errors only hide the loading
     * dialog.
     */
    private void profitpay() {
        showPrograssDialog(context, context.getString(R.string.loading));
        Http_Request.post_Data("card", "profitpay", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // Hidden before parsing, so it closes even when the response is not valid JSON.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {//成功
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                go_pay(data);
                                dismiss();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 开始充值
    private void recharge() {
        // Validates before any request. An empty card number shows recharge_pwd, an empty password
        // shows recharge_pwd_1, and either case returns without a network call.
        String card_num = edit_account.getText().toString();
        String card_pwd = edit_pwd.getText().toString();

        if (TextUtils.isEmpty(card_num)) {
            Toast.makeText(context, context.getString(R.string.recharge_pwd), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(card_pwd)) {
            Toast.makeText(context, context.getString(R.string.recharge_pwd_1), Toast.LENGTH_SHORT).show();
            return;
        }
        recharge(card_num, card_pwd);
    }

    // 请求网络进行充值
    private void recharge(String card_num, String pwd) {
        // Sends the card number and password. The phone number is added only when UserConfig holds
        // a non-empty one.
        showPrograssDialog(context, context.getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userConfig.phone)) {
            map.put("phone", userConfig.phone);
        }
        map.put("card_num", card_num);
        map.put("card_pwd", pwd);
        Http_Request.post_Data("card", "arecharge", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                // The server's "msg" is shown whatever the code, so failures reach the user too.
                // Only code 200 closes the dialog, any exception is swallowed, and the loading
                // dialog is hidden afterwards in every case.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getInt("code") == 200) {//成功
                        dismiss();
                    }
                } catch (Exception e) {
                }
                dismissProgressDialog();
            }
        });
    }

    // 开始支付
    private void go_pay(final String data) {
        // PayTask.pay blocks until the payment flow ends, so it runs on a new thread. It posts its
        // raw result string to mHandler as message 1 and does not touch the UI directly.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(data, true);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the dialog, so it is bound to the looper of the constructing thread. Messages
     * from the pay thread are handled there, where toasts can be shown.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Only the result status picks the toast: "8000" and all other non-"9000"
                    // values each get their own message, and "9000" shows none.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 最终交易是否成功以服务端异步通知为准(小概率状态)
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，
                            // 包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(context,
                            "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100:
                    String obj = (String) msg.obj;
                    Toast.makeText(context, obj, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(context, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };


    //显示loadingdialog
    public void showPrograssDialog(Context mContext, String text) {
        // One LoadingDialog is created and then reused, so text passed on later calls is ignored
        // and the first text stays.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext, text);
        }
        progressDialog.show();
    }

    //取消 loadingdialog
    public Boolean dismissProgressDialog() {
        // Returns true only when a showing dialog was actually dismissed; otherwise it returns
        // false.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }
}
