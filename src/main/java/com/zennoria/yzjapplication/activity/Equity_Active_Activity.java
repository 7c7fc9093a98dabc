/*
 * Activates user entitlements on a screen built from a JSON string passed in the launching Intent
 * under the extra "JSONObject". That string supplies a picture, a text, and a status for each of
 * three sections, stored under type_arr keys profit, pay and card; a status of "1" enables a
 * section and any other value disables it. The first two sections send an account and password
 * through recharge to "card"/"arecharge", and the screen closes after a code 200 reply. The third
 * asks "card"/"profitpay" for an order string, and go_pay runs it through the Alipay PayTask on a
 * worker thread. The payment result comes back to mHandler on the main thread. instance and
 * userConfig are only assigned in getLayoutId, so every later use depends on that call having run
 * first.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.alipay.PayResult;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.net_http.Image_load;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权益激活
 */
public class Equity_Active_Activity extends BaseActivity {

    private RelativeLayout rel_1;
    private RelativeLayout rel_2;
    private RelativeLayout rel_3;

    /**
     * Inputs of the first (profit) section; they are enabled only when profit.status is "1", and
     * viewClick reads them for recharge.
     */
    private EditText edit_account_1;
    private EditText edit_pwd_1;
    /**
     * Inputs of the second (pay) section, enabled only when pay.status is "1".
     */
    private EditText edit_account_2;
    private EditText edit_pwd_2;

    /**
     * Self reference, so the anonymous callbacks and mHandler can pass this activity as a Context.
     */
    private Equity_Active_Activity instance;
    /**
     * Shared user settings; recharge reads only its phone field.
     */
    private UserConfig userConfig;
    /**
     * As well as returning the layout, this assigns instance and userConfig, which initView,
     * recharge and profitpay use later.
     */
    @Override
    protected int getLayoutId() {
        instance=this;
        userConfig=UserConfig.instance();
        return R.layout.equity_active_lay;
    }

