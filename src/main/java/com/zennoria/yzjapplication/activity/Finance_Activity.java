/*
 * Shows the account's money and two monthly amounts from a "call"/"my" POST, and links to two
 * detail screens. initView finds the three text views and sends the request. The response callback
 * fills them in, and viewClick handles back and navigation.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Finance_Activity extends BaseActivity {
    private Finance_Activity instance;
    private TextView tx_money;
    private TextView tx_lastmonth_balance, tx_themonth_balance;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.finance_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_money = (TextView) find_ViewById(R.id.tx_money);
        tx_lastmonth_balance = (TextView) find_ViewById(R.id.tx_lastmonth_balance);
        tx_themonth_balance = (TextView) find_ViewById(R.id.tx_themonth_balance);
        TextView tx_tx = (TextView)find_ViewById(R.id.tx_tx);
        TextView tx_detail = (TextView)find_ViewById(R.id.tx_detail);
        tx_tx.setOnClickListener(this);
        tx_detail.setOnClickListener(this);
        getData();
    }

    private void getData() {
        // No parameters are sent; a failed request is silent and leaves the layout's text in
        // place.
        Http_Request.post_Data("call", "my", new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // getJSONObject throws when "data" is missing, and the catch below just
                        // logs it, so no field is filled.
                        JSONObject object = jsonObject.getJSONObject("data");
                        // Each key is checked on its own, so a missing one leaves only its view
                        // unchanged; getString turns a number such as 12.5 into the text "12.5".
                        if (object.has("money")){
                            String money =  object.getString("money");
                            tx_money.setText(money);
                        }
                        if (object.has("reckon_money")){
                            String reckon_money = object.getString("reckon_money");
                            // reckon_money fills this month's view, and pre_reckon_money fills
                            // last month's.
                            tx_themonth_balance.setText(reckon_money);
                        }
                        if (object.has("pre_reckon_money")){
                            String pre_reckon_money = object.getString("pre_reckon_money");
                            tx_lastmonth_balance.setText(pre_reckon_money);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_tx:
                // tx_tx opens Money_DetailActivity, and tx_detail opens Finance_DetailActivity.
                startActivity_to(Money_DetailActivity.class);
                break;
            case R.id.tx_detail:
                startActivity_to(Finance_DetailActivity.class);
                break;
        }
    }
}
