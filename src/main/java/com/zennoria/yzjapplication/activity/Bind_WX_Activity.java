/*
 * Binds the open id held in UserConfig to a phone-and-password account. initView wires the back
 * arrow, agreement checkbox, protocol label and submit button to viewClick, which either closes
 * the screen, toggles isagree, opens the protocol page or calls bind. bind validates the input,
 * posts it with the open id, and in the callback either writes token, uid and status into the
 * shared UserConfig, saves it and restarts at Main_Page_Activity, or on code 300 opens
 * Account_Sale_Activity with the phone the server returned.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.tools.Des3;
import com.zennoria.yzjapplication.tools.IcallUtils;
import com.zennoria.yzjapplication.tools.TUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class Bind_WX_Activity extends BaseActivity {

    private EditText edit_phone;
    private EditText edit_password;
    private String phone;
    private String password;
    private TextView login_commit;
    /**
     * Flipped on each tap of img_sure; bind sends nothing while it is false.
     */
    private boolean isagree=false;
    private ImageView img_sure;
    /**
     * Set in both getLayoutId and initView, and used as the Context inside the anonymous callback,
     * where this would mean the callback.
     */
    private Bind_WX_Activity instance;
    private UserConfig config;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.bindwx_lay;
    }

    @Override
    protected void initView() {
        // Shared singleton: openId is read from it, and the login fields are written back to it
        // after a successful bind.
        config = UserConfig.instance();
        instance = this;
        edit_phone = (EditText) find_ViewById(R.id.edit_phone);
        edit_password = (EditText) find_ViewById(R.id.edit_password);
        TextView tx_roule = (TextView) find_ViewById(R.id.tx_roule);
        // The label reads as the app name followed by the protocol text.
        tx_roule.setText(getString(R.string.app_name)+getString(R.string.roule));
        tx_roule.setOnClickListener(this);
        ImageView back = (ImageView)find_ViewById( R.id.back);
        back.setOnClickListener(this);
        login_commit = (TextView)find_ViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);
        img_sure = (ImageView)find_ViewById(R.id.img_sure);
        img_sure.setOnClickListener(this);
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
            case R.id.back:
                finish();
                break;
            case R.id.img_sure:
                // The icon follows the state before the flip: if already agreed, show unchecked,
                // then set isagree to false.
                if(isagree){
                    img_sure.setImageResource(R.mipmap.ic_uncheck_nor);
                }else{
                    img_sure.setImageResource(R.mipmap.ic_check_s);
                }
                isagree=!isagree;
                break;
            case R.id.login_commit:
                bind();
                break;
            case R.id.tx_roule:
                // The protocol address comes from TUtils and reaches NewWebActivity through the
                // "url" extra.
                String url = TUtils.getUrl("userprotocol");
                startActivity(new Intent(instance,NewWebActivity.class).putExtra("url",url));
                break;
        }
    }


    public void bind() {

        // The open id must already be filled in before this screen can bind; a null or empty value
        // stops here before any input check or request.
        if(TextUtils.isEmpty(config.openId)){
            toast(getString(R.string.bind_err));
            return;
        }
        IcallUtils.hideSoftInput(instance);
        phone=edit_phone.getText().toString();
        password =  edit_password.getText().toString();
        // Only the length is checked, so "12345678901" passes and a ten-character entry fails; the
        // characters themselves are never checked.
        if (phone.length() != 11) {
            Toast.makeText(instance, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(password)){
            Toast.makeText(instance, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The agreement check comes after the field checks, so input errors are reported first.
        if(!isagree){
            toast(getString(R.string.agree_xy));
            return;
        }
        // The dialog is dismissed in both onError and onResponse.
        showPrograssDialog(instance,"绑定中...");
        // The sign parameter is Des3.encode of the fixed prefix "user,wxbind," joined with
        // Configure.sign_key.
        OkHttpUtils.post().url(Api.BIZ + "user/wxbind").addParams("username", phone)
                .addParams("password", password)
                .addParams("openid", config.openId)
                .addParams("device_global_num", Api.IMEI)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("sign", Des3.encode("user,wxbind,"+Configure.sign_key))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt and getString throw when a key is absent, which drops into the catch
                    // below.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        // A 200 reply without data saves nothing and does not navigate; only msg
                        // is shown.
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("token")) {
                                config.token = data.getString("token");
                            }
                            if (data.has("uid")) {
                                // uid is kept as text, so 42 becomes "42".
                                config.uid = data.getInt("uid") + "";
                            }
                            if (data.has("rs_status")) {
                                config.rs_status = data.getInt("rs_status") + "";
                            }
                            config.phone=phone;
                            config.isLogin = true;
                            config.isWXLogin = true;
                            // Saved before starting the main page so it finds the new login state.
                            config.saveUserConfig(instance);
                            Intent intent = new Intent(instance, Main_Page_Activity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot
                            // return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                    else if(code==300){
                        // Code 300 only navigates when data holds a phone; otherwise only msg is
                        // shown.
                        if(jsonObject.has("data")){
                            JSONObject data=jsonObject.getJSONObject("data");
                            if(data.has("phone")){
                                // This local phone shadows the field holding the typed number.
                                String phone=data.getString("phone");
                                startActivity(new Intent(instance,Account_Sale_Activity.class).putExtra("phone",phone));
                            }
                        }
                    }
                    // Shown for every code, including after navigating away.
                    toast(msg);
                } catch (Exception e) {
                    dismissProgressDialog();
                    toast("请求失败，请稍后再试");
                }
                // Also reached after the catch, so the dialog is dismissed whichever path ran.
                dismissProgressDialog();
            }
        });
    }
}
