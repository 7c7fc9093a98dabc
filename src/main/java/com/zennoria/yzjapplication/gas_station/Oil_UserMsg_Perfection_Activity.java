/*
 * Collects a user's name, ID code, bank card number and bank phone, and runs a two-step server
 * sign-up with gasMod 1. Tapping get_yzm checks the first four fields and posts them to openuser,
 * whose reply may set signSeqNo. Tapping tx_next checks all five fields and posts the SMS code
 * with that signSeqNo to sureuser. signSeqNo is the only state linking the two calls, so sureuser
 * carries it only after a code-200 openuser reply. A code-200 sureuser reply stores elecAcctNo and
 * closes the page 400 ms later when the base class handler exists.
 */
package com.zennoria.yzjapplication.gas_station;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.activity.NewWebActivity;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善信息页面
 */
public class Oil_UserMsg_Perfection_Activity extends BaseActivity {

    /**
     * Reference to this activity, set in getLayoutId, used as the Context for the progress dialogs
     * and the agreement Intent.
     */
    private Oil_UserMsg_Perfection_Activity instance;

    /**
     * Inputs in form order: name, ID code, bank card number, bank phone and the SMS verification
     * code; openuser uses the first four and sureuser sends only the last.
     */
    private EditText edit_name,edit_sn_code,edit_bank_code,edit_bank_phone,edit_yz_code;

    /**
     * Sign sequence number from an openuser reply; it stays null until a code-200 reply carries
     * the key, and sureuser then sends it.
     */
    private String signSeqNo;
    /**
     * Set from the data of a code-200 sureuser reply when the key is present.
     */
    private String elecAcctNo;

