/*
 * Shows the wallet: withdrawable gold, gold already requested for withdrawal, their sum, and a tip
 * built from the exchange rate. The tip is fetched once from initView. The balances are fetched in
 * every onResume, so they update after coming back from the withdrawal or detail screens that the
 * buttons open. A 401 reply to the tip request logs the user out and closes the screen. The latest
 * gold value is also copied into the shared UserConfig.
 */
package com.zennoria.yzjapplication.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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

/**
 * purse_lay 跳入钱包页面
 */
public class Purse_Activity extends BaseActivity {

    private Purse_Activity inatance;
    /**
     * Shows apply_gold, the amount already requested for withdrawal.
     */
    private TextView tx_tx_ing;
    /**
     * Shows gold, the amount still withdrawable.
     */
    private TextView tx_tx_no;
    /**
     * Shows gold plus apply_gold.
     */
    private TextView tx_gold_num;
    private TextView tx_ok;
    private TextView tx_tip;
    private Purse_Activity instance;
    /**
     * Shared object from UserConfig.instance(); getGold writes new_gold into it.
     */
    private UserConfig userConfig;

    @Override
    protected int getLayoutId() {
        inatance = this;
        userConfig = UserConfig.instance();
        return R.layout.purse_lay;
    }

    @Override
    protected void initView() {
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_gold_num = find_ViewById(R.id.tx_gold_num);
        tx_tx_ing = find_ViewById(R.id.tx_tx_ing);
        tx_tx_no = find_ViewById(R.id.tx_tx_no);

        tx_ok = find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);

        tx_tip = find_ViewById(R.id.tx_tip);
        TextView tx_list = find_ViewById(R.id.tx_list);
        tx_list.setOnClickListener(this);
        // The tip loads once per creation; the balances load in onResume, not here.
        getTipData();

    }

    private void getTipData() {
        Http_Request.post_Data("user", "sysinfo", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @SuppressLint("StringFormatInvalid")
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The tip changes only when data carries a non-empty goldRate; otherwise
                        // the layout's own text stays.
                        if (data.has("goldRate")) {
                            String goldRate = data.getString("goldRate");
                            if (!TextUtils.isEmpty(goldRate)) {
                                // goldRate is placed into the goldrate format string; the
                                // SuppressLint above silences lint's format check for this call.
                                tx_tip.setText(String.format(getString(R.string.goldrate)
                                        , goldRate));
                            }
                        }
                    } else if (jsonObject.getInt("code") == 401) {//需要重新登录
                        // A 401 clears the login through logout_base, then the wallet closes.
                        logout_base();
                        finish();
                    } else {
                        toast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again on every return to this screen, for example from
        // TiXian_Activity, so the balances are refetched each time.
        getGold();
    }

    private void getData() {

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
            case R.id.back_btn://返回
                finish();
                break;
            case R.id.tx_list://明细
                startActivity_to(Gold_ListActivity.class);
                break;
            case R.id.tx_ok://提现
                startActivity_to(TiXian_Activity.class);
                break;
        }
    }

    private void getGold() {
        Http_Request.post_Data("signin", "wallet", new Http_Request.Callback() {
            // Fields of the callback object start at 0, so a key missing from the reply counts as
            // 0 in the total; for example, gold 120 with no apply_gold shows a total of 120.
            private int gold_num;
            private int apply_gold;

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("gold")) {
                            gold_num = data.getInt("gold");
                            tx_tx_no.setText(String.valueOf(gold_num));
                            // Stored as a string in the shared UserConfig.
                            userConfig.new_gold = String.valueOf(gold_num);
                        }
                        if (data.has("apply_gold")) {
                            apply_gold = data.getInt("apply_gold");
                            tx_tx_ing.setText(String.valueOf(apply_gold));
                        }
                        // The total is set even when both keys are missing, which shows 0. For
                        // example, gold 120 and apply_gold 30 show 120, 30 and 150.
                        tx_gold_num.setText(String.valueOf(gold_num + apply_gold));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
