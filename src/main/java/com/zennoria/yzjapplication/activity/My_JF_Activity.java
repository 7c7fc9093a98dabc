/*
 * Phone top-up screen that recharges a phone number with a card number and card password. The
 * phone field is prefilled from UserConfig. The two card fields can be typed in, or filled by
 * scanning a QR code: showSM_Dialog opens CaptureActivity by camera or from a picture,
 * onActivityResult receives the scanned text, and decryptcard asks the server to turn it into
 * "number,password". recharge submits all three values and closes the screen shortly after a
 * success. Two log buttons open JF_Recharge_LogActivity with different titles.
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
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.custom.SM_Dialog;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机充值
 */
public class My_JF_Activity extends BaseActivity {
    /**
     * Set in getLayoutId so it is ready before initView and every click handler use it as the
     * Context.
     */
    private My_JF_Activity instance;
    private EditText edit_num,edit_num_pwd,edit_num_pwd_1;
    private TextView tx_phone_money;
    /**
     * Fetched in getLayoutId because initView immediately reads its phone and user_jf fields.
     */
    private UserConfig userConfig;
    @Override
    protected int getLayoutId() {
        instance=this;
        userConfig=UserConfig.instance();
        return R.layout.my_jf_lay;
    }
    @Override
    protected void initView() {
        ImageView img_back=(ImageView)find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        edit_num=(EditText)find_ViewById(R.id.edit_num);
        edit_num.setText(userConfig.phone);//自动填充手机号码
        edit_num_pwd=(EditText)find_ViewById(R.id.edit_num_pwd);
        edit_num_pwd_1=(EditText)find_ViewById(R.id.edit_num_pwd_1);

        ImageView img_sm=(ImageView)find_ViewById(R.id.img_sm);
        img_sm.setOnClickListener(this);

        TextView tx_recharge=(TextView)find_ViewById(R.id.tx_recharge);
        tx_recharge.setOnClickListener(this);

        TextView tx_recharge_log=(TextView)find_ViewById(R.id.tx_recharge_log);
        tx_recharge_log.setOnClickListener(this);

        TextView tx_change_log=(TextView)find_ViewById(R.id.tx_change_log);
        tx_change_log.setOnClickListener(this);

        tx_phone_money=(TextView)find_ViewById(R.id.tx_phone_money);
        // The balance text is replaced only when user_jf is non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(userConfig.user_jf)){
            tx_phone_money.setText(userConfig.user_jf);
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
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_change_log:
                // Both log buttons open the same activity with "sj" set to false and differ only
                // in the title extra.
                startActivity(new Intent(instance, JF_Recharge_LogActivity.class).putExtra("sj",false)
                        .putExtra("title",getString(R.string.dh_log)));
                break;
            case R.id.tx_recharge:
                // The fields are checked in order: phone, then card number, then card password.
                // The first empty one shows its toast and returns before any request is sent.
                String phone_num=edit_num.getText().toString();
                String card_num=edit_num_pwd.getText().toString();
                String card_pwd=edit_num_pwd_1.getText().toString();
                if (TextUtils.isEmpty(phone_num)){
                    toast(getString(R.string.search_phone));
                    return;
                }
                if (TextUtils.isEmpty(card_num)){
                    toast(getString(R.string.recharge_pwd));
                    return;
                }
                if (TextUtils.isEmpty(card_pwd)){
                    toast(getString(R.string.recharge_pwd_1));
                    return;
                }
                recharge(phone_num,card_num,card_pwd);
                break;
            case R.id.tx_recharge_log:
                startActivity(new Intent(instance, JF_Recharge_LogActivity.class).putExtra("sj",false)
                        .putExtra("title",getString(R.string.chongzhijl)));
                break;
            case R.id.img_sm:
                // Scanning is allowed only once a phone number is present, the same rule the
                // recharge button applies.
                String phone=edit_num.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    toast(getString(R.string.search_phone));
                    return;
                }
                showSM_Dialog();
                break;
        }
    }
    /**
     * The dialog has three listeners. The plain one only dismisses it. sm1 opens CaptureActivity
     * normally, and sm2 opens it with "Is_Pic" set to true. Both scanner launches use request code
     * 1, which onActivityResult checks.
     */
    private void showSM_Dialog(){
        final SM_Dialog mdialog = new SM_Dialog(instance);
        // Touching outside does not cancel, so the dialog closes only through one of its three
        // listeners.
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog!=null&&mdialog.isShowing()){
                    mdialog.dismiss();
                }
            }
        });
        mdialog.setSm1_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog!=null&&mdialog.isShowing()){
                    mdialog.dismiss();
                }
                Intent intent=new Intent(instance,CaptureActivity.class);
                startActivityForResult(intent,1);
            }
        });
        mdialog.setSm2_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog!=null&&mdialog.isShowing()){
                    mdialog.dismiss();
                }
                Intent pic_intent=new Intent(instance,CaptureActivity.class).putExtra("Is_Pic",true);
                startActivityForResult(pic_intent,1);
            }
        });
        mdialog.show();
    }
    /**
     * 扫描二维码后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 returning RESULT_CODE_QR_SCAN is handled; a cancelled scan or any
        // other result is ignored.
        if (requestCode==1 && resultCode == CaptureActivity.RESULT_CODE_QR_SCAN){
            //处理扫描结果
            String scanResult= data.getExtras().getString("qr_scan_result");
            // An empty scan result shows the error toast and makes no network call.
            if (!TextUtils.isEmpty(scanResult)){
                toast(getString(R.string.sm_suc));
                decryptcard(scanResult);
            }else {
                toast(getString(R.string.sm_err));
            }
        }
    }
    /**
     * Sends the scanned text as "pwd" to sys/decryptcard through Http_Request. On code 200 the
     * returned data string fills the two card fields.
     */
    private void decryptcard(String scanResult){
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map=new HashMap<>();
        map.put("pwd",scanResult);
        Http_Request.post_Data("sys", "decryptcard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject=new JSONObject(res);
                    if (jsonObject.getInt("code")==200){
                        String data=jsonObject.getString("data");
                        // For example, data "A123,9988" splits into ["A123","9988"], giving card
                        // number A123 and password 9988. Any parts after the second are ignored,
                        // and data without a comma leaves both fields unchanged.
                        if (!TextUtils.isEmpty(data)&&data.contains(",")){
                            String [] strArr=data.split(",");
                            // Java's split drops trailing empty strings, so "A123," gives a
                            // one-element array and neither field is changed.
                            if (strArr.length>1){
                                edit_num_pwd.setText(strArr[0]);
                                edit_num_pwd_1.setText(strArr[1]);
                            }
                        }
                    }else if (jsonObject.getInt("code")==401){
                        // Unlike the history screen, a 401 here logs out without calling finish.
                        logout_base();
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after every parsed or unparseable response; network failures dismiss
                // it in onError instead.
                dismissProgressDialog();
            }
        });
    }
    /**
     * 手机充值
     */
    private void recharge(String num,String card_num,String pwd){
        showPrograssDialog(instance,getString(R.string.loading));
        // Posts the phone, card number and card password along with fixed flag values, the user
        // id, a Des3-encoded sign and the Bearer token.
        OkHttpUtils.post().url(Api.BIZ+"traderscore/userrecharge")
                .addParams("phone",num)
                .addParams("card_num",card_num)
                .addParams("card_pwd",pwd)
                .addParams("exchange_gold","true")
                .addParams("mobile_globle_model","android")
                .addParams("is_free_display","1")
                .addParams("user_id", userConfig.uid)
                .addParams("sign", Des3.encode("traderscore,userrecharge,"+ Configure.sign_key))
                .addHeader("Authorization", "Bearer " + userConfig.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The 401 check comes first; a code other than 401 or 200 shows the server's
                    // msg.
                    if (jsonObject.getInt("code")==401){
                        logout_base();
                    }else if (jsonObject.getInt("code")==200){
                        // On success the server's data string is shown as the confirmation toast.
                        toast(jsonObject.getString("data"));
                        // The screen closes 500 ms later through the base class's mhandler; if
                        // mhandler is null the screen stays open.
                        if (mhandler!=null){
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },500);
                        }
                    }else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                }
                dismissProgressDialog();
            }
        });
    }
}
