/*
 * Lets the user recharge a phone number with a card number and card password. The fields can be
 * typed in or filled by scanning a code. The scan opens CaptureActivity, either live or from a
 * picture, and the scanned text goes to the "sys/decryptcard" service. That service returns the
 * card number and password as "number,password", which fill the two fields. The recharge button
 * checks that all three fields are filled and posts them to "card/arecharge", then shows the
 * server's message.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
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

public class Me_Call_Fragment extends BaseLazyFragment implements View.OnClickListener {

    private EditText edit_num_pwd_1;
    private TextView tx_date;
    /**
     * The hosting activity, captured in setLayout and used as the context for dialogs and intents.
     */
    private Context instance;
    private UserConfig userConfig;
    private EditText edit_num;
    private EditText edit_num_pwd;

    @Override
    protected int setLayout() {
        // Captured here because setLayout runs before initView, which reads userConfig to fill in
        // balance, date and phone.
        instance = getActivity();
        userConfig = UserConfig.instance();
        return R.layout.me_call;
    }

    @Override
    protected void initView(View view) {
        TextView tx_phone_money = view.findViewById(R.id.tx_phone_money);
        tx_phone_money.setText(userConfig.balance+getString(R.string.yuan));
        tx_date = view.findViewById(R.id.tx_date);
        tx_date.setText(getString(R.string.date)+userConfig.balance_time);
        edit_num_pwd_1 = view.findViewById(R.id.edit_num_pwd_1);
        ImageView img_sm = view.findViewById(R.id.img_sm);
        img_sm.setOnClickListener(this);
        edit_num = view.findViewById(R.id.edit_num);
        // Prefills the number with the user's own phone; it can still be edited before recharging.
        edit_num.setText(userConfig.phone);
        edit_num_pwd = view.findViewById(R.id.edit_num_pwd);
        TextView tx_recharge = view.findViewById(R.id.tx_recharge);
        tx_recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_sm:
                showSM_Dialog();
                break;
            case R.id.tx_recharge:

                String phone_num = edit_num.getText().toString();
                String card_num = edit_num_pwd.getText().toString();
                String card_pwd = edit_num_pwd_1.getText().toString();

                // Fields are checked in the order phone, card number, card password. Only the
                // first empty one is reported before returning.
                if(TextUtils.isEmpty(phone_num)){
                    toast(getString(R.string.search_phone));
                    return;
                }

                if(TextUtils.isEmpty(card_num)){
                    toast(getString(R.string.recharge_pwd));
                    return;
                }

                if(TextUtils.isEmpty(card_pwd)){
                    toast(getString(R.string.recharge_pwd_1));
                    return;
                }

                recharge(phone_num,card_num,card_pwd);

                break;

        }
    }

    /**
     扫描
     */
    private void showSM_Dialog() {
        final SM_Dialog mdialog = new SM_Dialog(instance);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button closes the dialog first. Both scan buttons then start
                // CaptureActivity with request code 1, which onActivityResult matches.
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });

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
                // Same scanner screen, with the Is_Pic extra set to true, so it works from a
                // picture rather than the camera.
                Intent pic_intent=new Intent(instance, CaptureActivity.class).putExtra("Is_Pic", true);
                startActivityForResult(pic_intent,1);
            }
        });
        mdialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == 1) {
            // Only the QR-scan result code is handled; cancelling or any other result leaves the
            // fields unchanged.
            if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
                String result = data.getExtras().getString("qr_scan_result");
                if(!TextUtils.isEmpty(result)){
                    toast(getString(R.string.sm_suc));
                    decryptcard(result);
                }else{
                    toast(getString(R.string.sm_err));
                }
            }
        }
    }

    private void decryptcard(String result) {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map = new HashMap<>();
        // The raw scanned text is sent as "pwd", and the server returns the decoded card details.
        map.put("pwd",result);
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
                        if(!TextUtils.isEmpty(data)){
                            // The data is split on commas, for example "A1,B2" puts "A1" in the
                            // card-number field and "B2" in the card-password field. Without a
                            // comma, or with fewer than two parts, nothing is filled.
                            if(data.contains(",")){
                                String[] strArr = data.split(",");
                                if(strArr.length>1){
                                    edit_num_pwd.setText(strArr[0]);
                                    edit_num_pwd_1.setText(strArr[1]);
                                }
                            }
                        }
                    } else if(jsonObject.getInt("code")==401){
                        logout_base();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every parsed or failed response, closing the dialog opened at the
                // start of this method.
                dismissProgressDialog();
            }
        });
    }

    private void recharge(String num, String card_num, String pwd) {
        showPrograssDialog(instance,getString(R.string.loading));

        // The sign is the Des3 encoding of "card,arecharge," followed by the configured key. The
        // bearer token from userConfig authorises the call.
        OkHttpUtils.post().url(Api.BIZ + "card/arecharge")
                .addParams("phone", num)
                .addParams("card_num", card_num)
                .addParams("card_pwd", pwd)
                .addParams("exchange_gold","true")
                .addParams("user_id", userConfig.uid)
                .addParams("sign", Des3.encode("card,arecharge,"+Configure.sign_key))
                .addHeader("Authorization","Bearer "+userConfig.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        toast("网络异常，请检查重试...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Every code except 401 just shows the server's "msg", whether the
                            // recharge succeeded or failed. A response that cannot be parsed shows
                            // nothing, but the dialog is still dismissed.
                            if (jsonObject.getInt("code") == 401) {
                                logout_base();
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                        dismissProgressDialog();

                    }
                });
    }



}
