/*
 * Lets the user edit their nickname, prefilled from UserConfig, and post it to account/change. An
 * empty entry only shows a toast. Otherwise a progress dialog is shown and the request is sent; a
 * code of 200 returns the name as the "nickname" result extra with RESULT_OK and closes the screen
 * 600 ms later.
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

import org.json.JSONObject;

public class SelectNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView finish;
    private ImageView back_btn;
    private EditText ed_tx;
    private UserConfig userConfig;
    @Override
    protected int getLayoutId() {
        return R.layout.nickname;
    }

    @Override
    protected void initView() {
        userConfig = UserConfig.instance();
        finish = (TextView)findViewById(R.id.finish);
        finish.setOnClickListener(this);
        back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        ed_tx = (EditText)findViewById(R.id.ed_tx);
        // The box is prefilled only when a nickname is already stored.
        if(!TextUtils.isEmpty(userConfig.nickname)){
            ed_tx.setText(userConfig.nickname);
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
            case R.id.finish:
                final String tx = ed_tx.getText().toString();
                if(TextUtils.isEmpty(tx)){
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                }else{
                    showPrograssDialog(this,"上传中...");
                    postNickName(tx);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }
    /**
     * Signed with Des3.encode of "account,change," plus the sign key and sent with fixed extra
     * fields alongside the name and user id. The progress dialog opened in viewClick is dismissed
     * on every outcome.
     */
    private void postNickName(final String name){
        OkHttpUtils.post().url(Api.BIZ + "account/change")
                .addParams("sign", Des3.encode("account,change," + Configure.sign_key))
                .addParams("nickname",name)
                .addParams("exchange_gold","true")
                .addParams("mobile_globle_model","android")
                .addParams("is_free_display","1")
                .addParams("user_id",userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token)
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
                            // The server message is shown for every parsed response, success or
                            // not; a parse failure shows the network error text instead.
                            toast(jsonObject.getString("msg"));
                            if(jsonObject.getInt("code")==200){
                                Intent intent = new Intent();
                                intent.putExtra("nickname",name);
                                setResult(RESULT_OK,intent);
                                // The name is set as the result before the delay, so the caller
                                // gets it once the screen finishes 600 ms later.
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },600);
                            }
                        }catch (Exception e){
                            toast("网络异常，请检查重试...");
                        }
                        // Reached after both the success path and the catch, so the dialog never
                        // stays open after a response.
                        dismissProgressDialog();
                    }
                });
    }
}
