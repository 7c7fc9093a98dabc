/*
 * Shows the merchant settings screen. The back icon closes it, and two rows open
 * Shop_CloseSet_Activity and Shop_Post_Activity. Every click arrives in viewClick, because the
 * activity registers itself as the click listener of each view.
 */
package com.zennoria.yzjapplication.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;

/**
 *商户设置页面
 */

public class Shop_Setting_Activity extends BaseActivity {

    /**
     * Set in getLayoutId and used as the Context for the launch intents.
     */
    private Shop_Setting_Activity instance;

    @Override
    protected int getLayoutId() {
        instance=this;
        return R.layout.shop_setting_lay;
    }

    @Override
    protected void initView() {
        ImageView img_back= (ImageView) find_ViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        RelativeLayout rel_msg_push= (RelativeLayout) find_ViewById(R.id.rel_msg_push);
        RelativeLayout rel_order= (RelativeLayout) find_ViewById(R.id.rel_order);
        rel_msg_push.setOnClickListener(this);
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
        // Clicks are routed by view id; any id not listed is ignored.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.rel_msg_push:
                startActivity(new Intent(instance,Shop_CloseSet_Activity.class));
                break;
            case R.id.rel_order:
                startActivity(new Intent(instance,Shop_Post_Activity.class));
                break;
                default:
                    break;
        }
    }
}
