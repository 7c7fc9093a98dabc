/*
 * Exchanges gold: it shows the balance cached in UserConfig, posts the entered amount to
 * signin/aexchange, and then refreshes the balance. After a 200 reply, getGold fetches
 * signin/wallet and writes the new gold and money back to UserConfig. The gold label is updated
 * only from that second reply. The list link opens Gold_ListActivity.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Configure;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.Des3;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Gold_DH_Activity extends BaseActivity {

    private TextView all_num;
    private EditText ed_num;

    private Gold_DH_Activity instance;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();

        return R.layout.gold_dh_lay;
    }

    @Override
    protected void initView() {
        TextView tx_list = (TextView) find_ViewById(R.id.tx_list);
        tx_list.setOnClickListener(this);

        all_num = (TextView) find_ViewById(R.id.all_num);
        // Shows the cached balance at open time; it is not fetched again until an exchange
        // succeeds.
        all_num.setText(userConfig.new_gold);

        ImageView back_btn = (ImageView) find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        ed_num = (EditText) find_ViewById(R.id.ed_num);

        TextView tx_post = (TextView) find_ViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.tx_list:
                startActivity_to(Gold_ListActivity.class);
                break;

            case R.id.tx_post:
                String num = ed_num.getText().toString();
                // Only emptiness is checked here; the amount is sent as typed and left for the
                // server to validate.
                if (TextUtils.isEmpty(num)) {
                    toast(getString(R.string.gold_dh));
                    return;
                }

                hideSoftWorldInput(ed_num,true);

                post_gold(num);
                break;
        }
    }

    private void post_gold(String num) {
        showPrograssDialog(instance, getString(R.string.loading));
        OkHttpUtils.post()
                .url(Api.BIZ + "signin/aexchange")
                .addParams("sign", Des3.encode("signin,aexchange," + Configure.sign_key))
                .addParams("gold", num)
                .addParams("exchange_gold", "true")
                .addParams("mobile_globle_model", "android")
                .addParams("is_free_display", "1")
                .addParams("user_id", userConfig.uid)
                .addHeader("Authorization", "Bearer "+userConfig.token)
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
                            // The server message is shown for success and failure alike.
                            toast(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 200) {
                                // The balance reload runs only after a successful exchange, so a
                                // rejected one leaves both the label and UserConfig unchanged.
                                getGold();
                            }
                        } catch (Exception ignored) {
                        }
                        // Dismissed after the try block, so a reply that fails to parse still
                        // closes the dialog.
                        dismissProgressDialog();
                    }
                });
    }

    private void getGold(){
        Http_Request.post_Data("signin", "wallet", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Each key is copied only if present, so a reply without gold leaves the
                        // label and the cached gold unchanged.
                        if (data.has("gold")) {
                            String gold_num = data.getString("gold");
                            userConfig.new_gold = gold_num;
                            all_num.setText(gold_num);
                        }
                        if (data.has("money"))
                            userConfig.new_money = data.getString("money");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
