/*
 * Shows the first-launch guide screen. A tap anywhere marks first launch as done, saves that, and
 * moves on to the ad screen.
 */
package com.zennoria.yzjapplication.activity;

import android.view.View;

import com.zennoria.yzjapplication.R;
import com.zennoria.yzjapplication.base.BaseActivity;
import com.zennoria.yzjapplication.bean.UserConfig;

/**
 * 首次启动的引导页：点一下即记下已不是首次启动，进入广告页（与非首次启动的去向相同）。
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.welcome;
    }

    @Override
    protected void initView() {
        // The listener sits on the decor view, so a tap anywhere on the window counts.
        getWindow().getDecorView().setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void viewClick(View v) {
        UserConfig config = UserConfig.instance();
        config.IS_FIRST_LAUNCH = false;
        // The flag is saved before leaving, so the next launch skips this screen even if the
        // process ends right after.
        config.saveUserConfig(this);
        startActivity_to(Ad_Activity.class);
        finish();
    }
}
