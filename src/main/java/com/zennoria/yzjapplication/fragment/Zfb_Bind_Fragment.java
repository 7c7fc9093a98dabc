/*
 * Shows an account number passed in as "elecAcctNo". Tapping copy copies it and opens an external
 * app where the user binds it, then asks on return whether binding should be completed. go_zfb
 * links the steps: the launch sets it, each onResume shows the base class dialog while it is set,
 * and post_ok or post_cancle clear it. post_cancle also sends the "oil"/"bindcard" request with
 * type "zfb" and reports a 200 result through Zfb_Bind_CallBack.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseLazyFragment;
import com.zennoria.yzjapplication.net_http.Http_Request;
import com.zennoria.yzjapplication.tools.TUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝绑卡
 */

public class Zfb_Bind_Fragment extends BaseLazyFragment implements View.OnClickListener {
    private String elecAcctNo;
    private TextView tx_number;
    private Zfb_Bind_CallBack callBack;
    /**
     * True from the launch until the dialog is answered; every resume in between shows the dialog
     * again.
     */
    private boolean go_zfb;

    @Override
    protected int setLayout() {
        return R.layout.zfb_pic_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            elecAcctNo = bundle.getString("elecAcctNo");
        }
        TextView tx_copy = (TextView) view.findViewById(R.id.tx_copy);
        tx_number = (TextView) view.findViewById(R.id.tx_number);
        // Without the argument the number is empty, and tapping copy then only shows the bank_no
        // message.
        tx_number.setText(elecAcctNo);
        tx_copy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_copy://复制
                String txt = tx_number.getText().toString();
                if (!TextUtils.isEmpty(txt)) {
                    //复制账号到剪切板
                    copy_token(txt);
                    go_zfb();
                } else {
                    toast(getString(R.string.bank_no));
                }
                break;
        }
    }

    /**
     * 启动支付宝
     */
    private void go_zfb() {
        // If the package is not installed the number is still copied, but no app opens and no
        // dialog follows.
        boolean tx = TUtils.checkPackage(getActivity(), "com.eg.android.AlipayGphone");
        if (tx) {
            try {
                // Set before launching so the dialog is ready when this fragment resumes.
                go_zfb = true;
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (go_zfb) {
            // Same title and button labels as the other binding screen; only the message differs.
            oil_dialog(getActivity(), getString(R.string.tip_li),
                    getString(R.string.oil_msg_11),
                    getString(R.string.oil_msg_10),
                    getString(R.string.pay_5));
        }
    }


    @Override
    public void post_ok() {
        super.post_ok();
        // Clearing the flag stops the dialog from returning on the next resume.
        go_zfb = false;
    }

    @Override
    public void post_cancle() {
        super.post_cancle();
        // Cleared first so the dialog does not come back while the bind request is running.
        go_zfb = false;
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "zfb");
        map.put("gasMod", "1");
        Http_Request.post_Data("oil", "bindcard", map, new Http_Request.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The message is shown whatever the code is; a body that is not JSON is only
                    // logged and the progress dialog is already gone.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // Only code 200 notifies the callback, and only if one was registered.
                        if (callBack != null)
                            callBack.zfb_bind();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void setZfb_Bind_CallBack(Zfb_Bind_CallBack zfb_bind_call) {
        this.callBack = zfb_bind_call;
    }

    public interface Zfb_Bind_CallBack {
        void zfb_bind();
    }
}
