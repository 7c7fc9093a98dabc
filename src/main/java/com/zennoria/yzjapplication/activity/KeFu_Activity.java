/*
 * Shows contact details fetched from extra/userinfo and lets the user copy one value and dial the
 * other. getData fills five labels from the reply's data object. The click handlers later read
 * back what those labels display, so the copy and dial actions use whatever text the reply or the
 * layout left there.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Http_Request;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class KeFu_Activity extends BaseActivity {

    /**
     * tx_kefu and tx_kefu_phone hold the values that the copy and dial buttons act on; tx_type and
     * tx_type_phone show their titles.
     */
    private TextView tx_type, tx_type_phone, tx_kefu, tx_kefu_phone,tx_time;
    private TextView tx_copy, tx_copy_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.kefu_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tx_kefu = (TextView) find_ViewById(R.id.tx_kefu);
        tx_copy = (TextView) find_ViewById(R.id.tx_copy);
        tx_copy.setOnClickListener(this);

        tx_time = (TextView) find_ViewById(R.id.tx_time);

        tx_type = (TextView) find_ViewById(R.id.tx_type);
        tx_type_phone = (TextView) find_ViewById(R.id.tx_type_phone);
        tx_kefu_phone = (TextView) find_ViewById(R.id.tx_kefu_phone);

        tx_copy_phone = (TextView) find_ViewById(R.id.tx_copy_phone);
        tx_copy_phone.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        // The labels keep their layout text until this request answers.
        getData();

    }

    private void getData() {
        Http_Request.post_Data("extra", "userinfo", new Http_Request.Callback() {
            // A failed request leaves every label as laid out, with no message to the user.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");

                            // Each key is applied only when present and non-empty, so a missing or
                            // blank value leaves the label's existing text.
                            if (data.has("wx_title")) {
                                String wx_title = data.getString("wx_title");
                                if (!TextUtils.isEmpty(wx_title)) {
                                    tx_type.setText(wx_title);
                                }
                            }
                            if (data.has("wx_num")) {
                                String wx_num = data.getString("wx_num");
                                if (!TextUtils.isEmpty(wx_num)) {
                                    tx_kefu.setText(wx_num);
                                }
                            }
                            if (data.has("kf_title")) {
                                String kf_title = data.getString("kf_title");
                                if (!TextUtils.isEmpty(kf_title)) {
                                    tx_type_phone.setText(kf_title);
                                }
                            }
                            if (data.has("kf_num")) {
                                String kf_num = data.getString("kf_num");
                                if (!TextUtils.isEmpty(kf_num)) {
                                    tx_kefu_phone.setText(kf_num);
                                }
                            }
                            // kf_time is handled differently: a present but empty value shows the
                            // R.string.alltime text instead, while a missing key leaves the label
                            // unchanged.
                            if (data.has("kf_time")) {
                                String kf_time = data.getString("kf_time");
                                if (!TextUtils.isEmpty(kf_time)) {
                                    tx_time.setText(kf_time);
                                } else {
                                    tx_time.setText(getString(R.string.alltime));
                                }
                            }


                        }
                    } else {
                        int code1 = jsonObject.getInt("code");
                        // A 401 signs the user out through the base class but leaves this screen
                        // open; any other code shows the server's msg.
                        if (code1 == 401) {
                            ///先退出登录，然后再登录
                            logout_base();
                        } else {
                            toast(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tx_copy:
                // Reads the displayed text, so without a wx_num in the reply this copies whatever
                // the layout set; only an empty label shows the notice.
                String code = tx_kefu.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    copy_token(code);

                } else {
                    toast("暂无客服微信...");
                }
                break;
            case R.id.tx_copy_phone:

                // Like the copy action, this uses the label's current text, not a value kept from
                // the reply.
                String phone = tx_kefu_phone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {

                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is involved.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The number is used exactly as displayed, with a tel: prefix in front.
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    } catch (Exception e) {
                        // 无法打开拨号界面时忽略
                    }
                } else {
                    toast("暂无客服电话...");
                }
                break;
        }
    }
}
