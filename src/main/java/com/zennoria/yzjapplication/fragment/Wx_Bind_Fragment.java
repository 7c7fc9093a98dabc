/*
 * Shows an account number passed in as "elecAcctNo", copies it and opens an external app so the
 * user can bind it there, then asks on return whether to finish binding. Tapping copy sets go_wx
 * and launches the app. While go_wx stays set, onResume shows the base class dialog. post_ok and
 * post_cancle both clear the flag, and post_cancle also posts the "oil"/"bindcard" request and
 * reports success through Wx_Bind_CallBack.
 */
package com.zennoria.yzjapplication.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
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
 * 微信绑卡
 */

public class Wx_Bind_Fragment extends BaseLazyFragment implements View.OnClickListener {
    private String elecAcctNo;
    private TextView tx_number;
    private Wx_Bind_CallBack callBack;
    /**
     * Set when the external app is launched; while it is true, every onResume shows the dialog
     * again.
     */
    private boolean go_wx;

    @Override
    protected int setLayout() {
        return R.layout.wx_pic_frag;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            elecAcctNo = bundle.getString("elecAcctNo");
        }
        TextView tx_copy = (TextView) view.findViewById(R.id.tx_copy);
        tx_number = (TextView) view.findViewById(R.id.tx_number);
        // A missing argument leaves elecAcctNo null, so the shown text is empty and the copy
        // button shows the bank_no message instead.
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
                    go_wx();
                } else {
                    toast(getString(R.string.bank_no));
                }
                break;
        }
    }

    /**
     * 启动微信
     */
    private void go_wx() {
        // Launch is tried only when the package is installed; otherwise the number is copied and
        // nothing opens.
        boolean tx = TUtils.checkPackage(getActivity(), "com.tencent.mm");
        if (tx) {
            try {
                // The flag is set before startActivity so the dialog appears when the user comes
                // back.
                go_wx = true;
                PackageManager packageManager = getActivity().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (go_wx) {
            // Passes a title, a message and two button labels; the user's choice comes back
            // through post_ok or post_cancle.
            oil_dialog(getActivity(), getString(R.string.tip_li),
                    getString(R.string.oil_msg_9),
                    getString(R.string.oil_msg_10),
                    getString(R.string.pay_5));
        }
    }


    @Override
    public void post_ok() {
        super.post_ok();
        // Clearing the flag stops the dialog from appearing again on the next resume.
        go_wx = false;
    }

    @Override
    public void post_cancle() {
        super.post_cancle();
        go_wx = false;
        showPrograssDialog(getActivity(), getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        // "wx" selects the binding type for this screen; Zfb_Bind_Fragment sends "zfb" to the same
        // endpoint.
        map.put("type", "wx");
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
                    // The server message is shown for any code; only 200 notifies the callback,
                    // and nothing more happens if no callback was set.
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        if (callBack != null)
                            callBack.wx_bind();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The callback is read only when the bind response arrives, so it can be set at any time
     * before then.
     */
    public void setWx_Bind_CallBack(Wx_Bind_CallBack wx_bind_call) {
        this.callBack = wx_bind_call;
    }

    public interface Wx_Bind_CallBack {
        void wx_bind();
    }
}