    @Override
    protected void initView() {
        // The back button and the three recharge buttons all share this activity as listener, so
        // their clicks go through viewClick.
        ImageView img_back=find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        //图片
        ImageView img=find_ViewById(R.id.img);
        //内容
        TextView content=find_ViewById(R.id.content);
        rel_1=find_ViewById(R.id.rel_1);
        rel_2=find_ViewById(R.id.rel_2);
        rel_3=find_ViewById(R.id.rel_3);

        edit_account_1=find_ViewById(R.id.edit_account_1);
        edit_pwd_1=find_ViewById(R.id.edit_pwd_1);
        edit_account_2=find_ViewById(R.id.edit_account_2);
        edit_pwd_2=find_ViewById(R.id.edit_pwd_2);

        TextView tx_recharge_1=find_ViewById(R.id.tx_recharge_1);
        TextView tx_recharge_2=find_ViewById(R.id.tx_recharge_2);
        TextView tx_recharge_3=find_ViewById(R.id.tx_recharge_3);
        tx_recharge_1.setOnClickListener(this);
        tx_recharge_2.setOnClickListener(this);
        tx_recharge_3.setOnClickListener(this);



        // Each key in the extra is optional: a missing key leaves that view as the layout defines
        // it. A single try covers all the parsing, so a malformed value stops the remaining steps,
        // and views set before it keep their new state.
        Intent intent=getIntent();
        if(intent!=null){
            String json=intent.getStringExtra("JSONObject");
            if(!TextUtils.isEmpty(json)){
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    if(jsonObject.has("page_pic")){
                        String page_pic=jsonObject.getString("page_pic");
                        Image_load.loadImg(instance,page_pic,img);
                    }
                    if(jsonObject.has("content")){
                        String content_str=jsonObject.getString("content");
                        content.setText(content_str);
                    }
                    // For example, profit.status "1" gives tx_recharge_1 background equity_bg_1
                    // and enables it with both inputs. "0", or any other value, switches to
                    // equity_bg_4 with equity_color text and disables all three. If the status key
                    // is absent, nothing is changed.
                    if(jsonObject.has("type_arr")){
                        JSONObject type_arr=jsonObject.getJSONObject("type_arr");
                        if(type_arr.has("profit")){
                            JSONObject profit=type_arr.getJSONObject("profit");
                           if(profit.has("status")){
                               String status_1=profit.getString("status");
                               if(!TextUtils.isEmpty(status_1)&&status_1.equals("1")){
                                   tx_recharge_1.setBackgroundResource(R.drawable.equity_bg_1);
                                   tx_recharge_1.setEnabled(true);

                                   edit_account_1.setEnabled(true);
                                   edit_pwd_1.setEnabled(true);

                               }else{
                                   tx_recharge_1.setBackgroundResource(R.drawable.equity_bg_4);
                                   tx_recharge_1.setTextColor(getResources().getColor(R.color.equity_color));
                                   tx_recharge_1.setEnabled(false);

                                   edit_account_1.setEnabled(false);
                                   edit_pwd_1.setEnabled(false);

                               }
                           }
                        }
                        if(type_arr.has("pay")){
                            JSONObject pay=type_arr.getJSONObject("pay");
                            if(pay.has("status")){
                                String status_2=pay.getString("status");
                                if(!TextUtils.isEmpty(status_2)&&status_2.equals("1")){
                                    tx_recharge_2.setBackgroundResource(R.drawable.equity_bg_2);
                                    tx_recharge_2.setEnabled(true);

                                    edit_account_2.setEnabled(true);
                                    edit_pwd_2.setEnabled(true);

                                }else{
                                    tx_recharge_2.setBackgroundResource(R.drawable.equity_bg_4);
                                    tx_recharge_2.setTextColor(getResources().getColor(R.color.equity_color));
                                    tx_recharge_2.setEnabled(false);

                                    edit_account_2.setEnabled(false);
                                    edit_pwd_2.setEnabled(false);

                                }
                            }
                        }
                        // The card section has no input fields, so only its button is toggled.
                        if(type_arr.has("card")){
                            JSONObject card=type_arr.getJSONObject("card");
                            if(card.has("status")){
                                String status_3=card.getString("status");
                                if(!TextUtils.isEmpty(status_3)&&status_3.equals("1")){
                                    tx_recharge_3.setBackgroundResource(R.drawable.equity_bg_3);
                                    tx_recharge_3.setEnabled(true);

                                }else{
                                    tx_recharge_3.setBackgroundResource(R.drawable.equity_bg_4);
                                    tx_recharge_3.setTextColor(getResources().getColor(R.color.equity_color));
                                    tx_recharge_3.setEnabled(false);

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        // A disabled view does not deliver clicks, so the recharge cases are reached only for
        // sections enabled in initView.
        int id=v.getId();
        switch (id){
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_recharge_1:
                String account_txt_1=edit_account_1.getText().toString();
                String pwd_txt_1=edit_pwd_1.getText().toString();
                // The account is checked before the password, so at most one hint toast is shown
                // per click and recharge is skipped.
                if(TextUtils.isEmpty(account_txt_1)){
                    toast(getString(R.string.recharge_pwd));
                    return;
                }
                if(TextUtils.isEmpty(pwd_txt_1)){
                    toast(getString(R.string.recharge_pwd_1));
                    return;
                }
                recharge(account_txt_1,pwd_txt_1);

                break;
            case R.id.tx_recharge_2:
                String account_txt_2=edit_account_2.getText().toString();
                String pwd_txt_2=edit_pwd_2.getText().toString();
                if(TextUtils.isEmpty(account_txt_2)){
                    toast(getString(R.string.recharge_pwd));
                    return;
                }
                if(TextUtils.isEmpty(pwd_txt_2)){
                    toast(getString(R.string.recharge_pwd_1));
                    return;
                }
                recharge(account_txt_2,pwd_txt_2);
                break;
            // The third button needs no input and goes straight to the payment request.
            case R.id.tx_recharge_3:
                profitpay();
                break;
        }
    }

    //支付
    private void profitpay(){
        // Sends no parameters. Only a reply with code 200 and a non-empty "data" string reaches
        // go_pay. Every other reply ends silently after the dialog closes.
        showPrograssDialog(instance,getString(R.string.loading));
        Http_Request.post_Data("card", "profitpay", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    // getInt throws JSONException when "code" is missing or not numeric, and the
                    // catch below handles it.
                    if(jsonObject.getInt("code")==200){
                        if(jsonObject.has("data")){
                            String data=jsonObject.getString("data");
                            if(!TextUtils.isEmpty(data)){
                                go_pay(data);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 充值
     */
    private void recharge(String card_num,String pwd){
        // The dialog is dismissed in both callbacks, so it closes whether the request fails or
        // returns.
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        // The phone is included only when it is non-empty; the card number and password are always
        // sent.
        if(!TextUtils.isEmpty(userConfig.phone)){
            map.put("phone",userConfig.phone);
        }
        map.put("card_num",card_num);
        map.put("card_pwd",pwd);
        Http_Request.post_Data("card", "arecharge", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The server's "msg" is shown for every code, not only for success.
                    toast(jsonObject.getString("msg"));
                    // On code 200 the activity finishes 500 ms later, provided mhandler is not
                    // null.
                    if(jsonObject.getInt("code")==200){
                        if(mhandler!=null){
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },500);
                        }
                    }
                }catch (Exception e){

                }
                // Placed after the try, so the dialog closes even when parsing throws.
                dismissProgressDialog();
            }
        });
    }

    /**
     * The order string from profitpay is handed unchanged to the payment SDK.
     */
    private void go_pay(final String data){
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow returns, so it runs on the thread
                // started below and not on the main thread.
                PayTask alipay = new PayTask(instance);
                String result = alipay.pay(data, true);
                // The raw result string travels to mHandler as message what 1 so that the toasts
                // run on the main thread.
                Message msg=mHandler.obtainMessage();
                msg.what=1;
                msg.obj=result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * The no-argument Handler binds to the looper of the thread that creates it. That is the main
     * thread here, because field initializers run when the activity is constructed.
     */
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult parses the string returned by PayTask.pay into the status and
                    // result read below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Status 9000 ends the case without any toast; resultInfo is not used
                        // afterwards.
                        break;
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(instance, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    // msg.obj must be a String here, or the cast throws.
                    String msg_=(String)msg.obj;
                    Toast.makeText(instance, msg_, Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    // Cases 101 and 102 show fixed success and failure texts and ignore msg.obj.
                    Toast.makeText(instance, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(instance, "支付失败，请联系商家", Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    };

}
