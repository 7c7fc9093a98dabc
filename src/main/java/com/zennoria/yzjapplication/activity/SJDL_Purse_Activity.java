/*
 * Shows the user's gold balance and a server-supplied conversion tip, with a button that opens
 * Gold_DH_Activity. The tip is requested once when the views are set up. The wallet is requested
 * again on every resume. Both requests fill views from callbacks. The wallet callback also stores
 * gold and money in the shared UserConfig instance.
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

public class SJDL_Purse_Activity extends BaseActivity {
    private SJDL_Purse_Activity inatance;
    private TextView tx_gold_num,tx_ok,tx_tip;
    private UserConfig userConfig;


    @Override
    protected int getLayoutId() {
        inatance=this;
        userConfig=UserConfig.instance();
        return R.layout.new_purse_lay;
    }

    @Override
    protected void initView() {
        ImageView back_btn = find_ViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_gold_num=find_ViewById(R.id.tx_gold_num);
        tx_ok=find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        tx_tip=find_ViewById(R.id.tx_tip);
        // The tip is loaded once per view setup, unlike the balance, which onResume reloads.
        getTipData();
    }
    //获取商城金币折算比例
    private void getTipData() {
        Http_Request.post_Data("user", "sysinfo", new Http_Request.Callback() {
            @Override
            @SuppressLint("StringFormatInvalid")
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // If goldRate is missing or empty, the tip keeps its layout text. Request
                    // errors are ignored and JSON errors are only logged.
                    if (data.has("goldRate")) {
                        String goldRate = data.getString("goldRate");
                        if (!TextUtils.isEmpty(goldRate)) {
                            // The goldRate string goes into the m_page1 format resource; for
                            // example, "10" fills its placeholder.
                            tx_tip.setText(String.format(getString(R.string.m_page1), goldRate));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        getGold();
    }

    @Override
    protected void initData() {

    }
    private void getData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void viewClick(View v) {
        int nid = v.getId();
        switch (nid) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_ok:
                startActivity_to(Gold_DH_Activity.class);
                break;

        }

    }

    //获取金币数量
    private void getGold() {
        Http_Request.post_Data("signin", "wallet", new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // Only code 200 changes anything; any other code leaves the old text and
                    // cached values.
                    if (code == 200) {//获取成功
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("gold")) {
                            String gold_num = data.getString("gold");
                            // The raw string is cached in the shared UserConfig as well as shown.
                            userConfig.new_gold = gold_num;
                            tx_gold_num.setText(gold_num);
                        }
                        if (data.has("money")) {
                            // Money is only cached here and never displayed on this screen.
                            userConfig.new_money = data.getString("money");
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });


    }
}
