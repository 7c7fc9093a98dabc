/*
 * Shows a settings screen with a back button and two option rows, each of whose views registers
 * this activity as its click listener in initView, and viewClick chooses an action by the clicked
 * view's id.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;

public class Login_PWD_Manager_Activity extends BaseActivity{

    /**
     * Assigned in getLayoutId, so it is set before any click can reach viewClick, where it serves
     * as the Intent's context.
     */
    private Login_PWD_Manager_Activity instance;
    @Override
    protected int getLayoutId() {
        instance = this;
        return R.layout.lock_set_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back = (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_msg_push = (RelativeLayout) find_ViewById(R.id.rel_msg_push);
        rel_msg_push.setOnClickListener(this);
        RelativeLayout rel_order = (RelativeLayout) find_ViewById(R.id.rel_order);
        rel_order.setOnClickListener(this);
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
            case R.id.img_back:
                finish();
                break;
            // Opens face recognition with the boolean extras isbind false and replace_bind true.
            case R.id.rel_msg_push:
                //修改密码前先人脸识别
                startActivity(new Intent(instance,Face_Recognition_Actitity.class).
                        putExtra("isbind",false).putExtra("replace_bind",true));
                break;
            case R.id.rel_order:
                // Opens SJ_PWD_Activity directly, with no face recognition step first.
                startActivity_to(SJ_PWD_Activity.class);
                break;
        }
    }
}
