/*
 * Settings screen for the calling section, with every click handled in viewClick. The back icon
 * closes the screen and the add-contact row opens Attention_activity. Each of the four image
 * buttons shows the same noway_yet string as a toast and changes no setting.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;

public class Call_SettingActivity extends BaseActivity {

    private Call_SettingActivity instance;

    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.call_setting;
    }

    @Override
    protected void initView() {
        // 返回
        ImageView img_back = find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        // 背景设置 震动反馈 绑定邮箱 支付组队
        ImageView img_1 = find_ViewById(R.id.img_1);
        ImageView img_2 = find_ViewById(R.id.img_2);
        ImageView img_3 = find_ViewById(R.id.img_3);
        ImageView img_4 = find_ViewById(R.id.img_4);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);
        // 添加联系人
        RelativeLayout lin_add = find_ViewById(R.id.lin_add);
        lin_add.setOnClickListener(this);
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
            // These four cases only show a toast, the same noway_yet text for each button, and
            // store nothing.
            case R.id.img_1: // 背景样式
                toast(getString(R.string.noway_yet));
                break;
            case R.id.img_2: // 震动反馈
                toast(getString(R.string.noway_yet));
                break;
            case R.id.img_3: // 绑定邮箱
                toast(getString(R.string.noway_yet));
                break;
            case R.id.img_4: // 支付组队
                toast(getString(R.string.noway_yet));
                break;
            // Opens the same Attention_activity screen as the add-phone button in
            // Call_New_Activity.
            case R.id.lin_add: // 添加联系人
                startActivity_to(Attention_activity.class);
                break;
        }
    }
}
