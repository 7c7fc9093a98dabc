/*
 * Shows the account's money figures in four text lines, fetching them again through Http_Request
 * ("call", "mycom") every time the screen resumes. A progress dialog covers the request, and each
 * callback path closes it. Any field missing from the response leaves its line as it was, and the
 * "money" value is also stored in UserConfig. The go button opens the withdrawal screen with
 * "isLine" set to true.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;
import com.zennoria.yzjapplication.net_http.Http_Request;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Money_DetailActivity extends BaseActivity {
    private Money_DetailActivity instance;
    private TextView tx_line_1;
    private TextView tx_line_2;
    private TextView tx_line_3;
    private TextView tx_line_4;
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        instance = this;
        userConfig = UserConfig.instance();
        return R.layout.money_all_lay;
    }

    @Override
    protected void initView() {
        tx_line_1 = (TextView) find_ViewById(R.id.tx_line_1);
        tx_line_2 = (TextView) find_ViewById(R.id.tx_line_2);
        tx_line_3 = (TextView) find_ViewById(R.id.tx_line_3);
        tx_line_4 = (TextView) find_ViewById(R.id.tx_line_4);
        TextView tx_go = (TextView) find_ViewById(R.id.tx_go);
        tx_go.setOnClickListener(this);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    /**
     * Loading in onResume refreshes the figures whenever the user returns, for example after a
     * withdrawal.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // The dialog stays up until onError or the end of onResponse.
        showPrograssDialog(instance, getString(R.string.loading));
        Http_Request.post_Data("call", "mycom", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                toast("网络异常，请检查重试...");
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A code other than 200 leaves every line unchanged and shows no message.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("money")) {
                            userConfig.line_money_tx = data.getString("money");
                            tx_line_2.setText(data.getString("money"));
                        }
                        if (data.has("has_cash_money")) {
                            tx_line_3.setText(data.getString("has_cash_money"));
                        }
                        if (data.has("total_money")) {
                            tx_line_1.setText(data.getString("total_money"));
                        }
                        if (data.has("cash_money")) {
                            tx_line_4.setText(data.getString("cash_money"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is closed here after parsing, even when a JSONException is thrown;
                // onError closes it when the request fails.
                dismissProgressDialog();
            }
        });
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
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_go:
                // The extra "isLine" is set to true for the withdrawal screen.
                startActivity(new Intent(instance, TiXian_MoneyActivity.class).putExtra("isLine",true));
                break;

        }
    }
}
