/*
 * Lets the user enter an invitation code, either by typing it or by scanning a QR code, and then
 * opens RegisterActivity with that code. Taps on the registered views are handled by id in
 * viewClick. The scan dialog starts CaptureActivity for a result under request code 1, and
 * onActivityResult copies a non-empty scan result into the code field. The user still has to
 * confirm with the login button.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.custom.SM_Dialog;
import com.zennoria.yzjapplication.zxing_sm.CaptureActivity;

public class Login_new_YQ extends BaseActivity {
    private Login_new_YQ instance;
    private EditText edit_code;

    @Override
    protected int getLayoutId() {
        // instance is set here so the anonymous listeners and Intents later in this class can use
        // it as their Context.
        instance = this;
        return R.layout.login_yq;
    }

    @Override
    protected void initView() {
        // edit_code is kept as a field because viewClick reads it on submit and onActivityResult
        // writes the scanned code into it.
        edit_code = find_ViewById(R.id.edit_code);
        RelativeLayout rel_login = find_ViewById(R.id.rel_login);
        rel_login.setOnClickListener(this);
        ImageView image_er = find_ViewById(R.id.image_er);
        image_er.setOnClickListener(this);
        ImageView back=find_ViewById(R.id.back);
        back.setOnClickListener(this);
        TextView tx_bind_account=find_ViewById(R.id.tx_bind_account);
        tx_bind_account.setOnClickListener(this);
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
            case R.id.tx_bind_account:
                    startActivity_to(Bind_WX_Activity.class);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rel_login:
                String code = edit_code.getText().toString();
                // An empty field stops here with a toast, so RegisterActivity is never opened
                // without a "yq_code" extra.
                if (TextUtils.isEmpty(code)) {
                    toast(getString(R.string.yq_token));
                    return;
                }
                startActivity(new Intent(instance, RegisterActivity.class).putExtra("yq_code", code));
                break;
            case R.id.image_er:
                showSM_Dialog();
                break;
        }
    }

    private void showSM_Dialog() {
        final SM_Dialog mdialog = new SM_Dialog(instance);
        // Outside touches do not close the dialog, so it only closes through one of its three
        // buttons.
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.setSm1_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                Intent intent = new Intent(instance, CaptureActivity.class);
                // Request code 1 must match the check in onActivityResult, or the scanned code is
                // ignored.
                startActivityForResult(intent, 1);
            }
        });
        mdialog.setSm2_OnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
                //打开本地相册识别二维码
                Intent pic_intent = new Intent(instance, CaptureActivity.class).putExtra("Is_Pic", true);
                startActivityForResult(pic_intent, 1);

            }
        });

        mdialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled scan, leaves the field unchanged and shows no
        // message.
        if (requestCode == 1) {
            // 161: result code of a successful scan
            if (resultCode == CaptureActivity.RESULT_CODE_QR_SCAN) {
                String scanResult = data.getExtras().getString("qr_scan_result");
                if (!TextUtils.isEmpty(scanResult)) {
                    toast(getString(R.string.sm_suc));
                    edit_code.setText(scanResult);
                } else {
                    toast(getString(R.string.sm_err));
                }
            }
        }
    }

}
