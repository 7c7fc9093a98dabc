/*
 * Collects a six-character password twice and submits it to face/pwd. viewClick checks both fields
 * before post_pwd sends the value, and a 200 reply closes the screen after half a second.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SJ_PWD_Activity extends BaseActivity {

    private SJ_PWD_Activity instance;
    private EditText edit_phone;
    private TextView login_commit;
    private EditText edit_password;

    @Override
    protected int getLayoutId() {
        this.instance = this;
        return R.layout.sj_pwd_lay;
    }


    @Override
    protected void initView() {
          ImageView back = (ImageView) find_ViewById(R.id.back);
          back.setOnClickListener(this);
          edit_phone = (EditText) find_ViewById(R.id.edit_phone);
          edit_password = (EditText) find_ViewById(R.id.edit_password);
          login_commit = (TextView) find_ViewById(R.id.login_commit);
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
                // The first value is read from the edit_phone field and the confirmation from
                // edit_password.
                String pwd = edit_phone.getText().toString();
                String pwd_re = edit_password.getText().toString();
                // Checks run in order and stop at the first failure: first field empty, second
                // field empty, either one not exactly 6 characters, then a mismatch. Example:
                // "123456" with "123457" passes the length checks and fails the match with
                // pwd_sure, while "12345" fails on length.
                if (TextUtils.isEmpty(pwd)){
                    toast(getString(R.string.pwd_no));
                    return;
                }
                if (TextUtils.isEmpty(pwd_re)){
                    toast(getString(R.string.pwd_sure));
                    return;
                }
                if (pwd.length()!=6){
                    toast(getString(R.string.pwd_length));
                    return;
                }

                if (pwd_re.length()!=6){
                    toast(getString(R.string.pwd_length));
                    return;
                }
                if (!pwd.equals(pwd_re)){
                    toast(getString(R.string.pwd_sure));
                    return;
                }
                post_pwd(pwd);
                break;
        }

    }

    /**
     * The same value goes in both password and surePassword, since viewClick has already required
     * the two entries to match.
     */
    private void post_pwd(String pwd) {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("password",pwd);
        map.put("surePassword",pwd);
        Http_Request.post_Data("face", "pwd", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's "msg" is toasted for every reply that parses, success or not.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code")==200){
                        // On code 200 the screen closes 500 ms later through the base class
                        // handler, and only if that handler is present.
                        if (mhandler!=null){
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },500);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the dialog is dismissed even when the reply fails
                // to parse; onError dismisses it as well.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }
        });
    }
}
