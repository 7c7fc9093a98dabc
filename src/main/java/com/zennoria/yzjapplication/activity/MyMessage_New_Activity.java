/*
 * Message menu screen. Three rows each open Message_Meua_Acticity with a different "type" extra.
 * The delete text sends the same mark-all-read request as the tabbed message screen, and back
 * closes the screen. All listeners are attached in initData; initView is empty. Clicks go through
 * viewClick.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessage_New_Activity extends BaseActivity {
    private TextView back_btn, tx_del;
    private MyMessage_New_Activity instance;

    @Override
    protected int getLayoutId() {
        // instance is set here, so it already exists when initData and later clicks use it.
        instance = this;
        return R.layout.message_new;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_del = (TextView) findViewById(R.id.tx_del);
        tx_del.setOnClickListener(this);
        RelativeLayout rel_wl = (RelativeLayout) find_ViewById(R.id.rel_wl);
        RelativeLayout rel_sys = (RelativeLayout) find_ViewById(R.id.rel_sys);
        RelativeLayout rel_gg = (RelativeLayout) find_ViewById(R.id.rel_gg);
        rel_wl.setOnClickListener(this);
        rel_sys.setOnClickListener(this);
        rel_gg.setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tx_del:
                msg_click();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.rel_wl:
                // The three rows differ only in the "type" extra: rel_wl sends 1, rel_sys sends 2
                // and rel_gg sends 3.
                startActivity(new Intent(instance, Message_Meua_Acticity.class).putExtra("type", 1));
                break;
            case R.id.rel_sys:
                startActivity(new Intent(instance, Message_Meua_Acticity.class).putExtra("type", 2));
                break;
            case R.id.rel_gg:
                startActivity(new Intent(instance, Message_Meua_Acticity.class).putExtra("type", 3));
                break;
        }
    }

    /**
     * 全部已读
     */
    private void msg_click() {
        HashMap<String, String> map = new HashMap<>();
        // "*" is the id value for the "message"/"click" request, meaning all messages.
        map.put("id", "*");
        Http_Request.post_Data("message", "click", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server message is toasted on every parseable reply. The broadcast is
                    // sent only when the code is 200.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        sendBro();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void sendBro() {
        Intent intent = new Intent();
        // This uses the same "msg_read" action as MyMessageActivity, so the same receivers hear it
        // from either screen.
        intent.setAction("msg_read");
        sendBroadcast(intent);
    }
}
