/*
 * Binds a WeChat-authenticated user to a phone-number account. Tapping the commit view checks that
 * phone and password are non-empty, then posts them to the user/wxbind endpoint along with the uid
 * and openId already held in the shared UserConfig singleton. On a 200 reply, the server's uid,
 * token and rs_status are written into UserConfig, the login flags are set, the config is saved
 * and the main page opens as a fresh task. Any other code only shows the server message.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Bind_Code_Activity extends BaseActivity {

    private EditText edit_password;
    private EditText edit_phone;
    private UserConfig config;
    /**
     * Used as the Context for toasts and the Intent, including inside the network callback, where
     * "this" would refer to the anonymous callback object.
     */
    private Bind_Code_Activity instance;
    @Override
    protected int getLayoutId() {
        // Both fields are assigned here rather than in initView, so viewClick and the request
        // depend on getLayoutId having run first.
        instance=this;
        config = UserConfig.instance();
        return R.layout.bind_code_lay;
    }

    @Override
    protected void initView() {
        ImageView back= (ImageView) find_ViewById(R.id.back);
        // The activity itself is the listener, and each click reaches viewClick.
        back.setOnClickListener(this);

        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_password = (EditText) findViewById(R.id.edit_password);

        TextView login_commit = (TextView)findViewById(R.id.login_commit);
        login_commit.setOnClickListener(this);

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
            case R.id.login_commit:
                // Input is trimmed, so a field holding only spaces counts as empty and shows its
                // toast without sending any request.
                final String phone = edit_phone.getText().toString().trim();
                final String pws = edit_password.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(instance, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pws)) {
                    Toast.makeText(instance, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                hideSoftWorldInput(edit_password, true);
                loginWxBinding(phone,pws);

                break;

        }
    }
    private void loginWxBinding(final String phone, String pws) {

        // The sign value does not depend on the request parameters. It encodes the fixed text
        // "user,wxbind," followed by Configure.sign_key, so every call sends the same signature.
        OkHttpUtils.post().url(Api.BIZ + "user/wxbind").addParams("username", phone)
                .addParams("password", pws)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", config.uid)
                .addParams("openid", config.openId)
                .addParams("sign",Des3.encode("user,wxbind,"+ Configure.sign_key))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(instance, "登录异常，请重试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt and getString throw JSONException when code or msg is missing. That
                    // lands in the catch block and shows the generic error toast.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Each field is copied only when present, so a missing uid or token leaves
                        // the previous value in UserConfig. Numeric uid and rs_status are stored
                        // as strings.
                        if (data.has("uid")) {
                            config.uid = data.getInt("uid")+"";
                        }
                        if (data.has("token")) {
                            config.token = data.getString("token");
                        }
                        if (data.has("rs_status")) {
                            config.rs_status = data.getInt("rs_status")+"";
                        }
                        config.phone=phone;
                        config.isLogin = true;
                        config.isWXLogin = true;
                        config.saveUserConfig(instance);
                        toast(msg);
                        Intent intent = new Intent(instance, Main_Page_Activity.class);
                        // NEW_TASK with CLEAR_TASK removes this activity and everything beneath
                        // it, so Back from the main page cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        // saveUserConfig is not called on this path, so the flag is changed only
                        // in memory.
                        config.isWXLogin = true;
                        toast(msg);
                    }
                } catch (JSONException e) {
                    Toast.makeText(instance, "登录异常，请重试...", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }
}
