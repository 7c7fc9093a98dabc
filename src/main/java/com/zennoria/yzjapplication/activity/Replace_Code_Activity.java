/*
 * Reuses the SMS-code login screen to switch accounts. The phone number passed as "phone" is
 * filled in and locked, so the code can only be requested for that number.
 */
package com.zennoria.yzjapplication.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.zennoria.yzjapplication.R;

/**
 * 更换账号第二步：Account_Sale_Activity 传来 "phone"，用该号码的短信验证码登录。
 * 即验证码登录页，号码预先填好且不可改。
 */
public class Replace_Code_Activity extends Code_LoginActivity {

    @Override
    protected void initView() {
        // The parent's initView runs first so the inherited views are set up before the field is
        // changed.
        super.initView();
        String phone = getIntent().getStringExtra("phone");
        // An empty or missing number leaves the field editable, like a normal code login.
        if (!TextUtils.isEmpty(phone)) {
            EditText edit_phone = find_ViewById(R.id.edit_phone);
            edit_phone.setText(phone);
            edit_phone.setEnabled(false);
        }
    }
}