    private TextView get_yzm;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.msg_perfection_lay;
    }

    @Override
    protected void initView() {
        // Registers this activity as click listener for back, get_yzm, tx_next and tx_msg; the ids
        // are handled in viewClick.
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);


        edit_name = find_ViewById(R.id.edit_name);
        edit_sn_code = find_ViewById(R.id.edit_sn_code);
        edit_bank_code = find_ViewById(R.id.edit_bank_code);
        edit_bank_phone = find_ViewById(R.id.edit_bank_phone);
        edit_yz_code = find_ViewById(R.id.edit_yz_code);


        get_yzm = find_ViewById(R.id.get_yzm);
        get_yzm.setOnClickListener(this);

        TextView tx_next = find_ViewById(R.id.tx_next);
        tx_next.setOnClickListener(this);

        TextView tx_msg = find_ViewById(R.id.tx_msg);
        tx_msg.setOnClickListener(this);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        String ed_name, ed_sn_code,ed_bank_code,ed_bank_phone,yz_code;
        // Branches on the tapped view's id; other ids do nothing.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.get_yzm:
                //获取验证码
                ed_name = edit_name.getText().toString();
                ed_sn_code = edit_sn_code.getText().toString();
                ed_bank_code = edit_bank_code.getText().toString();
                ed_bank_phone = edit_bank_phone.getText().toString();
                // Checks run in form order and stop at the first empty field, so only one prompt
                // shows: with both name and phone empty, only the name prompt appears. A field
                // holding only spaces passes, since isEmpty checks length only.
                if (TextUtils.isEmpty(ed_name)){
                    toast(getString(R.string.user_real_name));
                    return;
                }
                if (TextUtils.isEmpty(ed_sn_code)){
                    toast(getString(R.string.ed_card_level));
                    return;
                }
                if (TextUtils.isEmpty(ed_bank_code)){
                    toast(getString(R.string.ed_bank_sn));
                    return;
                }
                if (TextUtils.isEmpty(ed_bank_phone)){
                    toast(getString(R.string.ed_bank_phonenumber));
                    return;
                }

                hideSoftWorldInput(edit_bank_code,true);

                // Sends the four fields to openuser; no SMS code is needed at this step.
                openuser(ed_name,ed_sn_code,ed_bank_code,ed_bank_phone);



                break;
            case R.id.tx_msg:
                //查看协议
                if (!TextUtils.isEmpty(Api.ghuiAgreement)){
                    startActivity(new Intent(instance, NewWebActivity.class).putExtra("url",Api.ghuiAgreement));
                }else {
                    toast(getString(R.string.oil_msg_no));
                }
                break;
            case R.id.tx_next:
                //下一步
                ed_name = edit_name.getText().toString();
                ed_sn_code = edit_sn_code.getText().toString();
                ed_bank_code = edit_bank_code.getText().toString();
                ed_bank_phone = edit_bank_phone.getText().toString();
                yz_code = edit_yz_code.getText().toString();
                if (TextUtils.isEmpty(ed_name)){
                    toast(getString(R.string.user_real_name));
                    return;
                }
                if (TextUtils.isEmpty(ed_sn_code)){
                    toast(getString(R.string.ed_card_level));
                    return;
                }
                if (TextUtils.isEmpty(ed_bank_code)){
                    toast(getString(R.string.ed_bank_sn));
                    return;
                }
                if (TextUtils.isEmpty(ed_bank_phone)){
                    toast(getString(R.string.ed_bank_phonenumber));
                    return;
                }

                // Same four checks as get_yzm with the SMS code checked last; the four values are
                // only checked here, and sureuser relies on signSeqNo from openuser.
                if (TextUtils.isEmpty(yz_code)){
                    toast(getString(R.string.edit_yz_code));
                    return;
                }

                hideSoftWorldInput(edit_bank_code,true);

               sureuser(yz_code);


                break;
        }
    }

    /**
     * Posts smsCode and gasMod 1 to oil/sureuser, adding signSeqNo only once openuser has set it;
     * otherwise the request goes out without that key.
     */
    private void sureuser(String yz_code) {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map = new HashMap<>();
        map.put("smsCode",yz_code);
        map.put("gasMod","1");
        if (!TextUtils.isEmpty(signSeqNo)){
            map.put("signSeqNo",signSeqNo);//开通返回的签约流程号
        }
        Http_Request.post_Data("oil", "sureuser", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only closes the dialog; no toast is shown.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server msg is toasted before the code check, on success and failure
                    // alike; a missing msg or code key throws JSONException, which is caught
                    // below.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200){
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("memberId")){
                            data.getString("memberId");
                        }
                        if (data.has("elecAcctNo")){
                            elecAcctNo = data.getString("elecAcctNo");
                        }

                        if (mhandler != null){
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },400);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts name, idenCode, bankNo, mobile and gasMod 1 to oil/openuser; on code 200 it keeps
     * signSeqNo for the later sureuser call.
     */
    private void openuser(String ed_name, String ed_sn_code, String ed_bank_code, String ed_bank_phone) {
        showPrograssDialog(instance,getString(R.string.loading));
        HashMap<String,String> map = new HashMap<>();
        map.put("name",ed_name);
        map.put("idenCode",ed_sn_code);
        map.put("bankNo",ed_bank_code);
        map.put("mobile",ed_bank_phone);
        map.put("gasMod","1");
        Http_Request.post_Data("oil", "openuser", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // On code 200 the toast is data.result when present, otherwise nothing; any
                    // other code toasts msg. A code-200 reply without data throws JSONException
                    // and shows nothing.
                    if (jsonObject.getInt("code") == 200){
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("memberId")){
                            data.getString("memberId");
                        }
                        if (data.has("signSeqNo")){
                            // Overwrites any earlier value, so repeated get_yzm taps leave the
                            // latest number; a reply without the key keeps the old one.
                            signSeqNo = data.getString("signSeqNo");
                        }
                        if (data.has("result")){
                            String result = data.getString("result");
                            toast(result);
                        }

                    }else {
                        toast(jsonObject.getString("msg"));
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
