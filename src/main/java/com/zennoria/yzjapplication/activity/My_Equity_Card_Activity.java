/*
 * Shows the user's oil card totals and lets the user top up. initView starts an "oil"/"iscard"
 * request with gasMod "1"; a 200 reply fills the total, available and to-be-returned amounts and
 * records established. A tap on recharge opens Oil_CardPage_Activity when established is true and
 * otherwise shows a user-info dialog, and the user_msg override opens
 * Oil_UserMsg_Perfection_Activity. A pull-to-refresh repeats the same request.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.Oil_CardMsg_Bean;
import com.zennoria.yzjapplication.gas_station.Oil_CardPage_Activity;
import com.zennoria.yzjapplication.gas_station.Oil_UserMsg_Perfection_Activity;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.NetWorkUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：加油卡页面
 */
public class My_Equity_Card_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private My_Equity_Card_Activity instance;
    private TextView tx_num_all;
    private TextView tx_num_use;
    private TextView tx_num_back;
    /**
     * Stays false until a 200 reply sets it, so a tap on recharge before loading shows the dialog.
     */
    private boolean established;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Guards onRefresh, so pulls made while a refresh is showing start no extra requests.
     */
    private boolean isRefresh;


    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.my_equity_card_lay;
    }

    @Override
    protected void initView() {
        TextView tx_recharge = find_ViewById(R.id.tx_recharge);
        tx_recharge.setOnClickListener(this);
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tx_num_all = find_ViewById(R.id.tx_num_all);
        tx_num_use = find_ViewById(R.id.tx_num_use);
        tx_num_back = find_ViewById(R.id.tx_num_back);
        swipeLayout = find_ViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // The finger must travel 300 pixels before a refresh fires.
        swipeLayout.setDistanceToTriggerSync(300);
        get_oil_card();
    }

    private void get_oil_card() {
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("gasMod", "1");
        Http_Request.post_Data("oil", "iscard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String res) {
                // Dismissed before parsing, so a JSONException below can't leave the dialog
                // showing.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Oil_CardMsg_Bean oil_cardMsg_bean = mGson.fromJson(res, Oil_CardMsg_Bean.class);
                        Oil_CardMsg_Bean.DataBean dataBean = oil_cardMsg_bean.getData();
                        established = dataBean.isEstablished();
                        // The amounts are shown exactly as the server returns them, with no
                        // formatting.
                        tx_num_all.setText(dataBean.getTotalAmount());
                        tx_num_use.setText(dataBean.getAvailableAmount());
                        tx_num_back.setText(dataBean.getToBeReturnedAmount());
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
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_recharge:
                if (established) {
                    startActivity(new Intent(instance, Oil_CardPage_Activity.class));
                } else {
                    user_msg_dialog(instance, getString(R.string.oil_msg_3), getString(R.string.oil_msg_4), getString(R.string.oil_msg_5));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // With no network, the spinner stops at once and the guard is reset. Otherwise the spinner
        // hides after a fixed 1200 ms rather than when the reply arrives, so a slow reply can land
        // after it disappears.
        if (!isRefresh) {
            isRefresh = true;
            if (!NetWorkUtils.isNetWorkAvailable(instance)) {
                swipeLayout.setRefreshing(false);
                isRefresh = false;
                return;
            }
            get_oil_card();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }, 1200);
        }
    }

    @Override
    public void user_msg() {
        // Runs the base behaviour first, then opens the screen where the user fills in their
        // details.
        super.user_msg();
        startActivity(new Intent(instance, Oil_UserMsg_Perfection_Activity.class));
    }
}
