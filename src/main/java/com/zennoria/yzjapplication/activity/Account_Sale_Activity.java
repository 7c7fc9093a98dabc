/*
 * Shows the user's phone number partly masked inside a confirmation message. On confirm it passes
 * the unmasked number to Replace_Code_Activity and closes this screen; the back button only closes
 * it.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;

public class Account_Sale_Activity extends BaseActivity {
    /**
     * Holds this activity so the click handler can use it as the Context for the next screen's
     * Intent.
     */
    private Account_Sale_Activity instance;
    private String phone;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.account_sale_lay;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        ImageView back = (ImageView) find_ViewById(R.id.back);
        back.setOnClickListener(this);
        TextView tx_ok = (TextView) find_ViewById(R.id.tx_ok);
        tx_ok.setOnClickListener(this);
        TextView tx_account_code = (TextView) find_ViewById(R.id.tx_account_code);
        // A missing or empty phone extra skips the message, leaving the text view as laid out.
        if(!TextUtils.isEmpty(phone)){
            try {
                //加密手机号
                String code = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                // The regex keeps the first three and last four of eleven digits, so 12345678901
                // becomes 123****8901. Any exception while formatting is swallowed and leaves the
                // text view unchanged.
                tx_account_code.setText(String.format(getString(R.string.account_sale),code));
            }catch (Exception e){
            }
        }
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
            case R.id.back:
                finish();
                break;
                /**
                 * 更换账号：下一步
                 */
            case R.id.tx_ok:
                startActivity(new Intent(instance,Replace_Code_Activity.class).putExtra("phone",phone));
                // Closing here means pressing back on the next screen does not return to this one.
                finish();
                break;
        }
    }
}
