/*
 * Shows and changes the current user's trade commission rate. On start, getData posts type "show"
 * to agent/traderate and puts the returned trader_commission into the edit box. The submit button
 * checks the text and passes it to post_data, which posts the same route with type "set". The
 * server's data field is then shown as a toast, and a code of 200 reloads the value through
 * getData. Both requests send the same sign, the user id and a bearer token, all taken from
 * UserConfig; a network error or an unreadable reply leaves the screen as it was.
 */
package com.zennoria.yzjapplication.activity;

import android.annotation.SuppressLint;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class SJ_YJ_SetActivity extends BaseActivity {
    /**
     * This activity, kept so the anonymous callbacks have a Context for Toast; inside them `this`
     * is the callback object.
     */
    private SJ_YJ_SetActivity instance;
    private UserConfig userConfig;
    private EditText edit;
    private TextView tx_msg_me;

    @Override
    protected int getLayoutId() {
        // instance and userConfig are set here, and every later use of either relies on this
        // method having run first.
        instance =SJ_YJ_SetActivity.this;
        userConfig=UserConfig.instance();
        return R.layout.yj_set_lay;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initView() {
        ImageView img_back= (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_msg_me = (TextView) find_ViewById(R.id.tx_msg_me);
        edit= (EditText) find_ViewById(R.id.edit);
        TextView racharge= (TextView) find_ViewById(R.id.racharge);
        racharge.setOnClickListener(this);

        TextView tx_dl_msg= (TextView) find_ViewById(R.id.tx_dl_msg);
        // Both placeholders get level_name_dl. The "%。" is appended after formatting, so the
        // percent sign does not need escaping as "%%" in the format string.
        tx_dl_msg.setText(String.format(getString(R.string.yj_msg), userConfig.level_name_dl,userConfig.level_name_dl)+"%。");
        getData();
    }

    private void getData() {
        // The sign is the Des3 encoding of "agent,traderate," plus the shared key; post_data
        // builds the same value because it calls the same route.
        PostFormBuilder post = OkHttpUtils.post()
                .url(Api.BIZ + "agent/traderate")
                .addParams("sign", Des3.encode("agent,traderate," + Configure.sign_key))
                .addParams("type", "show")
                .addParams("exchange_gold","true")
                .addParams("mobile_globle_model","android")
                .addParams("is_free_display","1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token);
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The field changes only when the code is 200 and data holds
                    // trader_commission. A missing or non-object data makes getJSONObject throw,
                    // and the catch below swallows it.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null && data.has("trader_commission")) {
                            String rate=data.getString("trader_commission");
                            edit.setText(rate);
                        }
                    }
                }catch (Exception ignored){}
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Holds the most recently submitted text.
     */
    private String txt="";
    @Override
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.img_back:finish();
                break;
            case R.id.racharge:
                txt=edit.getText().toString();
                if (TextUtils.isEmpty(txt)){
                    toast(getResources().getString(R.string.sj_yj_set3));
                    return;
                }
                // Text that is not a number, for example "abc", is refused like a value below
                // zero. Zero passes this check.
                float value;
                try {
                    value = Float.valueOf(txt);
                } catch (NumberFormatException e) {
                    toast(getResources().getString(R.string.sj_yj_set4));
                    return;
                }
                if (value<0){
                    toast(getResources().getString(R.string.sj_yj_set4));
                    return;
                }
                // The keyboard is hidden before the request is sent.
                hideSoftWorldInput(edit,true);

                // The raw text goes to the server, not the parsed float, so "05" or "1e1" is sent
                // exactly as typed.
                post_data(txt);
                break;

        }
    }
    /**
     * 提交数据
     * @param edit_str
     */
    private void post_data(String edit_str) {
        PostFormBuilder post = OkHttpUtils.post()
                .url(Api.BIZ + "agent/traderate")
                .addParams("sign", Des3.encode("agent,traderate," + Configure.sign_key))
                .addParams("rate",edit_str)
                .addParams("type","set")
                .addParams("exchange_gold","true")
                .addParams("mobile_globle_model","android")
                .addParams("is_free_display","1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer " + userConfig.token);
        post.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The toast is shown before the code is checked, so error messages in data are
                    // shown too. If data is absent, getString throws and neither the toast nor the
                    // reload happens.
                    Toast.makeText(instance,jsonObject.getString("data"),
                            Toast.LENGTH_SHORT).show();
                    if (jsonObject.getInt("code")==200){
                        // The value is read back from the server after a successful set, so the
                        // field shows the stored rate.
                        getData();
                    }
                }catch (Exception e){}
            }
        });
    }
}
