/*
 * Edits the agent's customer-service contact, which consists of a qq number, a wx id, a phone and
 * which of the three is chosen as kf_type. The initial choice and the field texts come from static
 * Api fields. The three image toggles act as a single-choice group through kf_type and their check
 * icons. Save requires only the field that matches the chosen type. It then posts "agent"/"set"
 * with kf_type and every non-empty field, and on code 200 returns RESULT_OK after 500 ms.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.net_http.Api;
import com.zennoria.yzjapplication.net_http.Http_Request;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Edit_User_Activity extends BaseActivity {
    private Edit_User_Activity instance;
    private ImageView img_qq, img_wx, img_phone;
    private EditText edit_qq, edit_wx, edit_phone;
    /**
     * Holds "qq", "wx" or "phone" once a toggle is tapped, and starts as "wx".
     */
    private String kf_type = "wx";

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.edit_user_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_qq = (ImageView) find_ViewById(R.id.img_qq);
        img_wx = (ImageView) find_ViewById(R.id.img_wx);
        img_phone = (ImageView) find_ViewById(R.id.img_phone);
        img_qq.setOnClickListener(this);
        img_wx.setOnClickListener(this);
        img_phone.setOnClickListener(this);
        edit_qq = (EditText) find_ViewById(R.id.edit_qq);
        edit_wx = (EditText) find_ViewById(R.id.edit_wx);
        edit_phone = (EditText) find_ViewById(R.id.edit_phone);
        TextView tx_save = (TextView) find_ViewById(R.id.tx_save);
        tx_save.setOnClickListener(this);
        // An empty Api.dl_kf_type keeps "wx" and leaves the icons as the layout set them. Any
        // other non-empty value besides "qq" or "wx" checks the phone icon, but kf_type keeps that
        // raw value. On save it then falls into the phone branch of the checks.
        if (!TextUtils.isEmpty(Api.dl_kf_type)) {
            kf_type = Api.dl_kf_type;
            if (Api.dl_kf_type.equals("qq")) {
                img_qq.setImageResource(R.mipmap.ic_check_sel);
                img_wx.setImageResource(R.mipmap.ic_uncheck_nor);
                img_phone.setImageResource(R.mipmap.ic_uncheck_nor);
            } else if (Api.dl_kf_type.equals("wx")) {
                img_qq.setImageResource(R.mipmap.ic_uncheck_nor);
                img_wx.setImageResource(R.mipmap.ic_check_sel);
                img_phone.setImageResource(R.mipmap.ic_uncheck_nor);
            } else {
                img_qq.setImageResource(R.mipmap.ic_uncheck_nor);
                img_wx.setImageResource(R.mipmap.ic_uncheck_nor);
                img_phone.setImageResource(R.mipmap.ic_check_sel);
            }
        } else {
            kf_type = "wx";
        }
        // All three fields are prefilled whatever type is selected, so switching the type does not
        // clear the saved values.
        edit_qq.setText(Api.dl_qq_num);
        edit_wx.setText(Api.dl_wx_num);
        edit_phone.setText(Api.dl_kf_phone);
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
            // Each toggle sets kf_type and checks its own icon while unchecking the other two, so
            // only one appears selected.
            case R.id.img_qq:
                kf_type = "qq";
                img_qq.setImageResource(R.mipmap.ic_check_sel);
                img_wx.setImageResource(R.mipmap.ic_uncheck_nor);
                img_phone.setImageResource(R.mipmap.ic_uncheck_nor);
                break;
            case R.id.img_wx:
                kf_type = "wx";
                img_qq.setImageResource(R.mipmap.ic_uncheck_nor);
                img_wx.setImageResource(R.mipmap.ic_check_sel);
                img_phone.setImageResource(R.mipmap.ic_uncheck_nor);
                break;
            case R.id.img_phone:
                kf_type = "phone";
                img_qq.setImageResource(R.mipmap.ic_uncheck_nor);
                img_wx.setImageResource(R.mipmap.ic_uncheck_nor);
                img_phone.setImageResource(R.mipmap.ic_check_sel);
                break;
            case R.id.tx_save:
                String tx_qq = edit_qq.getText().toString();
                String tx_wx = edit_wx.getText().toString();
                String tx_phone = edit_phone.getText().toString();
                // Only the field for the chosen type must be filled. For example, kf_type "qq"
                // with an empty wx and phone still passes.
                if (kf_type.equals("qq")) {
                    if (TextUtils.isEmpty(tx_qq)) {
                        toast(getString(R.string.imput_qq));
                        return;
                    }
                } else if (kf_type.equals("wx")) {
                    if (TextUtils.isEmpty(tx_wx)) {
                        toast(getString(R.string.imput_wx));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(tx_phone)) {
                        toast(getString(R.string.imput_phone));
                        return;
                    }
                }
                agent_set(tx_qq, tx_wx, tx_phone);
                break;
        }
    }

    private void agent_set(String tx_qq, String tx_wx, String tx_phone) {
        // Hides the keyboard through edit_phone, then shows the loading dialog before the request.
        hideSoftWorldInput(edit_phone, true);
        showPrograssDialog(instance, getString(R.string.loading));
        HashMap<String, String> map = new HashMap<>();
        map.put("kf_type", kf_type);
        // Empty fields are left out of the map rather than sent as empty strings.
        if (!TextUtils.isEmpty(tx_qq))
            map.put("qq_num", tx_qq);
        if (!TextUtils.isEmpty(tx_wx)) {
            map.put("wx_num", tx_wx);
        }
        if (!TextUtils.isEmpty(tx_phone)) {
            map.put("kf_phone", tx_phone);
        }
        Http_Request.post_Data("agent", "set", map, new Http_Request.Callback() {
            @Override
            public void onResponse(String res) {
                // The dialog closes before parsing, and the server's msg is toasted for any code.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    toast(jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // If mhandler is null, a successful save neither sets the result nor
                        // closes the screen.
                        if (mhandler != null)
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the dialog closes, a fixed message is toasted and the
                // screen stays open for a retry.
                dismissProgressDialog();
                toast("网络异常，请检查重试...");

            }
        });

    }

}
